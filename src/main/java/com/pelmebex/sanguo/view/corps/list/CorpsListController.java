/*
 * Runs the legion (corps) list screen: once attached, it subscribes a private handler object to
 * server replies, asks the server for legion data, and forwards each decoded reply to the
 * ICorpsListView. Replies arrive as Android Messages whose obj is a JSONArray; most handlers read
 * a status code at index 0. List replies carry a count at index 3 and a Gson-decoded JSON array
 * string at index 4. Subscriptions are made in onViewAttachedToWindow and dropped in
 * onViewDetachedFromWindow, so handlers only react while the view is attached.
 */
package com.pelmebex.sanguo.view.corps.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.ApplicantInfo;
import com.pelmebex.sanguo.model.legion.LegionInfo;
import com.pelmebex.sanguo.model.legion.LegionScience;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;

public class CorpsListController extends GameViewControllerBase<ICorpsListView>
{
	 /**
	  * One BindProcessor instance is created per controller and used three ways: it is passed to
	  * the BindManager constructor and to both bind calls on every attach.
	  */
	 private BindProcessor _bindProcessor; //消息源
	    private BindManager _bindManager;//消息绑定管理器
	    public CorpsListController(ICorpsListView viewInterface) {
	        super(viewInterface);
	        _bindProcessor = new BindProcessor();
	        _bindManager = new BindManager(_bindProcessor);
	    }


	    @Override
	    public void onViewFirstAttachedToWindow() {
	    }

