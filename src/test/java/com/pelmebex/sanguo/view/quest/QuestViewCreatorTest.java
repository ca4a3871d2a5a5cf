package com.pelmebex.sanguo.view.quest;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quest page (-1200) opens on the main quests below level 41 and lists the server's quests. */
@RunWith(RobolectricTestRunner.class)
public class QuestViewCreatorTest {
	@Test
	public void theMainQuestsAreListed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1200);
		// quest 1 (done) and quest 2 (open) of 2100, named from the main quest table
		assertTrue(game.texts().toString(), game.waitFor("1000银币 10金币", 5000));
		assertTrue(game.texts().toString(), game.findByText("升级主城") != null);
		assertTrue(game.texts().toString(), game.findByText("招募武将") != null);
	}
}
