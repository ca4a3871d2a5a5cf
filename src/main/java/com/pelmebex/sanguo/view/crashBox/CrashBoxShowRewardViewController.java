/*
 * Requests the crash-box big-reward list from the server as soon as the controller is built and
 * passes the decoded list to the view. The reply is handled by the BindProcessor method bound to
 * message 18103, but that binding is only made in onViewAttachedToWindow and is removed by
 * unbindAll on detach.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class CrashBoxShowRewardViewController extends
		GameViewControllerBase<ICrashBoxShowRewardView> {
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Reply layout: element 0 is a result code (read as -1 when absent), element 1 an array of
		 * int arrays; any code other than 0 leaves the view unchanged.
		 */
		@BindToMessage(18103)
		public void receiver_activity_crash_box_big_reward_info_resp(Message msg) {
			Log.i("star", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0, -1);
			if (result == 0) {
				Gson gson = AssetsFileLoader.getInstance().getGson();
				int[][] rewards = gson.fromJson(ja.optJSONArray(1)
						.toString(), int[][].class);
				getViewInterface().updateBigReward(rewards);
			}

		}
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public CrashBoxShowRewardViewController(ICrashBoxShowRewardView view) {
		super(view);
		// Sends request 8103 with no arguments; 18103 matches the handler's annotation.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8103), 18103);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
}
