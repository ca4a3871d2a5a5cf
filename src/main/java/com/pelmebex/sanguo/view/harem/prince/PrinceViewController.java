/*
 * Controls the prince view: each attach binds a private processor to data and messages and asks
 * the server for prince data, and each detach removes all bindings. When the model bound under key
 * pm changes, the view is refreshed and, on first entry only, its stand animation starts. Replies
 * to a study request are dispatched on the result code in element 0, either to view callbacks or
 * to toasts.
 */
package com.pelmebex.sanguo.view.harem.prince;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.prince.PrinceModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrinceViewController extends
		GameViewControllerBase<IPrinceView> {
	public PrinceViewController(IPrinceView viewInterface) {
		super(viewInterface);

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
		
		// request the prince data from the server
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5100), 15100);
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
		 * Ignores the old, new and changed values it receives and simply tells the view to
		 * refresh; isFirstEnter limits the stand animation to the first entry.
		 */
		@BindToData("pm")
		public void updatePrince(PrinceModelData oldPrinceModelData,
				PrinceModelData newPrinceModelData, Object[] changedData) {
			if (Log.enable) {
				Log.i("PrinceViewController", "取到太子模型层数据");
			}
			
			getViewInterface().updateViews();
		
			
			if(getViewInterface().isFirstEnter()) {
				getViewInterface().startStandAnim();
			}
		}
		
		@BindToMessage(15101)
		public void receive_prince_upgrade_level_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// Element 0 is the result code. On 0, elements 1 to 3 carry an index, an attribute and
			// a value string for the success tips. Codes 1 to 4 and 7 map to shortage toasts, 6
			// carries an object, and -1 is an illegal operation. Code 5, or any other unlisted
			// code, shows nothing.
			if (ja.optInt(0) == 0) {
				int index = ja.optInt(1);
				int attr = ja.optInt(2);
				String value = ja.optString(3);
				getViewInterface().studySuccess();
				getViewInterface().showStudySuccessTips(index, attr, value);
			} else if (ja.optInt(0) == 1) {
				ToastMgr.getInstance().showToast("该门功课已达到满级，无法继续研习");
			} else if (ja.optInt(0) == 2) {
				ToastMgr.getInstance().showToast("银币不足");
			} else if (ja.optInt(0) == 3) {
				ToastMgr.getInstance().showToast("军功不足");
			} else if (ja.optInt(0) == 4) {
				ToastMgr.getInstance().showToast("威望不足");
			} else if (ja.optInt(0) == 6) {
				// For code 6, element 1 is an object whose cond and clv fields are passed straight
				// to studyFail.
				JSONObject jo = ja.optJSONObject(1);
				int frontBookIndex = jo.optInt("cond");
				int fontBookNeedLev = jo.optInt("clv");
				getViewInterface().studyFail(frontBookIndex, fontBookNeedLev);
			} else if (ja.optInt(0) == 7) {
				ToastMgr.getInstance().showToast("魂石不足");
			} else if (ja.optInt(0) == -1) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}

	/**
	 * Must stay declared before _bindManager, whose initializer receives it; reversing them would
	 * pass null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
}
