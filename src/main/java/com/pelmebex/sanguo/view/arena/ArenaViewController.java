/*
 * Shows the arena screen and drives it from server replies for arena data, clearing the cooldown,
 * buying challenges, claiming rewards and attacking. An inner handler object is bound to incoming
 * message ids when the view attaches and unbound when it detaches. Attaching also sends the arena
 * data request and sets the button listeners. The parsed arena data is kept in a field that the
 * reward reply, the reward button and the refresh after a duel all read. Two flags decide whether
 * a reply redraws the view at once or waits until duel playback ends.
 */
package com.pelmebex.sanguo.view.arena;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.arena.ArenaModelData;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.arena.list.ArenaListViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArenaViewController extends GameViewControllerBase<IArenaView> {

    private static final String TAG = ArenaViewController.class.getSimpleName();
	/**
	 * Holds every message handler for this screen; each handler reads msg.obj as a JSONArray whose
	 * first element is the result code.
	 */
	private class BindProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            return true;
        }
        
        @BindToMessage(12600)
        public void receiver_arena_resp(Message msg) {
        		if(Log.enable)
        			Log.d(TAG, "receiver_arena_resp");
        		// org.json's optInt returns 0 for a missing or non-numeric element, so a reply
        		// without a code takes the success path.
        		int operRet = ((JSONArray) msg.obj).optInt(0);
        		if(operRet == 0){
        			JSONObject object = ((JSONArray) msg.obj).optJSONObject(1);
        			arenaModelData = AssetsFileLoader.getInstance().getGson().fromJson(object.toString(), ArenaModelData.class);
        			// The view is fully rebuilt only on the first reply after the first attach, or
        			// when the view asks for a reset; other replies just store the new data.
        			if(_isFirstAttachedToWindows || getViewInterface().getReset()){
        				_isFirstAttachedToWindows = false;
        				getViewInterface().reset();
        				if(Log.enable)
        					Log.d("ArenaViewController", arenaModelData.toString());
        				getViewInterface().updateDetail(arenaModelData);
        				getViewInterface().updateEnemies(arenaModelData.getEnemies());
        				getViewInterface().updateLog(arenaModelData.getRecords());
        				getViewInterface().setMygooodluckPosition(arenaModelData.getGoodluckPostion());
        			}
        			// Set on every successful reply, even when the view was already redrawn, so
        			// the next duel-end message redraws once more.
        			_needRefresh = true;
        		}
        }
        @BindToMessage(-502)
        public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
            if(Log.enable)
            	Log.w(TAG, "receive_BATTLE_DUEL_PLAY_END");
        	// Redraws from the last stored data once after duel playback ends; unlike the full
        	// reset, it leaves the good-luck positions unchanged.
        	if(_needRefresh){
        		getViewInterface().updateDetail(arenaModelData);
        		getViewInterface().updateEnemies(arenaModelData.getEnemies());
        		getViewInterface().updateLog(arenaModelData.getRecords());
				_needRefresh = false;
        	}
        }
        @BindToMessage(12601)
        public void receiver_arena_clearNextChallengeDate_resp(Message msg) {
        		if(Log.enable)
        			Log.d(TAG, "receiver_arena_clearNextChallengeDate_resp");
        		JSONArray jsonArray = (JSONArray) msg.obj;
        		if(Log.enable)
        			Log.d(TAG, String.valueOf(jsonArray.optInt(0)));
				int operRet = jsonArray.optInt(0);
        		if(operRet == 0){
        			getViewInterface().clearCD();
        		}
        }
        @BindToMessage(12602)
        public void receiver_arena_buyChallegeNumber_resp(Message msg) {
        		if(Log.enable)
        			Log.d(TAG, "receiver_arena_buyChallegeNumber_resp");
				JSONArray jsonArray = (JSONArray) msg.obj;
				if(Log.enable)
					Log.d(TAG, String.valueOf(jsonArray.optInt(0)));
				int operRet = jsonArray.optInt(0);
				if(operRet == 0){
					getViewInterface().resetChallengeNumber();
				}
        }
        @BindToMessage(12604)
        public void receiver_arena_reward_resp(Message msg) {
        		if(Log.enable)
        			Log.d(TAG, "receiver_arena_reward_resp");
				JSONArray jsonArray = (JSONArray) msg.obj;
				if(Log.enable){
					Log.d(TAG, String.valueOf(jsonArray.optInt(0)));
				}
				int operRet = jsonArray.optInt(0);
				if(operRet == 0){
					// The reward table is indexed from zero, so rank 1 reads entry 0.
					ArenaRewardRaw arenaRewardRaw = ArenaRewardRawMgr.getInstance().getData(arenaModelData.getLastRanking()-1);
					String msgstr = "上期排名：";
					// Ranks above 300 are shown as outside the top 300 instead of as a
					// number.
					if(arenaModelData.getLastRanking() < 301){
						msgstr += arenaModelData.getLastRanking()+"\n";
					}else{
						msgstr += "300名以外\n";
					}
					msgstr += "获得奖励：\n";
					if(arenaRewardRaw.getGold() != 0){
						msgstr += "<font color=\"#fdc581\">金币：</font>"+arenaRewardRaw.getGold()+"\n";
					}
					if(arenaRewardRaw.getSil() != 0){
						msgstr += "<font color=\"#fffbcc\">银币：</font>"+arenaRewardRaw.getSil()+"\n";
					}
					if(arenaRewardRaw.getWeiwang() != 0){
						msgstr += "<font color=\"#35d6d9\">威望：</font>"+arenaRewardRaw.getWeiwang()+"\n";
					}
					// Top 300 lose 30 gold vouchers per 10 ranks from 1600; everyone else gets 700
					int goldCertificate ;
					if(arenaModelData.getLastRanking() < 301){
						// Integer division groups ranks in tens: rank 25 gives (24)/10 = 2, so
						// 1600 - 60 = 1540; rank 300 gives 29 steps and 730.
						goldCertificate = 1600 - (arenaModelData.getLastRanking()-1)/10*30;
					}else{
						goldCertificate = 700 ;
					}
					if(goldCertificate>0){
						msgstr += "<font color=\"#FFCC00\">金券：</font>"+goldCertificate+"\n";
					}
					// A positive second element in the reply adds one more gold line at the end of
					// the dialog.
					if(jsonArray.optInt(1) > 0){
						msgstr += "<font color=\"#FFCC00\">"+String.format("金币：%1s", jsonArray.optInt(1))+"</font>";
					}
					MsgDialog.getInstance().setMessage(msgstr);
					MsgDialog.getInstance().setCancel(null);
					MsgDialog.getInstance().showAuto();
				}
        }
        
        @BindToMessage(12605)
        public void receive_arena_attackEnemy_resp(Message msg) {
            if(Log.enable)
            	Log.e(TAG, "receive_arena_attackEnemy_resp");
            int operRet = ((JSONArray) msg.obj).optInt(0);

            // The waiting panel is hidden here only when the attack fails.
            if(operRet != 0){
	            GameMain.getInstance().getGameStage().hideWaitingPanel();
            }
        }
    }

    private BindProcessor _bindProcessor = new BindProcessor();
    
    /**
     * The manager wraps the same processor instance that is bound and unbound below.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);
    private MsgDialog dialog =MsgDialog.getInstance();
    
    /**
     * Stays null until the first successful arena data reply; the reward button returns early
     * while it is null.
     */
    private ArenaModelData arenaModelData = null ;
    private boolean _needRefresh = false; 
    private boolean _isFirstAttachedToWindows = false;

	public ArenaViewController(IArenaView view) {
		super(view);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding on detach stops the handlers from updating a view that is no longer shown;
		// attaching binds them again.
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		// Consumed by the next successful arena data reply, which does a full reset and then
		// clears it.
		_isFirstAttachedToWindows = true;
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        if(Log.enable)
        	Log.d(TAG, "onViewAttachedToWindow");
        // The reply arrives as message 12600 and is handled by receiver_arena_resp.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2600), 12600);
        getViewInterface().setRankingListOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3701));
			}
		});
        getViewInterface().setClearCdOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SharedPreferences sp = PreferenceManager.getInstance();
				// Preference "203" defaults to true, so the gold confirmation is shown unless it
				// has been turned off; with it off, request 2601 is sent at once.
				boolean isAlertCdConfirm = sp.getBoolean("203", true);
				if(!isAlertCdConfirm){
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2601), 12601);
				}else{
					int needgold = getViewInterface().getCD();
					dialog.OpenConfirm(String.format("确定要花费%s金币清除CD？", needgold), ProtocolDefine.makeProtocolMsg(2601), 12601);
					if(Log.enable)
						Log.i("heihei", "群英会花费金币清除CD");
				}
			}
		});
        getViewInterface().setBuyAttackNumOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int buyNum = getViewInterface().getBuyChallengeNumber();
				// The price rises by one for each challenge already bought and is capped at 100: 3
				// bought costs 8, and 95 or more costs 100.
				int buyCost = buyNum+5;
				if(buyCost >= 100){
					buyCost = 100;
				}
				dialog.OpenConfirm(String.format("确定花费%s金币购买一次挑战次数？", buyCost), ProtocolDefine.makeProtocolMsg(2602), 12602);
			}
		});
        getViewInterface().setRewardOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(arenaModelData == null){
					return;
				}
				int state = arenaModelData.getIsGetReward();
				// A state of 1 means this period's reward is already claimed, so no request is
				// sent.
				if(state == 1){
					ToastMgr.getInstance().showToast("本期奖励您已领取");
				}else{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2604), 12604);
				}
			}
		});
        getViewInterface().setCurrentRanklistGoodluck(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener and the next one open the same good-luck ranking layout.
				ArenaListViewCreator.showQuestPagecard(R.layout.arena_goodluck_ranklist);
			}
		});
        getViewInterface().setGoodluckRanklist(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArenaListViewCreator.showQuestPagecard(R.layout.arena_goodluck_ranklist);
			}
		});
	}
	
}
