package com.pelmebex.sanguo.view.crossServerTeam.formTeam.tips;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.Chats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team shared in chat: its link opens the tips (-7701) with the team's name, score and members. */
@RunWith(RobolectricTestRunner.class)
public class FormTeamTipsCreatorTest {
	@Test
	public void tipsShowTheSharedTeam() throws Exception {
		Game game = Chats.countryLines();
		Chats.tapLink(game, "解烦营");
		assertTrue(game.texts().toString(), game.waitFor("积分:80", 5000));
		assertTrue(game.texts().toString(), game.waitFor("周泰", 5000));
	}
}
