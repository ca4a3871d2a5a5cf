/*
 * Opens the main quest list with -1200 and exercises its reward button: pick taps a quest's row,
 * mq_btnReward is tapped, and the resulting text is checked. The second test skips the tap and
 * hands a 12101 reply straight to the main thread, as a server reply would arrive, then checks for
 * the refusal text and the absence of the reward text.
 */
package com.pelmebex.sanguo.view.quest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A main quest's reward is given only for a finished quest. */
@RunWith(RobolectricTestRunner.class)
public class MainQuestRewardTest {
	/**
	 * Matches the name label by both its id and its exact text, so another view showing the same
	 * words is not picked. If no label matches, it fails with the texts currently on screen.
	 */
	private static void pick(Game game, String quest) {
		// the row of the list, not its name, takes the tap
		for (View v : game.shown()) {
			if (v.getId() == com.pelmebex.sanguo.R.id.questMainList_tvName
					&& quest.equals(String.valueOf(((android.widget.TextView) v).getText()))) {
				game.tap((View) v.getParent());
				game.pump(200);
				return;
			}
		}
		throw new AssertionError("no quest " + quest + ": " + game.texts());
	}

	@Test
	public void anOpenQuestIsRefusedAndAFinishedOneIsRewarded() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1200);
		game.waitFor("招募武将", 5000);

		pick(game, "招募武将");
		game.tap("mq_btnReward");
		assertTrue(game.texts().toString(), game.waitFor("请先完成该任务", 5000));

		pick(game, "升级主城");
		game.tap("mq_btnReward");
		assertTrue(game.texts().toString(), game.waitFor("完成任务，获得1000银币 10金币", 5000));
	}

	@Test
	public void aRefusedClaimGivesNoReward() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1200);
		game.waitFor("招募武将", 5000);
		// the server refuses the claim of quest 1 (升级主城)
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(12101, new JSONArray("[1,1]")));
		assertTrue(game.texts().toString(), game.waitFor("非法操作", 5000));
		assertFalse(game.saw("完成任务，获得1000银币 10金币"));
	}
}
