/*
 * Runs three flows on the -6900 page as caocao: accepting the first order and confirming its free
 * refresh, raising 神武1 on the 神武堂 tab, and donating an accepted order through its confirm dialog.
 * Each test starts its own game through startInGame.
 */
package com.pelmebex.sanguo.view.brilliantHouse;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders are accepted and refreshed (the first refresh free); a science is raised with the player's points. */
@RunWith(RobolectricTestRunner.class)
public class BrilliantHouseRulesTest {
	@Test
	public void anOrderIsAcceptedAndTheFreeRefreshAsksFirst() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6900);
		assertTrue(game.waitFor("捐献战魂（1星）", 5000));
		game.tap("baihutang_btnTaskAccept");
		assertTrue(game.texts().toString(), game.waitFor("1/3", 5000));
		game.tap("baihutang_btnTaskRefresh");
		// The refresh asks first, and only the tap on dialog_btn_confirm carries it on to 刷新成功.
		assertTrue(game.texts().toString(), game.waitFor("本次刷新免费", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("刷新成功", 5000));
	}

	@Test
	public void aScienceIsRaisedWithThePlayersPoints() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6900);
		game.tap("神武堂");
		assertTrue(game.texts().toString(), game.waitFor("神武1", 5000));
		assertTrue(game.texts().toString(), game.findByText("120") != null);
		game.tap("upgrade");
		assertTrue(game.texts().toString(), game.waitFor("升级成功", 5000));
	}

	@Test
	public void anAcceptedOrderIsDonated() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6900);
		assertTrue(game.waitFor("捐献战魂（1星）", 5000));
		game.tap("baihutang_btnTaskAccept");
		// Waiting for 放弃 puts the donate tap after the accept has shown on screen.
		assertTrue(game.texts().toString(), game.waitFor("放弃", 5000));
		game.tap("baihutang_btnTaskDonate");
		assertTrue(game.texts().toString(), game.waitFor("您确定要捐献1级战魂吗？", 5000));
		game.tap("dialog_btn_confirm");
		// The confirmation names the donation's reward, 10 神武点, in its message.
		assertTrue(game.texts().toString(), game.waitFor("恭喜您完成诏令，获得10神武点。", 5000));
	}
}
