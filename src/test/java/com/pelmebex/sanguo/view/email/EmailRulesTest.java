/*
 * Drives the mailbox UI through the Mails helper in a Robolectric game session. Each test opens
 * the mailbox as caocao, or through the offline reward path, then picks mails by their text, taps
 * buttons by id and checks which texts the list shows. A saved mail leaves its tab and appears on
 * the saved tab, and delete-all on the system tab spares it. The letter pane refuses over-long
 * text and asks before a written letter is discarded. Deletions go through the confirm dialog and
 * then pump, so the list has redrawn before the assertion.
 */
package com.pelmebex.sanguo.view.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.OfflineRewardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saved mails (kept in the mail database), the black list, and the checks on a letter. */
@RunWith(RobolectricTestRunner.class)
public class EmailRulesTest {
	@Test
	public void aSavedMailMovesToTheSavedTab() throws Exception {
		// openMailbox returns only after the list has rows, so pick and listed never scan an empty
		// list.
		Game game = Mails.openMailbox();
		Mails.pick(game, "主公，结为好友如何？");
		game.tap("email_btsave");
		// Saving takes the mail off the tab it was picked from.
		assertFalse(Mails.listed(game, "主公，结为好友如何？"));
		Mails.tab(game, "保存");
		assertTrue(game.texts().toString(), Mails.listed(game, "主公，结为好友如何？"));
		// The welcome mail was never saved, so the saved tab must not show it.
		assertFalse(Mails.listed(game, "欢迎主公来到三国乱世，祝您早日一统天下！"));
	}

	@Test
	public void aMailSavedOnTheReportTabLeavesOnlyReportsListed() throws Exception {
		Game game = Mails.openMailbox();
		Mails.tab(game, "战报");
		Mails.pick(game, "您攻打了吕布的主城，遗憾的失败了，获得了5威望");
		game.tap("email_btsave");
		// After a save on the report tab the list must stay on reports, so the welcome mail, a
		// system mail, must not appear.
		assertFalse(game.texts().toString(), Mails.listed(game, "欢迎主公来到三国乱世，祝您早日一统天下！"));
	}

	@Test
	public void deletingAllSystemMailKeepsTheSavedOnes() throws Exception {
		// sleeper's offline reward leaves a second system mail beside the welcome
		Game game = OfflineRewardTest.claimAndOpenMailbox();
		// The offline reward flow can open the mailbox before the welcome mail is listed, so the
		// test waits for that row before picking it.
		game.waitUntil(() -> Mails.listed(game, "欢迎主公来到三国乱世，祝您早日一统天下！"), 5000);
		Mails.pick(game, "欢迎主公来到三国乱世，祝您早日一统天下！");
		game.tap("email_btsave");
		Mails.tab(game, "系统");
		game.tap("email_btalldel");
		game.tap("dialog_btn_confirm");
		// The pump lets the delete reply and the list refresh run before the tab switch.
		game.pump(500);
		Mails.tab(game, "保存");
		assertTrue(game.texts().toString(), Mails.listed(game, "欢迎主公来到三国乱世，祝您早日一统天下！"));
	}

	@Test
	public void deletingTheLastReportClearsItsPane() throws Exception {
		Game game = Mails.openMailbox();
		Mails.tab(game, "战报");
		Mails.pick(game, "您攻打了吕布的主城，遗憾的失败了，获得了5威望");
		game.tap("email_btdel");
		game.tap("dialog_btn_confirm");
		game.pump(500);
		assertNull(game.texts().toString(), game.findByText("您攻打了吕布的主城，遗憾的失败了，获得了5威望"));
	}

	@Test
	public void aBattleReportMailPlaysItsReport() throws Exception {
		Game game = Mails.openMailbox();
		Mails.tab(game, "战报");
		Mails.pick(game, "您攻打了吕布的主城，遗憾的失败了，获得了5威望");
		game.tap("email_tvzhanbao");
		// Tapping the report link opens the duel view, and the awaited level label shows that it
		// has loaded.
		assertTrue(game.texts().toString(), game.waitFor("LV:25", 5000));
	}

	@Test
	public void mailFromABlackListedPlayerIsHidden() throws Exception {
		Game game = Mails.openMailbox();
		// 曹丕 is on caocao's black list (8301), so his mail (1400) is not listed
		assertTrue(game.texts().toString(), Mails.listed(game, "主公，结为好友如何？"));
		assertFalse(game.texts().toString(), Mails.listed(game, "来战！"));
	}

	@Test
	public void aLetterIsCheckedSentAndCancelled() throws Exception {
		Game game = Mails.openMailbox();
		game.tap("email_btwrite_let");
		game.type("email_etaddressee", "曹操");
		StringBuilder longText = new StringBuilder();
		// 141 characters is one more than the 140 the refusal allows.
		for (int i = 0; i < 141; i++) longText.append('字');
		game.type("email_etlet_info", longText.toString());
		game.tap("email_btsend");
		assertTrue(game.texts().toString(), game.waitFor("邮件内容不可超过140字", 5000));

		// a sent letter closes the writing pane and clears the recipient
		game.type("email_etlet_info", "明日会猎于许昌");
		game.tap("email_btsend");
		// the pane closes and the recipient clears with the reply (11404), before its toast
		assertTrue(game.texts().toString(), game.waitFor("发送成功", 5000));
		assertNotNull(game.texts().toString(), game.find("email_btwrite_let"));
		// An empty string read straight from the field shows that the send cleared the recipient.
		assertEquals("", ((EditText) game.activity.findViewById(com.pelmebex.sanguo.R.id.email_etaddressee)).getText().toString());

		// cancelling a letter with text in it asks first
		game.tap("email_btwrite_let");
		game.type("email_etlet_info", "还是不写了");
		game.tap("email_btcacle");
		assertTrue(game.texts().toString(), game.waitFor("您当前邮件还没有发送", 5000));
	}
}
