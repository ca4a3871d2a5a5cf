/*
 * Logs in as caocao, opens the palace with -7000 and waits for a champion's name, which shows the
 * board data has arrived. It then checks the cross-server title, a server name and the text of the
 * empty board.
 */
package com.pelmebex.sanguo.view.heroPalace;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hero palace (-7000): the stand-in's champions on the three boards and an empty one. */
@RunWith(RobolectricTestRunner.class)
public class HeroPalaceViewCreatorTest {
	@Test
	public void showsTheChampionsOfTheBoards() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7000);
		assertTrue(game.texts().toString(), game.waitFor("孙仲谋", 5000));
		assertTrue(game.texts().toString(), game.findByText("跨服战冠军") != null);
		assertTrue(game.texts().toString(), game.findByText("本机二服") != null);
		assertTrue(game.texts().toString(), game.findByText("虚位以待") != null);
	}
}
