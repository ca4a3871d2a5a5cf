package com.pelmebex.sanguo.view.createrole;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Role creation for an account without a role: the story, the name window, the name check. */
@RunWith(RobolectricTestRunner.class)
public class RoleCreationTest {
	private static Game atNameWindow(String account) throws Exception {
		Game game = Game.startInGame(account, "123456");
		game.pump(3000);
		View story = game.find("role_rlLayout");
		if (story != null) game.touch(story, 100, 100);
		for (int i = 0; i < 40 && game.find("role_etrolename") == null; i++) {
			game.pump(1000);
			if (game.find("opening_movie_btn_next") != null) game.tap("opening_movie_btn_next");
		}
		return game;
	}

	@Test
	public void newAccountNamesItsRoleAndEntersTheGame() throws Exception {
		Game game = atNameWindow("newbie");
		game.type("role_etrolename", "张翼德");
		game.tap("role_confirm_button");
		assertTrue(game.texts().toString(), game.waitFor("张翼德", 10000));
	}

	@Test
	public void aNameInUseIsRefused() throws Exception {
		Game game = atNameWindow("recruit");
		game.type("role_etrolename", "曹孟德");
		game.tap("role_confirm_button");
		assertTrue(game.texts().toString(), game.waitFor("名字已被使用", 5000));
	}
}
