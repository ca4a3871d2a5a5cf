/*
 * Runs the reward popup: while the view is attached, its inner processor is bound to data and
 * messages, and the two buttons are wired. The reward button checks the player's model and either
 * sends request 3310 with reply id 13310 or shows a toast explaining why it can't. The 13310
 * handler reads the server's JSON reply and, on success, shows the amounts, sends 3311 and closes
 * the child window. Binding on attach and unbindAll on detach keep the handler registered only
 * while the view is shown.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class KindomFightRewardViewController extends GameViewControllerBase<IKindomFightRewardView> {
	private static final String TAG = KindomFightRewardViewController.class.getSimpleName();
	/**
	 * The same BindProcessor instance is handed to BindManager as its owner and is later bound as
	 * the bindable, so both must be this one object.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public KindomFightRewardViewController(IKindomFightRewardView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		getViewInterface().setRewardButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A rewarded value of 0 means the reward is still unclaimed; any other value takes
				// the already-claimed toast branch.
				int rewarded = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getRewarded();
				short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				if (rewarded == 0) {
					// The bound is inclusive: level 21 sends the request, and level 20 gets the
					// main-city-level toast.
					if (level >= 21) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(3310), 13310);
					} else {
						ToastMgr.getInstance().showToast("您的主城等级小于21级，无法领取赏赐");
					}
				} else {
					ToastMgr.getInstance().showToast("已领取");
				}
			}
		});

		getViewInterface().setLingyanPavilionButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the other pavilion screen by posting -4303 with its layout id to the main
				// thread, then closes this child window.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessageInt(-4303, R.layout.lingyan_pavilion));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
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
		 * Receives message 13310, the id the reward button passes as its expected reply.
		 */
		@BindToMessage(13310)
		public void receiver_kindomFight_reward_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_kindomFight_boost_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			// The reply array holds the result code at index 0 and an object with "sl" and "gt" at
			// index 1; optInt gives 0 when index 0 is absent or not numeric.
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "result[" + result + "]");
			}
			// A non-zero result does nothing here: no toast, and the popup stays open.
			if (result == 0) {
				JSONObject jo = ja.optJSONObject(1);
				// For example, {"sl":500,"gt":10} shows a toast saying the claim succeeded with
				// 500 silver and 10 gold coupons.
				ToastMgr.getInstance().showToast(String.format("领取成功，获得%1$s银币,%2$s金券", jo.optInt("sl"), jo.optInt("gt")));
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311),
						0);
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		}
	}
}
