package com.pelmebex.sanguo.view.playerInfo.taskWall;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task wall (-7400 from the 超值活动 panel's 任务墙, which asks the stand-in and opens on -7401): the cards, points, tasks and boxes. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallViewCreatorTest {
	@Test
	public void showsThePointsTheTasksAndTheBoxes() throws Exception {
		Game game = Activities.open("任务墙");
		assertTrue(game.texts().toString(), game.waitFor("当前积分:15", 5000));
		assertTrue(game.texts().toString(), game.waitFor("日常任务", 5000));
		assertTrue(game.texts().toString(), game.waitFor("完成3次征战", 5000));
		assertTrue(game.texts().toString(), game.waitFor("2/3", 5000));
		assertTrue(game.texts().toString(), game.waitFor("积分可开启宝箱", 5000));
	}
}
