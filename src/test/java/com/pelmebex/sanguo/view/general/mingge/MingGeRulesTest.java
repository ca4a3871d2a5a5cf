package com.pelmebex.sanguo.view.general.mingge;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fate is raised only when the player has the life souls its level costs. */
@RunWith(RobolectricTestRunner.class)
public class MingGeRulesTest {
	@Test
	public void aFateNeedsItsLifeSoulsToRise() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6400);
		game.send(-313);
		game.tap("mingge_upgrade");
		// the gold fate at level 10 costs 110 blue and 55 purple souls; the player has 120 and 30
		assertTrue(game.texts().toString(), game.waitFor("55/30", 5000));
		// the general who wears it shows in his colour
		CharSequence wearer = ((android.widget.TextView) game.find("mingge_upgrade_generalName")).getText();
		assertTrue(String.valueOf(wearer), wearer instanceof android.text.Spanned
				&& ((android.text.Spanned) wearer).getSpans(0, wearer.length(), android.text.style.ForegroundColorSpan.class).length > 0);
		game.tap("升级");
		assertTrue(game.texts().toString(), game.waitFor("升级所需命魂不足", 5000));
		game.pump(2000);

		game.tap("mingge_upgrade_next");
		assertTrue(game.texts().toString(), game.waitFor("5级木命格", 5000));
		game.tap("升级");
		// the stand-in raises the wood fate to level 6; the page shows it after its light animation
		assertTrue(game.texts().toString(), game.waitFor("6级木命格", 5000));
	}
}
