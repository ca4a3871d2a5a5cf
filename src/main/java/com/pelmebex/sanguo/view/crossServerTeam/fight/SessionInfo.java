package com.pelmebex.sanguo.view.crossServerTeam.fight;

/**
 * One battle of a cross-server team fight as listed in the 17819 reply: the score and the score
 * gained (-1 when there is no battle report).
 */
public class SessionInfo {
	private int score;
	private int scoreAdd;

	public int getScore() {
		return score;
	}

	public int getScoreAdd() {
		return scoreAdd;
	}
}
