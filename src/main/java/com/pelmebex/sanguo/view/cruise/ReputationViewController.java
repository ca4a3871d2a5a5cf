/*
 * Listens for reply 13504 to a general exchange request, binding on every attach and unbinding on
 * every detach so replies arrive only while the view is in a window. Status 0 toasts success and
 * redraws the view's current page from the model. Status 1 toasts insufficient reputation, and any
 * other value toasts an invalid operation.
 */
package com.pelmebex.sanguo.view.cruise;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ReputationViewController extends GameViewControllerBase<IReputationView> {
	
	public ReputationViewController(IReputationView view) {
		super(view);
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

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
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/*
		 * 英雄兑换返回
		 */
		@BindToMessage(13504)
		public void receive_hero_exchange_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			
			if(Log.enable) {
				Log.i("ReputationViewController", "ja="+ja.toString());
			}
			
			// optInt gives 0 for a missing or non-numeric first element, so such a reply is
			// treated as success.
			if (ja.optInt(0) == 0) {
				ToastMgr.getInstance().showToast("兑换成功");
				// Redraws the page the player was on rather than returning to the first one.
				int curPage = getViewInterface().getCurrentPage();
				getViewInterface().updateCurrentPage(curPage);
			} else if (ja.optInt(0) == 1) {
				ToastMgr.getInstance().showToast("声望值不足，每巡游一次可积累1点声望");
			} else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

	}
	
}
