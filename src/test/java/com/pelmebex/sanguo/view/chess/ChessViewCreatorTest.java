package com.pelmebex.sanguo.view.chess;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chess game opens the board with the player's games and score (request 5300). */
@RunWith(RobolectricTestRunner.class)
public class ChessViewCreatorTest {
	@Test
	public void theBoardShowsThePlayersChessState() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the city's chess entrance does
		game.send(-5700);
		assertTrue(game.texts().toString(), game.waitFor("剩余棋局次数：3", 5000));
		assertNotNull(game.findByText("排行榜"));
		assertNotNull(game.findByText("120"));
	}
}
