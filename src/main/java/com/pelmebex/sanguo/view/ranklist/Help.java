package com.pelmebex.sanguo.view.ranklist;

/**
 * Ranking page states shared with the player panel and the activity list: which ranking is shown
 * (recharge or consumption), whether its activity is open, and its times.
 */
public class Help {
	public static String recharge = "单服充值金币排行";
	public static String awardlist = "充值";
	public static boolean isopen = false;
	public static long endTime = 0;
	public static long time = 0;
}
