/*
 * Declares a view that shows good-luck positions given as an int array.
 */
package com.pelmebex.sanguo.view.arena.list;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGoodLuckRanklist extends IGameViewBase {
	public void setRanklist(int[] goodluckPosition);
}
