/*
 * Each test logs in, sends -7000 and waits for a champion's name, so the boards are loaded before
 * any tap. Worship then depends on the chosen board and on the account: caocao worships on his own
 * board, and elder uses the cross-server board and contributes his purple piece.
 */
package com.pelmebex.sanguo.view.heroPalace;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Worship needs a chosen board; on the player's own board it is a free self-encouragement with the bonus. */
@RunWith(RobolectricTestRunner.class)
public class HeroPalaceRulesTest {
	@Test
	public void aBoardMustBeChosenAndTheOwnBoardGivesTheBonus() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7000);
		assertTrue(game.waitFor("孙仲谋", 5000));
		game.tap("hero_palace_worship_btn");
		assertTrue(game.texts().toString(), game.waitFor("请选择一张皇榜", 5000));
		game.pump(2000);

		game.tap("hero_palace_team_anim");
		assertTrue(game.texts().toString(), game.waitFor("自勉", 5000));
		assertTrue(game.texts().toString(), game.findByText("免费") != null);
		game.tap("hero_palace_worship_btn");
		// 100 honour for worship, times 1.5 on the player's own board
		assertTrue(game.texts().toString(), game.waitFor("获得150荣誉值", 5000));
	}

	@Test
	public void afterTheFreeWorshipTheNextAsksForGold() throws Exception {
		// the cross-server board takes worship from game step 16000 (elder's)
		Game game = Game.startInGame("elder", "123456");
		game.send(-7000);
		assertTrue(game.waitFor("孙仲谋", 5000));
		game.tap("hero_palace_croossrealm_anim");
		game.tap("hero_palace_worship_btn");
		// After the first worship tap the cost reads 10 gold, so the second tap opens a paid
		// confirmation instead of a free worship.
		assertTrue(game.texts().toString(), game.waitFor("10金币", 5000));
		game.tap("hero_palace_worship_btn");
		assertTrue(game.texts().toString(), game.waitFor("本次膜拜需10金币，可获得200紫命魂，是否进行？", 5000));
	}

	@Test
	public void elderContributesHisPurplePieceAndItLeavesTheList() throws Exception {
		Game game = Game.startInGame("elder", "123456");
		game.send(-7000);
		assertTrue(game.waitFor("孙仲谋", 5000));
		game.tap("hero_palace_team_anim");
		game.tap("进献");
		assertTrue(game.texts().toString(), game.waitFor("进献可获得50荣誉值", 5000));
		game.tap("contribute_button");
		assertTrue(game.texts().toString(), game.waitFor("进献倚天剑，可获得50荣誉值，是否进献？", 5000));
		game.tap("dialog_btn_confirm");
		// A successful contribution uses one of the day's four, leaving 3/4. With his one purple
		// piece given, the list has no equipment left to offer.
		assertTrue(game.texts().toString(), game.waitFor("进献成功，获得50荣誉值", 5000));
		assertTrue(game.texts().toString(), game.waitFor("今日可进献次数：3/4", 5000));
		assertTrue(game.texts().toString(), game.findByText("没有可进献的装备") != null);
	}
}
