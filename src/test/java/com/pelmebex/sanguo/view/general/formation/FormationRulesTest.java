package com.pelmebex.sanguo.view.general.formation;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing another formation as the default. */
@RunWith(RobolectricTestRunner.class)
public class FormationRulesTest {
	@Test
	public void choosingADefaultFormation() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-700);
		game.tap("布 阵");
		assertTrue(game.waitFor("玄麟(默认)", 5000));
		// the page shows the model's formations at once, and the reply to its request (801) builds the
		// list anew (its rows are new views): a tap before it is undone by it
		android.view.View row = game.find("长蛇");
		for (long end = System.currentTimeMillis() + 3000; game.find("长蛇") == row && System.currentTimeMillis() < end; ) game.pump(100);
		game.tap("长蛇");
		game.tap("formation_btnUseFormation");
		assertTrue(game.texts().toString(), game.waitFor("长蛇阵切换成功", 5000));
		assertTrue(game.texts().toString(), game.findByText("长蛇(默认)") != null);
	}
}
