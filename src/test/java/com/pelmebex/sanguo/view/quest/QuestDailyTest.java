package com.pelmebex.sanguo.view.quest;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From level 41 the quest page has the daily quests: each of the server's quests with its task and reward. */
@RunWith(RobolectricTestRunner.class)
public class QuestDailyTest {
	@Test
	public void theDailyQuestsAreListed() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("br_ivtask");
		game.tap("日常任务");
		// the level-3 farm quest of 1500: three farms taken, 360 merit
		assertTrue(game.texts().toString(), game.waitFor("成功占领3次农田", 5000));
		assertTrue(game.texts().toString(), game.findByText("军功：360") != null);
		// the day's completed quests of 1500 (cn), shown with the first quest
		assertTrue(game.texts().toString(), game.findByText("2/6") != null);
		// 升星 (1507) turns the merit into badge pieces
		game.tap("升星");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("升级成功", 5000));
		assertTrue(game.texts().toString(), game.waitFor("徽章碎片：300", 5000));
	}
}
