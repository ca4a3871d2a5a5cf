/*
 * Opens a plot by posting -1704 with an army id and a conflict flag, then waits for its first
 * line. Both tests share openPlot and tapPlot and differ only in the flag, which decides whether
 * closing the plot leads on to the boss reward window.
 */
package com.pelmebex.sanguo.view.guide.plot;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the plot goes on: a tap passes to the next speaker, the last tap closes it, a conflict plot shows the boss reward. */
@RunWith(RobolectricTestRunner.class)
public class PlotRulesTest {
	private static Game openPlot(int armyId, int conflict) throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1704, armyId, conflict));
		assertTrue(game.texts().toString(), game.waitFor("贼子休走！", 5000));
		return game;
	}

	/**
	 * Climbs the parents from the left speaker layout up to the enclosing PlotView, so the touch
	 * goes to the plot view and not to a child. It pumps 300 ms first, then touches at (400, 240).
	 */
	private static void tapPlot(Game game) {
		View plot = game.find("plot_left_layout");
		while (!(plot instanceof PlotView)) plot = (View) plot.getParent();
		game.pump(300);
		game.touch(plot, 400, 240);
	}

	@Test
	public void aTapPassesToTheOtherSpeakerAndTheLastTapClosesThePlot() throws Exception {
		Game game = openPlot(1004, 0);
		tapPlot(game);
		assertTrue(game.texts().toString(), game.waitFor("苍天已死，黄天当立！", 5000));
		assertTrue(game.texts().toString(), game.findByText("张角") != null);
		tapPlot(game);
		assertNull(game.texts().toString(), game.findByText("苍天已死，黄天当立！"));
	}

	@Test
	public void aConflictPlotShowsTheBossRewardWhenItCloses() throws Exception {
		Game game = openPlot(1004, 1);
		tapPlot(game);
		assertTrue(game.waitFor("苍天已死，黄天当立！", 5000));
		tapPlot(game);
		assertTrue(game.texts().toString(), game.waitFor("恭喜您击败了", 5000));
		assertTrue(game.texts().toString(), game.findByText("50金币") != null);
		// the first map's boss opens the third formation slot
		assertTrue(game.texts().toString(), game.findByText("第3上阵位已开启") != null);
	}
}
