/*
 * Logs in as caocao, sends -4302 to open the kingdom fight's entry list, and waits in turn for its
 * 三国争霸战参战榜 title, the applicant 典韦 and the 大司空 text, giving each up to five seconds.
 */
package com.pelmebex.sanguo.view.kindomFight;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The kingdom fight's entry list (-4302) shows the stand-in's applicants. */
@RunWith(RobolectricTestRunner.class)
public class KindomFightCreatorTest {
	@Test
	public void applyListShowsTheStandInsApplicants() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4302);
		assertTrue(game.texts().toString(), game.waitFor("三国争霸战参战榜", 5000));
		assertTrue(game.texts().toString(), game.waitFor("典韦", 5000));
		assertTrue(game.texts().toString(), game.waitFor("大司空", 5000));
	}
}