	    @Override
	    public void onViewAttachedToWindow() {
	        // Subscribing happens before the request below is sent, so the handlers are registered
	        // by the time the server's reply is dispatched.
	        _bindManager.bindIBindableToData(_bindProcessor);
	        _bindManager.bindIBindableToMessage(_bindProcessor);
	        // The second argument, 11700, is the same id that updateLegionModelDate is bound to.
	        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1700), 11700);
	        GameModel.getInstance().getModelDataRoot().getLegionModelData();
	    }

	    @Override
	    public void onViewDetachedFromWindow() {
	        // Pairs with the two bind calls in onViewAttachedToWindow; each attach re-binds, so
	        // every detach must clear them.
	        _bindManager.unbindAll();
	    }

	    /**
	     * 数据消息处理器
	     */
	    private class BindProcessor implements IBindable{

	        @Override
	        public boolean isBindValid() {
	            // Returns true unconditionally, so validity never depends on the controller's or
	            // view's state.
	            return true;
	        }
	        
	        
	        /**
	         * 获取军团列表
	         */
	        @BindToMessage(11701)
	        public void getLegionInfoList(Message msg) {

	            // optInt returns 0 for a missing or non-numeric slot, so a reply without a status
	            // at index 0 takes the success path rather than the -1 error branch.
	            JSONArray ja = (JSONArray)msg.obj;
                if(ja.optInt(0)==-1){
                    getViewInterface().sendToastErr("数据获取出错");
                }else if (ja.optInt(3)<=0){
                	getViewInterface().setCorpsData(null,ja.optInt(3));
                }else{
                	String dataStr = ja.optString(4);
                    // Index 4 holds the list as a JSON string, which is decoded into the array
                    // type the view expects.
                    LegionInfo[] legionInfoArray = AssetsFileLoader.getInstance()
                            .getGson().fromJson(dataStr, LegionInfo[].class);
                    getViewInterface().setCorpsData(legionInfoArray, ja.optInt(3));
                    if (Log.enable) {
                        Log.i("TIGER", "收到军团列表数据="+ja.optInt(0)+"/"+ja.optInt(1)+"/"+ja.optInt(2)+"/"+ja.optInt(3)
                        		+"/size="+legionInfoArray.length);
                    }
                }

	        }
	        
	        /**
	         * 获取成员信息列表
	         */
	        @BindToMessage(11702)
	        public void getMemberInfoList(Message msg) {

	            JSONArray ja = (JSONArray)msg.obj;
                if(ja.optInt(0)==-1){
                    getViewInterface().sendToastErr("数据获取出错");
                }else{
                	String dataStr = ja.optString(4);
                    MemberInfo[] legionInfoArray = AssetsFileLoader.getInstance()
                            .getGson().fromJson(dataStr, MemberInfo[].class);
                    getViewInterface().setCorpsData(legionInfoArray, ja.optInt(3));
                    if (Log.enable) {
                        Log.i("TIGER", "收到成员数据="+ja.optInt(0)+"/"+ja.optInt(1)+"/"+ja.optInt(2)+"/"+ja.optInt(3)
                        		+"/size="+legionInfoArray.length);
                    }

                }

	        }
	        
	        /**
	         * 获取申请信息
	         */
	        @BindToMessage(11703)
	        public void getApplicantInfoList(Message msg) {

	            if (Log.enable) {
                    Log.i("TIGER", "收到申请数据=");
                }
	            
	            JSONArray ja = (JSONArray)msg.obj;
                if(ja.optInt(0)==-1){
                    getViewInterface().sendToastErr("数据获取出错");
                }else{
                	
                	if (Log.enable) {
                        Log.i("TIGER", "收到申请数据="+"ja.optInt(3)="+ja.optInt(3));
                    }
                	// Same layout and count rule as the legion list: status at 0, count at 3, JSON
                	// array string at 4.
                	if (ja.optInt(3)<=0){
                		getViewInterface().setCorpsData(null,ja.optInt(3));
                	}else{
                		String dataStr = ja.optString(4);
                        ApplicantInfo[] applicantInfoArray = AssetsFileLoader.getInstance()
                                .getGson().fromJson(dataStr, ApplicantInfo[].class);
                        getViewInterface().setCorpsData(applicantInfoArray, ja.optInt(3));
                        if (Log.enable) {
                            Log.i("TIGER", "收到申请数据="+ja.optInt(0)+"/"+ja.optInt(1)+"/"+ja.optInt(2)+"/"+ja.optInt(3)
                            		+"/size="+applicantInfoArray.length+"/null="+(applicantInfoArray==null));
                        }
                	}

                }
                
	        }
	        
	        
	        /**
	         * 更新界面
	         */
	        @BindToMessage(11700)
	        public void updateLegionModelDate(Message msg) {
	        	if(Log.enable){
	        		Log.i("TIGER", "收到军团数据更新通知");
	        	}
	        	
	        	// The notification's payload is not read; the view is only told to fetch its
	        	// initial data again.
	        	getViewInterface().getInitData();
	        		
	        }
	        
	        
	        /**
	         * 获取科技数据
	         * 
	         * */
	        @BindToMessage(11704)
	        public void legionScienceUpdate(Message msg) {

	        	if(Log.enable){
	        		Log.i("TIGER", "收到军团科技数据==");
	        	}
	            JSONArray ja = (JSONArray)msg.obj;
	            
	            
	            // Science data uses a different layout: the JSON object string sits at index 0 and
	            // there is no status slot, so every reply is decoded.
	            String dataStr = ja.optString(0);
                LegionScience legionScience= AssetsFileLoader.getInstance().getGson().fromJson(dataStr, LegionScience.class);
                getViewInterface().setScienceData(legionScience);
	            
	        }
	        
	        
	        /**
	         * 建团是否成功
	         * 
	         * */
	        @BindToMessage(11705)
	        public void legionFound(Message msg) {

	        	if(Log.enable){
	        		Log.i("TIGER", "建团成功==");
	        	}
	            JSONArray ja = (JSONArray)msg.obj;
	            
	            
	            // Only status 0 acts; any other status is ignored without feedback to the user.
	            if(ja.optInt(0)==0){
	            	getViewInterface().CreatLegion();
	            	// After the view updates, message -302 is queued to the main thread.
	            	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-302));
	            	
	            	// Unlike the queued -302 message, this Message is handed straight to
	            	// UnionLoginViewCreator.receiveMsg with only arg1 set.
	            	Message unionMsg = new Message();
					unionMsg.arg1 = 103;
					UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
	            	
	            }
	            
	        }
	        
	        
	        /**
	         * 退出军团
	         * 
	         * */
	        @BindToMessage(11708)
	        public void legionQuit(Message msg) {

	        	if(Log.enable){
	        		Log.i("TIGER", "退出军团==");
	        	}
	            JSONArray ja = (JSONArray)msg.obj;
	            
	            
	            // Success (status 0) updates the view and queues the same -302 main-thread message
	            // as founding a legion; other statuses do nothing.
	            if(ja.optInt(0)==0){
	            	getViewInterface().ExitLegion();
	            	GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-302));
	            }
	            
	        }
	        
	        
	        /**
	         * 踢人
	         * 
	         * */
	        @BindToMessage(11716)
	        public void legionKickOut(Message msg) {

	        	if(Log.enable){
	        		Log.i("TIGER", "踢出军团==");
	        	}
	            JSONArray ja = (JSONArray)msg.obj;
	            
	            
	            if(ja.optInt(0)==0){
	            	// Status 0 removes the entry from the view, status 2 opens a dialog about the
	            	// daily kick limit, and any other status is silently ignored.
	            	getViewInterface().delData(-1);
	            }else if(ja.optInt(0) == 2) {
	            	MsgDialog.getInstance().OpenMessage("军团踢人次数已达本日上限");
	            }
	            
	        }
	        
	        
	        /**
	         * 转让团长
	         * 
	         * */
	        @BindToMessage(11717)
	        public void legionSwitchLeader(Message msg) {

	        	if(Log.enable){
	        		Log.i("TIGER", "转让团长==");
	        	}
	            JSONArray ja = (JSONArray)msg.obj;
	            
	            
	            // On success, the list is refreshed first and then setMainWindow(null, false) is
	            // called on the game stage.
	            if(ja.optInt(0)==0){
	            	getViewInterface().RefreshList();
	            	GameMain.getInstance().getGameStage().setMainWindow(null, false);
	            }
	            
	        }
	        
	        /**
	         * 通知被自己被踢
	         */
	        @BindToMessage(11721)
	        public void legionwasKicked(Message msg) {
	        	// The payload is not inspected. The view gets the same ExitLegion call as a
	        	// voluntary quit, but no -302 message is sent.
	        	getViewInterface().ExitLegion();
	        }
	        
	        
	        /**
	         * 升官
	         */
	        @BindToMessage(11711)
	        public void legionPromote(Message msg) {
//	        	result	String	第0个位置为成功为0
//	        	1军团官位五天未上线才能被顶替

	        	JSONArray ja = (JSONArray)msg.obj;
	        	
	        	if (Log.enable) {
                    Log.i("TIGER", "升官==" + ja.optInt(0));
                }
	        	
	        	// Status 0 calls the view's promote update and status 1 shows a toast; any other
	        	// status gets no response.
	        	if (ja.optInt(0) == 0) {
	        		
	        		if (Log.enable) {
	                    Log.i("TIGER", "升官成功=======");
	                }
	        		getViewInterface().legionPromote();
	        	}else if (ja.optInt(0)==1) {
	        		ToastMgr.getInstance().showToast("军团长5天未上线才能被顶替");
				}
	        	
	        	
	        }
	        
	        /**
	         * 修改军团留言
	         */	        
	        @BindToMessage(11710)
	        public void changeLeaveWords(Message msg) {

	        	JSONArray ja = (JSONArray)msg.obj;
	        	
	        	if (Log.enable) {
                    Log.i("TIGER", "修改军团留言==" + ja.optInt(0));
                }
	        	
	        	// Only status 0 reaches the view; failures produce no message to the user.
	        	if (ja.optInt(0) == 0) {
	        		
	        		if (Log.enable) {
	                    Log.i("TIGER", "修改军团留言成功=======");
	                }
	        		getViewInterface().ChangeLeaveWords();
	        	}
	        }
	        
	        /**
	         * accept ack
	         * @param msg
	         */
	        @BindToMessage(11714)
	        public void legion_acceptApply_resp(Message msg){
	        	 JSONArray ja = (JSONArray)msg.obj;
	        	 // Accept and reject replies are handled the same way: a status of 0 refreshes the
	        	 // list, and anything else is ignored.
	        	 if (ja.optInt(0) == 0) {
	 	        	getViewInterface().RefreshList();
	 	        }
	        }
	        
	        /**
	         * reject ack
	         * @param msg
	         **/
	        @BindToMessage(11715)
	        public void legion_rejectApply_resp(Message msg){
	        	 JSONArray ja = (JSONArray)msg.obj;
	        	 if (ja.optInt(0) == 0) {
	 	        	getViewInterface().RefreshList();
	 	        }
	        }
	        
	    }
}
