/*
 * Listens for message 16401 while its view is attached. On a zero result code it shows the success
 * dialog of the reward row whose claim was sent last. Binding happens on every attach and
 * unbindAll on every detach, so the handler is active only while the list is in a window.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge.rewardList;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem.RewardListItemView;

import org.json.JSONArray;

public class RewardListViewController extends GameViewControllerBase<IRewardListView> {
	public static final String TAG = "RewardListViewController";
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public RewardListViewController(IRewardListView view) {
		super(view);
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
	
	@BindToMessage(16401)
	public void receive_daily_charge_reward_resp(Message msg) {
		if (Log.enable) {
			Log.e(TAG, "receive_daily_charge_reward_resp");
		}
		JSONArray ja = (JSONArray)msg.obj;
		// optInt returns 0 when index 0 is absent or not numeric, so such a reply takes the
		// success branch too.
		int resultCode = ja.optInt(0);
		if (Log.enable) {
			Log.e(TAG, "resultCode[" + resultCode + "]");
		}
		if (resultCode == 0) {
			// The row's Get button sets this position just before the request goes out. getView
			// also removes the entry, so a repeated reply for the same position finds null and
			// shows nothing.
			RewardListItemView rewardListItemView = RewardListViewUtil.getView(RewardListViewUtil.position);
			if (rewardListItemView != null) {
				rewardListItemView.showSuccessDialog();
			}
		}
	}
	
}
}
