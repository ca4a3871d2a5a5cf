package com.pelmebex.sanguo.view.castle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A castle's menu: attack or look, the move out of the capital, and the checkpoint behind it; the
 * store, box and chronicle cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CastleRulesTest {
	private static Game openCastles() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the world map's castle entry does
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, (Object) 1));
		if (!game.waitFor("魏营", 5000)) throw new AssertionError("no castles: " + game.texts());
		return game;
	}

	@Test
	public void anEnemyCastleIsAttackedAndTheCapitalIsLeftOnlyLater() throws Exception {
		Game game = openCastles();
		// 虎牢关 (4) is held by another kingdom than caocao's 蜀 (1), both in the world list that
		// the login pushes and in the one the castle world asks for (5828/5800)
		game.tap("虎牢关");
		assertTrue(game.texts().toString(), game.waitFor("进击", 5000));
		assertNull(game.findByText("查看"));

		// caocao (game step 1000) still sits in a capital: moving out needs 山越 beaten (16000)
		game.tap("迁移");
		assertTrue(game.texts().toString(), game.waitFor("通关山越势力才能迁移", 5000));

		// attacking opens the castle's checkpoint with the tents of its defenders (5801)
		game.tap("进击");
		assertTrue(game.texts().toString(), game.waitFor("孙权", 5000));
		assertNotNull(game.findByText("虎牢关"));
		assertNull(game.findByText("魏营"));
	}

	@Test
	public void theOwnKingdomsCastleIsLookedAtAndASecondTapClosesTheMenu() throws Exception {
		Game game = openCastles();
		// 新野 (21) belongs to 蜀 (kingdom 1), caocao's own, in both world lists
		game.tap("新野");
		assertTrue(game.texts().toString(), game.waitFor("查看", 5000));
		assertNull(game.findByText("进击"));

		// tapping the same castle again closes its menu
		game.tap("新野");
		assertFalse(game.texts().toString(), game.texts().contains("查看"));
	}

	@Test
	public void theCardsShowTheStoreTheBoxesAndTheChronicle() throws Exception {
		Game game = openCastles();
		// the world's store button sends -5902; its goods come from 5814
		game.send(-5902);
		assertTrue(game.texts().toString(), game.waitFor("青釭剑", 5000));
		assertNotNull(game.findByText("300战绩值"));
		// the boxes and the places held (5816)
		game.tap("国家宝箱");
		assertTrue(game.texts().toString(), game.waitFor("当前占领关卡：4", 5000));
		assertNotNull(game.findByText("x2"));
		// the chronicle: two unifications a page (5824, each told by 5825)
		game.tap("大事纪");
		assertTrue(game.texts().toString(), game.waitFor("三国霸主：孙权", 5000));
		assertNotNull(game.findByText("1/2"));
	}
}
