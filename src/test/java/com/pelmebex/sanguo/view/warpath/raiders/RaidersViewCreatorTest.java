/*
 * Opens caocao's campaign map, taps the 华雄 army tile and its raiders button, then checks the names
 * and the level-and-country labels of the first and best victors from request 603.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The army dialog's raiders button shows who first and who best beat the army (request 603). */
@RunWith(RobolectricTestRunner.class)
public class RaidersViewCreatorTest {
	@Test
	public void theFirstAndBestVictorsAreShown() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivRaiders");
		// 诸葛亮 is the one text waited for; the other labels are then read at once.
		assertTrue(game.texts().toString(), game.waitFor("诸葛亮", 5000));
		assertNotNull(game.findByText("(30级 蜀)"));
		assertNotNull(game.findByText("周瑜"));
		assertNotNull(game.findByText("(28级 吴)"));
	}
}
