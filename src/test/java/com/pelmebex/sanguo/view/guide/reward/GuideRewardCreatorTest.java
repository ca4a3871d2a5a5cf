/*
 * Posts -1701 with a reward row, the first guide step and true, waits for the box prompt and taps
 * the box. After pumping 2.5 s it checks that the beginners' layer shows no window. The second
 * test empties the reward data first, showing the step still ends when there is nothing to give.
 */
package com.pelmebex.sanguo.view.guide.reward;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.guide.Guides;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guide's reward box (-1701): tapping it claims the reward (405) and the guide step ends. */
@RunWith(RobolectricTestRunner.class)
public class GuideRewardCreatorTest {
	@Test
	public void theBoxGivesTheRewardOfTheTable() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		Guides.send(game, -1701, new Object[] { Guides.firstReward(), Guides.firstStep(), true });
		assertTrue(game.texts().toString(), game.waitFor("点击宝箱领取奖励", 5000));

		game.tap("guide_llBox_layout");
		// progress 1 gives 1000 silver and equipment 1 (guide_reward.json)
		assertTrue(game.texts().toString(), game.waitFor("获得了1000银币", 5000));
		game.pump(2500);
		assertFalse(game.texts().toString(), Guides.beginnersWindowShown(game));
	}

	@Test
	public void aBoxWithNoRewardStillEndsTheStep() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		com.pelmebex.sanguo.rawdata.common.GuideRewardRaw none = Guides.firstReward();
		// An empty array leaves the box with zero rewards to grant, so only the ending of the step
		// is checked.
		none.GuideRewardData = new com.pelmebex.sanguo.rawdata.common.GuideRewardData[0];
		Guides.send(game, -1701, new Object[] { none, Guides.firstStep(), true });
		assertTrue(game.texts().toString(), game.waitFor("点击宝箱领取奖励", 5000));

		game.tap("guide_llBox_layout");
		game.pump(2500);
		assertFalse(game.texts().toString(), Guides.beginnersWindowShown(game));
	}
}
