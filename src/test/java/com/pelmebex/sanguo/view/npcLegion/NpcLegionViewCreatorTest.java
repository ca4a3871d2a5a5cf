package com.pelmebex.sanguo.view.npcLegion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An NPC legion army opens the team window listing the teams formed against it (request 2000). */
@RunWith(RobolectricTestRunner.class)
public class NpcLegionViewCreatorTest {
	@Test
	public void theTeamsAgainstTheLegionAreListed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the army dialog does for a legion army (type 3): map, army and its reward
		Bundle bundle = new Bundle();
		bundle.putInt("mapId", 1);
		bundle.putInt("armyId", 2001);
		bundle.putInt("rewardJunGong", 10);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1500, bundle));
		assertTrue(game.texts().toString(), game.waitFor("夏侯惇", 5000));
		assertNotNull(game.findByText("许褚"));
		assertNotNull(game.findByText("奖励军功：10"));
	}
}
