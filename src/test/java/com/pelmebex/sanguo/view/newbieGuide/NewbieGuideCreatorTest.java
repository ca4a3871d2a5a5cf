package com.pelmebex.sanguo.view.newbieGuide;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A newbie guide step (-1707 with the step id): the guide says the step's words. */
@RunWith(RobolectricTestRunner.class)
public class NewbieGuideCreatorTest {
	@Test
	public void theFirstStepSaysItsWords() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-1707, 101));
		assertTrue(game.texts().toString(), game.waitFor("主公，欢迎来到三国乱世！", 5000));
	}
}
