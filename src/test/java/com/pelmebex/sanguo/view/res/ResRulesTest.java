package com.pelmebex.sanguo.view.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.lib.framework.GameFramework;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A field held by another player: refused near the city, stormed for gold that grows with the storms made, attacked anyway with troops short. */
@RunWith(RobolectricTestRunner.class)
public class ResRulesTest {
	@Test
	public void anotherPlayersFieldNearTheCityCannotBeTaken() throws Exception {
		Game game = openFarm("caocao");
		// below level 81 the plain and the valley are not offered
		assertNull(game.findByText("丰收平原"));
		Warpaths.tapOwner(game, "关羽");
		// the occupy button is greyed for another's field, yet it still asks; 1201.json answers 5
		tapPanelButton(game);
		assertTrue(game.texts().toString(), game.waitFor("城郊区域不能占领其他玩家农田", 5000));
	}

	@Test
	public void aProtectedFieldOfThePlainIsStormedForGoldByTheStormsMade() throws Exception {
		Game game = openFarm("veteran");
		game.tap("丰收平原");
		// 1204.json: 关羽's field is protected for an hour, and 4 storms were made today; the farm
		// page before it shows 关羽 too, so the wait is for the protection, the plain's own
		assertTrue(game.texts().toString(), game.waitFor("保护", 5000));
		Warpaths.tapOwner(game, "关羽");
		assertTrue(game.texts().toString(), game.waitFor("200金币", 5000));
		// veteran holds 500 gold, enough for the fifth storm
		tapPanelButton(game);
		assertTrue(game.texts().toString(), game.waitFor("确定花费200金币进行强攻吗？", 5000));
	}

	@Test
	public void attackingAnywayWithTroopsShortRepeatsTheFieldAsked() throws Exception {
		// below level 31 the guide asks, and 出战 attacks anyway
		attackAnywayOnThePageAfter("caocao", null);
	}

	@Test
	public void attackingAnywayAboveLevelThirtyRepeatsTheFieldAsked() throws Exception {
		// above level 30 a plain confirm, whose 出战 attacks anyway
		attackAnywayOnThePageAfter("veteran", "您的兵力未满，确定要进入战斗吗？");
	}

	@Test
	public void attackingAPlainsFieldAnywayNamesItsScene() throws Exception {
		Game game = openFarm("veteran");
		game.tap("丰收平原");
		assertTrue(game.texts().toString(), game.waitFor("保护", 5000));
		Warpaths.tapOwner(game, "关羽");
		game.waitUntil(() -> game.find("resPanel_layButtons") != null, 5000);
		View panel = game.find("resPanel_layButtons");
		while (!(panel instanceof ResPanelView)) panel = (View) panel.getParent();
		ResPanelView field = (ResPanelView) panel;
		List<String> sent = watchSends();
		// troops short (3) on the scene's attack (1205: scene, page, field, false)
		reply(game, 11204, "[3]");
		assertTrue(game.texts().toString(), game.waitFor("您的兵力未满，确定要进入战斗吗？", 5000));
		game.tap("出战");
		game.pump(300);
		assertEquals("1205 {\"msg\":[" + field.getCurrentSceneId() + "," + field.getPageId() + "," + field.getGridId() + ",false]}",
				last(sent, 1205));
	}

	@Test
	public void theNextPageShowsItsNumber() throws Exception {
		Game game = openFarm("caocao");
		// 1200.json answers the page asked for (cp), which the page box shows from 1
		game.tap("下一页");
		assertTrue(game.texts().toString(), game.waitUntil(
				() -> "2".equals(((android.widget.TextView) game.find("resPage_tvPageNumber")).getText().toString()), 5000));
	}

	/** The main city's farm, as the city's farm entrance opens it. */
	private static Game openFarm(String account) throws Exception {
		Game game = Cities.enter(account);
		Bundle farm = new Bundle();
		farm.putInt("isFarm", 0);
		farm.putInt("farmType", 0);
		farm.putInt("farmPager", 0);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3, farm));
		assertTrue(game.texts().toString(), game.waitFor("关羽", 5000));
		return game;
	}

	/**
	 * On the second page, so that the page (1) and the field (0) differ: the occupy request (1201:
	 * page, field), which the stand-in refuses (5), then troops short (3) and 出战, which must ask
	 * for the same field again.
	 */
	private static void attackAnywayOnThePageAfter(String player, String question) throws Exception {
		Game game = openFarm(player);
		game.tap("下一页");
		assertTrue(game.waitUntil(
				() -> "2".equals(((android.widget.TextView) game.find("resPage_tvPageNumber")).getText().toString()), 5000));
		Warpaths.tapOwner(game, "关羽");
		List<String> sent = watchSends();
		tapPanelButton(game);
		assertTrue(game.texts().toString(), game.waitFor("城郊区域不能占领其他玩家农田", 5000));
		String asked = last(sent, 1201);
		reply(game, 11201, "[3]");
		if (question != null) assertTrue(game.texts().toString(), game.waitFor(question, 5000));
		game.tap("出战");
		game.pump(300);
		assertEquals(asked.replace("]}", ",false]}"), last(sent, 1201));
	}

	/** From now on, each request the program sends to the server, as its id and body. */
	private static List<String> watchSends() throws Exception {
		java.lang.reflect.Field f = GameFramework.class.getDeclaredField("_senderThreadMessageHandler");
		f.setAccessible(true);
		final Handler sender = (Handler) f.get(GameMain.getInstance());
		final List<String> sent = new ArrayList<String>();
		f.set(GameMain.getInstance(), new Handler(sender.getLooper()) {
			@Override
			public boolean sendMessageAtTime(Message m, long uptimeMillis) {
				sent.add(m.what + " " + m.obj);
				return sender.sendMessageAtTime(m, uptimeMillis);
			}
		});
		return sent;
	}

	/** The last request of this id that was sent. */
	private static String last(List<String> sent, int id) {
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (sent.get(i).startsWith(id + " ")) return sent.get(i);
		}
		throw new AssertionError("no request " + id + " in " + sent);
	}

	/** A reply of the server, handed to the main thread as the socket client does. */
	private static void reply(Game game, int cmd, String msg) throws Exception {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(cmd, new JSONArray(msg)));
		game.pump(300);
	}

	/** Taps the one button of the field's panel (its buttons have no id and no word). */
	private static void tapPanelButton(Game game) {
		game.waitUntil(() -> game.find("resPanel_layButtons") != null, 5000);
		ViewGroup row = (ViewGroup) game.find("resPanel_layButtons");
		assertNotNull(game.texts().toString(), row);
		View button = ((ViewGroup) row.getChildAt(0)).getChildAt(0);
		game.tap(button);
		game.pump(300);
	}
}
