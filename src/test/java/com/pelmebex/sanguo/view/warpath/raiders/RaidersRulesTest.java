package com.pelmebex.sanguo.view.warpath.raiders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The raiders window's report links: a newest victor's row reads its place in the server's ring of five; the best victor's link reads that victor's report. */
@RunWith(RobolectricTestRunner.class)
public class RaidersRulesTest {
	@Test
	public void aNewestVictorsReportIsFetchedFromItsPlaceInTheRing() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivRaiders");
		assertTrue(game.texts().toString(), game.waitFor("周瑜", 5000));
		// 603.json: one newest victor, and the ring starts at 3, so the row's report is
		// story_ranking/<map 1><army 2001>nd3, a win over 华雄 (LV:20)
		ViewGroup recent = (ViewGroup) game.find("warpath_raiders_layRecent");
		assertTrue(game.texts().toString(), recent != null && recent.getChildCount() == 1);
		game.tap("warpath_raiders_layRecent/1");
		assertTrue(game.texts().toString(), game.waitFor("LV:20", 5000));
		assertFalse(game.saw("战报数据获取失败"));
		// the video is watched to its end and left, as a player does
		assertTrue(game.texts().toString(), game.waitFor("敌方损失：600兵力", 60000));
		game.tap("返回");
	}

	@Test
	public void theBestVictorsReportIsTheirs() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivRaiders");
		game.tap("warpath_raiders_tvBestDetail");
		// story_ranking/12001bd: 周瑜 (28级) beat the army losing 120 soldiers (603.json)
		assertTrue(game.texts().toString(), game.waitFor("LV:28", 5000));
		assertTrue(game.texts().toString(), game.findByText("周瑜") != null);
		assertTrue(game.texts().toString(), game.waitFor("我方损失：120兵力", 60000));
		game.tap("返回");
	}
}
