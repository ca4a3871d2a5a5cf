/*
 * Drives a logged-in caocao session to the task wall by sending -7400, then taps claim controls
 * inside list rows and waits for the message each claim produces. openWall returns only after the
 * 15 points and both probe rows are on screen, so each test can tap at once. With 15 points, the
 * 10-point box is within reach and the 20-point box is not.
 */
package com.pelmebex.sanguo.view.playerInfo.taskWall;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Claims on the task wall: tasks and point boxes are claimed only when reached. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallRulesTest {
	private static Game openWall() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7400);
		assertTrue(game.texts().toString(), game.waitFor("当前积分:15", 5000));
		assertTrue(game.texts().toString(), game.waitFor("分享游戏", 5000) && game.waitFor("获得20积分可开启宝箱", 5000));
		return game;
	}

	/** The view with this id in the list row that shows the given text. */
	private static View inRowOf(Game game, String text, int id) {
		// Starts at the view showing the text and climbs parents to the nearest one that contains
		// a view with the id.
		View v = game.findByText(text);
		while (v.findViewById(id) == null) v = (View) v.getParent();
		return v.findViewById(id);
	}

	@Test
	public void anUnfinishedTaskIsRefusedAndAFinishedOneIsClaimed() throws Exception {
		Game game = openWall();
		game.tap(inRowOf(game, "分享游戏", R.id.task_wall_get_reward));
		game.pump(200);
		assertTrue(game.texts().toString(), game.waitFor("未完成任务", 5000));
		game.tap(inRowOf(game, "完成3次征战", R.id.task_wall_get_reward));
		assertTrue(game.texts().toString(), game.waitFor("成功领取任务奖励", 5000));
	}

	@Test
	public void aBoxBeyondThePointsIsRefusedAndAReachedOneOpens() throws Exception {
		Game game = openWall();
		game.tap(inRowOf(game, "获得20积分可开启宝箱", R.id.task_wall_giftbag_img));
		game.pump(200);
		assertTrue(game.texts().toString(), game.waitFor("积分不足！", 5000));
		game.tap(inRowOf(game, "获得10积分可开启宝箱", R.id.task_wall_giftbag_img));
		assertTrue(game.texts().toString(), game.waitFor("成功领取积分宝箱", 5000));
	}
}
