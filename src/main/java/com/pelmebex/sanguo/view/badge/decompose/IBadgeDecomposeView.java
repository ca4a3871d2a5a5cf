/*
 * Declares badge decomposition callbacks that cover list refreshes and the request, response and
 * success steps.
 */
package com.pelmebex.sanguo.view.badge.decompose;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBadgeDecomposeView extends IGameViewBase {
	void updateBadgeList();
	void updateDecomposeBadge();
	void decomposeReq();
	void decomposeResp();
	void successDecompose();
}
