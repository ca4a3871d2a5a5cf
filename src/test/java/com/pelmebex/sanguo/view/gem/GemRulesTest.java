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

	@Test
	public void aRefineAddsTheExperienceItNames() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4900);
		game.tap("炼魂");
		game.tap("gemRefine_ivKaijia");
		assertTrue(game.texts().toString(), game.waitFor("20/200 (10.00%)", 5000));
		game.tap("低级炼魂");
		assertTrue(game.texts().toString(), game.waitFor("铠甲获得50炼魂经验", 5000));
		assertTrue(game.texts().toString(), game.waitFor("70/200 (35.00%)", 5000));
	}

	@Test
	public void aSplitTakesOutThePieceSplit() throws Exception {
		Game game = Game.startInGame("elder", "123456");
		game.send(-4900);
		assertTrue(game.texts().toString(), game.waitFor("倚天剑", 5000));
		game.tap("倚天剑");
		game.tap("分解#2");
		game.type("dialog_et_input", "ok");
		game.tap("dialog_btn_confirm");
		game.tap("dialog_btn_confirm");
		// 3701 takes out the piece asked (10508) and gives its own 魂石x5
		assertTrue(game.texts().toString(), game.waitFor("分解成功，获得5魂石", 5000));
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.findByText("倚天剑") == null, 5000));
		assertTrue(game.texts().toString(), game.findByText("兵书") != null);
	}
}
