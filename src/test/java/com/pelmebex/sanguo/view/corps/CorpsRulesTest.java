package com.pelmebex.sanguo.view.corps;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;
import com.pelmebex.sanguo.view.corps.seigeCity.LegionApplyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The legion pages: what a player without and with a legion sees, the shop's and the siege card's checks. */
@RunWith(RobolectricTestRunner.class)
public class CorpsRulesTest {
	/** Enters the city as veteran, who leads 青州军 (his login says so), and opens 我的军团 by the city's legion button. */
	public static Game member() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("br_ivcorps");
		assertTrue(game.texts().toString(), game.waitFor("军团长：司马仲达", 5000));
		return game;
	}

	@Test
	public void withoutALegionOnlyTheListShows() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-302);
		assertTrue(game.texts().toString(), game.waitFor("青州军  Lv3", 5000));
		assertNull(game.findByText("我的军团"));
	}

	@Test
	public void aMemberSeesTheLegionAndItsSciences() throws Exception {
		Game game = member();
		// level 1 banner: the next level costs 100 gold
		assertTrue(game.texts().toString(), game.waitFor("军徽升级到2需要100金币", 5000));
		game.tap("corps_science");
		assertTrue(game.texts().toString(), game.waitFor("军团攻击  Lv1  300", 5000));
	}

	@Test
	public void aScienceRowOpensTheDonationThatTheSilverLimits() throws Exception {
		Game game = member();
		game.tap("corps_science");
		assertTrue(game.texts().toString(), game.waitFor("军团防御  Lv2  120", 5000));
		game.tap("军团防御  Lv2  120");
		// the day's limit is 200 silver a level (110), less what was given today; veteran holds 12000
		assertTrue(game.texts().toString(), game.waitFor("12000/22000", 5000));
		game.tap("corps_donate_btn");
		assertTrue(game.texts().toString(), game.waitFor("捐献成功", 5000));
	}

	@Test
	public void theShopExchangesOnlyWhatTheMeritPaysFor() throws Exception {
		Game game = member();
		game.tap("corps_shop");
		// the prices come from the game's tables at once; the merit and the counts used come with the reply (1726)
		assertTrue(game.texts().toString(), game.waitFor("当前功勋值:500", 5000));
		List<View> items = new ArrayList<View>();
		for (View v : game.shown()) {
			if (v.getId() == R.id.corps_shop_selected) items.add(v);
		}
		// the seventh item costs 600 merit, the stand-in's legion has 500
		game.tap(items.get(6));
		game.tap("兑换");
		assertTrue(game.texts().toString(), game.waitFor("功勋值不足，兑换失败", 5000));
		game.tap(items.get(0));
		game.tap("兑换");
		assertTrue(game.texts().toString(), game.waitFor("主公，您确定花费100功勋值兑换该物品吗？", 5000));
		game.tap("确定");
		assertTrue(game.texts().toString(), game.waitFor("兑换成功", 5000));
		// the server's shop update after the exchange (11727): the merit paid and the count used
		assertTrue(game.texts().toString(), game.waitFor("当前功勋值:400", 5000));
	}

	@Test
	public void theSiegeCardRefusesCastlesItMayNotAttack() throws Exception {
		Game game = member();
		game.tap("corps_frontline");
		// the castles' contenders (17602) come after the war's stage (17601), which the checks read
		assertTrue(game.texts().toString(), game.waitFor("参战军团：青州军", 5000));
		// castle 4 is a city: a legion holding no castle may not sign up for it
		selectCastle(game, "4");
		assertTrue(game.texts().toString(), game.waitFor("许昌", 5000));
		game.tap("corps_apply_attack_btn");
		assertTrue(game.texts().toString(), game.waitFor("请先占领较低级的城池", 5000));
		// in the stand-in's stage 3 the fighting has begun: castle 2, which 青州军 does not contest, is closed
		selectCastle(game, "2");
		game.tap("corps_apply_attack_btn");
		assertTrue(game.texts().toString(), game.waitFor("已过报名时间", 5000));
	}

	/** Selects a castle of the siege card by its tag. */
	public static void selectCastle(Game game, String tag) {
		for (View v : game.shown()) {
			if (v instanceof LegionApplyView) game.tap(v.findViewWithTag(tag));
		}
		game.pump(200);
	}
}
