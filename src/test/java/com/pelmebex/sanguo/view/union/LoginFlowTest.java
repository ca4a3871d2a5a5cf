/*
 * Robolectric tests of the login screen: each starts the program with Game.start or
 * Game.startInGame and checks the text shown after a good login, a restart, a wrong password and
 * an empty account name.
 */
package com.pelmebex.sanguo.view.union;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login and server choice from the program's start, against the stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	@Test
	public void existingAccountEntersTheMainScene() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		assertTrue(game.texts().toString(), game.waitFor("曹孟德", 10000));
	}

	@Test
	public void theSavedAccountIsReadBackOnTheNextStart() throws Exception {
		// The first start logs in; the second start is only pumped for 3 s, with no input, before
		// its texts are searched for the account name.
		Game.start().login("caocao", "123456");
		Game game = Game.start();
		game.pump(3000);
		assertTrue(game.texts().toString(), game.texts().contains("caocao"));
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		Game game = Game.start();
		game.submitLogin("caocao", "654321");
		assertTrue(game.texts().toString(), game.waitFor("密码错误", 5000));
	}

	@Test
	public void emptyAccountShowsTheClientsMessage() throws Exception {
		Game game = Game.start();
		// The empty account name is refused with the client's own message.
		game.submitLogin("", "123456");
		assertTrue(game.texts().toString(), game.waitFor("账号输入不能为空", 5000));
	}
}
