/*
 * Opens the weekly VIP shop as caocao with message -8000 and checks that each good's buy button
 * follows the week's purchases: the silver good reads 购买 and is enabled, while the gold good reads
 * 已购买 and is disabled.
 */
package com.pelmebex.sanguo.view.weeklyVIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A good the player bought this week (the stand-in's player info says so) cannot be bought again. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyVIPRulesTest {
	@Test
	public void aGoodBoughtThisWeekIsMarkedAndItsButtonIsOff() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8000);
		// The 30 gold coupons mark the panel as filled before its buttons are looked up.
		assertTrue(game.waitFor("金券：30", 5000));
		Button silver = buyButtonOf(game, "每周银币");
		Button gold = buyButtonOf(game, "每周金币");
		assertEquals("购买", silver.getText().toString());
		assertTrue(silver.isEnabled());
		assertEquals("已购买", gold.getText().toString());
		assertFalse(gold.isEnabled());
	}

	/**
	 * Walks up from the good's name label through its parents until one holds a view with the buy
	 * button's id. The first such ancestor is taken as the good's own row, so each name is matched
	 * to its own button rather than to another good's.
	 */
	private static Button buyButtonOf(Game game, String goodName) {
		View v = game.findByText(goodName);
		while (v.findViewById(R.id.weekly_vip_item_buy) == null) v = (View) v.getParent();
		return (Button) v.findViewById(R.id.weekly_vip_item_buy);
	}
}
