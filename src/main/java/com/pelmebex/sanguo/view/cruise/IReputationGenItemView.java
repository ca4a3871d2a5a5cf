/*
 * Declares one item update taking a general id and the reputation it needs.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IReputationGenItemView extends IGameViewBase {
	void updateGenItem(int genId, int needReputationNum);
}
