package com.pelmebex.sanguo.view.question.list;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.question.post.QuestionPostViewCreatorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer service's replies (-2301) from the web stand-in, and rating a reply. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListViewCreatorTest {
	@Test
	public void aQuestionAndItsReplyShowAndCanBeRated() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-2301);
		// custom/question/list
		assertTrue(game.texts().toString(), game.waitFor("如何获得更多银币？", 5000));
		assertTrue(game.texts().toString(), game.waitFor("完成主线任务和日常任务都能获得银币。", 5000));

		game.tap("iv_choice5");
		game.tap("btn_commit");
		assertTrue(game.texts().toString(), game.waitFor("提交成功，感谢您的关注", 5000));
	}

	/** A question with quotes comes back in the list's JSON as \" and is listed as asked. */
	@Test
	public void aQuestionWithQuotesIsListed() throws Exception {
		Game game = QuestionPostViewCreatorTest.postFromTheHelpCards("\"攻城\"按钮在哪里？");
		assertTrue(game.texts().toString(), game.waitFor("\"攻城\"按钮在哪里？", 5000));
	}
}
