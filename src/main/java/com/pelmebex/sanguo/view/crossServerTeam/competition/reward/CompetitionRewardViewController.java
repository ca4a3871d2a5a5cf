/*
 * Drives the reward view from server replies. Each time the view is attached, it binds the inner
 * processor's annotated handlers and sends request 7822, and on detach unbindAll drops those
 * bindings. The 17822 reply is parsed into the model and passed to the view's loadData. The two
 * claim replies, 17823 and 17824, only show a toast.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.reward;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRewardModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * 奖励Controller
 */
public class CompetitionRewardViewController extends
		GameViewControllerBase<ICompetitionRewardView> {

	public static final String TAG = "FormTeamViewController";
	
	/**
	 * The same processor is the target the manager is built with and also the object whose data
	 * and message bindings are registered on attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager =  new BindManager(_bindProcessor);

	public CompetitionRewardViewController(ICompetitionRewardView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// Sent after binding, so the 17822 handler is already registered when the reply comes
		// back.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7822), 17822);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	
	class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(17822)
		public void receive_net_team_fight_get_rank_list_resp(Message message){
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_get_rank_list_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
			// Each reply is a JSON array whose element 0 is the result code. optInt yields 0 when
			// that element is missing or not a number, and 0 is the success value.
			int resultCode = ja.optInt(0);
			
			if(Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			
			if(resultCode == 0){
				// Element 1 holds the model object, turned into a string and parsed with the
				// shared Gson instance.
				CompetitionRewardModelData competitionRewardModelData = GameModel.getGson().fromJson(ja.optJSONObject(1).toString(), CompetitionRewardModelData.class);
				getViewInterface().loadData(competitionRewardModelData);
			}
		}
		
		@BindToMessage(17823)
		public void receive_net_team_fight_get_money_reward_resp(Message message){
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_get_money_reward_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
			int resultCode = ja.optInt(0);
			
			if(Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			
			// Only codes 0 and 3 produce a toast; any other code is only logged, and only when
			// logging is enabled.
			if(resultCode == 0){
				ToastMgr.getInstance().showToast("领取成功");
			}else if(0 != resultCode){
				if(resultCode == 3){
					ToastMgr.getInstance().showToast("没有可以领取的奖励");
				}
			}
		}
		
		@BindToMessage(17824)
		public void receive_net_team_fight_get_score_reward_resp(Message message){
			if (Log.enable) {
				Log.e(TAG, "receive_net_team_fight_get_score_reward_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
			int resultCode = ja.optInt(0);
			
			if(Log.enable) {
				Log.e(TAG, "resultCode[" + resultCode + "]");
			}
			
			// Handled like the money reply: codes 0 and 3 show toasts and other codes show
			// nothing.
			if(resultCode == 0){
				ToastMgr.getInstance().showToast("领取成功");
			}else if(0 != resultCode){
				if(resultCode == 3){
					ToastMgr.getInstance().showToast("没有可以领取的奖励");
				}
			}
		}
		
	}
}
