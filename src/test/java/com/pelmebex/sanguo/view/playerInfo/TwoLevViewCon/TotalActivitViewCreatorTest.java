package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity panel (-220): the activities the stand-in announced at login, in the client's order. */
@RunWith(RobolectricTestRunner.class)
public class TotalActivitViewCreatorTest {
	@Test
	public void listsTheAnnouncedActivities() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-220, 700, 40));
		assertTrue(game.texts().toString(), game.waitFor("充值兑换", 5000));
		assertTrue(game.texts().toString(), game.findByText("充100") != null);
		assertTrue(game.texts().toString(), game.findByText("聚宝盆") != null);
	}
}
