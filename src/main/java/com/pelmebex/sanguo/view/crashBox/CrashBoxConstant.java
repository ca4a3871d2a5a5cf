package com.pelmebex.sanguo.view.crashBox;

/**
 * Whether a gold-spending confirm dialog is still shown; each is cleared when the player ticks
 * "don't ask again" on it.
 */
public class CrashBoxConstant {
	public static boolean isShowRefreshConfirmDialog = true;
	public static boolean isShowCrashBoxConfirmDialog = true;
	public static boolean isShowFreemodConfirmDialog = true;
	public static boolean isShowFreedomDeputyGold = true;
}
