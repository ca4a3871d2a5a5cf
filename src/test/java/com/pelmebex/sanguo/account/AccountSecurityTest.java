package com.pelmebex.sanguo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account management's security question: set once, then it resets a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
	@Test
	public void theQuestionsAnswerResetsThePasswordThatLoginChecks() throws Exception {
		// an account of this test's own, as the password it changes is kept by the login server
		String account = "zilong" + System.nanoTime() % 100000;
		Game.standIn().accounts.create(account, "123456", 0);
		Game game = Accounts.openAccountWindow(account, "123456");
		game.tap("accountadmin_btn_setmb");
		assertTrue(game.texts().toString(), game.waitFor("输入密保问题：", 5000));
		Accounts.submit(game, "我的坐骑是？", "白龙");
		game.tap("设置");
		assertTrue(Accounts.waitClosed(game));
		// the question, once set, stays
		game.tap("accountadmin_btn_setmb");
		assertTrue(game.texts().toString(), game.waitFor("该账号已设置密保", 5000));
		game.tap("确定");

		game.tap("accountadmin_btn_getpass");
		game.type("msgview_et_input", account);
		game.tap("msgview_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("密保问题：我的坐骑是？", 5000));
		// a wrong answer keeps the dialog for another try (its toast comes and goes within a pump);
		// the right one closes it
		Accounts.submit(game, "赤兔", "changban1");
		assertTrue(game.texts().toString(), game.waitFor("密保答案错误", 5000));
		assertNotNull(game.findByText("密保问题：我的坐骑是？"));
		Accounts.submit(game, "白龙", "changban1");
		assertTrue(Accounts.waitClosed(game));

		game.tap("accountadmin_btn_change");
		Accounts.submit(game, account, "123456");
		assertTrue(game.texts().toString(), game.waitFor("密码错误", 5000));
		game.tap("确定");
		Accounts.submit(game, account, "changban1");
		assertTrue(Accounts.waitClosed(game));
		assertEquals(account, Accounts.shownAccount(game));
	}
}
