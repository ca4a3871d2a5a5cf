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
		// the upgrade is kept (${dqIlu}): the page opened again still offers badge pieces, and 降星 gives the merit back
		game.tap("pagecard_close_button");
		game.tap("br_ivtask");
		game.tap("日常任务");
		assertTrue(game.texts().toString(), game.waitFor("降星", 5000));
		assertTrue(game.texts().toString(), game.findByText("徽章碎片：300") != null);
		game.tap("降星");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("军功：360", 5000));
	}

	/** The accepted levy quest counts a levy (1309 while ${dqAi} is 0) and is then handed in (完成, 1503). */
	@Test
	public void aLevyFinishesTheAcceptedLevyQuest() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("br_ivtask");
		assertTrue(game.texts().toString(), game.waitFor("成功占领3次农田", 5000));
		game.tap("征收");
		game.tap("接受");
		assertTrue(game.texts().toString(), game.waitFor("取消", 5000));
		// the quest's name opens the levy
		game.tap("dq_tvQuestName");
		assertTrue(game.texts().toString(), game.waitFor("今日剩余征收次数：", 5000));
		game.tap("tax_btzhengshou");
		assertTrue(game.texts().toString(), game.waitFor("征收获得:银币3200", 5000));
		game.tap("pagecard_close_button");
		game.tap("br_ivtask");
		assertTrue(game.texts().toString(), game.waitFor("1/1）", 5000));
		game.tap("完成");
		assertTrue(game.texts().toString(), game.waitFor("完成任务，获得120军功", 5000));
		assertTrue(game.texts().toString(), game.waitFor("3/6", 5000));
	}
}
