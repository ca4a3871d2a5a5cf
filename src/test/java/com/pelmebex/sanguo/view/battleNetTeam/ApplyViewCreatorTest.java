package com.pelmebex.sanguo.view.battleNetTeam;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team contest's sign-up page, opened from the main scene's 跨服远征 icon by a level 110 player. */
@RunWith(RobolectricTestRunner.class)
public class ApplyViewCreatorTest {
	@Test
	public void entranceOpensTheSignUpPage() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		assertTrue(game.waitFor("跨服远征", 5000));
		game.tap("battleNetTeamEntrance_iconImage");
		assertTrue(game.texts().toString(), game.waitFor("第二届跨服团战", 5000));
		// the stand-in's sign-up deadline is two hours ahead
		assertTrue(game.texts().toString(), game.waitFor("离报名截止：01:", 5000));
		// the conditions that the page's own checks apply (sign-up 81, watching 61)
		assertTrue(game.texts().toString(), game.waitFor("参赛条件：81级以上", 5000));
	}
}
