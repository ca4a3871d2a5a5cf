package com.pelmebex.sanguo.view.general.eqExchange;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-touch equipment exchange, from the equipment page's 一键装备: the general shown there on the left. */
@RunWith(RobolectricTestRunner.class)
public class EqExchangeCreatorTest {
	@Test
	public void showsTheEquipmentPagesGeneralOnTheLeft() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("br_ivarmys");
		game.tap("装 备");
		game.tap("一键装备");
		assertTrue(game.texts().toString(), game.waitFor("关羽LV35", 5000));
		assertTrue(game.texts().toString(), game.findByText("请选择互换装备的武将") != null);
		// 互换 with 赵云: his 战马 goes to 关羽 and 关羽's 护甲 to him (a worn slot takes taps); 互换 again gives them back
		game.tap("选择武将");
		game.tap("赵云LV40");
		game.tap("互换");
		assertTrue(game.texts().toString(), game.waitUntil(() -> worn(game, "left", "zhanma") && worn(game, "right", "hujia"), 5000));
		game.tap("互换");
		assertTrue(game.texts().toString(), game.waitUntil(() -> worn(game, "left", "hujia") && worn(game, "right", "zhanma"), 5000));
	}

	private static boolean worn(Game game, String side, String slot) {
		return game.find("eq_exchange_" + side + "_area").findViewWithTag(slot).hasOnClickListeners();
	}
}
