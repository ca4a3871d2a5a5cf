package com.pelmebex.sanguo.view.item;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items (-301): the warehouse lists the stand-in's stored equipment and its capacity. */
@RunWith(RobolectricTestRunner.class)
public class ItemViewCreatorTest {
	@Test
	public void showsTheStoredEquipmentAndTheCapacity() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-301);
		assertTrue(game.texts().toString(), game.waitFor("青釭剑", 5000));
		// capacity 20 from the equipment reply
		assertTrue(game.texts().toString(), game.findByText("20") != null);
	}
}
