/*
 * Starts a plot scene for an army id, flagged as conflict or not.
 */
package com.pelmebex.sanguo.view.guide.plot;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPlot extends IGameViewBase {
	void initPlot(int armyId, boolean isConflict);
}
