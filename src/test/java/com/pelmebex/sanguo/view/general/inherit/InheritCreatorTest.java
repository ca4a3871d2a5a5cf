/*
 * Reaches the inherit page as veteran by opening the foster page with -702 and tapping 传承. It then
 * checks the begin button and a listed general, 赵云 at level 40.
 */
package com.pelmebex.sanguo.view.general.inherit;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inheritance (-306, from the foster page's 传承 button): both lists of generals. */
@RunWith(RobolectricTestRunner.class)
public class InheritCreatorTest {
	@Test
	public void showsBothListsOfGenerals() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-702);
		// The attribute text is awaited so that 传承 is tapped only after the foster page is built.
		assertTrue(game.waitFor("统帅：80+9", 5000));
		game.tap("传承");
		assertTrue(game.texts().toString(), game.waitFor("开始传承", 5000));
		assertTrue(game.texts().toString(), game.findByText("赵云 LV40") != null);
	}
}
