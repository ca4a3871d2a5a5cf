package com.pelmebex.sanguo.view.VIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Recharging by card through the pay stand-in: the form checks the card, the stand-in takes the
 * order but never confirms it, so no gold comes.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	@Test
	public void aCardOrderIsCheckedAndStaysUnpaid() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-2200);
		game.waitFor("当前级别VIP0", 5000);
		game.tap("viprecharge_btn_recharge");
		// the pay channels of the stand-in (pay/channel)
		assertTrue(game.texts().toString(), game.waitFor("移动充值卡", 5000));
		game.tap("viprecharge_ly_channel/1");
		game.pump(200);

		game.type("viprecharge_et_amount", "100");
		game.tap("viprecharge_btn_cardpost");
		assertTrue(game.texts().toString(), game.waitFor("卡号不能留空", 5000));

		game.type("viprecharge_et_cardid", "12345678901234567");
		game.type("viprecharge_et_cardpass", "123456789012345678");
		game.tap("viprecharge_btn_cardpost");
		assertTrue(game.texts().toString(), game.waitFor("可兑换1000金币", 5000));
		game.tap("确定提交");
		assertTrue(game.texts().toString(), game.waitFor("订单提交验证中", 5000));

		game.pump(2000);
		assertEquals(500, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold());
	}
}
