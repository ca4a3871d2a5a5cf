/*
 * Declares the team racing screen, which runs two kinds of race, a score race and a rise-in-rank
 * stage, each with its own update, report and bye checks for the attacker and the defender. Scores
 * arrive as int arrays for attackers, defenders and the rise-in-rank board, and received flowers
 * arrive the same way. The view also sends its own update, flower and team-score requests, and it
 * exposes the last countdown time and the last round's server ids.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRacingView extends IGameViewBase {
	public void updateScoreRaceView();
	public void showScoreRaceReportMsg();
	public void setIsWatchReportReq(boolean isReq);
	public boolean getIsWatchReportReq();
	public void loadScoreReport();
	public void sendUpdateRequests();
	public long getLastCountDownTime();
	public int[] getLastRoundServerIds();
	public void duelPlayEnd();
	public void updateSocres();
	public void updateAtkerScores(int scores[]);
	public void updateDeferScores(int scores[]);
	public void updateRiseInRankView();
	public void hideGrouping();
	public void updateRiseResultImage();
	public void updateRaceType(int stage);
	public void updateReceiveFlowers(int receiveFlowers[]);
	public void updateRiseInRankWidthScore(int scores[]);
	public void setRiseInRankScores(int scores[]);
	public void showRiseInRankReportMsg();
	public void sendScoreRaceTeamScoreReq(int curRound);
	public void loadAllRiseInRankReport();
	public void showScoreRaceAtkerTeamMember();
	public void showScoreRaceDeferTeamMember();
	public boolean isAttkerByeOfScoreRace();
	public boolean isDefenderByeOfScoreRace();
	public boolean isAttkerByeOfRiseInRank();
	public boolean isDefenderByeOfRiseInRank();
	public void sendUpdateFlowerInfoReq();
	public void updateCurFormation(int formationId);
}
