package com.pelmebex.sanguo.view.warpath.embattle;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The army dialog's formation button opens the formation card for the chosen army. */
@RunWith(RobolectricTestRunner.class)
public class WarpathEmbattleViewCreatorTest {
	@Test
	public void theFormationCardOpensForTheArmy() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivembattle");
		assertTrue(game.texts().toString(), game.waitFor("布阵", 3000));
		System.out.println("EMBATTLE " + game.texts());
	}
}
