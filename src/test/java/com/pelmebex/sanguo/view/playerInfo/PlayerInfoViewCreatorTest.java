/*
 * Starts in game as caocao and, with no taps, checks that the name view exists and that the name
 * and both amounts are on screen.
 */
package com.pelmebex.sanguo.view.playerInfo;

import static org.junit.Assert.assertNotNull;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player panel of the main scene shows the role of the login data (10202). */
@RunWith(RobolectricTestRunner.class)
public class PlayerInfoViewCreatorTest {
	@Test
	public void theRolesNameLevelAndMoneyShow() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// Each failure message carries all the texts on screen, to show what was there instead.
		assertNotNull(game.texts().toString(), game.find("player_name"));
		assertNotNull(game.texts().toString(), game.findByText("曹孟德"));
		assertNotNull(game.texts().toString(), game.findByText("12000"));
		assertNotNull(game.texts().toString(), game.findByText("500"));
	}
}
