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
		// 青釭剑 dragged from the bag onto 张角's empty weapon slot stays there (the stand-in keeps it worn), and back to the bag takes it off
		game.tap("张角");
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.find("eq_0_1004") != null, 5000));
		game.drag("eq_0_1004", -215, 201);
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.find("eq_0_-1") == null && game.findAll("eq_0_1004").size() == 1, 5000));
		game.drag("eq_0_1004", 215, -201);
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.find("eq_0_-1") != null, 5000));
	}
}
