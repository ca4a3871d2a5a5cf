/*
 * Relays server responses 16900 to 16906 to the Baihu view for as long as the view is attached.
 * The inner BindProcessor holds one annotated handler per message id. Each handler casts msg.obj
 * to a JSONArray, reads a result code from index 0 and, when that code is 0, calls back into the
 * view, usually with a toast. Binding happens on attach and unbinding on detach, so callbacks are
 * tied to the view's time on screen.
 */
package com.pelmebex.sanguo.view.brilliantHouse.baihuTang;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BaihuTangViewController extends GameViewControllerBase<IBaihuTangView> {

	public static final String TAG = "BaihuTangViewController";

	private BindProcessor _bindProcessor;

	/**
	 * Wraps _bindProcessor. It binds in onViewAttachedToWindow and is cleared by unbindAll in
	 * onViewDetachedFromWindow.
	 */
	private BindManager _bindManager;

	public BaihuTangViewController(IBaihuTangView view) {
		super(view);

		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Bindings are made on every attach and dropped on every detach, so a view that is
		// attached again gets bound again.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	/**
	 * In every handler, optInt(0) gives 0 when index 0 is missing or not numeric, so an empty
	 * response array is treated as success.
	 */
	private class BindProcessor implements IBindable {
		@BindToMessage(16900)
		public void receive_charge_activity_info_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "tiger_mission_sys_player_info_resp");
			}
			JSONArray response = (JSONArray) msg.obj;
			int resultCode = response.optInt(0);

			if (Log.enable) {
				Log.d(TAG, new StringBuilder().append("resultCode[")
						.append(resultCode).append("]").toString());
			}

			// Non-zero result codes are ignored without any feedback to the player.
			if (resultCode == 0) {
				getViewInterface().initDatas();
			}
		}

		@BindToMessage(16901)
		public void receive_tiger_mission_active_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_tiger_mission_active_resp");
			}
			JSONArray response = (JSONArray) msg.obj;
			int resultCode = response.optInt(0);

			if (Log.enable) {
				Log.d(TAG, new StringBuilder().append("resultCode[")
						.append(resultCode).append("]").toString());
			}

			if (resultCode == 0) {
				// Uses the same view callback as the accept response; the two differ only in the
				// toast text.
				getViewInterface().acceptSuccess();
				ToastMgr.getInstance().showToast("接受成功");
			}
		}
		@BindToMessage(16902)
		public void receive_tiger_mission_give_up_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_tiger_mission_give_up_resp");
			}
			JSONArray response = (JSONArray) msg.obj;
			int resultCode = response.optInt(0);

			if (Log.enable) {
				Log.d(TAG, new StringBuilder().append("resultCode[")
						.append(resultCode).append("]").toString());
			}

			if (resultCode == 0) {
				getViewInterface().acceptSuccess();
				ToastMgr.getInstance().showToast("已放弃该诏令");
			}
		}
		@BindToMessage(16903)
		public void receive_tiger_mission_reflash_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_tiger_mission_reflash_resp");
			}
			JSONArray response = (JSONArray) msg.obj;
			int resultCode = response.optInt(0);

			if (Log.enable) {
				Log.d(TAG, new StringBuilder().append("resultCode[")
						.append(resultCode).append("]").toString());
			}

			if (resultCode == 0) {
				getViewInterface().initDatas();
				ToastMgr.getInstance().showToast("刷新成功");
			}
		}
		@BindToMessage(16904)
		public void receive_tiger_mission_get_reward_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_tiger_mission_get_reward_resp");
			}
			JSONArray response = (JSONArray) msg.obj;
			int resultCode = response.optInt(0);

			if (Log.enable) {
				Log.d(TAG, new StringBuilder().append("resultCode[")
						.append(resultCode).append("]").toString());
			}

			if (resultCode == 0) {
				// The view is told about the reward first and then reloads its data.
				getViewInterface().getRewardSuceess();
				getViewInterface().initDatas();
			}
		}
		@BindToMessage(16905)
		public void receive_tiger_mission_donate_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_tiger_mission_donate_resp");
			}
			JSONArray response = (JSONArray) msg.obj;
			int resultCode = response.optInt(0);

			if (Log.enable) {
				Log.d(TAG, new StringBuilder().append("resultCode[")
						.append(resultCode).append("]").toString());
			}

			// Index 1 carries the mission id, and optInt gives 0 if it is absent. Code 1 calls
			// donateFailed, and any other non-zero code does nothing.
			if (resultCode == 0) {
				int missionId = response.optInt(1);
				getViewInterface().donateSuccess(missionId);
				getViewInterface().initDatas();
			} else if (resultCode == 1) {
				getViewInterface().donateFailed();
			}
		}
		
		@BindToMessage(16906)
		public void receive_tiger_mission_update_client_mission_info_resp(Message msg) {
			// Unlike the other handlers, this one logs whether or not Log.enable is set.
			Log.i(TAG, "mission" + msg.toString());
			JSONArray response = (JSONArray) msg.obj;
			int result = response.optInt(0);
			if (result == 0) {
				getViewInterface().initDatas();
			}
		}

		/**
		 * Always true, so the bindings stay live until unbindAll removes them.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}

	}
}
