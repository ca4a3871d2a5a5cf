/*
 * Robolectric tests that post -4500 with general id 1 to the main thread, as a cruise would, then
 * drive the meeting window's recruit and close buttons as caocao.
 */
package com.pelmebex.sanguo.view.cruise;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A general met on a cruise: recruiting him costs gold after asking; closing without recruiting asks first. */
@RunWith(RobolectricTestRunner.class)
public class MeetGenRulesTest {
	@Test
	public void recruitingTheMetGeneralListsHim() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// The window comes from this queued message, so the test waits for its greeting before any
		// tap.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4500, 1));
		assertTrue(game.waitFor("您巡游偶遇赵云", 5000));
		game.tap("cru_rec_recruitBtn");
		assertTrue(game.texts().toString(), game.waitFor("您确定花费100金币招揽该武将吗？", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("招揽成功，赵云已纳入招募列表.", 5000));
		// The greeting being gone shows the meeting window closed after the confirmed recruit.
		assertTrue(game.texts().toString(), game.findByText("您巡游偶遇赵云") == null);
	}

	@Test
	public void closingWithoutRecruitingAsksFirst() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4500, 1));
		assertTrue(game.waitFor("您巡游偶遇赵云", 5000));
		game.tap("cruise_close_button");
		assertTrue(game.texts().toString(), game.waitFor("您还未招揽该武将", 5000));
	}
}
