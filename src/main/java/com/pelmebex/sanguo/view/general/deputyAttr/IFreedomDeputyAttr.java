/*
 * Contract of a deputy-attribute view fed with FreedomPositionModleData and told a gold amount.
 */
package com.pelmebex.sanguo.view.general.deputyAttr;

import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFreedomDeputyAttr extends IGameViewBase {
	void setFreedomDeputyModleData(FreedomPositionModleData data);
	void updateGold(int gold);
}
