/*
 * Declares a view that receives FreedomPositionModleData, a two-dimensional int array of tip
 * items, and a toast request.
 */
package com.pelmebex.sanguo.view.general.freedom;

import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFreedomPosition extends IGameViewBase {
	void setFreedomPositionModleData(FreedomPositionModleData freedomPositionModleData);
	void setTips(int[][] item);
	void showToast();
}
