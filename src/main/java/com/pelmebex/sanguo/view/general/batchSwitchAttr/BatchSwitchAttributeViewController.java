/*
 * Handles the server reply (message 10530) to the batch switch request, but only while the view is
 * attached. Bindings are made on attach and all are removed on detach. Result 0 counts the entries
 * equal to 0 in the array at index 2, shows that count as the gold spent, and asks the view to
 * rebuild its list. Result 1 reports not enough gold, and any other value reports an invalid
 * operation.
 */
package com.pelmebex.sanguo.view.general.batchSwitchAttr;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BatchSwitchAttributeViewController extends GameViewControllerBase<IBatchSwitchAttributeView>
		{
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BatchSwitchAttributeViewController(IBatchSwitchAttributeView view) {
		super(view);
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
	
		@BindToMessage(10530)
		public void receiver_batch_exchange_backup_attr_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// A missing or non-numeric first element gives -1, which falls into the last branch.
			int result = ja.optInt(0,-1);
			
			if (result == 0) {
				JSONArray resultA = ja.optJSONArray(2);
				int success = 0;
				for (int i = 0; i < resultA.length(); i++) {
					// Example: a reply of [0, x, [0, 1, 0]] counts 2 successes, so the toast
					// reports 2 gold.
					if (resultA.optInt(i,-1) == 0) {
						success ++;
					}
				}
				
				ToastMgr.getInstance().showToast(String.format("已完成该武将装备附属一键切换，共消耗%s金币！", success));
				getViewInterface().adapterNotifyDataSetChanged();
			} else if (result == 1) {
				ToastMgr.getInstance().showToast("金币不足");
			} else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
	
}
