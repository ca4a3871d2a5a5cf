/*
 * A click listener for one reward row. It passes its row index and the adapter's
 * loginDayBeginIndex, read at click time, to updateWhenRewardButtonClicked.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.view.View;

class RewardClickListener implements View.OnClickListener{
	final int rewardIndex;
	final DayRewardAdapter adapter;
	RewardClickListener(DayRewardAdapter adapter,int rewardIndex){
		this.adapter=adapter;
		this.rewardIndex=rewardIndex;
	}
	@Override
	public void onClick(View v) {
		adapter.updateWhenRewardButtonClicked(rewardIndex, adapter.loginDayBeginIndex);
	}
}
