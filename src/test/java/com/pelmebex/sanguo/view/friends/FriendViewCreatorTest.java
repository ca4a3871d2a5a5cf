package com.pelmebex.sanguo.view.friends;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a friend (-6300): the name goes to the stand-in, whose answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class FriendViewCreatorTest {
	@Test
	public void aFriendRequestIsSentAndAnswered() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6300, (Object) Integer.valueOf(0)));
		game.pump(300);
		game.type("enter_friend_name", "孙仲谋");
		game.tap("ok_to_add");
		assertTrue(game.texts().toString(), game.waitFor("已向对方发起好友申请，请耐心等待对方通过", 5000));
	}
}
