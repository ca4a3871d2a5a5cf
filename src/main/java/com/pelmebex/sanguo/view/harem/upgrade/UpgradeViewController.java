/*
 * Links an upgrade view to server replies and bound data while the view is attached. On each
 * attach, the controller registers the annotated handlers of its inner BindProcessor with a
 * BindManager. It then sends a query whose reply goes to the energy-and-cooldown handler, and
 * detaching drops every binding. Replies arrive as a JSONArray: element 0 is a result code and
 * element 1 is a payload object, which the handlers parse into the view interface. A successful
 * intimacy reply sends the same query again, so energy and cooldown refresh after each action.
 */
package com.pelmebex.sanguo.view.harem.upgrade;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeViewController extends GameViewControllerBase<IUpgradeView> {
	/**
	 * The manager is built around this processor, and the same processor is passed again to each
	 * bind call on attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			// Returning true means this processor's bindings are never reported as invalid.
			return true;
		}

		// ************************************ 数据更新 **********************************************//
		/**
		 * 更新精力和cd
		 * 
		 * @param msg
		 */
		@BindToMessage(ProtocolDefine.harem_other_update_resp)
		public void receive_harem_other_update_resp(Message msg) {
			if (Log.enable)
				Log.e("UpgradeViewController", "receive_harem_other_update_resp");
			JSONArray v = (JSONArray) msg.obj;
			int resultCode = v.optInt(0);
			if (Log.enable)
				Log.e("UpgradeViewController", "resultCode:" + resultCode);
			JSONObject itemOut = v.optJSONObject(1);
			// Only result code 0 touches the view; any other code is just logged.
			if (resultCode == 0) {
				int en = itemOut.optInt("en");
				long cd = itemOut.optLong("cd");
				getViewInterface().setSpiritValue(en);
				// The progress refresh runs right after setSpiritValue, so it sees the value just
				// set.
				getViewInterface().refreshSpiritProgress();
				getViewInterface().setCoolEndTime(cd);
			}
		}

		/**
		 * 接受服务器返回亲密请求
		 * 
		 * @param msg
		 */
		@BindToMessage(14602)
		public void receive_harem_cards_love_resp(Message msg) {
			if (Log.enable)
				Log.e("UpgradeViewController", "receive_harem_cards_love_resp");
			JSONArray v = (JSONArray) msg.obj;
			int resultCode = v.optInt(0);
			if (Log.enable)
				Log.e("UpgradeViewController", "resultCode:" + resultCode);
			// Codes 1 to 3 each show a toast explaining the refusal; any other non-zero code
			// reaches no toast and no view call.
			if (resultCode == 0) {
				JSONObject itemOut = v.optJSONObject(1);
				int exp = itemOut.optInt("exp");// 经验增加数
				int evn = itemOut.optInt("evn");
				boolean ip = itemOut.optBoolean("ip");
				getViewInterface().setIfPrinceBorn(ip);
				getViewInterface().setEventId(evn);
				getViewInterface().VibratorAndPlayAnimation();
				// Re-sends the query used on attach, with its reply tied to the
				// energy-and-cooldown handler above, so those values refresh after a successful
				// action.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4609), ProtocolDefine.harem_other_update_resp);
			} else if (resultCode == 1) {
				ToastMgr.getInstance().showToast("10点精力才可亲密,每天回复30点精力");
			} else if (resultCode == 2) {
				ToastMgr.getInstance().showToast("银币不足无法亲密");
			} else if (resultCode == 3) {
				ToastMgr.getInstance().showToast("金币不足无法亲密");
			}
		}

		/**
		 * 秀女布阵得到更新.
		 * 
		 * @param oldValue
		 *            the old value of updated parameter.
		 * @param newValue
		 *            the new value of the parameter.
		 * @param parameters
		 *            the hint parameters.
		 */
		@BindToData("sg.fm")
		public void update_showgirl_formation(int[] oldValue, int[] newValue, Object[] parameters) {
			if (Log.enable)
				Log.i("update_showgirl_formation", "秀女布阵得到更新");
			// Only the new formation array reaches the view.
			getViewInterface().refreshFormation(newValue);
		}

		/**
		 * 秀女刷新
		 * 
		 * @param msg
		 *            the hint message.
		 */
		@BindToMessage(-5207)
		public void RECEIVE_REFRESH_SHOWGIRL_LIST(Message msg) {
			if (Log.enable)
				Log.e("UpgradeViewController", "RECEIVE_REFRESH_SHOWGIRL_LIST");
			// The list refresh is driven solely by the message's arg1 value.
			getViewInterface().refreshShowgirlList(msg.arg1);

		}

	}

	/*
	 * ################################################################### # #
	 * CONSTRUCTOR # #
	 * ###################################################################
	 */
	public UpgradeViewController(IUpgradeView view) {
		super(view);
	}

	/*
	 * ################################################################### # #
	 * LIFE CYLE # #
	 * ###################################################################
	 */

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// ########## 对BindProcessor中的所有被注解的函数进行数据绑定 ##########
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// 一进来，发送一个查询，以刷新cd和以及精力
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4609), ProtocolDefine.harem_other_update_resp);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Removing all bindings here means the handlers stop calling into the view once it leaves
		// the window, until the next attach binds them again.
		_bindManager.unbindAll();
	}

}
