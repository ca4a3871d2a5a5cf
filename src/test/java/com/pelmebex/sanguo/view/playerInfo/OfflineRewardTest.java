package com.pelmebex.sanguo.view.playerInfo;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player back after a while (sleeper) is offered the offline reward on entering the city; its claim leaves a mail in the mailbox (-61). */
@RunWith(RobolectricTestRunner.class)
public class OfflineRewardTest {
	@Test
	public void theClaimedRewardIsMailed() throws Exception {
		Game game = claimAndOpenMailbox();
		assertTrue(game.texts().toString(), game.waitFor("且兵力已被慕名而来的义兵补满。", 5000));
	}

	/** Enters as sleeper, claims the offline reward, makes the forced move and opens the mailbox. */
	public static Game claimAndOpenMailbox() throws Exception {
		Game game = Game.start();
		game.login("sleeper", "123456");
		game.enterGame();
		assertTrue(game.texts().toString(), game.waitFor("百姓感谢您的恩德,为您送来了3000银币,200军功", 5000));
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("领取成功,获得3000银币,200军功,且兵力已补满。", 5000));
		game.tap("确定");
		game.tap("migrate_force_btn");
		game.waitFor("迁徙成功", 5000);
		game.pump(1000);
		game.tap("player_iv_email");
		return game;
	}
}
