package com.pelmebex.sanguo.view.gem;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Battle souls (-4900): the merge tab lists the player's souls per level from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GemCreatorTest {
	@Test
	public void showsTheSoulsPerLevel() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4900);
		assertTrue(game.texts().toString(), game.waitFor("分解", 5000));
		game.tap("合成");
		// six souls of level 1, four of level 2
		assertTrue(game.texts().toString(), game.waitFor("输入合成数量：", 5000));
		assertTrue(game.texts().toString(), game.findByText("6") != null);
		assertTrue(game.texts().toString(), game.findByText("4") != null);
	}

	@Test
	public void elderMergesSoulsWithHisForgingScience() throws Exception {
		// elder's 神兵铸魂 (science 31, ${gemSci}) is 2; the others have none and are sent to 科技
		Game game = Game.startInGame("elder", "123456");
		game.send(-4900);
		assertTrue(game.texts().toString(), game.waitFor("分解", 5000));
		game.tap("合成");
		assertTrue(game.texts().toString(), game.waitFor("输入合成数量：", 5000));
		game.tap("合成#2");
		assertTrue(game.texts().toString(), game.waitFor("您确定将6个1级战魂合成3个2级战魂吗？", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("合成成功，获得1个2级战魂", 5000));
	}
}
