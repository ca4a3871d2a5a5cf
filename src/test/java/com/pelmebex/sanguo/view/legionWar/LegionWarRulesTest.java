package com.pelmebex.sanguo.view.legionWar;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.BattleMemberInfoList;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legion war page's rules: the queues' join state and the war's end. */
@RunWith(RobolectricTestRunner.class)
public class LegionWarRulesTest {
	/** A member of 青州军 enters the war from the siege card, as LegionViewCreatorTest does. */
	private static Game atWar() throws Exception {
		Game game = LegionViewCreatorTest.attackCastleOne();
		assertTrue(game.texts().toString(), game.waitFor("青州军 VS 白马义从", 5000));
		// the six queues of the castle come with the battle info reply (17603)
		game.waitUntil(() -> queues()[4] != null, 5000);
		assertTrue(queues()[4] != null);
		return game;
	}

	private static BattleMemberInfoList[] queues() {
		return GameModel.getInstance().getModelDataRoot().getLegionFightingInfo().getBattleMemberInfoList();
	}

	private static void push(int id, String msg) throws Exception {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(id, new JSONArray(msg)));
	}

	@Test
	public void leavingTheHeadOfAQueueForAPlayerBehindTakesThePlayerOutToo() throws Exception {
		Game game = atWar();
		int me = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// the server's notices: the player joins the empty fifth queue, then 张郃 behind him
		push(17612, "[{\"id\":" + me + ",\"n\":\"司马仲达\",\"d\":0,\"lwn\":0},0,4]");
		assertTrue(game.texts().toString(), game.waitFor("已加入  CD:0", 5000));
		push(17612, "[{\"id\":8200,\"n\":\"张郃\",\"d\":0,\"lwn\":0},0,4]");
		game.pump(200);
		assertTrue(game.texts().toString(), game.waitFor("已加入  CD:0", 5000));
		// 张郃 leaves: the queue is emptied from its head up to him, the player with it
		push(17613, "[0,4,8200]");
		assertTrue(game.texts().toString(), game.waitFor("未加入  CD:0", 5000));
		assertTrue(queues()[4].isEmpty());
	}

	@Test
	public void theWinnersBroadcastCallsForTaxAndItsConfirmClosesTheWar() throws Exception {
		Game game = atWar();
		push(17615, "[2,[1,7001,\"青州军\"]]");
		assertTrue(game.texts().toString(), game.waitFor("青州军军团获得胜利,请所有参战玩家点击征税按钮进行征税", 5000));
		// the dialog offers no cancel: confirming it is the way out, and it ends the war page
		assertNull(game.find("取消"));
		game.tap("确定");
		assertNull(game.texts().toString(), game.findByText("青州军 VS 白马义从"));
		assertNull(game.texts().toString(), game.findByText("获得胜利"));
	}
}
