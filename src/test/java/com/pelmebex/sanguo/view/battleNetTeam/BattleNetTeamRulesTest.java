package com.pelmebex.sanguo.view.battleNetTeam;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team contest's checks: the entrance's level, the inspiring's cost, the inspiring of a team through the 8进4强赛. */
@RunWith(RobolectricTestRunner.class)
public class BattleNetTeamRulesTest {
	@Test
	public void theEntranceNeedsMainCityLevel61() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		assertTrue(game.waitFor("跨服远征", 5000));
		game.tap("battleNetTeamEntrance_iconImage");
		assertTrue(game.texts().toString(), game.waitFor("观赛需要主城达到61级", 5000));
	}

	@Test
	public void inspiringWithMilitaryMeritNeedsTheMerit() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.tap("battleNetTeamEntrance_iconImage");
		assertTrue(game.texts().toString(), game.waitFor("离报名截止：01:", 5000));
		game.send(-6206);
		assertTrue(game.texts().toString(), game.waitFor("所有参战人员攻防+0.3%", 5000));
		game.tap("军功鼓舞");
		// the stand-in's veteran has no military merit
		assertTrue(game.texts().toString(), game.waitFor("军功不足", 5000));
	}

	@Test
	public void aTeamThroughThe8To4InspiresFromTheRacingPage() throws Exception {
		// the stand-in's finalist watches the break after the 8进4强赛 (stage 9), which 本机一服 won 2:1
		Game game = Game.startInGame("finalist", "123456");
		game.tap("battleNetTeamEntrance_iconImage");
		assertTrue(game.texts().toString(), game.waitFor("去鼓舞", 5000));
		game.tap("去鼓舞");
		assertTrue(game.texts().toString(), game.waitFor("所有参战人员攻防+0.3%", 5000));
		assertTrue(game.texts().toString(), game.waitFor("查看出场顺序", 5000));
	}

	@Test
	public void theRacingPagesButtonsLieClearOfThePlayerInfo() throws Exception {
		// 赛程表 opens the fixture list (the player info's help took its tap while it lay under it)
		Game game = Game.startInGame("finalist", "123456");
		game.tap("battleNetTeamEntrance_iconImage");
		assertTrue(game.texts().toString(), game.waitFor("去鼓舞", 5000));
		game.tap("赛程表");
		assertTrue(game.texts().toString(), game.waitFor("积分榜", 5000));
	}
}
