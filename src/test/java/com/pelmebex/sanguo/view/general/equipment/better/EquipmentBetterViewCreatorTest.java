/*
 * Starts a game as caocao, sends message -320 and checks the advance page's equipment and cost
 * texts; on failure each assertion prints every text on screen.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The equipment advance page (-320): the player's good equipment and what advancing it costs. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentBetterViewCreatorTest {
	@Test
	public void showsTheEquipmentAndItsAdvanceCost() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-320);
		// Only this first text is waited for; the two cost texts are looked up right after it,
		// without waiting.
		assertTrue(game.texts().toString(), game.waitFor("兵书(赵云)", 5000));
		assertTrue(game.texts().toString(), game.findByText("金币:10") != null);
		assertTrue(game.texts().toString(), game.findByText("美玉:10/5") != null);
	}
}
