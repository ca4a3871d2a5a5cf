/*
 * Adapts the reward list of a DailyFirstChargeModelData to a ListView, with one row per entry of
 * getRewardList. Each row is a freshly inflated RewardListItemView that is given the data and its
 * position. update only swaps the data reference, so the owner must call notifyDataSetChanged
 * afterwards for the rows to be rebuilt.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.dailyFirstCharge.DailyFirstChargeModelData;
import com.pelmebex.sanguo.view.dailyFirstCharge.rewardList.RewardListViewUtil;

public class RewardListItemAdapter extends BaseAdapter {
	
	private DailyFirstChargeModelData dailyFirstChargeModelData = null;
	
	public RewardListItemAdapter(DailyFirstChargeModelData dailyFirstChargeModelData) {
		this.dailyFirstChargeModelData = dailyFirstChargeModelData;
	}
	
	public void update(DailyFirstChargeModelData dailyFirstChargeModelData) {
		this.dailyFirstChargeModelData = dailyFirstChargeModelData;
	}
	
	@Override
	public int getCount() {
		// The row count follows the outer array, so three reward groups yield three rows.
		return dailyFirstChargeModelData.getRewardList().length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the int[][] reward group at that position.
		return dailyFirstChargeModelData.getRewardList()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so each call
		// registers the new row in RewardListViewUtil in place of the position's earlier one.
		RewardListItemView rewardListItemView = (RewardListItemView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.daily_first_recharge_reward_list_item, null);
		// Inflation has already run onFinishInflate, so the row's child views are found before
		// init binds the data.
		rewardListItemView.init(dailyFirstChargeModelData, position);
		convertView = rewardListItemView;
		RewardListViewUtil.addView(position, rewardListItemView);
		return convertView;
	}
	
}
