/*
 * Opens the add-friend panel by posting -6300 with a mode to the main thread, then checks the two
 * names the panel refuses before anything is sent.
 */
package com.pelmebex.sanguo.view.friends;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add-friend panel's own checks before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendChecksTest {
	private static Game openPanel(int mode) throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// The cast to Object makes the call use the message factory overload that takes an object.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6300, (Object) Integer.valueOf(mode)));
		game.pump(300);
		return game;
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		Game game = openPanel(0);
		// The expected refusal shows that a name of only spaces counts as empty.
		game.type("enter_friend_name", "   ");
		game.tap("ok_to_add");
		assertTrue(game.texts().toString(), game.waitFor("名字不能为空", 5000));
	}

	@Test
	public void thePlayerCannotAddHimself() throws Exception {
		Game game = openPanel(0);
		// 曹孟德 is caocao's own role name, the one the duel view shows for him.
		game.type("enter_friend_name", "曹孟德");
		game.tap("ok_to_add");
		assertTrue(game.texts().toString(), game.waitFor("不能添加自己", 5000));
	}
}
