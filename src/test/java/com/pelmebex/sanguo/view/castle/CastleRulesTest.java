package com.pelmebex.sanguo.view.castle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A castle's menu: attack or look, the move out of the capital, and the checkpoint behind it with
 * its tokens, the king's kingdom inspire and an attack; the camp's tokens; the store, box,
 * chronicle and standing cards; the battle reports. veteran is of 吴 (kingdom 2) and sits in its capital.
 */
@RunWith(RobolectricTestRunner.class)
public class CastleRulesTest {
	/**
	 * Taps 阳平关 (12: another kingdom than veteran's 吴 in both world lists) and
	 * attacks it, having first unticked 跳过决斗 in the world where duels are to be watched.
	 */
	private static Game openCheckpoint(boolean watchDuels) throws Exception {
		Game game = Castles.enter();
		if (watchDuels) game.tap("跳过决斗");
		game.tap("阳平关");
		game.tap("进击");
		// the checkpoint's tents (5801) and its panel, which reads the officials sent on entry (12905)
		if (!game.waitFor("占有：", 5000)) throw new AssertionError("no checkpoint: " + game.texts());
		return game;
	}

	/** At the checkpoint, attacks 刘备 (kingdom 0) from his tent's panel. */
	private static Game attackLiuBei(boolean watchDuels) throws Exception {
		Game game = openCheckpoint(watchDuels);
		game.tap("刘备");
		game.tap("castlePanel_ivAtk");
		return game;
	}

