package com.pelmebex.sanguo.view.playerInfo;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the player panel checks before it opens a feature or sells an order. */
@RunWith(RobolectricTestRunner.class)
public class PlayerInfoRulesTest {
	@Test
	public void thePotDrawOpensAtLevel31() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("playerinfo_crash_box_layout");
		assertTrue(game.texts().toString(), game.waitFor("主城31级开放宝罐开奖功能", 5000));
	}

	@Test
	public void anOrderIsOfferedAtThePriceOfTodaysFirstBuy() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// sent when a march lacks orders; caocao has 10 of 20, none bought today: the first costs 2
		game.send(-2201);
		assertTrue(game.texts().toString(), game.waitFor("您是否花费2金币购买一个军令？", 5000));
	}

	@Test
	public void attackingTheEnemyOpensACityOfTheKingdomItTargets() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		// veteran (吴, kingdom 2) lives in 许昌 (level 40): the target is the kingdom-1 city of level 40
		game.tap("player_attackCountryPageIcon");
		assertTrue(game.texts().toString(), game.waitFor("汉中（蜀）", 5000));
		assertTrue(game.texts().toString(), game.waitFor("刘备", 5000));
	}

	@Test
	public void theLoginsGiftsShowTheDaysAndTheRewardOfTheVipLevel() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		// 15700 comes with the login: 3 days so far
		game.tap("playerinfo_newbie_welfare_layout");
		assertTrue(game.texts().toString(), game.waitFor("当前累计登陆：3天", 5000));
		game.tap("newbie_welfare_gift_close"); // on the screen, of a size to tap
		// veteran is VIP3: the fourth row of the comeback reward list, 30 gold times his level 110
		game.tap("player_userDefineGiftBag");
		assertTrue(game.texts().toString(), game.waitFor("3300金币", 5000));
	}
}
