package com.pelmebex.sanguo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching to another saved account in account management. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
	@Test
	public void switchesToAnotherAccount() throws Exception {
		Game game = Accounts.openAccountWindow("caocao", "123456");
		assertTrue(game.texts().toString(), game.waitFor("caocao", 5000));
		game.tap("accountadmin_btn_change");
		assertTrue(game.texts().toString(), game.waitFor("已有账号登录", 3000));
		game.type("msgview_et_input", "newbie");
		game.type("msgview_et_input2", "123456");
		game.tap("msgview_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("newbie", 5000));
		game.pump(1000);
		assertEquals("newbie", ServerInfo.loginInfo.getAccount());
		System.out.println("TEXTS " + game.texts());
	}
}
