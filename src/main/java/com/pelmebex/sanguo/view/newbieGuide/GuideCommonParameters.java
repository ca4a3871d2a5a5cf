package com.pelmebex.sanguo.view.newbieGuide;

/**
 * Guide states read by the player panel and the notice popup.
 */
public class GuideCommonParameters {
	public static int stepId = -1;
	public static boolean isOpenNotice = true;
	public static boolean showAttackCountry = false;
}
