/*
 * Binds an inner processor to server replies and model data while the official screen is attached,
 * and wires that screen's two buttons. The salary button checks the cached player data and either
 * shows a tip or sends request 1601, whose reply arrives as message 11601. The promote button
 * checks the level cap and the next level's required weiwang, then sends request 1600, whose reply
 * arrives as message 11600. `playData` is read by the button listeners and by the level-up reply
 * handler, and it is only set once the view is attached. Binding happens on attach and is undone
 * on detach, so replies reach this controller only while its view is on screen.
 */
package com.pelmebex.sanguo.view.official;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;

public class OfficialViewController extends GameViewControllerBase<IOfficialView> {

	public static final String TAG = OfficialViewController.class.getSimpleName();
	/**
	 * One processor instance is shared: it is passed to the BindManager here and bound to data and
	 * messages on each attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * Stays null until onViewAttachedToWindow runs, and is fetched again on every attach.
	 */
	PlayerInfoData playData=null;

	public OfficialViewController(IOfficialView view) {
		super(view);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Undoes both bindings made on attach, so replies and data changes stop reaching a view
		// that is off screen.
		_bindManager.unbindAll();
	}
	  @Override
	    public void onViewAttachedToWindow() {
		  _bindManager.bindIBindableToData(_bindProcessor);
		  _bindManager.bindIBindableToMessage(_bindProcessor);
		  // Cached here because the click listeners and receive_office_levelUp_resp all read the
		  // level and weiwang from this reference.
		  playData= GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
	        super.onViewAttachedToWindow();
	        
	       GameModel.getInstance().getModelDataRoot().getKingOffcialRankList();
	        getViewInterface().setOffGetSalaryBTListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            		// The already-drawn check is made on the client, so a second press shows
	            		// the tip without contacting the server.
	            		if(playData.isDrawedSalary())
	            		{
	            			getViewInterface().setGetSalaryTip();//显示领取失败的提示
	            		
	            		}else{
	            			 // Reply code 11601 matches the @BindToMessage(11601) handler below,
	            			 // which refreshes the view on success.
	            			 GameMain.getInstance().sendMsgToServerCheckWaiting(
	            		                ProtocolDefine.makeProtocolMsg(1601),
	            		                11601);
	            		}
	            }
	        });
	        
	        getViewInterface().setOffPromotedBTListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	
	            	// Level 68 or above counts as the top rank: a toast is shown, the tip is
	            	// hidden and result code 2 is recorded, and no request is sent.
	            	if(playData.getOfficialLevel()>=68)
	            	{
	            		ToastMgr.getInstance().showToast("最高官职了");
	            		getViewInterface().setOffTip(false);
	            		getViewInterface().recordOfficeInfo(playData.getOfficialLevel(), 2);
	            	}else{
	            		
	                    // The table is indexed by level, so the entry after the current one holds
	                    // the requirement. For example, at level 10 this reads entry 11 and
	                    // compares its required weiwang with the player's.
	                    OfficeRaw.OfficeLevelData newOfficeLevel = OfficeRaw.getOfficeLevelDatas()[playData.getOfficialLevel() + 1];
	                    if (playData.getWeiwang() < newOfficeLevel.getRequireWeiWang()) {
	                    	ToastMgr.getInstance().showToast("威望不足");
	                    	// Code 1 is recorded when weiwang is too low, in the same
	                    	// recordOfficeInfo slot that the server's code fills in the reply
	                    	// handler.
	                    	getViewInterface().recordOfficeInfo(playData.getOfficialLevel(), 1);
	                    	getViewInterface().setOffTip(false);
	                       return;
	                   }else {
	                	   GameMain.getInstance().sendMsgToServerCheckWaiting(
	     		                ProtocolDefine.makeProtocolMsg(1600),
	     		                11600);
						}
	                		
	            	}
	            }
	        });
	        
	    }
	/**
	 * isBindValid always returns true, so the bindings stay live until unbindAll is called on
	 * detach.
	 */
	private class BindProcessor implements IBindable {
    
		@Override
		public boolean isBindValid() {
			return true;
		}
		@BindToMessage(11601)
		public void receive_office_drawSalary_resp(Message msg) {
			if (Log.enable) {
	            Log.e(TAG, "receive_office_drawSalary_resp" + (msg == null));
	        }
			JSONArray ja = (JSONArray) msg.obj;
			PlayerInfoData player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

			// optInt returns 0 for a missing or non-numeric element, so an array without a first
			// entry takes the success branch. Any nonzero code falls through without updating the
			// view.
			int retCode = ja.optInt(0);
			switch (retCode) {
			case 0:
				//成功领取要实时更新界面了
				getViewInterface().showOfficial();
				
				  // The salary text comes from the view after showOfficial has refreshed it.
				  ToastMgr.getInstance().showToast(String.format("领取成功，获得%s银币", getViewInterface().getSalary()));
				break;
			default:
				break;
			}	
		}
		
		@BindToMessage(11600)
		public void receive_office_levelUp_resp(Message msg) {
			
			if (Log.enable) {
	            Log.e(TAG, "receive_office_levelUp_resp");
	        }
			JSONArray ja = (JSONArray) msg.obj;
			 int retCode = ja.optInt(0);
			 //添加记录界面数据更新
			 getViewInterface().recordOfficeInfo(playData.getOfficialLevel(), retCode);
			switch (retCode) {
			case 0:
				getViewInterface().showOfficial();
				
				getViewInterface().office_levelUp_award();
				
				
				// 升至最高官职时通知主线程
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getOfficialLevel()==68)
				{
					Message warResultMsg = MessageFactory
					                    .creatMessage(-207);
					            GameMain.getInstance().sendMsgToMainThread(warResultMsg);
					            
				}
				//发通知官至历代
				  int newlevle =playData.getOfficialLevel();
				  // Fires on every tenth level. For example, level 30 gives 30 % 10 == 0 and sends
				  // a notice, level 35 does not, and level 0 is excluded by the > 0 test.
				  if (newlevle>0&&newlevle%10==0) {
					OfficeRaw.OfficeLevelData officeLevelRaw = OfficeRaw.getOfficeLevelDatas()[newlevle];
	                String officeName = officeLevelRaw.getName();
                    Message noticeMsg = new Message();
                    // The notice is tagged 105 in arg1 and carries the office name from the level
                    // table as obj.
                    noticeMsg.arg1 =105;
                    noticeMsg.obj = officeName;
                    UnionLoginViewCreator.getInstance().receiveMsg(noticeMsg);
				}
				
				break;
				
			default:
				break;
			}		
			
		}
		 
		    /**
		     * Called when the model value under the key "kor" changes. The old and new lists are
		     * only logged, and the view recomputes the salary itself.
		     */
		    @BindToData("kor")
		    public void update_kingOffcialRankList(KingOffcialRankList oldValue, KingOffcialRankList newValue, Object[] args) {
		    
		    	if (Log.enable) {
		            Log.e(TAG, "update_kingCompetition_offcialRank");
		        }
		    	if (Log.enable) {
		            Log.i(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
		        }
		     
		    	
				getViewInterface().setOffcialSalary();
		    }	 
		 
	}
}
