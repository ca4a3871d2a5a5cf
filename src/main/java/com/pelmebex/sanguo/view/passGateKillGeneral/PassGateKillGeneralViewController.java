/*
 * Controller for the pass-gate kill-general map screen. On attach it binds its BindProcessor,
 * sends message 6600, and requests map info with 6601 for a map taken from preferences or derived
 * from the player's win step. BindProcessor handles server replies (16601 to 16610) by updating
 * the view or showing toasts, and handles negative-id messages (-6800, -6801, -502) that
 * coordinate redraws with sweeps and battle playback. The handlers share isDelayRefresh and the
 * cached mapInfoModelData: a map reply arriving while the flag is set is stored but drawn only
 * when -502 arrives. _pref and _playerId are set in onViewFirstAttachedToWindow and read in
 * onViewAttachedToWindow, so that hook must run first.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral;

import android.content.SharedPreferences;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralMapInfoModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassGateKillGeneralViewController extends GameViewControllerBase<IPassGateKillGeneralView> {

	public static final String TAG = "PassGateKillGeneralViewController";
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	private SharedPreferences _pref = null;
	/**
	 * Appended to the preference key, so each player has a separate saved map id.
	 */
	private int _playerId = 0;
	
	/**
	 * Set by -6800. While true, 16601 replies update mapInfoModelData without redrawing; the -502
	 * handler draws the map and clears the flag.
	 */
	private boolean isDelayRefresh = false;
	
	/**
	 * Last map info parsed from a successful 16601 reply. It stays null until one arrives, and the
	 * -6801 handler reads its map id.
	 */
	private PassGateKillGeneralMapInfoModelData mapInfoModelData = null;

	public PassGateKillGeneralViewController(IPassGateKillGeneralView viewInterface) {
        super(viewInterface);
    }

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		_pref = PreferenceManager.getInstance();
		_playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
	}

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6600), 16600);
        
        int winStep = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getWinStep();
		
		// Integer division keeps the quotient: winStep 305 gives 3. A winStep of 0 or less falls
		// back to map 1.
		int completeMapId = winStep > 0 ? winStep/100 : 1;
		
		// 0 is both the default for an absent key and a stored "no choice" value; in either case
		// the map derived from winStep is used.
		int mapId = _pref.getInt("passGateKillGeneralMapId" + _playerId, 0);
		
		if(mapId == 0){
			mapId = completeMapId;
		}
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6601, mapId), 16601);
    }  
    
    @Override
    public void onViewDetachedFromWindow() {
    	super.onViewDetachedFromWindow();
        _bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable {
        @Override
        public boolean isBindValid() {
            return true;
        }
        /**
         * 本大关信息返回
         * @param message
         */
        @BindToMessage(16601)
        public void receive_warstory_master_map_info_resp(Message message){
        	if(Log.enable)	Log.e(TAG, "receive_warstory_master_map_info_resp");
        	JSONArray ja = (JSONArray) message.obj;
        	int resultCode = ja.optInt(0);
        	
        	if(Log.enable)	Log.e(TAG, "resultCode[" + resultCode + "]");
        	
        	// Only result 0 carries the map object at index 1; other codes are just logged.
        	if(resultCode == 0){
            	JSONObject jo = ja.optJSONObject(1);
            	mapInfoModelData = GameModel.getGson().fromJson(jo.toString(), PassGateKillGeneralMapInfoModelData.class);
    			
            	// With a deferred refresh pending, the data is cached and drawn later by the -502
            	// handler.
            	if(!isDelayRefresh){
            		getViewInterface().loadWarpathMap(mapInfoModelData);
            	}
        	}
        }
        
        /**
         * 挑战战斗
         * @param message
         */
        @BindToMessage(16602)
        public void receive_warstory_master_attack_resp(Message message){
        	if(Log.enable)	Log.e(TAG, "receive_warstory_master_attack_resp");
        	JSONArray ja = (JSONArray) message.obj;
        	int resultCode = ja.optInt(0);
        	
        	if(Log.enable)	Log.e(TAG, "resultCode[" + resultCode + "]");
        	// This reply shows its toast for result 3, while the other replies below use 10. All
        	// other results are only logged.
        	if(resultCode == 3){
        		ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
        	}
        }
        
        /**
         * 重置地图
         * @param message
         */
        @BindToMessage(16603)
        public void receive_warstory_master_reset_map_resp(Message message){
        	if(Log.enable)	Log.e(TAG, "receive_warstory_master_reset_map_resp");
        	JSONArray ja = (JSONArray) message.obj;
        	int resultCode = ja.optInt(0);
        	
        	if(Log.enable)	Log.e(TAG, "resultCode[" + resultCode + "]");
        	if(resultCode == 0){
        		ToastMgr.getInstance().showToast("重置成功");
        	}
        	if(resultCode == 10){
        		ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
        	}
        }
        
        /**
         * 鼓舞
         * @param message
         */
        @BindToMessage(16606)
        public void receive_warstory_master_inspire_resp(Message message){
        	if(Log.enable)	Log.e(TAG, "receive_warstory_master_inspire_resp");
        	JSONArray ja = (JSONArray)message.obj;
        	int resultCode = ja.optInt(0);
        	
        	if(Log.enable)	Log.e(TAG, "resultCode[" + resultCode + "]");
        	if(resultCode == 0){
        		getViewInterface().inspireSuccess();
        	}
        	if(resultCode == 10){
        		ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
        	}
        }
        
        /**
         * 领取奖励
         * @param message
         */
        @BindToMessage(16607)
        public void receive_warstory_master_get_reward_resp(Message message){
        	if(Log.enable)	Log.e(TAG, "receive_warstory_master_get_reward_resp");
        	JSONArray ja = (JSONArray) message.obj;
        	int resultCode = ja.optInt(0);
        	if(Log.enable)	Log.e(TAG, "resultCode[" + resultCode + "]");
        	if(resultCode == 0){
        		JSONObject jo = ja.optJSONObject(1);
        		// Rewards arrive under key r as an array of int arrays. With none, the view
        		// receives an empty string.
        		int[][] rewards = GameModel.getGson().fromJson(jo.optJSONArray("r").toString(), int[][].class);
        		String rewardsContent = "";
        		if(rewards != null && rewards.length > 0){
    				rewardsContent= RewardType.getRewardContent(rewards);
    			}
        		getViewInterface().getRewardsSuccess(rewardsContent);
        	}
        	if(resultCode == 10){
        		ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
        	}
        }
        
        /**
         * 开始扫荡
         * @param message
         */
        @BindToMessage(16604)
        public void receive_warstory_master_auto_kill_resp(Message message){
        	if(Log.enable)	Log.e(TAG, "receive_warstory_master_auto_kill_resp");
        	JSONArray ja = (JSONArray)message.obj;
        	int resultCode = ja.optInt(0);
        	
        	if(Log.enable)	Log.e(TAG, "resultCode[" + resultCode + "]");
        	if(resultCode == 0){
        		getViewInterface().sweepStart();
        	}
        	if(resultCode == 10){
        		ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
        	}
        }
        
        /**
         * 立即完成扫荡
         * @param message
         */
        @BindToMessage(16610)
        public void receive_warstory_master_finish_auto_kill_now_resp(Message message){
        	if(Log.enable)	Log.e(TAG, "warstory_master_finish_auto_kill_now_resp");
        	JSONArray ja = (JSONArray)message.obj;
        	int resultCode = ja.optInt(0);
        	
        	if(Log.enable)	Log.e(TAG, "resultCode[" + resultCode + "]");
        	if(resultCode == 0){
        		getViewInterface().sweepSuccess();
        	}
        	if(resultCode == 10){
        		ToastMgr.getInstance().showToast("当前界面已发生变化，请退出重进");
        	}
        }
        
        /**
         * 延迟刷新标识
         * @param message
         */
        @BindToMessage(-6800)
		public void RECEIVE_DELAY_REFRESH(Message message){
			
			if(Log.enable)		Log.e(TAG, "RECEIVE_DELAY_REFRESH");
			
			// Only raises the flag; the redraw happens in the -502 handler.
			isDelayRefresh = true;
	    }
        
        /**
         * 扫荡结束时调用
         * @param message
         */
        @BindToMessage(-6801)
		public void RECEIVE_SWEEP_END(Message message){
        	if(Log.enable)	Log.e(TAG, "RECEIVE_SWEEP_END");
			
        	// Repeats the two attach-time requests, but for the map currently held in
        	// mapInfoModelData rather than the saved or derived one.
        	GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6600), 16600);
        	GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6601, mapInfoModelData.getMapId()), 16601);
        }
        
        /**
         * 战斗播放结束
         * @param message
         */
        @BindToMessage(-502)
    	public void receive_BATTLE_DUEL_PLAY_END(Message message){
    		
    		if(Log.enable)	Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");
    		
    		// Draws the map info deferred since -6800, then clears the flag so later 16601 replies
    		// redraw at once.
    		if(isDelayRefresh){
    			getViewInterface().loadWarpathMap(mapInfoModelData);
                isDelayRefresh = false;
    		}
    		// A first clear of this stage opens a dialog; it reports the stage as cleared and its
    		// clear reward as claimable.
    		if(getViewInterface().isFirstPassGate()){
    			//第一次通关本大关
    			Log.i("gaga", "bbb");
				MsgDialog.getInstance().OpenMessage("恭喜！您已经成功闯过本大关！可领取本大关通关奖励！您可以继续选择挑战守将，或者闯下一大关！");
    		}else{
    			Log.i("gaga", "ccc");
    		}
    		// Four outcomes: defeated and master closes the screen with a success toast; not
    		// defeated and master shows a failure toast; the other two show nothing.
    		if(getViewInterface().isMasterDefeated()){
    			//守将已被击败
    			if(getViewInterface().isMaster()){
    				//是守将
    				GameMain.getInstance().getGameStage().setMainWindow(null, false);
    				ToastMgr.getInstance().showToast("挑战成功！您已成为本关守将");
    			}
    			
    		}else{
    			if(getViewInterface().isMaster()){
    				//挑战守将失败
    				ToastMgr.getInstance().showToast("挑战失败");
    			}
    		}
    	}
    }

}
