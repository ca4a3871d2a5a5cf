package com.pelmebex.sanguo.account;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

/** The steps the account tests share. */
final class Accounts {
	/** Starts the program and logs in through the login screen's account management link ("账号管理"). */
	static Game openAccountWindow(String account, String password) throws Exception {
		Game game = Game.start();
		for (int i = 0; i < 100 && game.find("unionlogin_tv_fgpass") == null; i++) game.pump(100);
		game.tap("unionlogin_tv_fgpass");
		assertTrue(game.texts().toString(), game.waitFor("登录账号", 3000));
		game.type("msgview_et_input", account);
		game.type("msgview_et_input2", password);
		game.tap("msgview_btn_confirm");
		return game;
	}
}
