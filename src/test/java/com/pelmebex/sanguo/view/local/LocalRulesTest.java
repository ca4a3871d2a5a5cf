package com.pelmebex.sanguo.view.local;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping another player of the page opens that player's card with the stand-in's level. */
@RunWith(RobolectricTestRunner.class)
public class LocalRulesTest {
	@Test
	public void aPlayersCardShowsTheirLevel() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-900);
		assertTrue(game.waitFor("关羽", 5000));
		View v = game.findByText("关羽");
		while (!(v instanceof LocalInfoView)) v = (View) v.getParent();
		game.tap(v);
		game.pump(1000);
		// 1100.json: 关羽 is level 21
		assertTrue(game.texts().toString(), game.waitFor("21级", 5000));
	}
}
