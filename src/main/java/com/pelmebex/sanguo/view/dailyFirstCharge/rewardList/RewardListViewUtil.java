package com.pelmebex.sanguo.view.dailyFirstCharge.rewardList;

import com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem.RewardListItemView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared static registry linking a claim response back to the row view that sent it.
 */
public class RewardListViewUtil {
	public static int position = 0;
	/**
	 * Rows are kept by their reward position, so a row the adapter builds again replaces the one
	 * built before for that position.
	 */
	private static Map<Integer, RewardListItemView> views = new HashMap<Integer, RewardListItemView>();
	
	public static void addView(int position, RewardListItemView rewardListItemView) {
		views.put(position, rewardListItemView);
	}
	
	/**
	 * Clears the entry it returns, leaving the other positions in place; a second lookup at the same
	 * position yields null.
	 */
	public static RewardListItemView getView(int position) {
		return views.remove(position);
	}
}
