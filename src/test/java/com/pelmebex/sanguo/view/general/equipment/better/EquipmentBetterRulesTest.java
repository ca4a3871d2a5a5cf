package com.pelmebex.sanguo.view.general.equipment.better;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An advance needs the materials it costs: with too little jade the player is told so and nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentBetterRulesTest {
	@Test
	public void tooFewMaterialsStopTheAdvance() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-320);
		assertTrue(game.waitFor("美玉:10/5", 5000));
		game.tap("generalEquipmentBetter_upgrade");
		assertTrue(game.texts().toString(), game.waitFor("进阶需要10兽羽,10美玉，材料不足，进阶失败", 5000));
	}
}
