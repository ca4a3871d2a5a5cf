/*
 * Declares one update taking an int exploit and an exchangeTimes array.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICorpsShopView extends IGameViewBase {
	public void shopUpdate(int exploit, int[] exchangeTimes);
}
