package com.pelmebex.sanguo.view.battleNet;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zone contest's sign-up page: its countdown and its checks on level and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class BattleNetRulesTest {
	@Test
	public void signUpCountsDownAndRefusesALowLevelPlayer() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-5300);
		// the stand-in's sign-up stage ends two hours ahead
		assertTrue(game.texts().toString(), game.waitFor("离报名截止：01:", 8000));
		game.tap("报名参赛");
		assertTrue(game.texts().toString(), game.waitFor("您的主城等级低于81级，不可报名", 5000));
		game.tap("同步布阵");
		assertTrue(game.texts().toString(), game.waitFor("请先报名再同步阵法", 5000));
	}

	@Test
	public void aSignedUpPlayerSyncsHisFormation() throws Exception {
		// (elder: the stand-in keeps the sign-up, and veteran's page is seen unsigned by another test)
		Game game = Game.startInGame("elder", "123456");
		game.tap("跨服争霸");
		assertTrue(game.texts().toString(), game.waitFor("离报名截止：01:", 8000));
		game.tap("报名参赛");
		assertTrue(game.texts().toString(), game.waitFor("报名成功", 5000));
		game.tap("确定");
		// the sign-up's state (4704, asked after the sign-up) now says signed
		assertTrue(game.texts().toString(), game.waitFor("您已报名", 5000));
		game.tap("同步布阵");
		assertTrue(game.texts().toString(), game.waitFor("阵法同步成功", 5000));
	}

	@Test
	public void aFinalistsFlowersCountOnce() throws Exception {
		// finalist watches the 32进16强赛 (周公瑾 12 flowers, 刘备 8): the flowers go up once, a second is refused
		Game game = Game.startInGame("finalist", "123456");
		game.tap("跨服争霸");
		assertTrue(game.texts().toString(), game.waitFor("送花", 8000));
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.texts().contains("12"), 5000));
		game.tap("送花");
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.texts().contains("13"), 5000));
		game.tap("送花#2");
		assertTrue(game.texts().toString(), game.waitFor("您已献过花了", 5000));
		assertTrue(game.texts().toString(), game.texts().contains("8") && !game.texts().contains("9"));
	}
}
