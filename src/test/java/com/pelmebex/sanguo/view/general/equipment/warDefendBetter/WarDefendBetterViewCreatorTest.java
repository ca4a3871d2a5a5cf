package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The war-defend upgrade page (-311): the player's siege engines and the war score from request 608. */
@RunWith(RobolectricTestRunner.class)
public class WarDefendBetterViewCreatorTest {
	@Test
	public void showsTheEnginesAndTheWarScoreOfTheStandIn() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-311);
		assertTrue(game.texts().toString(), game.waitFor("霹雳车", 5000));
		assertTrue(game.texts().toString(), game.waitFor("战绩值:200/800", 5000));
	}
}
