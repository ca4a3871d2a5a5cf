package com.pelmebex.sanguo.view.npcLegion;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joining a team against an NPC legion, and founding one. */
@RunWith(RobolectricTestRunner.class)
public class NpcLegionRulesTest {
	/** Attacks the legion army (type 3) of 讨伐董卓 from the main scene: its team window opens. */
	static Game openTeams() throws Exception {
		Game game = Warpaths.openMap();
		if (!game.waitFor("西凉军团", 5000)) throw new AssertionError("no legion: " + game.texts());
		Warpaths.openArmy(game, "西凉军团");
		game.tap("warpath_ivattack");
		if (!game.waitFor("夏侯惇", 5000)) throw new AssertionError("no teams: " + game.texts());
		return game;
	}

	@Test
	public void aJoinedTeamShowsItsMembers() throws Exception {
		Game game = openTeams();
		game.tap("加入");
		// the join (2004) answers with the team's members (12001)
		assertTrue(game.texts().toString(), game.waitFor("曹仁", 5000));
	}

	@Test
	public void aFoundedTeamIsConfirmed() throws Exception {
		Game game = openTeams();
		game.tap("创建");
		assertTrue(game.texts().toString(), game.waitFor("创建成功", 5000));
		// the founder at caocao's own level, in the team's members (12001, the frame after the
		// toast's); the button row stays in sight for a finger
		assertTrue(game.texts().toString(), game.waitFor("曹孟德  12级", 5000));
		game.tap("刷新");
	}
}
