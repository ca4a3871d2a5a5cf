package com.pelmebex.sanguo.view.newbieGuide;

/**
 * Flags shared by the guide animations, the block list and the equipment upgrade prompt.
 */
public class TriggerType {
	public static String[] black_plays = new String[0];
	public static boolean ouShowTouch = false;
	public static boolean ouTouchSceen = false;
	public static long endAnimTime = 0;
	public static boolean isShowBetterbl = true;
}
