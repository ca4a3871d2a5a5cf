package com.pelmebex.sanguo.view.npcLegion;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joining a team against an NPC legion, and founding one. */
@RunWith(RobolectricTestRunner.class)
public class NpcLegionRulesTest {
	/** As the army dialog does for a legion army (type 3): map, army and its reward. */
	static Game openTeams() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		Bundle bundle = new Bundle();
		bundle.putInt("mapId", 1);
		bundle.putInt("armyId", 2001);
		bundle.putInt("rewardJunGong", 10);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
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
	}
}
