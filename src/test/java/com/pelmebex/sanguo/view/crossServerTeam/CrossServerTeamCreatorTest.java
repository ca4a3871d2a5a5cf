/*
 * Robolectric test that enters the game as caocao, sends -7700 to open the cross-server team page,
 * and waits up to five seconds each for a team's name and its score.
 */
package com.pelmebex.sanguo.view.crossServerTeam;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cross-server team page (-7700) lists the stand-in's teams. */
@RunWith(RobolectricTestRunner.class)
public class CrossServerTeamCreatorTest {
	@Test
	public void teamPageListsTheStandInsTeams() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7700);
		assertTrue(game.texts().toString(), game.waitFor("虎豹骑", 5000));
		assertTrue(game.texts().toString(), game.waitFor("积分:100", 5000));
	}
}
