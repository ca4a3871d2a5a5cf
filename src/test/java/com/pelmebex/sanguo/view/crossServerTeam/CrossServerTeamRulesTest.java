package com.pelmebex.sanguo.view.crossServerTeam;

import static org.junit.Assert.assertTrue;


import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cross-server team page's tabs: the fight tab is kept for confirmed teams. */
@RunWith(RobolectricTestRunner.class)
public class CrossServerTeamRulesTest {
	@Test
	public void theFightTabNeedsAConfirmedTeamWhileTheRulesTabOpens() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7700);
		assertTrue(game.texts().toString(), game.waitFor("虎豹骑", 5000));
		game.tap("对战");
		assertTrue(game.texts().toString(), game.waitFor("未加入正式队伍", 5000));
		game.tap("赛制");
		assertTrue(game.texts().toString(), game.waitFor("队伍当前积分:120", 5000));
	}

	@Test
	public void aSignedUpTeamSharesItsOwnFightReport() throws Exception {
		// elder's market opens the team page; its team, once signed up, fights on the 对战 tab
		Game game = Game.startInGame("elder", "123456");
		game.tap("市场");
		game.tap("building_layout_buttons/3");
		assertTrue(game.texts().toString(), game.waitFor("建立队伍", 5000));
		buildAndSignUp(game);
		game.tap("对战");
		assertTrue(game.texts().toString(), game.waitFor("刘玄德的队伍", 5000));
		game.tap("战报");
		assertTrue(game.texts().toString(), game.waitFor("第1场", 5000));
		game.tap("第1场");
		// the report's attacker is the player's own team (4006), so 分享战报 shows
		assertTrue(game.texts().toString(), game.waitFor("分享战报", 10000));
		game.tap("fight_battle_show_share_report");
		assertTrue(game.texts().toString(), game.waitFor("分享成功，今日还能分享2次", 5000));
		// the first fight's report is the player's own (its url names the player's id)
		game.tap("fight_battle_show_report1");
		assertTrue(game.texts().toString(), game.waitFor("跳过", 10000));
		game.tap("跳过");
		assertTrue(game.texts().toString(), game.waitFor("您击败了：刘备", 10000));
	}

	@Test
	public void theFightTabRefusedBeforeTheSignUpOpensOnceTheTeamIsConfirmed() throws Exception {
		// veteran's team, which no other case signs up
		Game game = Game.startInGame("veteran", "123456");
		game.send(-7700);
		assertTrue(game.texts().toString(), game.waitFor("建立队伍", 5000));
		// before the team is signed up the fight tab is refused
		game.tap("对战");
		assertTrue(game.texts().toString(), game.waitFor("未加入正式队伍", 5000));
		buildAndSignUp(game);
		// once confirmed, the same tab opens the team's fight
		game.tap("对战");
		assertTrue(game.texts().toString(), game.waitFor("司马仲达的队伍", 5000));
	}

	/**
	 * Builds the player's team on the open team page and signs it up; the team's info, asked again
	 * after the sign-up, says it is confirmed (the buttons go).
	 */
	private static void buildAndSignUp(Game game) throws Exception {
		game.tap("建立队伍");
		assertTrue(game.texts().toString(), game.waitFor("群英会排名", 5000));
		game.tap("确定");
		assertTrue(game.texts().toString(), game.waitFor("组队邀请", 5000));
		game.tap("确定报名");
		assertTrue(game.texts().toString(), game.waitFor("确定报名吗", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("已确定报名", 5000));
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.find("组队邀请") == null, 5000));
	}
}
