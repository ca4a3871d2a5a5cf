package com.pelmebex.sanguo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account management from the login screen: a guest logs in there and binds an account and password through the login web server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Test
	public void aGuestBindsAnAccount() throws Exception {
		Game game = Accounts.openAccountWindow("guest10003", "g10003");
		assertEquals("游客", Accounts.shownAccount(game));
		game.tap("accountadmin_btn_bind");
		Accounts.submit(game, "sunquan1", "zhong");
		assertTrue(game.texts().toString(), game.waitFor("密码不可少于6个字符", 5000));
		Accounts.submit(game, "sunquan1", "zhongmou");
		assertTrue(game.texts().toString(), game.waitFor("账号为：sunquan1", 5000));
		assertFalse(ServerInfo.loginInfo.isGuest());
		assertEquals("sunquan1", PreferenceManager.getInstance().getString("account", ""));
	}
}
