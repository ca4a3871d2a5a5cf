package com.pelmebex.sanguo.view.battleNetTeam;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team contest's fixture list (-6207 with a season) shows the stand-in's season. */
@RunWith(RobolectricTestRunner.class)
public class FixtureListViewCreatorTest {
	@Test
	public void fixtureListShowsTheSeasonFromTheStandIn() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6207, 2));
		assertTrue(game.texts().toString(), game.waitFor("积分榜", 5000));
		// the title stays empty until the fixture reply (16214) names the season
		assertTrue(game.texts().toString(), game.waitFor("第二届跨服团战", 5000));
	}
}
