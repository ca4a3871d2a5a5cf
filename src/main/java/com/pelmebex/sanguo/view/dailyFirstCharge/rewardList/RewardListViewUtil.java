package com.pelmebex.sanguo.view.dailyFirstCharge.rewardList;

import com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem.RewardListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared static registry linking a claim response back to the row view that sent it.
 */
public class RewardListViewUtil {
	public static int position = 0;
	/**
	 * Rows are appended in the order the adapter builds them, so a list index matches a reward
	 * position only while each row is added once and in order.
	 */
	private static List<RewardListItemView> list = new ArrayList<RewardListItemView>();
	
	public static void addView(RewardListItemView rewardListItemView) {
		list.add(rewardListItemView);
	}
	
	/**
	 * Clears the entry it returns, leaving the other indices in place; a second lookup at the same
	 * index yields null, or throws if the list is shorter.
	 */
	public static RewardListItemView getView(int position) {
		RewardListItemView rewardListItemView = list.get(position);
		list.set(position, null);
		return rewardListItemView;
	}
}
