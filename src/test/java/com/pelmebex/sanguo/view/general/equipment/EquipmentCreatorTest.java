package com.pelmebex.sanguo.view.general.equipment;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Generals' equipment (-700, the warehouse's 装备 link): the chosen general with his level, and the other generals, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentCreatorTest {
	@Test
	public void showsTheGeneralsOfTheStandIn() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("商铺");
		game.tap("building_layout_button/1");
		game.tap("装备");
		assertTrue(game.texts().toString(), game.waitFor("关羽", 5000));
		assertTrue(game.texts().toString(), game.findByText("35") != null);
		assertTrue(game.texts().toString(), game.findByText("赵云") != null);
		// the general's sixth slot lies inside the slots' area (three to a row), where a finger reaches it
		android.view.View slot = game.find("eq_5_-1");
		assertTrue(String.valueOf(slot), slot != null && slot.getRight() <= ((android.view.View) slot.getParent()).getWidth());
	}
}
