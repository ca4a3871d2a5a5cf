package com.pelmebex.sanguo.view.npcLegion;

import static org.junit.Assert.assertNotNull;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legion army of 讨伐董卓, attacked on the main scene, opens the team window listing the teams formed against it (request 2000). */
@RunWith(RobolectricTestRunner.class)
public class NpcLegionViewCreatorTest {
	@Test
	public void theTeamsAgainstTheLegionAreListed() throws Exception {
		Game game = NpcLegionRulesTest.openTeams();
		assertNotNull(game.findByText("夏侯惇"));
		assertNotNull(game.findByText("许褚"));
		assertNotNull(game.texts().toString(), game.findByText("奖励军功：80"));
	}
}
