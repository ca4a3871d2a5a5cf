package com.pelmebex.sanguo.view.general.recruit;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recruiting fills the list of active generals up to its maximum; a full list takes no one more. */
@RunWith(RobolectricTestRunner.class)
public class RecruitRulesTest {
	@Test
	public void aFullListTakesNoMoreGenerals() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-703);
		assertTrue(game.waitFor("3/5", 5000));
		for (String name : new String[] {"诸葛亮", "黄忠"}) {
			game.tap(name);
			game.tap("recruit_btnRecruit");
			game.tap("dialog_btn_confirm");
			game.pump(500);
		}
		assertTrue(game.texts().toString(), game.waitFor("5/5", 5000));
		game.tap("张飞");
		game.tap("recruit_btnRecruit");
		assertTrue(game.texts().toString(), game.waitFor("武将数量已达上限", 5000));
		assertTrue(game.texts().toString(), game.find("dialog_btn_confirm") == null);
	}
}
