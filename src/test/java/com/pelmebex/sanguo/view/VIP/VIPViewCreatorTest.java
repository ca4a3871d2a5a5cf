package com.pelmebex.sanguo.view.VIP;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP page (-2200, also the panel's 充值 button) opens on the recharge card with the role's VIP level. */
@RunWith(RobolectricTestRunner.class)
public class VIPViewCreatorTest {
	@Test
	public void theVipLevelAndTheNextLevelsPrivilegesShow() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_btn_vipshow");
		assertTrue(game.texts().toString(), game.waitFor("当前级别VIP0", 5000));
		assertNotNull(game.texts().toString(), game.findByText("充值100金币升级为VIP1"));
		assertNotNull(game.texts().toString(), game.findByText("1/14"));
		// 活动礼包: a card number with its check letter is sent to the gift server (/gift/get)
		game.tap("活动礼包");
		game.type("gift_new_etInput", "1b");
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("领取成功", 5000));
	}

	@Test
	public void aVipIsToldTheGoldLeftToTheNextLevel() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.tap("player_btn_vipshow");
		assertTrue(game.texts().toString(), game.waitFor("再充值3000金币升级为VIP 4", 5000));
		// the privileges of VIP 4 beside VIP 3's: each entry's lines after its title
		assertNotNull(game.texts().toString(), game.findByText("军令：每日可购买军令5次"));
	}

	@Test
	public void theFirstTopUpThatReachesVip1TellsOfTheVip1Pack() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		// the pay server's result of a top-up (115): success, its order, 2000 gold credited; the
		// role's recharged total is these 2000, so this top-up is its first and crosses VIP1
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(115,
				new JSONArray("[0, \"20001\", 2000, \"20\", \"200\", \"\", \"元\", 0]")));
		assertTrue(game.texts().toString(), game.waitFor("充值成功", 5000));
		assertTrue(game.texts().toString(), game.waitFor("已可领取VIP1礼包", 2000));
	}
}
