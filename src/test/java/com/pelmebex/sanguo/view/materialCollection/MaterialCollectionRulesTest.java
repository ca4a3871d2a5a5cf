/*
 * Each test logs in as caocao, sends -8100 to open material collection, and taps one point. 珠贝 has
 * spent its five daily collections and refuses a super collection. 兽羽 gains 5 from a middle
 * collection once its 10-gold price is confirmed. 兽羽 also shows the same 3/5 left after the
 * convenient collection and the close of its card.
 */
package com.pelmebex.sanguo.view.materialCollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A point collected five times today is closed; another is collected after the price is confirmed; a point opens again after the convenient collection. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCollectionRulesTest {
	@Test
	public void aPointUsedUpTodayIsClosed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8100);
		// The 珠贝 stock of 15 is the sign that the page has its data before the point is tapped.
		assertTrue(game.waitFor("珠贝:15", 5000));
		// Its image stays, stopped on its first frame.
		assertTrue(game.find("material_collection_shell").getBackground() != null);
		game.tap("material_collection_shell");
		assertTrue(game.texts().toString(), game.waitFor("今日剩余采集次数:0/5", 5000));
		game.tap("material_collection_super_collect");
		assertTrue(game.texts().toString(), game.waitFor("珠贝已无采集次数，请明日再来", 5000));
	}

	@Test
	public void aConfirmedCollectionAddsToTheStock() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8100);
		assertTrue(game.waitFor("兽羽:20", 5000));
		game.tap("material_collection_feather");
		game.tap("material_collection_middle_collect");
		assertTrue(game.texts().toString(), game.waitFor("确定要消耗10金币进行中级采集并获得5个兽羽吗？", 5000));
		game.tap("dialog_btn_confirm");
		// The 20 in stock plus the 5 promised in the dialog gives the 25 waited for.
		assertTrue(game.texts().toString(), game.waitFor("兽羽:25", 5000));
	}

	@Test
	public void aPointOpensAgainAfterTheConvenientCollection() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8100);
		assertTrue(game.waitFor("兽羽:20", 5000));
		game.tap("material_collection_feather");
		assertTrue(game.texts().toString(), game.waitFor("今日剩余采集次数:3/5", 5000));
		game.tap("material_collection_convenient");
		// A second of pumping lets the convenient collection run before its card is closed.
		game.pump(1000);
		game.tap("pagecard_close_button");
		// With the count gone, the later 3/5 can only come from the point's panel opening again.
		assertFalse(game.texts().toString(), game.texts().toString().contains("今日剩余采集次数"));
		game.tap("material_collection_feather");
		assertTrue(game.texts().toString(), game.waitFor("今日剩余采集次数:3/5", 5000));
	}
}
