/*
 * Plays the incorporate animation for a girl id, shows her, refreshes or clears the list and
 * current girl, and takes a new formation as an id array.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IIncorporateView extends IGameViewBase {
	void generateShowgirlId(int showgirlId);
	void startAnim();
	void showIncorporateShowgirl(int showgirlId);
	void refreshShowgirlList();
	void refreshCurrentShowgirl();
	void clearShowgirlInfo();
	void refreshFormation(int[] newFormation);
}
