package com.pelmebex.sanguo.view.question.post;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.Chats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Asking the customer service (-2300, also the chat's 客服 button): the text is checked, then posted. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPostViewCreatorTest {
	@Test
	public void anEmptyOrLongQuestionIsRefusedAndAShortOneIsPosted() throws Exception {
		Game game = Chats.openChat();
		Chats.pickChannel(game, "客服");
		assertTrue(game.texts().toString(), game.waitFor("客服工作时间", 5000));

		game.type("curstomer_etQuestionInfo", "  ");
		game.tap("curstomer_btSubmit");
		assertTrue(game.texts().toString(), game.waitFor("内容不能为空！", 5000));

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 141; i++) longText.append('问');
		game.type("curstomer_etQuestionInfo", longText.toString());
		game.tap("curstomer_btSubmit");
		assertTrue(game.texts().toString(), game.waitFor("字数超限,不能超过140个字！", 5000));

		game.type("curstomer_etQuestionInfo", "城池被攻破了怎么办？");
		game.tap("curstomer_btSubmit");
		assertTrue(game.texts().toString(), game.waitFor("提交成功", 5000));
	}
}
