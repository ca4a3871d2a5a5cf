package com.pelmebex.sanguo.view.general.mingge.upgrade;

/**
 * Life soul cost per mingge level (common/mingge/level_up_price_effect.json): blue and purple.
 */
public class LifeSoul {
	private int[] blue;
	private int[] purple;

	public int[] getBlue() {
		return blue;
	}

	public int[] getPurple() {
		return purple;
	}
}
