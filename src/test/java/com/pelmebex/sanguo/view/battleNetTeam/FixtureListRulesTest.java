package com.pelmebex.sanguo.view.battleNetTeam;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fixture list's magnifying glasses: a decided match opens its reports, an undecided one says so. */
@RunWith(RobolectricTestRunner.class)
public class FixtureListRulesTest {
	@Test
	public void theFinalsGlassWaitsForAChampionWhileAFirstRoundGlassOpensItsReports() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6207, 2));
		// the stand-in's season: the first round and the semifinals are played, the final is not
		assertTrue(game.texts().toString(), game.waitFor("第二届跨服团战", 5000));
		FixtureListProgress progress = null;
		// the chart's results come with the season's reply
		for (long end = System.nanoTime() + 5000000000L; System.nanoTime() < end && (progress == null || !progress.isEnterEight2Four());) {
			game.pump(100);
			for (View v : game.shown()) {
				if (v instanceof FixtureListProgress) progress = (FixtureListProgress) v;
			}
		}
		// the glasses stand where the chart was last drawn
		progress.draw(new Canvas(Bitmap.createBitmap(Math.max(1, progress.getWidth()), Math.max(1, progress.getHeight()), Bitmap.Config.ARGB_8888)));
		touch(game, progress, progress.roundThreeClickXYs.get(0));
		assertTrue(game.texts().toString(), game.waitFor("冠军尚未决出", 5000));
		touch(game, progress, progress.roundOneClickXYs.get(0));
		assertTrue(game.texts().toString(), game.waitFor("第一场", 5000));
	}

	/** A finger's press in the middle of a glass's box (left, top, right, bottom). */
	private static void touch(Game game, View view, float[] box) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (box[0] + box[2]) / 2, (box[1] + box[3]) / 2, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
		game.pump(200);
	}
}
