/*
 * Declares a top list filled from an array of BusinessMan.
 */
package com.pelmebex.sanguo.view.business;

import com.pelmebex.sanguo.model.business.BusinessMan;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITopView extends IGameViewBase {
	void updateList(BusinessMan[] businessMans);
}
