/*
 * Drives the attribute-upgrade panel by exchanging numbered messages with the server and pushing
 * the parsed replies into the IFreedomPosition view. On attach it registers the inner
 * BindProcessor handlers, then requests codes 8201 and 8205, whose replies come back under 18201
 * and 18205. The view sends 8202 requests itself, and those are answered under 18202. Each reply
 * is a JSONArray whose element 0 is a result code and whose element 1, when present, is the
 * payload.
 */
package com.pelmebex.sanguo.view.general.freedom;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreedomPositionController extends
		GameViewControllerBase<IFreedomPosition> {
	/**
	 * Holds the reply handlers; the BindManager built from it registers them on attach and
	 * releases them all on detach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public FreedomPositionController(IFreedomPosition view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
	}

	@Override
	public void onViewAttachedToWindow() {
		// Handlers are bound before the requests go out, so the replies find a registered
		// receiver.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(8201),
				18201);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(8205),
				18205);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(18201)
		public void receive_upgrade_acient_formation_info_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// Only result 0 carries a payload; any other code leaves the view unchanged.
			if (result == 0) {
				// Each fresh model also triggers a new 8205 request, so the tips are fetched again
				// alongside it.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(8205),
						18205);
				JSONObject jo = ja.optJSONObject(1);
				FreedomPositionModleData freedomPositionModleData = GameModel.getGson()
						.fromJson(jo.toString(), FreedomPositionModleData.class);
				getViewInterface().setFreedomPositionModleData(freedomPositionModleData);
			}

		}

		@BindToMessage(18202)
		public void receive_upgrade_acient_formation_basic_attribute_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			// Code 0 reports success and requests 802, code 2 hands off to the view, and other
			// listed codes show a fixed toast; unknown codes do nothing.
			switch (result) {
				case 0:
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(802),
							10802);
					ToastMgr.getInstance().showToast("升级成功！");
					break;
				case 1:
					ToastMgr.getInstance().showToast("属性已达到等级上限！");
					break;
				case 2:
					getViewInterface().showToast();
					break;
				case 3:
					ToastMgr.getInstance().showToast("炼阵石不足！");
					break;
				case 4:
					ToastMgr.getInstance().showToast("军功值不足！");
					break;
				case 5:
					ToastMgr.getInstance().showToast("威望值不足！");
					break;
				case 6:
					ToastMgr.getInstance().showToast("银币不足！");
					break;
				case 7:
					ToastMgr.getInstance().showToast("蓝命魂不足！");
					break;
				case 8:
					ToastMgr.getInstance().showToast("紫命魂不足！");
					break;
				default:
					break;
			}
		}

		@BindToMessage(18205)
		public void receive_one_key_resource_info_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				JSONArray joA = ja.optJSONArray(1);
				// The payload is an array of [type, amount] pairs that setTips turns into the
				// one-key upgrade text.
				int[][] data = GameModel.getGson().fromJson(joA.toString(), int[][].class);
				getViewInterface().setTips(data);
			}
		}

	}

}
