/*
 * Holds a shared array of nine Chinese attribute labels for badge views.
 */
package com.pelmebex.sanguo.view.badge;

public class BadgeConstantDefine {
	
	public static String[] BADGE_ATTR_NAME =
		{"兵攻", "势攻", "战攻", "袭攻", "策攻", "谋攻", "御兵", "御马", "御计"};
}
