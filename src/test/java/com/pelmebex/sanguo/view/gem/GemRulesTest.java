package com.pelmebex.sanguo.view.gem;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Merging battle souls: two souls of a level make one of the next, and merging needs the forging science, which the refusal leads to. */
@RunWith(RobolectricTestRunner.class)
public class GemRulesTest {
	@Test
	public void aSingleSoulIsNotMerged() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4900);
		game.tap("合成");
		GridView gems = (GridView) game.find("gemMerge_gvGem");
		// the fourth cell holds the player's only level-4 soul
		gems.performItemClick(gems.getChildAt(3), 3, gems.getItemIdAtPosition(3));
		game.pump(300);
		game.tap("gemMerge_btnMerge");
		assertTrue(game.texts().toString(), game.waitFor("战魂不足，不可合成", 5000));
	}

	@Test
	public void theRefusalNamesTheLevelThatTheMergeWouldMake() throws Exception {
		// elder's 神兵铸魂 is 2: four level-2 souls would make level 3, which needs the science at 3
		Game game = Game.startInGame("elder", "123456");
		game.send(-4900);
		game.tap("合成");
		assertTrue(game.waitFor("输入合成数量：", 5000));
		GridView gems = (GridView) game.find("gemMerge_gvGem");
		gems.performItemClick(gems.getChildAt(1), 1, gems.getItemIdAtPosition(1));
		game.pump(300);
		game.tap("gemMerge_btnMerge");
		assertTrue(game.texts().toString(), game.waitFor("您确定将4个2级战魂合成2个3级战魂吗？", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("合成3级战魂需要3级神兵铸魂科技", 5000));
	}

	@Test
	public void mergingWithoutTheForgingScienceLeadsToTheAcademy() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4900);
		game.tap("合成");
		assertTrue(game.waitFor("输入合成数量：", 5000));
		game.tap("gemMerge_btnMerge");
		assertTrue(game.texts().toString(), game.waitFor("神兵铸魂科技", 5000));
		game.tap("去升级");
		assertTrue(game.texts().toString(), game.waitFor("锻造 LV10", 5000));
	}
}
