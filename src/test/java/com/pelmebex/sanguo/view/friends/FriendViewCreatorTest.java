package com.pelmebex.sanguo.view.friends;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a friend (the chat's 好友, then 添加好友 on the friend list): the name goes to the stand-in, whose answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class FriendViewCreatorTest {
	@Test
	public void aFriendRequestIsSentAndAnswered() throws Exception {
		Game game = friendList();
		game.tap("添加好友");
		game.type("enter_friend_name", "孙仲谋");
		game.tap("ok_to_add");
		assertTrue(game.texts().toString(), game.waitFor("已向对方发起好友申请，请耐心等待对方通过", 5000));
	}

	@Test
	public void aPassedApplicationLeavesTheListAndJoinsTheFriends() throws Exception {
		Game game = friendList();
		game.tap("好友申请");
		game.tap("通过");
		assertTrue(game.texts().toString(), game.waitFor("已通过该好友申请", 5000));
		game.pump(1000);
		assertNull(game.texts().toString(), game.findByText("孙权"));
		game.tap("to_good_friend");
		assertTrue(game.texts().toString(), game.waitFor("孙权", 5000));
	}

	@Test
	public void anUnblockedPlayerLeavesTheBlackList() throws Exception {
		Game game = friendList();
		game.tap("黑名单");
		game.tap("解除屏蔽");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("屏蔽解除", 5000));
		game.pump(500);
		assertNull(game.texts().toString(), game.findByText("曹丕"));
	}

	@Test
	public void theEighthBlockedPlayerShowsOnTheLastFullPage() throws Exception {
		Game game = Game.startInGame("elder", "123456");
		game.tap("聊天");
		game.tap("好友");
		game.tap("黑名单");
		game.pump(500);
		String name = null;
		while (TriggerType.black_plays.length < 8) {
			final int count = TriggerType.black_plays.length;
			name = "屏蔽" + count;
			game.tap("添加黑名单");
			game.type("enter_friend_name", name);
			game.tap("ok_to_add");
			assertTrue(game.waitUntil(() -> TriggerType.black_plays.length > count, 5000));
			game.pump(500);
		}
		// the list's button, not the name still typed in the add panel
		assertTrue(game.texts().toString(), game.findAll(name).stream().anyMatch(v -> v instanceof Button));
	}

	/** Enters the game as veteran and opens the friend list by the chat's 好友. */
	private static Game friendList() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.tap("聊天");
		game.tap("好友");
		return game;
	}
}
