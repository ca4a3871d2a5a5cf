/*
 * Starts caocao's game, sends the first guide-table step as -1700 and checks that its line and
 * speaker appear. Guides.send pumps 300 ms, so the view exists before the asserts. Each assertion
 * carries the on-screen texts for failure reports.
 */
package com.pelmebex.sanguo.view.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guide step (-1700) shows its speaker and text over the stage; a touch closes it. */
@RunWith(RobolectricTestRunner.class)
public class GuideViewCreatorTest {
	@Test
	public void aStepShowsItsTextAndATouchClosesIt() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		Guides.send(game, -1700, Guides.firstStep());
		assertNotNull(game.texts().toString(), game.findByText("主公，点击这里升级主城。"));
		assertNotNull(game.texts().toString(), game.findByText("王小蜜"));

		// The touch lands at (5, 5) inside the close control, which ends the step and empties the
		// beginners' layer.
		Guides.touch(game, game.find("guide_layout_close"));
		assertFalse(game.texts().toString(), Guides.beginnersWindowShown(game));
	}
}
