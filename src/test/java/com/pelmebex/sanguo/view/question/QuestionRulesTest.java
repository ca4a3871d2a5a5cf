package com.pelmebex.sanguo.view.question;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer service's reply list: pages loaded on demand, unanswered and already rated questions. */
@RunWith(RobolectricTestRunner.class)
public class QuestionRulesTest {
	@Test
	public void aFurtherPageLoadsOnTapAndAnswersShowTheirState() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-2301);
		// page 1 of 2 (custom/question/list/1/10005/1): one question without a reply
		assertTrue(game.texts().toString(), game.waitFor("微服选秀的骰子转不动了", 5000));
		assertTrue(game.texts().toString(), game.waitFor("〖未回复〗", 5000));
		assertTrue(game.texts().toString(), game.waitFor("请耐心等待客服的回复", 5000));
		assertNull(game.texts().toString(), game.findByText("希望后宫能多几个位置"));

		game.tap("点击查看更多...");
		assertTrue(game.texts().toString(), game.waitFor("希望后宫能多几个位置", 5000));
		// the last page offers no further page
		assertNull(game.texts().toString(), game.findByText("点击查看更多..."));
		assertNull(game.texts().toString(), game.findByText("数据加载中..."));

		// a question the player rated before shows the score instead of the rating choices
		game.tap("希望后宫能多几个位置");
		assertTrue(game.texts().toString(), game.waitFor("感谢建议，已转交策划。", 5000));
		assertTrue(game.texts().toString(), game.waitFor("您的评分：4分", 5000));
		assertFalse(game.texts().toString(), game.find("btn_commit") != null);
	}
}
