package com.pelmebex.sanguo.view.chess;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A running chess game holds the player until he confirms leaving; a taken piece scores; the reward
 * is paid on the best score.
 */
@RunWith(RobolectricTestRunner.class)
public class ChessRulesTest {
	private static Game openBoard() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-5700);
		if (!game.waitFor("剩余棋局次数：3", 5000)) throw new AssertionError("no board: " + game.texts());
		return game;
	}

	@Test
	public void aRunningGameAsksBeforeTheWindowIsLeft() throws Exception {
		Game game = openBoard();
		// a free game starts (5301): the board comes back with ten minutes on the clock
		game.tap("chess_btnBegin");
		assertTrue(game.texts().toString(), game.waitFor("剩余棋局次数：2", 5000));
		assertTrue(game.texts().toString(), game.waitFor("当前得分", 5000));
		assertNull(game.find("chess_btnBegin"));

		// closing while the clock runs asks first; cancelling keeps the board
		game.tap("pagecard_close_button");
		assertTrue(game.texts().toString(), game.waitFor("棋局正在进行中，确定要离开吗？", 5000));
		game.tap("取消");
		assertNotNull(game.findByText("剩余棋局次数：2"));

		// asked again, leaving closes the window
		game.tap("pagecard_close_button");
		assertTrue(game.texts().toString(), game.waitFor("棋局正在进行中，确定要离开吗？", 5000));
		game.tap("离开");
		game.pump(500);
		assertNull(game.findByText("剩余棋局次数：2"));
	}

	@Test
	public void theRewardIsPaidOnTheBestScore() throws Exception {
		Game game = openBoard();
		// the last game scored 40, the best 300 (5300): the reward (5306) names the best
		game.tap("领取奖励");
		assertTrue(game.texts().toString(), game.waitFor("您的历史最高分为300分", 5000));
		assertNotNull(game.findByText("2000银币、10魂石"));
	}

	@Test
	public void aTakenPieceClearsItsKindAndTheScoreRises() throws Exception {
		Game game = openBoard();
		game.tap("chess_btnBegin");
		assertTrue(game.texts().toString(), game.waitFor("剩余棋局次数：2", 5000));
		// the board fades in before a piece may be taken
		game.pump(3000);
		// the turn (5302) clears the four 1s and raises the score from 40 by 4
		game.tap("chess_ivPiece");
		assertTrue(game.texts().toString(), game.waitFor("44分", 5000));
		// the year's best (sc) stays 120 while a game runs
		assertNotNull(game.texts().toString(), game.findByText("120"));
	}
}
