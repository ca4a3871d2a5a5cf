package com.pelmebex.sanguo.view.VIP.giftBag;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP gift packs (-2202): the VIP1 pack of the charge gift table, refused to a player without VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipGiftBagCreatorTest {
	@Test
	public void theVip1PackShowsAndIsRefusedWithoutVip() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-2202);
		assertTrue(game.texts().toString(), game.waitFor("VIP1礼包：100金币 10000银币 100军功 50威望", 5000));
		game.tap("vip_gift_bag_get_btn");
		assertTrue(game.texts().toString(), game.waitFor("您的VIP等级不足", 5000));
	}

	@Test
	public void aClaimedPackStaysClaimedWhenTheTabOpensAgain() throws Exception {
		// elder (VIP5) claims its VIP5 pack; the stand-in keeps the claim (3201, ${vipGifts})
		Game game = Game.startInGame("elder", "123456");
		game.send(-2202);
		assertTrue(game.texts().toString(), game.waitFor("VIP5礼包：500金币 50000银币 500军功 250威望", 5000));
		game.tap("vip_gift_bag_get_btn");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您领取了VIP5礼包", 5000));
		game.tap("dialog_btn_confirm");
		game.tap("openVipView_confirmBtn");
		game.tap("充值");
		game.tap("VIP礼包");
		assertTrue(game.texts().toString(), game.waitFor("VIP1礼包：100金币 10000银币 100军功 50威望", 5000));
		game.tap("VIP5");
		assertTrue(game.texts().toString(), game.findByText("已领取/未达成") != null);
	}
}
