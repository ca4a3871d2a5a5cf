package com.pelmebex.sanguo.view.warpath.raiders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The newest victors are a ring of five on the server: a row's report is the one at its place in the ring. */
@RunWith(RobolectricTestRunner.class)
public class RaidersRulesTest {
	@Test
	public void aNewestVictorsReportIsFetchedFromItsPlaceInTheRing() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivRaiders");
		assertTrue(game.texts().toString(), game.waitFor("周瑜", 5000));
		// 603.json: one newest victor, and the ring starts at 3, so the row's report is
		// story_ranking/<map 1><army 2001>nd3
		ViewGroup recent = (ViewGroup) game.find("warpath_raiders_layRecent");
		assertTrue(game.texts().toString(), recent != null && recent.getChildCount() == 1);
		game.tap("warpath_raiders_layRecent/1");
		assertTrue(game.texts().toString(), game.waitFor("张角", 5000));
		assertFalse(game.saw("战报数据获取失败"));
		// the video is watched to its end and left, as a player does
		assertTrue(game.texts().toString(), game.waitFor("敌方损失：600兵力", 60000));
		game.tap("返回");
	}
}
