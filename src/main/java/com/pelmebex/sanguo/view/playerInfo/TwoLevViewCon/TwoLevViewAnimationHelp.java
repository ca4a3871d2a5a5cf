package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

/**
 * The screen point of the activity icon, where the second-level activity page opens from.
 */
public class TwoLevViewAnimationHelp {
	public static int totalActivityTouchX = 0;
	public static int totalActivityTouchY = 0;
}
