package com.pelmebex.sanguo.view.question.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.Chats;
import com.pelmebex.sanguo.view.city.Cities;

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

	/** A question posted from the quest page's 帮助 cards is listed under 客服回复, not yet answered (the web stand-in keeps it). */
	@Test
	public void aPostedQuestionIsListed() throws Exception {
		Game game = postFromTheHelpCards("城池被攻破了怎么办？");
		// after the stand-in's answered question (如何获得更多银币？)
		assertTrue(game.texts().toString(), game.waitFor("〖未回复〗", 5000));
		assertTrue(game.texts().toString(), game.texts().contains("城池被攻破了怎么办？"));
	}

	/** Posts the question as caocao from the quest page's 帮助 cards and opens 客服回复. */
	public static Game postFromTheHelpCards(String question) throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("br_ivtask");
		game.tap("pagecard_iv_help");
		game.tap("提问客服");
		game.type("curstomer_etQuestionInfo", question);
		game.tap("curstomer_btSubmit");
		assertTrue(game.texts().toString(), game.waitFor("提交成功", 5000));
		game.tap("客服回复");
		return game;
	}

	/** 婵儿课堂 (the help cards' guide lesson) opens on the 机械将 (bt_jxj), whose lesson it shows; 战法将 shows its own. */
	@Test
	public void theLessonShowsEachKindOfGeneral() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("br_ivtask");
		game.tap("pagecard_iv_help");
		game.tap("婵儿课堂");
		assertTrue(game.texts().toString(), game.waitFor("机械将使用方法", 5000));
		assertEquals("机械将", ((TextView) game.find("bt_jxj")).getText().toString());
		game.tap("战法将");
		assertTrue(game.texts().toString(), game.waitFor("战法将使用方法", 5000));
	}
}
