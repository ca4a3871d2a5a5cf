/*
 * Declares one load taking day data, the current day, a warzone and a score.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.system;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICompetitionSystemView extends IGameViewBase {
	public void loadData(int[] daysData, int whatDay, int warzone, int score);
}
