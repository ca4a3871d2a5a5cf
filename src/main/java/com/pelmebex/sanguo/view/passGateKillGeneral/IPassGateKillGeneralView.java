/*
 * Pass-gate view contract: reward, inspire and sweep callbacks, first-pass and master state
 * queries, and loading a warpath map from PassGateKillGeneralMapInfoModelData.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral;

import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralMapInfoModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPassGateKillGeneralView extends IGameViewBase {
	void getRewardsSuccess(String sweepRewards);
	void inspireSuccess();
	boolean isFirstPassGate();
	boolean isMaster();
	boolean isMasterDefeated();
	void loadWarpathMap(PassGateKillGeneralMapInfoModelData mapData);
	void sweepStart();
	void sweepSuccess();
}
