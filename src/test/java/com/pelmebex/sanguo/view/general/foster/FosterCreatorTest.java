/*
 * Opens the foster page as veteran with message -702 and reads the chosen general's attributes,
 * each shown as base plus fostered bonus. The second test rolls new figures with 洗炼 and then drops
 * them with 维持.
 */
package com.pelmebex.sanguo.view.general.foster;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fostering (-702): the chosen general's attributes with their fostered bonus. */
@RunWith(RobolectricTestRunner.class)
public class FosterCreatorTest {
	@Test
	public void showsTheGeneralsFosteredAttributes() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-702);
		assertTrue(game.texts().toString(), game.waitFor("统帅：80+9", 5000));
		assertTrue(game.texts().toString(), game.findByText("等级：35") != null);
	}

	@Test
	public void keepingAfterARollShowsTheGeneralsOwnFiguresAgain() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-702);
		assertTrue(game.texts().toString(), game.waitFor("统帅：80+9", 5000));
		game.tap("洗炼");
		// After the roll the bonus reads 15; 维持 must bring back the kept 9, not leave the rolled
		// figure on screen.
		assertTrue(game.texts().toString(), game.waitFor("统帅：80+15", 5000));
		game.tap("维持");
		assertTrue(game.texts().toString(), game.waitFor("统帅：80+9", 5000));
	}
}
