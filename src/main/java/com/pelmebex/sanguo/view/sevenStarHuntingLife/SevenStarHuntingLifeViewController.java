/*
 * Runs a hunting screen from server replies. Each attach of its view registers the inner
 * BindProcessor for data and messages and sends request 6100, and each detach removes every
 * binding. The handlers read msg.obj as a JSON array whose element 0 is a result code. Code 0 of
 * 16100 builds the model the view is initialised with. Replies 16102 to 16105 map codes to toasts,
 * a visibility reset, the exit dialog or the success callback, and 16101 only logs.
 */
package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class SevenStarHuntingLifeViewController extends GameViewControllerBase<ISevenStarHuntingLifeView> {

	public static final String TAG = "SevenStarHuntingLifeViewController";
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Built from the same processor it later binds, so every binding it makes refers to this one
	 * object.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public SevenStarHuntingLifeViewController(ISevenStarHuntingLifeView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {

		super.onViewAttachedToWindow();

		// Bindings are registered before request 6100 goes out, so the 16100 handler below is in
		// place when the reply arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		Message message = ProtocolDefine.makeProtocolMsg(6100);
		GameMain.getInstance().sendMsgToServer(
				message,
				16100);

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		public BindProcessor() {
		}

		@Override
		public boolean isBindValid() {
			// Never reports itself invalid; the bindings end through unbindAll on detach.
			return true;
		}

		@BindToMessage(16100)
		public void receive_trap_soul_player_info_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_trap_soul_player_info_resp");
			JSONArray content = (JSONArray) msg.obj;
			int resultCode = content.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");

			// Non-zero codes leave the view uninitialised; code 0 decodes element 1 with the
			// shared Gson.
			if (resultCode == 0) {
				// If element 1 is absent or is not an object, modelJson is null and toString throws
				// here.
				JSONObject modelJson = content.optJSONObject(1);
				SevenStarHuntingLifeModelData sevenStarHuntingLifeModelData = GameModel
						.getGson().fromJson(modelJson.toString(),
								SevenStarHuntingLifeModelData.class);
				getViewInterface().init(sevenStarHuntingLifeModelData);
			}
		}

		@BindToMessage(16101)
		public void receive_trap_soul_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_trap_soul_resp");
			JSONArray content = (JSONArray) msg.obj;
			// Only the code is logged; no value changes the view.
			int resultCode = content.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");

		}

		@BindToMessage(16102)
		public void receive_add_trap_soul_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_add_trap_soul_resp");
			JSONArray content = (JSONArray) msg.obj;
			int resultCode = content.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");

			// Code 1 toasts and calls resetLifeSoulParentsVisibility(true), 2 opens the exit
			// dialog, and 0 or any other code does nothing.
			switch (resultCode) {
			case 0:

				break;
			case 1:
				ToastMgr.getInstance().showToast("命魂全爆了本次猎命结束，下次早点收啊");
				getViewInterface().resetLifeSoulParentsVisibility(true);
				break;
			case 2:
				getViewInterface().showExitDialog();
				break;
			default:
				break;
			}
		}

		@BindToMessage(16103)
		public void receive_full_trap_soul_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_full_trap_soul_resp");
			JSONArray content = (JSONArray) msg.obj;
			int resultCode = content.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");

			// Only code 2 acts, opening the exit dialog.
			switch (resultCode) {
			case 0:

				break;
			case 2:
				getViewInterface().showExitDialog();
				break;
			default:
				break;
			}
		}

		@BindToMessage(16104)
		public void receive_get_trap_soul_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_get_trap_soul_resp");
			JSONArray content = (JSONArray) msg.obj;
			int resultCode = content.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");
			// Codes other than 0 and 2 are ignored.
			if (resultCode == 0) {
				getViewInterface().getLifeSoulSuccess();
			}
			else if (resultCode == 2) {
				getViewInterface().showExitDialog();
			}

		}

		@BindToMessage(16105)
		public void receive_exchange_trap_soul_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_exchange_trap_soul_resp");
			JSONArray content = (JSONArray) msg.obj;
			int resultCode = content.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");

			// Failures give no feedback; only code 0 shows a toast.
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast("兑换成功");
			}

		}

	}
}
