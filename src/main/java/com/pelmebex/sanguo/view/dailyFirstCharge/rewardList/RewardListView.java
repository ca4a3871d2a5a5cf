/*
 * Hosts the daily first-charge reward list. After inflation it finds the list and its close
 * button, makes the close button pass null to the stage's setChildWindow, and attaches a
 * RewardListViewController. The init method must run before refreshAdapter, because init creates
 * the RewardListItemAdapter that refreshAdapter reuses.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge.rewardList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.dailyFirstCharge.DailyFirstChargeModelData;
import com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem.RewardListItemAdapter;

public class RewardListView extends GameViewBase<IRewardListView>
                            implements IRewardListView {

	private ListView dailyFirstChargeRewardList = null;
	private ImageView dailyFirstChargeRewardListClose = null;
	
	private RewardListItemAdapter adapter = null;
	
	
	public RewardListView(Context context) {
	    super(context);
	}
	
	public RewardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RewardListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		dailyFirstChargeRewardList = (ListView) findViewById(R.id.daily_firstCharge_rewardList);
		dailyFirstChargeRewardListClose = (ImageView) findViewById(R.id.daily_firstCharge_rewardListClose);
		
		dailyFirstChargeRewardListClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, true);
			}
		});
		// The controller is created only after both child views are looked up.
		setController(new RewardListViewController(this));
	}
	
	public void init(DailyFirstChargeModelData dailyFirstChargeModelData) {
		// Each call builds a fresh adapter over the given data and replaces any adapter the list
		// had before.
		adapter = new RewardListItemAdapter(dailyFirstChargeModelData);
		dailyFirstChargeRewardList.setAdapter(adapter);
	}
	
	public void refreshAdapter(DailyFirstChargeModelData dailyFirstChargeModelData) {
		// Swaps the data behind the existing adapter and then notifies the list so its rows are
		// rebuilt; adapter is still null if init has not run.
		adapter.update(dailyFirstChargeModelData);
		adapter.notifyDataSetChanged();
	}
	
}
