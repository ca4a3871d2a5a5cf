package com.pelmebex.sanguo.view.crashBox;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The treasure jars (-7800): the stand-in's prizes and the opens left with military orders; -7802 the big prizes won and their winners' cards. */
@RunWith(RobolectricTestRunner.class)
public class CrashBoxViewCreatorTest {
	@Test
	public void showsThePrizesTheOpensLeftAndTheBigPrizes() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7800);
		assertTrue(game.texts().toString(), game.waitFor("军令打开次数:1", 5000));
		assertTrue(game.texts().toString(), game.findByText("5W") != null);
		game.tap("查看大奖");
		assertTrue(game.texts().toString(), game.waitFor("获得 50000银币", 5000));
		// a winner's 查看 asks for that player's card by id (406): player 10001 is caocao's role, level 12
		game.tap("查看");
		assertTrue(game.texts().toString(), game.waitFor("等级：12", 5000));
	}
}
