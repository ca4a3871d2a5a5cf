/*
 * Opens the war-defend page with message -311 and presses its upgrade button in two separate
 * games. In the first, an engine already at the top quality is chosen, and the press only brings a
 * refusal. In the second, the page's own choice is kept, and a cost dialog must be confirmed
 * before the success text shows.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An engine of the top quality is not advanced; another is advanced after the player confirms its costs. */
@RunWith(RobolectricTestRunner.class)
public class WarDefendBetterRulesTest {
	@Test
	public void anEngineOfTheTopQualityIsNotAdvanced() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-311);
		assertTrue(game.waitFor("霹雳车", 5000));
		game.tap("霹雳车");
		game.tap("wardefendeq_upradeBtn");
		assertTrue(game.texts().toString(), game.waitFor("品质已达最高", 5000));
	}

	@Test
	public void theConfirmedAdvanceIsSentAndItsSuccessShown() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-311);
		assertTrue(game.waitFor("战绩值:200/800", 5000));
		// No engine is tapped here, so the button acts on the engine the page has chosen itself,
		// the 冲车 named in the dialog.
		game.tap("wardefendeq_upradeBtn");
		assertTrue(game.texts().toString(), game.waitFor("消耗200战绩值、80荣誉值将黃色冲车进阶到红色", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("进阶成功", 5000));
	}
}
