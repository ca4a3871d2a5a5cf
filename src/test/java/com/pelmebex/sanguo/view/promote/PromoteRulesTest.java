/*
 * Opens the promote page with -7900 for the level-12 caocao account. It checks that 更换装备 shows
 * while 征收银币 does not, then taps close and checks that the page's text is gone.
 */
package com.pelmebex.sanguo.view.promote;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Only the systems the player's level has opened are offered; closing sends -7901. */
@RunWith(RobolectricTestRunner.class)
public class PromoteRulesTest {
	@Test
	public void aSystemAboveThePlayersLevelIsNotOfferedAndCloseTakesThePageAway() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7900);
		assertTrue(game.waitFor("更换装备", 5000));
		assertNull(game.texts().toString(), game.findByText("征收银币"));
		game.tap("promote_close_btn");
		assertNull(game.texts().toString(), game.findByText("更换装备"));
	}
}
