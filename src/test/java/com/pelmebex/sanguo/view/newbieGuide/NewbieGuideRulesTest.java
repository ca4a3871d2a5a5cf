/*
 * Drives the newbie guide to its first step by sending -1707 with step 101 to the main thread,
 * then checks two outcomes. A tap on the guide's speech layout removes the step's words, and the
 * skip hint stays hidden at first but appears within ten more seconds.
 */
package com.pelmebex.sanguo.view.newbieGuide;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Going through the guide: a tap on the words ends the last step; a step left waiting offers to skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class NewbieGuideRulesTest {
	@Test
	public void aTapOnTheLastStepsWordsEndsTheGuide() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-1707, 101));
		assertTrue(game.waitFor("主公，欢迎来到三国乱世！", 5000));
		game.tap("guide_speak_layout");
		assertNull(game.texts().toString(), game.findByText("主公，欢迎来到三国乱世！"));
	}

	@Test
	public void theSkipHintShowsWhenTheStepWaitsLong() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-1707, 101));
		assertTrue(game.waitFor("主公，欢迎来到三国乱世！", 5000));
		// Checked right after the words show, so the hint is known to come later rather than with
		// the step itself.
		assertNull(game.findByText("长按屏幕5秒跳过引导"));
		assertTrue(game.texts().toString(), game.waitFor("长按屏幕5秒跳过引导", 10000));
	}
}
