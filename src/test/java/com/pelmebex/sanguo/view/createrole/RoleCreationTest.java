package com.pelmebex.sanguo.view.createrole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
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

		// its first map starts unbeaten; past its first two battles the way to its city, built at level 1, opens
		game.tap("guide_speak_next");
		for (String army : new String[] { "黄巾贼", "程远志" }) {
			game.tap(army);
			game.pump(1000);
			game.tap("warpath_ivattack");
			assertTrue(game.texts().toString(), game.waitFor("返回", 60000));
			game.tap("返回");
			game.pump(2000);
		}
		game.tap("br_ivsprea");
		game.pump(3000);
		game.tap("migrate_force_btn");
		assertTrue(game.texts().toString(), game.waitFor("主城 1级", 10000));
	}

	@Test
	public void aNameInUseIsRefused() throws Exception {
		Game game = atNameWindow("recruit");
		game.type("role_etrolename", "曹孟德");
		game.tap("role_confirm_button");
		assertTrue(game.texts().toString(), game.waitFor("名字已被使用", 5000));
	}

	@Test
	public void theGeneralChoiceOpensOnItsDefaultGeneral() throws Exception {
		Game game = Game.startInGame("newbie", "123456");
		Bundle data = new Bundle();
		data.putString("account", "newbie");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-16, data));
		assertTrue(game.texts().toString(), game.waitFor("关羽，三国名将，智勇双全。", 5000));
	}

	@Test
	public void aConfirmAfterAFailedCreationSendsTheGeneralChosenSince() throws Exception {
		Game game = Game.startInGame("newbie", "123456");
		// as the opening's creator (-16) builds the general choice; without an account the taps send nothing
		CreatRoleView view = (CreatRoleView) game.activity.getLayoutInflater().inflate(R.layout.creat_role, null);
		CreatRoleViewController controller = new CreatRoleViewController(view);
		view.setController(controller);
		controller.inti(null);
		GameMain.getInstance().getGameStage().switchScene(view);
		game.pump(200);
		view.findViewById(R.id.ctrole_btcomfi).performClick();
		view.loadCreaRoleView(0);
		view.findViewById(R.id.ctrole_btcomfi).performClick();
		assertEquals(5, controller.gr.getId());
		// the server's refusal carries no account: the next tap still has one to send
		controller.inti("newbie");
		controller.receive_create_role_resp(MessageFactory.creatMessage(10201, new JSONArray("[\"newbie\",0]")));
		assertEquals("newbie", controller.account);
	}
}
