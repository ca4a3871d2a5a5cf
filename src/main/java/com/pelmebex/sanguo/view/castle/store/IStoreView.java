/*
 * View contract whose only added call asks it to update.
 */
package com.pelmebex.sanguo.view.castle.store;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IStoreView extends IGameViewBase {
	void update();
}
