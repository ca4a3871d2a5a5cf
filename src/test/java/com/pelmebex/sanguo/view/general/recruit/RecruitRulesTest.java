/*
 * Starts as caocao with three of five active generals. Recruits two listed generals one by one,
 * confirming each, and then tries a third on the full list.
 */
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
		String[] names = {"诸葛亮", "黄忠"};
		for (int i = 0; i < names.length; i++) {
			game.tap(names[i]);
			game.tap("recruit_btnRecruit");
			game.tap("dialog_btn_confirm");
			// The count climbs with each confirmed recruit: i = 0 waits for 4/5, and i = 1 for
			// 5/5.
			assertTrue(game.texts().toString(), game.waitFor((4 + i) + "/5", 5000));
		}
		game.tap("张飞");
		game.tap("recruit_btnRecruit");
		assertTrue(game.texts().toString(), game.waitFor("武将数量已达上限", 5000));
		// A full list is refused before any confirmation dialog opens, so no confirm button
		// exists.
		assertTrue(game.texts().toString(), game.find("dialog_btn_confirm") == null);
	}
}
