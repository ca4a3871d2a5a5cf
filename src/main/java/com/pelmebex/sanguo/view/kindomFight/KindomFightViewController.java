/*
 * Drives a kingdom battle screen. On attach, the inner BindProcessor is bound to the model key
 * "kt" and to several server response ids. The controller then requests team info with message
 * 3316, and does so again whenever the view fires its update Runnable. It also wires the buttons
 * for exit, duel sign-up, boosts, cheering and the attack/defence tabs. Listeners read GameModel
 * state and either show a toast or dialog or send a request. Replies arrive at the BindToMessage
 * handlers, which update the view or post main-thread messages. Shared state is the single
 * MsgDialog, _cheerKindomId and the static KindomFightConstant flags, which attach sets and detach
 * clears.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class KindomFightViewController extends GameViewControllerBase<IKindomFightView>{
	private static final String TAG = KindomFightViewController.class.getSimpleName();
	
    /**
     * Field initializers run in order, so the processor exists before BindManager receives it; the
     * same instance is later bound to data and to messages.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    /**
     * One dialog instance serves every prompt here, so each use first resets its message, close
     * icon and buttons before showAuto; a later prompt overwrites an earlier one's listeners.
     */
    private MsgDialog dialog = MsgDialog.getInstance();
    
    /**
     * Holds -1 until the cheer button is clicked. The value is captured at that click and read
     * again by the confirm click and by the 13309 reply, so the success toast names the kingdom
     * that was chosen; a second cheer click overwrites it.
     */
    private byte _cheerKindomId = -1;
    
    public KindomFightViewController(IKindomFightView view){
    	super(view);
    }
    
    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        
        // Stays true while the view is attached; onViewDetachedFromWindow sets it back to false.
        KindomFightConstant.isHiddenBattleReport = true;
        
        GameMain.getInstance().getGameStage().switchScene(null);
        // Binding happens on every attach and is undone by unbindAll on detach; it precedes the
        // first request so the handlers are registered before any reply can arrive.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        GameModel.getInstance().getModelDataRoot().getFormationModelData();
        
        // Unlike the button requests, this send passes 0 as its second argument rather than one of
        // the ids bound below.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316), 0);
        
        // The view decides when to run this Runnable; each run repeats the same 3316 request, so
        // the team info is refreshed without user action.
        getViewInterface().setTimeUpdateKindomFightTeamInfoListener(new Runnable() {
			
			@Override
			public void run() {
		        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316), 0);
			}
		});
        
        /**
         * 退出按钮监听器
         */
        getViewInterface().setExitButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
			    byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
			    byte atk = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte def = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
				// A listed player whose kingdom is attacking or defending gets the temporary-leave
				// prompt that goes through the server; anyone else is treated as a spectator and
				// leaves locally.
				if(inlist==1 && (kindomId==atk || kindomId==def)){
					long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
					Date now = Common.getDate(serverTime);
					// Picks the time shown in red (#ff0000): if server time is before 20:45:00 the
					// text says 20:45, otherwise 21:05. For example, 20:30 shows 20:45 and 20:50
					// shows 21:05.
					Date firstTime = KindomFightConstant.getDate("20:45:00");
					dialog.setMessage(String.format("你确定暂离争霸战吗？战斗将在<font color=\"%1$s\">%2$s</font>开始，请在开始之前回来参加战斗！",
							"#ff0000", now.before(firstTime)?"20:45":"21:05"));
					dialog.setCloseIcon(View.GONE);
					dialog.setConfirm("确定").setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							dialog.close();
							// The exit itself is not done here; it happens in
							// receiver_kindomFight_quit_resp, which is bound to the same id 13304,
							// and only when that reply's result is 0.
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3304),
									13304);
						}
					});
					dialog.setCancel("取消");
					dialog.showAuto();
				}else{
					dialog.setMessage(String.format("是否要退出观战界面？"));
					dialog.setCloseIcon(View.GONE);
					dialog.setConfirm("确定").setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							dialog.close();
							
							// The spectator exit needs no server reply. It clears the flag and the
							// team window and posts -600 and -1400 directly, but unlike the 13304
							// handler it does not clear the child window or the battle view.
							KindomFightConstant.inKindomFight = 0;
					    	GameMain.getInstance().getGameStage().setTeamWindow(null, false);
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, 0));
						}
					});
					dialog.setCancel("取消");
					dialog.showAuto();
				}
			}
		});
        
        /**
         * 左按钮监听器
         */
        getViewInterface().setLeftButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
			    byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
			    byte atk = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte def = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
				int doneSingleBattle = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDoneSingleBattle();
				String playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				String atkPlayerName = getViewInterface().getAtkPlayerName();
				// The order of the checks matters. Only the attacking kingdom may use the left
				// slot, and once that test passes, kindomId equals atk, so the next test reduces
				// to inlist == 0.
				if(kindomId!=atk){
					ToastMgr.getInstance().showToast("请点击属于本国的单挑框报名！");
				}else if(inlist==0 || (kindomId!=atk && kindomId!=def)){
					ToastMgr.getInstance().showToast("只有参战玩家可报名单挑");
				}else if(playerName.equals(atkPlayerName)){
					ToastMgr.getInstance().showToast("您已成功报名");
				}else if(doneSingleBattle==1){
					ToastMgr.getInstance().showToast("你已经参加过单挑，无法再报名！");
				}else{
                    //判断阵型是否有武将了，没有武将不让报名单挑
                    int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
                    int nowFormationType = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
                    boolean hasGeneraled = false;
                    // A slot value of -1 marks an empty position. The default formation id is used
                    // directly as the row index, and any other value in that row counts as a
                    // general. For example, {-1, -1, 7} gives true.
                    for(int i = 0; i < formationList[nowFormationType].length; i++){
                        if(formationList[nowFormationType][i] != -1){
                            hasGeneraled = true;
                        }
                    }
                    // Only a formation with at least one general sends the 3305 sign-up; otherwise
                    // the dialog offers to open the formation page.
                    if(hasGeneraled){
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3305),
                                13305);
                    }else{
                        dialog.setMessage("您的阵上没有武将，请先布阵");
                        dialog.setCloseIcon(View.GONE);
                        dialog.setConfirm("布阵").setOnClickListener(new OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                dialog.close();
                                TrainCreator.showPageCards(R.layout.general_formation);
                            }
                        });
                        dialog.setCancel("取消");
                        dialog.showAuto();
                    }
				}
			}
			
		});
        
        /**
         * 右按钮监听器
         */
        getViewInterface().setRightButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
			    byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
			    byte atk = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
				byte def = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
				int doneSingleBattle = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDoneSingleBattle();
				String playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
				String defPlayerName = getViewInterface().getDefPlayerName();
				// Mirrors the left-button checks for the defending side, so here the second test
				// reduces to inlist == 0.
				if(kindomId!=def){
					ToastMgr.getInstance().showToast("请点击属于本国的单挑框报名！");
				}else if(inlist==0 || (kindomId!=atk && kindomId!=def)){
					ToastMgr.getInstance().showToast("只有参战玩家可报名单挑");
				}else if(playerName.equals(defPlayerName)){
					ToastMgr.getInstance().showToast("您已成功报名");
				}else if(doneSingleBattle==1){
					ToastMgr.getInstance().showToast("你已经参加过单挑，无法再报名！");
				}else{
                    // Same empty-formation test as the left button: a -1 slot is empty, and any
                    // other value allows the sign-up.
                    int[][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
                    int nowFormationType = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
                    boolean hasGeneraled = false;
                    for(int i = 0; i < formationList[nowFormationType].length; i++){
                        if(formationList[nowFormationType][i] != -1){
                            hasGeneraled = true;
                        }
                    }
                    if(hasGeneraled){
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3305),
                                13305);
                    }else{
                        dialog.setMessage("您的阵上没有武将，请先布阵");
                        dialog.setCloseIcon(View.GONE);
                        dialog.setConfirm("布阵").setOnClickListener(new OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                dialog.close();
                                TrainCreator.showPageCards(R.layout.general_formation);
                            }
                        });
                        dialog.setCancel("取消");
                        dialog.showAuto();
                    }
				}
			}
        	
        });
        
        /**
         * 增益按钮监听器--金赞助
         */
        getViewInterface().setBoostGoldButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Argument 0 selects the gold boost; the jungong button sends the same message
				// with 1, and both replies go to the 13308 handler.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3308, 0),
						13308);
			}
        	
        });
        
        /**
         * 增益按钮监听器--军贡赞助
         */
        getViewInterface().setBoostJungongButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3308, 1),
						13308);
			}
        	
        });
        
        /**
         * 助威按钮
         */
        getViewInterface().setCheerButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only hasCheer == 1 blocks cheering; any other value opens the confirmation.
				int hasCheer = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getHasCheer();
				if(hasCheer==1){
					ToastMgr.getInstance().showToast("已经助威过");
				}else{
					_cheerKindomId = getViewInterface().getCheerKindomId();
					KindomFightCheerConfirmView confirmView = (KindomFightCheerConfirmView) GameMain.getInstance().getActivity().getLayoutInflater().
							inflate(R.layout.kindomfight_cheer_confirm, null);
					
					confirmView.setContent(String.format("你确定要为%1$s国助威吗？", KindomDefine.getName(_cheerKindomId)));
					confirmView.setConfirmButtonOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							int silver = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver();
							// Silver is checked locally before the request: 4999 shows the toast,
							// and 5000 or more sends 3309 with the captured kingdom id.
							if(silver<5000){
								ToastMgr.getInstance().showToast("银币不足");
							}else{
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3309, _cheerKindomId),
										13309);
							}
						}
						
					});
					// Cancel, the panel's close button and a successful 13309 reply all clear the
					// same child window that setChildWindow(panel, true) opened.
					confirmView.setCancelButtonOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
						}
						
					});
					FunctionPanel panel = new FunctionPanel(GameMain.getInstance().getActivity());
					panel.setHelpGone();
					panel.addContentView(confirmView);
					panel.setCloseBtnOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
						}
					});
					GameMain.getInstance().getGameStage().setChildWindow(panel, true);
				}
			}
        	
        });
        
        /**
         * 队伍层级单选按钮事件
         */
        getViewInterface().setAtkKindomRadioButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The two tab handlers always set opposite states, so exactly one tab stays
				// selected after either click.
				getViewInterface().setAtkKindomRadioButtonSelected(true);
				getViewInterface().setDefKindomRadioButtonSelected(false);
			}
			
		});
        
        /**
         * 队伍层级单选按钮事件
         */
        getViewInterface().setDefKindomRadioButtonOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				getViewInterface().setAtkKindomRadioButtonSelected(false);
				getViewInterface().setDefKindomRadioButtonSelected(true);
			}
			
		});
    }
    
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();     
        KindomFightConstant.isHiddenBattleReport = false;
        // Removes every binding made on attach, so no handler in BindProcessor runs while the view
        // is detached.
        _bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always returns true, so bindings stay active until unbindAll removes them.
            return true;
        }
        
        @BindToData("kt")
        public void update_kindomFight_teamInfo(
        		KindomTeamInfoModelData oldValue,
        		KindomTeamInfoModelData newValue, Object[] vars){
        	// The old value is only logged; all three view updates are driven by newValue alone.
        	if(Log.enable) Log.e(TAG, "update_kindomFight_teamInfo");
        	if(Log.enable) Log.d(TAG,"oldValue:"+oldValue+" newValue:"+newValue);
        	getViewInterface().updateGrouping(newValue);
        	getViewInterface().updateBoost(newValue);
        	getViewInterface().updateMiddlePanel(newValue);
        }
        
        /**
         * 增益结果
         * @param message
         */
        @BindToMessage(13308)
        public void receiver_kindomFight_boost_resp(Message message){
        	if(Log.enable) Log.e(TAG, "receiver_kindomFight_boost_resp");
        	JSONArray data = (JSONArray) message.obj;
    		int result = data.optInt(0);
    		if(Log.enable) Log.d(TAG,"result[" + result + "]");
    		// Only result 0 updates the view. The limit passed along is the sum of three counters
    		// from the team info; for example, 3 attack, 2 defend and 1 lian sheng gives 6.
    		if (result == 0) {
    			String playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
    			KindomTeamInfoModelData info = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData();
    			int maxTime = info.getAttackAddNum() + info.getDefendAddNum() + info.getLianShengAddNum();
    			getViewInterface().updateAndCheckBoost(playerName, maxTime);
			}
        }
        
        /**
         * 挑战结果
         * @param message
         */
        @BindToMessage(13305)
        public void receiver_kindomFight_competition_resp(Message message){
        	if(Log.enable) Log.e(TAG, "receiver_kindomFight_competition_resp");
        	JSONArray data = (JSONArray) message.obj;
    		int result = data.optInt(0);
    		if(Log.enable) Log.d(TAG,"result[" + result + "]");
    		if (result == 0) {
    			ToastMgr.getInstance().showToast("单挑报名成功");
    			String name = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
    			int headId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getHeadId();
    			byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
    			byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
    			byte defkindomId = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
    			// On success the player's own name and head id fill their side, and the other side
    			// is reset to the placeholder text. Any kingdom other than the attacker is placed
    			// on the defending side.
    			if(kindomId==atkKindomId){
    				getViewInterface().updateDefPlayerName("未知");
    				getViewInterface().updateAtkPlayerName(name);
    				getViewInterface().updateAtkPlayerHeadId(headId);
    			}else{
    				getViewInterface().updateAtkPlayerName("未知");
    				getViewInterface().updateDefPlayerName(name);
    				getViewInterface().updateDefPlayerHeadId(headId);
    			}
			}
        }
        
        /**
         * 助威
         * @param message
         */
        @BindToMessage(13309)
        public void receiver_kindomFight_cheer_resp(Message message){
        	if(Log.enable) Log.e(TAG, "receiver_kindomFight_cheer_resp");
        	JSONArray data = (JSONArray) message.obj;
    		int result = data.optInt(0);
    		if(Log.enable) Log.d(TAG,"result[" + result + "]");
    		// On success the cheer panel is closed, the toast uses the id captured at the cheer
    		// click, and 3316 is sent again to refresh the team info.
    		if (result == 0) {
    			GameMain.getInstance().getGameStage().setChildWindow(null, false);
    			ToastMgr.getInstance().showToast(String.format("助威成功，%1$s国增加10点气势值", KindomDefine.getName(_cheerKindomId)));
    			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3316), 0);
			}
        }
        
        @BindToMessage(13318)
        public void receiver_kindomFight_battle_show_resp(Message message){
        	if(Log.enable) Log.e(TAG, "receiver_kindomFight_boost_resp");
        	JSONArray data = (JSONArray) message.obj;
    		int result = data.optInt(0);
    		if(Log.enable) Log.d(TAG,"result[" + result + "]");
    		if (result == 0) {
    			//打开战报界面
                String battleReportid = data.optString(1);
                GameMain.getInstance().showWaitingPanel(-506);
                Message _msg = MessageFactory.creatMessage(-550, battleReportid);
                if(!getViewInterface().isPlayBattle()){
                	_msg.arg1 = 0;
                }else{
                	_msg.arg1 = 1;
                }
                GameMain.getInstance().sendMsgToMainThread(_msg);
			}
        }
        
        @BindToMessage(13304)
        public void receiver_kindomFight_quit_resp(Message message){
        	if(Log.enable) Log.e(TAG, "receiver_kindomFight_quit_resp");
        	JSONArray data = (JSONArray) message.obj;
    		int result = data.optInt(0);
    		if(Log.enable) Log.d(TAG,"result[" + result + "]");
    		// Only result 0 leaves the battle. This path clears the child window, the team window
    		// and the battle view before posting the same -600 and -1400 messages as the spectator
    		// exit.
    		if (result == 0) {
    			//退出战界面
    			KindomFightConstant.inKindomFight = 0;
    			GameMain.getInstance().getGameStage().setChildWindow(null, false);
    	    	GameMain.getInstance().getGameStage().setTeamWindow(null, false);
    	    	GameMain.getInstance().getGameStage().setBattleView(null);
    			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
    			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1400, 0));
			}
        }
        
        /**
         * 如果不满足时间要求则不能进入战斗
         * @param message
         */
        @BindToMessage(13317)
        public void receiver_kindomFight_teamInfoUpdate_resp(Message message){
        	if(Log.enable) Log.e(TAG, "kindomFight_teamInfoUpdate_resp");
        	JSONArray data = (JSONArray) message.obj;
    		int result = data.optInt(0);
    		if(Log.enable) Log.d(TAG,"result[" + result + "]");
    		// Only result 1 produces feedback; every other result is ignored here.
    		if(result==1){
    			ToastMgr.getInstance().showToast("还没有到达进入战场的时间");
			}
        }
        
        /**
         * 世界频道的消息
         * 1、打开单挑战报
         * 2、打开多挑战报
         * @param message
         */
        @BindToMessage(10300)
        public void receiver_chat_resp(Message message){
        	if(Log.enable) Log.e(TAG, "receiver_chat_resp");
        	
        	JSONArray data = (JSONArray) message.obj;
        	int chatType = data.optInt(0);
        	if(Log.enable) Log.d(TAG,"chatType[" + chatType + "]");
        	
        	// Only chat types above 10000 are examined. Within them, a sender id of 29 with a
        	// subtype of 6 or 7 selects the single or multi report cases; everything else is
        	// ignored.
        	if(chatType>10000){
        		int send_id = data.optInt(1);
    			//1、打开单挑战报
        		if(send_id==29 && data.optInt(2)==6){
        			JSONObject reportInfo = data.optJSONObject(3);
        			int bigType = reportInfo.optInt("stp");
    				int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
    				// This branch reads the attacking and defending ids from the king detail data,
    				// while the multi-report branch below reads them from the team info data.
    				byte atkKindomId = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getAtkKindomId();
    				byte defKindomId = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getDefKindomId();
    				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
    				boolean isNoWatching = inlist==0 || (kindomId!=atkKindomId && kindomId!=defKindomId);
    				
        			// The single report opens for anyone who is not a listed participant of either
        			// kingdom, or, when "stp" is 0, for participants whose view is not already
        			// playing a battle.
        			if((bigType == 0 && !getViewInterface().isPlayBattle()) || isNoWatching){
        				String battleReportid = reportInfo.optString("sbi");
        				GameMain.getInstance().showWaitingPanel(-506);
        				Message _msg = MessageFactory.creatMessage(-500, battleReportid);
        				// This path posts -500 with arg1 fixed at 400, whereas the 13318 handler
        				// posts -550 with arg1 0 or 1.
        				_msg.arg1 = 400;
        				GameMain.getInstance().sendMsgToMainThread(_msg);
        			}
        		}
        		
        		//2、打开多挑战报
        		if(send_id==29 && data.optInt(2)==7){
        			// The multi-battle finish is marked for every viewer; only the dialog that
        			// follows is limited to spectators.
        			getViewInterface().setMultiBattleFinish();
        			
        			int inlist = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
    			    byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
    			    byte atk = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getAtkKindomId();
    				byte def = GameModel.getInstance().getModelDataRoot().getKindomTeamInfoModelData().getDefKindomId();
    				
    				if(inlist==0 || (kindomId!=atk && kindomId!=def)){
    					//如果观战，收到多挑战报广播
            			JSONObject reportInfo = data.optJSONObject(3);
            			// Declared final so the dialog's click listener can capture it; the report
            			// opens only when the dialog's confirm button is clicked.
            			final String battleReportid = reportInfo.optString("mbi");
            			int battleNum = reportInfo.optInt("bnm");
            			// The "bnm" value fills the battle number in the message; for example, 2
            			// produces the text for battle 2.
            			dialog.setMessage(String.format("三国争霸战第%1$s场已结束", battleNum));
            			dialog.setConfirm("查看战报").setOnClickListener(new OnClickListener(){

        					@Override
        					public void onClick(View v) {
        						dialog.close();
        						GameMain.getInstance().showWaitingPanel(-506);
                				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, battleReportid));
        					}
            			});
            			dialog.showAuto();
    				}
        		}
        	}
        }
    }
    
    
}
