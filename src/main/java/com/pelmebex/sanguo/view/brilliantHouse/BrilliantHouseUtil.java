package com.pelmebex.sanguo.view.brilliantHouse;

/**
 * Daily limits of the brilliant house's orders (baihu hall) and the gold one refresh costs per
 * order level (0 primary, 1 middle, 2 high).
 */
public class BrilliantHouseUtil {
	public static int todayMaxMissionNum = 10;
	public static int todayAcceptMissionNum = 3;
	public static int[] refreshSpend = { 5, 10, 20 };
	// Cleared when the player ticks "don't ask again" on the refresh dialog.
	public static boolean isShowRefreshZhaoLingDialog = true;
}
