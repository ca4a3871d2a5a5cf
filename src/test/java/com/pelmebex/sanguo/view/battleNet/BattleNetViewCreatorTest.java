package com.pelmebex.sanguo.view.battleNet;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;
import com.pelmebex.sanguo.view.waiting.WaitingPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zone contest from the city's 跨服争霸 entrance: the sign-up page (-5300), then its progress page (-5301) with the stand-in's season and players. */
@RunWith(RobolectricTestRunner.class)
public class BattleNetViewCreatorTest {
	@Test
	public void theCitysEntranceLeadsToTheStandInsSeason() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("跨服争霸");
		assertTrue(game.texts().toString(), game.waitFor("报名参赛", 5000));
		// the past seasons' page returns to the sign-up page by its own button
		game.tap("查看历届赛况");
		assertTrue(game.texts().toString(), game.waitFor("第1届小区争霸赛", 5000));
		game.tap("battleNetHistory_btnReturn");
		assertTrue(game.texts().toString(), game.waitFor("报名参赛", 5000));
		game.tap("赛程表");
		assertTrue(game.texts().toString(), game.waitFor("第3届小区争霸赛", 5000));
		assertTrue(game.texts().toString(), game.waitFor("曹操-本机1服", 5000));
		// a match's report, under br/playoff/<session>/
		game.tap("查看战报");
		game.tap("战报1#2");
		assertTrue(game.texts().toString(), game.waitFor("LV:57", 8000));
	}

	@Test
	public void aReportLinkReturnsBeforeTheReportIsIn() throws Exception {
		Game game = atTheReportLinks();
		// the link's handler does not wait for the report server: the wait and the report follow its reply
		game.find("战报1#2").performClick();
		assertTrue(game.shown().stream().noneMatch(v -> v instanceof WaitingPanel));
		assertTrue(game.texts().toString(), game.waitFor("LV:57", 8000));
	}

	@Test
	public void aReportLinkWhoseServerIsDownSaysTheReportFailed() throws Exception {
		Game game = atTheReportLinks();
		Game.reportServerAt("http://127.0.0.1:" + Game.freePort() + "/br/");
		game.tap("战报1#2");
		assertTrue(game.texts().toString(), game.waitFor("战报数据获取失败!", 8000));
	}

	/** veteran at the schedule's report links, 战报1#2 among them. */
	private static Game atTheReportLinks() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("跨服争霸");
		game.tap("赛程表");
		game.tap("查看战报");
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.find("战报1#2") != null, 5000));
		return game;
	}
}
