package com.pelmebex.sanguo.view.general.formation;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Formations (the 布 阵 tab of the generals' page): the default formation and its posts from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FormationCreatorTest {
	@Test
	public void showsTheDefaultFormationAndItsPosts() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-700);
		game.tap("布 阵");
		assertTrue(game.texts().toString(), game.waitFor("1号位：赵云 LV40", 5000));
		assertTrue(game.texts().toString(), game.findByText("玄麟(默认)") != null);
	}
}
