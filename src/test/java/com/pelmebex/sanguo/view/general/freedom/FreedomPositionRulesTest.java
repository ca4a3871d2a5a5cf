package com.pelmebex.sanguo.view.general.freedom;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An attribute must be chosen before it is raised or re-rolled; a chosen one is raised. */
@RunWith(RobolectricTestRunner.class)
public class FreedomPositionRulesTest {
	@Test
	public void anAttributeMustBeChosenBeforeItIsRaised() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8001);
		assertTrue(game.waitFor("全阵等级：3", 5000));
		game.tap("upgrade");
		assertTrue(game.texts().toString(), game.waitFor("请选择要升级的属性！", 5000));
		game.pump(2000);
		game.tap("freedom_troops");
		game.tap("upgrade");
		// the stand-in answers with the formation one level up
		assertTrue(game.texts().toString(), game.waitFor("全阵等级：4", 5000));
	}

	@Test
	public void aDeputyAttributeMustBeChosenBeforeItIsReRolled() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8001);
		game.tap("古阵副属");
		assertTrue(game.texts().toString(), game.waitFor("拥有金币：500", 5000));
		game.tap("gold_upgrade");
		assertTrue(game.texts().toString(), game.waitFor("请选择要洗炼的属性！", 5000));
	}
}
