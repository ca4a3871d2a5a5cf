package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.changeableGiftBag.CgbCommonModelData;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A hunt needs a spot picked on the map; a gold hunt asks for its price, and its find is shown. */
@RunWith(RobolectricTestRunner.class)
public class TreasureHuntRulesTest {
	@Test
	public void noHuntWithoutASpotThenAGoldHuntFindsSilver() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6000);
		assertTrue(game.waitFor("消耗20金币", 5000));
		game.tap("金币寻宝");
		assertTrue(game.texts().toString(), game.waitFor("请点选寻宝地点后再寻宝", 5000));

		long now = SystemClock.uptimeMillis();
		game.find("cgbTreasureHunt_touchableLayout").dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
		game.pump(2000);
		game.tap("金币寻宝");
		assertTrue(game.texts().toString(), game.waitFor("是否要消耗20金币进行金币寻宝", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您通过寻宝获得了10000银币", 5000));
	}

	@Test
	public void anExchangeSpendsTheMaterialsItNames() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6000);
		assertTrue(game.waitFor("寻宝活动", 5000));
		game.tap("兑换");
		assertTrue(game.texts().toString(), game.waitFor("宝石 (3/2)", 5000));
		game.tap("cgbExchange_exchangeBtn");
		assertTrue(game.texts().toString(), game.waitFor("恭喜你成功兑换小宝箱获得了10000银币!", 5000));
		assertTrue(game.texts().toString(), game.findByText("宝石:1") != null);
	}

	@Test
	public void theMonstersShowAndAnAttackCountsOnTheOneAttacked() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6000);
		// the common monsters (15902 at login) list before the player's own 黄巾
		assertTrue(game.texts().toString(), game.waitFor("盗墓贼\n已被击败1次", 5000));
		game.tap("攻打");
		// 5907 answers the monster attacked (its only id 102), not always the first one
		assertTrue(game.texts().toString(), game.waitFor("盗墓贼\n已被击败2次", 5000));
	}

	@Test
	public void anAttackReplyForAMonsterClearedMeanwhileIsDropped() throws Exception {
		Game.startInGame("caocao", "123456");
		CgbCommonModelData monsters = GameModel.getInstance().getModelDataRoot().getCgbCommonNpcModelData();
		// 盗墓贼 (slot 1, only id 102) is cleared by a broadcast, then the attack's reply for it comes
		monsters.delCommonNpc(1, 102);
		monsters.updateCommonNpc(1, new int[] { 2, 102, 1, 2 });
		assertEquals(0, monsters.getCommonNpcArray()[1].length);
	}

	@Test
	public void aRemovalForASlotBeyondTheListFetchesTheListAgain() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		CgbCommonModelData monsters = GameModel.getInstance().getModelDataRoot().getCgbCommonNpcModelData();
		// 黄巾 (slot 0, only id 101) is cleared, then a removal names slot 2 of the two-slot list
		monsters.delCommonNpc(0, 101);
		monsters.delCommonNpc(2, 103);
		game.pump(2000);
		// the list is asked for again (5902), and its reply holds slot 0 as the server has it
		assertEquals(101, monsters.getCommonNpcArray()[0][1]);
	}
}
