/*
 * Loads and upgrades the Shenwu items for the view. On attach, the processor is bound and request
 * 6906 is sent, with the reply expected as 16907. That reply holds a JSON string at index 1, which
 * Gson turns into the model that is handed to setScienceLevel. The upgrade reply 16908 shows a
 * toast and, on success, posts message -219 to the main thread.
 */
package com.pelmebex.sanguo.view.brilliantHouse.shenwuTang;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseScienceModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class ShenWuTangViewController extends
		GameViewControllerBase<IShenWuTangView> {
	private BindProcessor _bindProcessor;
	private String TAG = "ShenWuTangViewController";

	private BindManager _bindManager;

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Sent only after binding, so the 16907 handler is registered before the reply can arrive.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine
						.makeProtocolMsg(6906),
				16907);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	public ShenWuTangViewController(IShenWuTangView view) {
		super(view);

		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	private class BindProcessor implements IBindable {

		// 获取科技列表
		@BindToMessage(16907)
		public void ScienceList(Message msg) {
			if (Log.enable) {
				Log.e(TAG, String.valueOf(msg.obj));
			}
			JSONArray response = (JSONArray) msg.obj;

			Log.i("devtag", "setEventConfigData" + response.toString());

			// Only -1 counts as an error; any other code leads to parsing index 1.
			if (response.optInt(0) == -1) {
				getViewInterface().sendToastErr("数据获取出错");
				return;
			} else {
				String data = response.optString(1);

				BrilliantHouseScienceModelData scienceInfoArray = AssetsFileLoader.getInstance().getGson()
						.fromJson(data, BrilliantHouseScienceModelData.class);
				getViewInterface().setScienceLevel(scienceInfoArray);
			}
		}

		// 提升科技
		@BindToMessage(16908)
		public void BrillantScienceUpgrade(Message msg) {
			if (Log.enable) {
				Log.e(TAG, String.valueOf(msg.obj));
			}
			JSONArray response = (JSONArray) msg.obj;

			// Any value other than -1 counts as success, including a missing index 0, since optInt
			// returns 0 there.
			if (response.optInt(0) == -1) {
				getViewInterface().sendToastErr("神武点不足");
				return;
			} else {
				getViewInterface().sendToastErr("升级成功");
				// The view itself is not refreshed here; only message -219 is posted.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.
						creatMessage(-219));
	
			}
		}

		@Override
		public boolean isBindValid() {
			return true;
		}

	}

}
