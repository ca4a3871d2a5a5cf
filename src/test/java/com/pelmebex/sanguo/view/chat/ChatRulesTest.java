package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.stubs.Accounts;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the chat board checks before a line goes out, and the word filter on what goes out. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
	@Test
	public void sensitiveWordsAreStarredBeforeSending() throws Exception {
		Game game = Chats.openChat();
		Chats.say(game, "你是笨蛋");
		assertTrue(game.texts().toString(), game.waitFor("曹孟德：你是**", 5000));
		assertNull(game.findByText("笨蛋"));
	}

	@Test
	public void emptyFastWorldAndPrivateLinesAreRefused() throws Exception {
		Game game = Chats.openChat();
		Chats.say(game, "   ");
		assertNotNull(game.texts().toString(), game.findByText("输入您想说的话"));

		// the region channel allows one line in 20 seconds
		Chats.say(game, "第一句");
		assertTrue(game.waitFor("曹孟德：第一句", 5000));
		Chats.say(game, "第二句");
		assertNotNull(game.texts().toString(), game.findByText("你发言太快，请休息一下"));

		// the world channel needs VIP or level 31; caocao is level 12 without VIP
		game.tap("chat_btn_area5");
		Chats.say(game, "天下");
		assertNotNull(game.texts().toString(), game.findByText("VIP或31级以上玩家才可在世界发言"));

		// a private line goes to the name typed in the channel menu
		Chats.pickChannel(game, "私聊");
		game.type("dialog_et_input", "曹操");
		game.tap("dialog_btn_confirm");
		Chats.say(game, "悄悄话");
		assertTrue(game.texts().toString(), game.waitFor("您对曹操说：悄悄话", 5000));
	}

	/** The boss-attack broadcast (47, arA) of a boss beaten in 10 minutes 30 seconds tells of its retreat. */
	@Test
	public void aBossBeatenInTenMinutesIsToldOfInTheBroadcast() throws Exception {
		Game game = Chats.openChat();
		Message m = new Message();
		m.what = 10300;
		m.obj = new JSONArray("[10001, 47, \"arA\", {\"kr\": 0, \"kid\": 1, \"kt\": 630}]");
		GameMain.getInstance().sendMsgToMainThread(m);
		assertTrue(game.texts().toString(), game.waitFor("与他的军团已经败退", 5000));
	}

	@Test
	public void aLevel30PlayerSpeaksInTheRegionChannelFirst() throws Exception {
		// the world channel needs level 31, so a level-30 player without VIP starts in the region channel
		Accounts.Account caocao = Game.standIn().accounts.find("caocao");
		Map<String, String> vars = caocao.vars == null ? null : new HashMap<String, String>(caocao.vars);
		try {
			if (caocao.vars == null) caocao.vars = new HashMap<String, String>();
			caocao.vars.put("level", "30");
			Game game = Chats.openChat();
			Chats.say(game, "三十级");
			assertTrue(game.texts().toString(), game.waitFor("曹孟德：三十级", 5000));
			assertNull(game.findByText("VIP或31级以上玩家才可在世界发言"));
		} finally {
			caocao.vars = vars;
		}
	}
}
