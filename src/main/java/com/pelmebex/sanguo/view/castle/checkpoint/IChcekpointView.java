/*
 * View contract that reports a build id and is told to refresh tents, animate a grid, start or
 * stop continuous attacks, and show duel or attack results.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IChcekpointView extends IGameViewBase {
	int getBuildId();
	void updateTents();
	void playAnimByGridId(int gridId);
	void initContinuousAtkView();
	void startContinuousAtk(int gridId);
	void stopContinuousAtk();
	void duelResult(int result, int duelScore, String reportUrl);
	void afterContinuousAtk(String tip, String reportUrl);
}
