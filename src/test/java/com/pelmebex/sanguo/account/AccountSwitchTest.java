/*
 * Logs in through account management as one account, then switches to a second through the change
 * dialog. It checks the new account in three places: the window's label, the client's login info
 * and the saved preference.
 */
package com.pelmebex.sanguo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching to another account in account management saves it and shows it. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
	@Test
	public void switchesToAnotherAccount() throws Exception {
		Game game = Accounts.openAccountWindow("caocao", "123456");
		assertEquals("caocao", Accounts.shownAccount(game));
		game.tap("accountadmin_btn_change");
		Accounts.submit(game, "newbie", "123456");
		// the dialog closes with the login's reply
		assertTrue(Accounts.waitClosed(game));
		assertEquals("newbie", Accounts.shownAccount(game));
		assertEquals("newbie", ServerInfo.loginInfo.getAccount());
		// With the empty default, the check fails if the preference was never written.
		assertEquals("newbie", PreferenceManager.getInstance().getString("account", ""));
	}
}
