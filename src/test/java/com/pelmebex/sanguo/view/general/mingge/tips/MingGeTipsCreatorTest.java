/*
 * Opens the fates page and its upgrade page with -6400 and -313. It goes through the upgrade
 * button to 查看命格 and checks the tips' background and three attribute lines.
 */
package com.pelmebex.sanguo.view.general.mingge.tips;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fate tips (-314, from the fate upgrade's 查看命格): the fate's attributes and who wears it. */
@RunWith(RobolectricTestRunner.class)
public class MingGeTipsCreatorTest {
	@Test
	public void showsTheFatesAttributesAndItsGeneral() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6400);
		game.send(-313);
		game.tap("mingge_upgrade");
		game.tap("mingge_upgrade_view");
		// The background is checked at once, without waiting; the attribute texts are waited for
		// after it.
		assertTrue(game.texts().toString(), game.find("mingge_TipsBackground") != null);
		assertTrue(game.texts().toString(), game.waitFor("兵力+200", 5000));
		assertTrue(game.texts().toString(), game.findByText("普攻+10") != null);
		assertTrue(game.texts().toString(), game.findByText("策防+60") != null);
	}
}