	/** Taps the view, confirms its dialog and waits for what the reply shows. */
	private static void confirm(Game game, String view, String shown) {
		game.tap(view);
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor(shown, 5000));
	}

	@Test
	public void anEnemyCastleIsAttackedAndTheCapitalIsLeftOnlyLater() throws Exception {
		Game game = Castles.enter();
		game.tap("阳平关");
		assertTrue(game.texts().toString(), game.waitFor("进击", 5000));
		assertFalse(game.texts().toString(), game.texts().contains("查看"));

		// veteran (game step 14000) still sits in a capital: moving out needs 山越 beaten (16000)
		game.tap("迁移");
		assertTrue(game.texts().toString(), game.waitFor("通关山越势力才能迁移", 5000));

		game.tap("进击");
		assertTrue(game.texts().toString(), game.waitFor("刘备", 5000));
		assertTrue(game.texts().toString(), game.waitFor("占有：", 5000));
		assertNull(game.findByText("魏营"));
	}

	@Test
	public void theOwnKingdomsCastleIsLookedAtAndASecondTapClosesTheMenu() throws Exception {
		Game game = Castles.enter();
		// 萧关 (10) belongs to 吴 in both world lists
		game.tap("萧关");
		assertTrue(game.texts().toString(), game.waitFor("查看", 5000));
		assertNull(game.findByText("进击"));

		game.tap("萧关");
		assertFalse(game.texts().toString(), game.texts().contains("查看"));
	}

	@Test
	public void afterAMoveOneTapOnTheNewCastleOpensItsMenu() throws Exception {
		// elder (game step 16000) may leave the capital; the move's reply closes the menu
		Game game = Cities.enter("elder");
		game.tap("市场");
		game.tap("building_layout_buttons/2");
		assertTrue(game.texts().toString(), game.waitFor("8/10", 5000));
		game.tap("阳平关");
		assertTrue(game.texts().toString(), game.waitFor("迁移", 5000));
		game.tap("迁移");
		game.tap("dialog_btn_confirm");
		game.pump(1500);
		assertFalse(game.texts().toString(), game.texts().contains("迁移"));

		game.tap("阳平关");
		assertTrue(game.texts().toString(), game.waitFor("迁移", 5000));
	}

	@Test
	public void atACheckpointATokenIsUsedAndTheKingInspiresTheKingdom() throws Exception {
		Game game = openCheckpoint(false);
		// the first slot's inspire token (5807)
		confirm(game, "castleHandle_ivToken1", "鼓舞令使用成功，攻击提升10%");

		// veteran heads 吴's officials, so the kingdom inspire is offered (5813)
		game.tap("设置国家鼓舞");
		game.tap("开碑裂石");
		confirm(game, "castleBuyKindomBuff_btnOk", "成功激活开碑裂石");
	}

	@Test
	public void anAttackShowsItsResultWithoutItsDuel() throws Exception {
		Game game = attackLiuBei(false);
		// duels are skipped by default: only the result of the report (5804 sends t1001, whose
		// defender is 张角)
		assertTrue(game.texts().toString(), game.waitFor("攻击张角胜利", 5000));
		assertNotNull(game.findByText("7/10"));
		assertNull(game.find("Duel_btnFinish"));
	}

	@Test
	public void aWatchedAttackPlaysItsDuel() throws Exception {
		Game game = attackLiuBei(true);
		assertTrue(game.texts().toString(), game.waitFor("张角", 5000));
		game.tap("跳过");
		game.tap("DuelResult_btnReturn");
		assertTrue(game.texts().toString(), game.waitFor("占有：", 5000));
	}

	@Test
	public void theOwnTentsMessageIsSetAndShownOnItsOpenPanel() throws Exception {
		Game game = openCheckpoint(false);
		game.tap("(160)");
		game.tap("castlePanel_ivMsg");
		game.type("castleMsg_etMsg", "誓守此关");
		game.tap("castleMsg_btnOk");
		assertTrue(game.texts().toString(), game.waitFor("留言设置成功", 5000));
		// the page (15801) comes again with the message kept (5827) before the reply (15828), on which the open panel reads it
		assertTrue(game.texts().toString(), game.waitUntil(() -> "誓守此关".equals(((android.widget.TextView) game.find("castlePanel_tvMessage")).getText().toString()), 5000));
	}

	@Test
	public void theTokenSlotsBuyUnlockAndRefresh() throws Exception {
		Game game = Castles.enter();
		// the second slot is empty: a bought token lands there (5811)
		confirm(game, "castleHandle_ivToken2", "建");
		// the third is locked (5810)
		confirm(game, "castleHandle_ivToken3", "解锁成功");
		// veteran is VIP3: the tokens are drawn anew (5809)
		confirm(game, "castleHandle_ivToken4", "迁");
	}

	@Test
	public void theCardsShowTheStoreTheBoxesAndTheChronicle() throws Exception {
		Game game = Castles.enter();
		game.tap("坊市");
		assertTrue(game.texts().toString(), game.waitFor("青釭剑", 5000));
		assertNotNull(game.findByText("300战绩值"));
		// goods of the castle table's own kinds: fragments, soul stones, gold (castleShop.json)
		assertNotNull(game.findByText("仕女图碎片"));
		confirm(game, "购买#4", "兑换获得5仕女图碎片");
		// the score left after the price (the camp, 15802, with the buy's reply)
		assertTrue(game.texts().toString(), game.waitFor("当前战绩值220", 5000));
		// the boxes and the places held (5816)
		game.tap("国家宝箱");
		assertTrue(game.texts().toString(), game.waitFor("当前占领关卡：4", 5000));
		assertNotNull(game.findByText("x2"));
		// a defence box opened (5817) leaves one of the two
		game.tap("防守宝箱");
		assertTrue(game.texts().toString(), game.waitFor("获得100战绩值", 5000));
		assertTrue(game.texts().toString(), game.waitUntil(() -> "x1".equals(((android.widget.TextView) game.find("castleBox_tvDefBoxNum")).getText().toString()), 5000));
		// the chronicle: two unifications a page (5824, each told by 5825)
		game.tap("大事纪");
		assertTrue(game.texts().toString(), game.waitFor("三国霸主：孙权", 5000));
		assertNotNull(game.findByText("1/2"));
		// its next page (5825 for each of its entries)
		game.tap("castleHistory_btnNext");
		assertTrue(game.texts().toString(), game.waitFor("2/2", 5000));
		// the standing: 伍长 rises to 什长 for its 200 战绩 (5829)
		game.tap("战绩职位");
		confirm(game, "castle_upgrade_posotion", "您成功升级成为什长");
		assertTrue(game.texts().toString(), game.waitFor("当前战绩:120", 5000));
	}

	@Test
	public void theReportsListTheBattlesAndOpenTheirDuels() throws Exception {
		Game game = Castles.enter();
		game.tap("历史战报");
		// 5826: 孙权's attack on veteran and veteran's on 刘备, newest first
		assertTrue(game.texts().toString(), game.waitFor("魏 刘备 31级", 5000));
		assertNotNull(game.findByText("损失12城防"));
		// one row a report: the third, a siege order, shows in the list too
		assertNotNull(game.findByText("对您使用了2级破城令"));
		game.tap("战报");
		assertTrue(game.texts().toString(), game.waitFor("张角", 5000));
	}
}
