package com.pelmebex.sanguo.view.general.inherit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inheriting costs silver by the inheriting general's level: too little silver refuses it before asking. */
@RunWith(RobolectricTestRunner.class)
public class InheritRulesTest {
	@Test
	public void tooLittleSilverRefusesInheriting() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-702);
		assertTrue(game.waitFor("统帅：80+9", 5000));
		game.tap("foster_btnInherit");
		// 35 levels of 关羽 cost 35000 silver; the player has 12000
		assertTrue(game.texts().toString(), game.waitFor("消耗银币：35000", 5000));
		game.tap("inherit_btnBegin");
		assertTrue(game.texts().toString(), game.waitFor("银币不足，无法传承", 5000));
	}

	@Test
	public void enoughSilverInheritsOnceConfirmed() throws Exception {
		Game game = Game.startInGame("elder", "123456");
		game.send(-702);
		assertTrue(game.waitFor("统帅：80+9", 5000));
		game.tap("foster_btnInherit");
		// elder has 60000 silver, more than the 35000 that 关羽's 35 levels cost
		assertTrue(game.texts().toString(), game.waitFor("消耗银币：35000", 5000));
		game.tap("张角 LV30#2");
		game.tap("inherit_btnBegin");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("武将传承成功", 5000));
		// 关羽's level 35 passed to 张角 (LV30 before, picked on the right; no other test reads elder's 张角)
		game.tap("dialog_btn_confirm");
		game.send(-702);
		assertTrue(game.waitFor("统帅：80+9", 5000));
		game.tap("foster_btnInherit");
		assertTrue(game.texts().toString(), game.waitFor("张角 LV35", 5000));
	}

	@Test
	public void aReplyAfterThePageIsClosedShowsNothing() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-702);
		assertTrue(game.waitFor("统帅：80+9", 5000));
		game.tap("foster_btnInherit");
		assertTrue(game.texts().toString(), game.waitFor("消耗银币：35000", 5000));
		game.tap("pagecard_close_button");
		// an inheriting's answer (10830: too little silver) that comes after the page is closed
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10830, new JSONArray("[3]")));
		game.pump(500);
		assertFalse(game.texts().toString(), game.saw("银币不足，无法传承"));
	}
}
