/*
 * Drives the cross-server team race screen by turning server replies and local messages into view
 * calls. Attaching sets the teaming flag on GameMain, binds the processor and sends requests 6202
 * and 6201. The 16201 reply picks the score-race path or the promotion path from the stage held in
 * the shared model. The promotion path chains requests: the reply to 6203 fires 6204 and 6205 for
 * the current attacker and defender, and their replies fill in win counts and flower totals.
 * Detaching clears the flag and unbinds.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class RacingViewController extends GameViewControllerBase<IRacingView> {
	public RacingViewController(IRacingView iView) {
		super(iView);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Negative ids are bound the same way as server replies. The message body is not read
		 * here.
		 */
		@BindToMessage(-6208)
		public void receive_BATTLENETTEAM_DUEL_PLAY_END(Message msg) {
			getViewInterface().duelPlayEnd();
		}
		
		@BindToMessage(16213)
		public void receive_vote_flower_resp(Message msg) {
			// Result 0 confirms the flower vote and asks the view to re-request the flower totals.
			// Result 1 shows an "already voted" toast and -1 shows an "invalid action" toast. Any
			// other code is ignored.
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			if (0 == result) {
				ToastMgr.getInstance().showToast("献花成功");
				getViewInterface().sendUpdateFlowerInfoReq();
			}
			else if (1 == result) {
				ToastMgr.getInstance().showToast("您已献过花了");
			}
			else if (-1 == result){
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(16201)
		public void receive_net_seige_stage_info_resp(Message msg) {
			// Stage, round and countdown are read from the shared model, not from the message
			// body, so they are whatever the model holds when this reply is handled.
			int curStage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getStage();
			int curRound = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundCurGame();
			GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getCurRoundMaxGames();
			long countDownTime = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getNextUpdateTimeStm();
			
			getViewInterface().updateRaceType(curStage);
			// stages below 8 belong to the score race, later ones to the promotion race
			if (curStage < 8) {
				Log.i("receive_net_seige_stage_info_resp", "旧的倒计时："+getViewInterface().getLastCountDownTime());
				Log.i("receive_net_seige_stage_info_resp", "新的倒计时："+countDownTime);
				getViewInterface().loadScoreReport();
				getViewInterface().sendScoreRaceTeamScoreReq(curRound);
				getViewInterface().updateScoreRaceView();
			}
			else {
				// For stage 8 or later nothing is drawn here. The promotion view is built when the
				// 6203 reply reaches receive_net_seige_promotion_race_info_resp.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6203), 16203);
			}
		}

		@BindToMessage(16206)
		public void receive_point_stage_dynamic_info_resp(Message msg){
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			if (0 == result){
				JSONArray layers = data.optJSONArray(1);
				int layersCount = layers.length();
				// Both sides default to {16, 0}, so a side the server leaves out still gets a
				// two-element array.
				int[] layer1Scores = {16, 0};
				int[] layer2Scores = {16, 0};
				// With two layers, the first is the attacker's scores and the second the
				// defender's. With one layer, it goes to the defender if isAttkerByeOfScoreRace()
				// is true and otherwise to the attacker, and the other side keeps its default.
				if (2 == layersCount) {
					layer1Scores = AssetsFileLoader.getInstance().getGson().fromJson(layers.optJSONArray(0).toString(), int[].class);
					layer2Scores = AssetsFileLoader.getInstance().getGson().fromJson(layers.optJSONArray(1).toString(), int[].class);
					
				}
				else {
					if (getViewInterface().isAttkerByeOfScoreRace()) {
						layer2Scores = AssetsFileLoader.getInstance().getGson().fromJson(layers.optJSONArray(0).toString(), int[].class);
						
					}
					else {
						layer1Scores = AssetsFileLoader.getInstance().getGson().fromJson(layers.optJSONArray(0).toString(), int[].class);
						
					}
				}
				getViewInterface().updateAtkerScores(layer1Scores);
				getViewInterface().updateDeferScores(layer2Scores);
				getViewInterface().updateSocres();
				getViewInterface().updateRiseResultImage();
				
				// The report popup is shown only when the view reports a pending watch-report
				// request.
				if (getViewInterface().getIsWatchReportReq()) {
					getViewInterface().showScoreRaceReportMsg();
				}
			}
			
		}
		
		@BindToMessage(16203)
		public void receive_net_seige_promotion_race_info_resp(Message msg){
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			if (0 == result) {
				getViewInterface().updateRiseInRankView();
				getViewInterface().loadAllRiseInRankReport();
				// A missing attacker or defender becomes server id -1, and both follow-up requests
				// carry the same pair of ids.
				int atker = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPromotionInfoModelData().getAtker() == null ? -1: (GameModel.getInstance().getModelDataRoot().getBattleNetTeamPromotionInfoModelData().getAtker().getServerId());
				int defender = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPromotionInfoModelData().getDefender() == null ? -1: (GameModel.getInstance().getModelDataRoot().getBattleNetTeamPromotionInfoModelData().getDefender().getServerId());
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6204, atker, defender), 16204);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6205, atker, defender), 16205);
			}
		}
		
		@BindToMessage(16205)
		public void receive_battle_net_team_voted_flower_info_resp(Message msg){
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			if (0 == result) {
				JSONArray flowers = data.optJSONArray(1);
				// Element 1 becomes a plain int array, and the view decides how its positions map
				// to teams.
				int[] flowersArray = AssetsFileLoader.getInstance().getGson().fromJson(flowers.toString(), int[].class);
				getViewInterface().updateReceiveFlowers(flowersArray);
			}
		}
		
		@BindToMessage(16204)
		public void receive_battle_net_team_rise_in_rank_win_num_resp(Message msg){
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			if (0 == result) {
				JSONArray battleNum = data.optJSONArray(1);
				int[] battleNumArray = AssetsFileLoader.getInstance().getGson().fromJson(battleNum.toString(), int[].class);
				getViewInterface().setRiseInRankScores(battleNumArray);
				getViewInterface().updateRiseInRankWidthScore(battleNumArray);
			}
		}
		
		@BindToMessage(16207)
		public void receive_battle_net_team_sync_formation_resp(final Message msg) {
			JSONArray data = (JSONArray) msg.obj;
			int result = data.optInt(0);
			if (0 == result) {
				// The reply carries only a status. The new formation id is read from the
				// player-state model.
				int newFormation = GameModel.getInstance().getModelDataRoot().getBattleNetTeamPlayerStateModelData().getFormationId();
				getViewInterface().updateCurFormation(newFormation);
			}
		}
		
		@BindToMessage(-6205)
		public void receive_BATTLENETTEAM_RECEIVE_RISE_IN_RANK_PUSH_REPORT(Message msg){
			getViewInterface().showRiseInRankReportMsg();
		}

		@BindToMessage(-6204)
		public void receive_BATTLENETTEAM_HIDE_GROUPING(Message msg) {
			getViewInterface().hideGrouping();
		}
		
	}
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// The flag is set here and reset in onViewDetachedFromWindow, so it tracks whether this
		// view is attached.
		GameMain.getInstance()._isTeaming = true;
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6202), 16202);
		// Its reply, handled by receive_net_seige_stage_info_resp, starts the stage-dependent
		// loading.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6201), 16201);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		GameMain.getInstance()._isTeaming = false;
		_bindManager.unbindAll();
	}
}
