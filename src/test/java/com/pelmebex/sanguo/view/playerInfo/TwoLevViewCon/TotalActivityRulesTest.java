/*
 * Opens the activity panel by sending -220 directly instead of tapping the city icon, and checks
 * which entries it lists. Two tests first send -221 with rows of an activity id and two times. An
 * activity given such a row is missing from the panel while 聚宝盆 stays. The third test checks that
 * an entrance tap opens the treasure bowl with its charge progress.
 */
package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An entrance opens its activity; an activity whose update ends it leaves the panel. */
@RunWith(RobolectricTestRunner.class)
public class TotalActivityRulesTest {
	private static void openPanel(Game game) {
		// The one-second pump gives the panel time to build its entries before a test looks them
		// up.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-220, 700, 40));
		game.pump(1000);
	}

	@Test
	public void theTreasureBowlEntranceOpensTheTreasureBowl() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		openPanel(game);
		View item = (View) game.findByText("聚宝盆").getParent();
		game.tap(item.findViewById(R.id.totalactivity_item_image));
		assertTrue(game.texts().toString(), game.waitFor("已充值:120/500", 5000));
	}

	@Test
	public void anActivityUpdatedToAnEmptyTimeLeavesThePanel() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// Sent before the panel opens, so the panel is built with activity 16's updated times,
		// whose start and end are equal.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-221, new JSONArray("[[16, 1600000000, 1600000000]]")));
		openPanel(game);
		assertTrue(game.texts().toString(), game.findByText("聚宝盆") != null);
		assertNull(game.texts().toString(), game.findByText("充值兑换"));
	}

	@Test
	public void activitiesWhoseTimeHasPassedLeaveThePanelAsItOpens() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// Both rows, ids 16 and 17, end one second after they start; the two entries checked below
		// are gone.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-221, new JSONArray("[[16, 1600000000, 1600000001], [17, 1600000000, 1600000001]]")));
		openPanel(game);
		assertTrue(game.texts().toString(), game.findByText("聚宝盆") != null);
		assertNull(game.texts().toString(), game.findByText("充值兑换"));
		assertNull(game.texts().toString(), game.findByText("每日首充"));
	}
}
