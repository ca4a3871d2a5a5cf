/*
 * Adds only clearCdSuccess, a callback with no arguments, to IGameViewBase.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral.sweep;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPassGateKillGeneralSweepView extends IGameViewBase {
	void clearCdSuccess();
}
