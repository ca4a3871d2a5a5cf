package com.pelmebex.sanguo.view.warpath.embattle;

import static org.junit.Assert.assertNotNull;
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
		assertTrue(game.texts().toString(), game.waitFor("一键换装", 5000));
		assertNotNull(game.findByText("攻击"));
		// the troops of both formations by their soldier kind: 华雄's 张角 (谋士) and 黄忠 (突击)
		assertTrue(game.texts().toString(), game.texts().contains("谋士"));
		assertTrue(game.texts().contains("突击"));
		// the player's own formation lies on the screen, for a finger to drag a general onto it
		android.view.View own = game.find("myself_formation_rlFgeneralArea");
		int[] at = new int[2];
		own.getLocationOnScreen(at);
		assertTrue(own.getHeight() > 0 && at[1] + own.getHeight() <= game.root().getHeight());
	}
}
