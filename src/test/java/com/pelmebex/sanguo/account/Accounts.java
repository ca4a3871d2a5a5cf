package com.pelmebex.sanguo.account;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;

/** The steps the account tests share. */
final class Accounts {
	/** Starts the program and taps the login screen's account management link ("账号管理"), which asks to log in first. */
	static Game openAccountLogin() throws Exception {
		Game game = Game.start();
		game.waitUntil(() -> game.find("unionlogin_tv_fgpass") != null, 10000);
		game.tap("unionlogin_tv_fgpass");
		assertTrue(game.texts().toString(), game.waitFor("登录账号", 5000));
		return game;
	}

	/** Fills the shown account dialog and confirms it. */
	static void submit(Game game, String account, String password) {
		game.type("msgview_et_input", account);
		game.type("msgview_et_input2", password);
		game.tap("msgview_btn_confirm");
	}

	/** Logs in through account management; true once its window shows the account state. */
	static Game openAccountWindow(String account, String password) throws Exception {
		Game game = openAccountLogin();
		submit(game, account, password);
		waitClosed(game);
		game.declineSound();
		game.closeLoginNotice();
		return game;
	}

	/** Waits up to 5 s for the account dialog to close; true once it has. */
	static boolean waitClosed(Game game) {
		return game.waitUntil(() -> game.find("msgview_btn_confirm") == null, 5000);
	}

	/** The account the management window shows ("游客" for a guest), or null when it is not shown. */
	static String shownAccount(Game game) {
		View v = game.find("accountadmin_tv_usertype");
		return v == null ? null : ((TextView) v).getText().toString();
	}
}
