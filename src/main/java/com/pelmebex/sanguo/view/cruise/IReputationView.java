/*
 * Declares setting and reading the current page number of the reputation view.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IReputationView extends IGameViewBase {
	void updateCurrentPage(int currentPg);
	int getCurrentPage();
}
