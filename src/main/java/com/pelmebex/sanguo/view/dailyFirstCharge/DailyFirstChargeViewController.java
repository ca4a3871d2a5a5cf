/*
 * Drives DailyFirstChargeView from server messages. Each time the view is attached, the bind
 * processor is registered for data and messages, and protocol 6400 is sent with 16400 as the reply
 * id. The 16400 handler turns a successful reply into DailyFirstChargeModelData and passes it to
 * the view's init, while -6600 asks the view to refresh its open reward list. Detaching unbinds
 * everything, so these handlers only run while the view is attached.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyFirstChargeViewController extends
		GameViewControllerBase<IDailyFirstChargeView> {
	public static final String TAG = "DailyFirstChargeViewController";

	private BindProcessor _bindProcessor = new BindProcessor();

	private BindManager _bindManager = new BindManager(_bindProcessor);

	public DailyFirstChargeViewController(IDailyFirstChargeView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before the request so the 16400 reply has a registered handler.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(6400),
				16400);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			// Always valid, so the bindings stay active until unbindAll on detach.
			return true;
		}

		@BindToMessage(16400)
		public void receive_daily_charge_update_resp(final Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_daily_charge_update_resp");
			final JSONArray ja = (JSONArray) msg.obj;
			// The reply is an array holding a result code and then the data object. Any code other
			// than 0 is ignored, and the view keeps its current content.
			final int resultCode = ja.optInt(0);
			if (Log.enable)
				Log.e(TAG, "resultCode[" + resultCode + "]");
			switch (resultCode) {
			case 0:
				final JSONObject jo = ja.optJSONObject(1);
				final DailyFirstChargeModelData dailyFirstChargeModelData = GameModel
						.getGson().fromJson(jo.toString(),
								DailyFirstChargeModelData.class);
				getViewInterface().init(dailyFirstChargeModelData);
				break;
			default:
				break;
			}
		}

		@BindToMessage(-6600)
		public void RECEIVE_REFRESH_DAILY_REWARDLIST(final Message msg) {
			if (Log.enable)
				Log.e("RewardListViewController",
						"RECEIVE_REFRESH_DAILY_REWARDLIST");
			getViewInterface().refreshRewardListView();
		}
	}

}
