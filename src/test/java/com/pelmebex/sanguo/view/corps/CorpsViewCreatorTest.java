package com.pelmebex.sanguo.view.corps;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legion page (-302) lists the stand-in's legions. */
@RunWith(RobolectricTestRunner.class)
public class CorpsViewCreatorTest {
	@Test
	public void legionListShowsTheStandInsLegions() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-302);
		assertTrue(game.texts().toString(), game.waitFor("白马义从  Lv4  15/54  公孙瓒", 5000));
		assertTrue(game.texts().toString(), game.waitFor("共3条", 5000));
	}
}
