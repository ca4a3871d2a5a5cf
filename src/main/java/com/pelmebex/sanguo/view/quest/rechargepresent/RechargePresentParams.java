package com.pelmebex.sanguo.view.quest.rechargepresent;

/**
 * Recharge present states shared by the player panel and the recharge present view.
 */
public class RechargePresentParams {
	public static boolean isRechargePresentRewardGot = false;
	public static boolean isRechargePresentActivityEnd = false;
}
