/*
 * Checks that account management's login dialog refuses an empty password and then a wrong one for
 * an existing account, and that after both refusals the dialog stays open and the management
 * window stays hidden.
 */
package com.pelmebex.sanguo.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest {
	@Test
	public void anEmptyOrWrongPasswordIsRefused() throws Exception {
		Game game = Accounts.openAccountLogin();
		Accounts.submit(game, "caocao", "");
		// waitFor also counts a text that showed only briefly since the confirm tap, such as a
		// toast.
		assertTrue(game.texts().toString(), game.waitFor("密码输入不能为空", 5000));
		Accounts.submit(game, "caocao", "654321");
		assertTrue(game.texts().toString(), game.waitFor("密码错误", 5000));
		// the dialog stays for another try; the account window stays hidden
		assertNotNull(game.find("msgview_btn_confirm"));
		assertNull(Accounts.shownAccount(game));
	}
}
