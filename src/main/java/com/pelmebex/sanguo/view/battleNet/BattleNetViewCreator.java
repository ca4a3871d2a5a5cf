/*
 * Turns main-thread messages -5300 through -5305 into scene switches for the battle-net screens.
 * Each handler inflates its layout without a parent, casts the root to the matching view class and
 * hands it to the game stage's switchScene. The progress and report handlers read an optional
 * session number from the message's obj and fall back to the current session held in the model,
 * while the history handler passes its obj to setFrom. The class keeps no state, and isBindValid
 * always returns true, so its bindings stay valid for as long as they are registered.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

public class BattleNetViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-5300)
	public void onSignUpViewShow(Message msg) {
		if (Log.enable) {
			Log.e("BattleNetViewCreator", "onSignUpViewShow");
		}
		// The cast only succeeds if the root element of battlenet_signup is a BattleNetSignUpView.
		BattleNetSignUpView signUpView = (BattleNetSignUpView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.battlenet_signup, null);
		GameMain.getInstance().getGameStage().switchScene(signUpView);
	}

	@BindToMessage(-5301)
	public void onProgressViewShow(Message msg) {
		if (Log.enable) {
			Log.e("BattleNetViewCreator", "onProgressViewShow");
		}
		BattleNetProgressView progressView = (BattleNetProgressView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.battlenet_progress, null);
		//指定了届数则请求该届进程，否则请求当前届
		if (msg.obj != null) {
			progressView.request(Integer.parseInt(msg.obj.toString()));
		} else {
			progressView.request(GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetSession());
		}
		GameMain.getInstance().getGameStage().switchScene(progressView);
	}
	
	@BindToMessage(-5302)
	public void onHistoryViewShow(Message msg) {
		if (Log.enable) {
			Log.e("BattleNetViewCreator", "onHistoryViewShow");
		}
		BattleNetHistoryView historyView = (BattleNetHistoryView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.battlenet_history, null);
		// Expects an Integer in obj, which the sign-up controller supplies as
		// BattleNetConstant.signUpView.
		historyView.setFrom((Integer)msg.obj);
		GameMain.getInstance().getGameStage().switchScene(historyView);
	}
	
	@BindToMessage(-5305)
	public void onReportViewShow(Message msg) {
		if (Log.enable) {
			Log.e("BattleNetViewCreator", "onReportViewShow");
		}
		BattleNetReportView reportView = (BattleNetReportView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.battlenet_report, null);
		// Uses the same session choice as the progress view: a parsed obj when one is present,
		// otherwise the current session from the model.
		if (msg.obj != null) {
			reportView.request(Integer.parseInt(msg.obj.toString()));
		} else {
			reportView.request(GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetSession());
		}
		GameMain.getInstance().getGameStage().switchScene(reportView);
	}
	
	@BindToMessage(-5303)
	public void onPreliminaryViewShow(Message msg) {
		if (Log.enable) {
			Log.e("BattleNetViewCreator", "onPreliminaryViewShow");
		}
		BattleNetPreliminaryView preliminaryView = (BattleNetPreliminaryView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.battlenet_preliminary, null);
		// The preliminary and promotion handlers ignore the message contents and show their screen
		// with no request.
		GameMain.getInstance().getGameStage().switchScene(preliminaryView);
	}
	
	@BindToMessage(-5304)
	public void onPromotionViewShow(Message msg) {
		if (Log.enable) {
			Log.e("BattleNetViewCreator", "onPromotionViewShow");
		}
		BattleNetPromotionView promotionView = (BattleNetPromotionView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.battlenet_promotion, null);
		GameMain.getInstance().getGameStage().switchScene(promotionView);
	}
}
