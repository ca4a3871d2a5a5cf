package com.pelmebex.sanguo.view.tour;

/**
 * The tour discount in percent ("ad" of the tour info reply); 100 or 0 means no discount. With a
 * discount one tour costs this many supplies.
 */
public class TourDiscountHelp {
	public static int discount = 100;
}
