package com.pelmebex.sanguo.view.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping another player of the page opens that player's card with the stand-in's level and leave word. */
@RunWith(RobolectricTestRunner.class)
public class LocalRulesTest {
	@Test
	public void aPlayersCardShowsTheirLevelAndLeaveWord() throws Exception {
		// the city's 攻打敌国 icon (veteran's) opens an enemy city's page
		Game game = Cities.enter("veteran");
		game.tap("player_attackCountryPageIcon");
		assertTrue(game.waitFor("刘备", 5000));
		View v = game.findByText("刘备");
		while (!(v instanceof LocalInfoView)) v = (View) v.getParent();
		game.tap(v);
		game.pump(1000);
		// 1100.json: 刘备 is level 20, with his leave word
		assertTrue(game.texts().toString(), game.waitFor("20级", 5000));
		assertEquals("兴复汉室，还于旧都", ((TextView) game.find("localPanel_tvMessage")).getText().toString());
	}

	@Test
	public void theNextPageIsTheOneAsked() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-900);
		assertTrue(game.waitFor("刘备", 5000));
		game.tap("下一页");
		// 1100.json answers with the page asked (pi), shown from 1
		assertTrue(game.texts().toString(), game.waitUntil(() -> "2".equals(((TextView) game.find("localPage_tvPageNumber")).getText().toString()), 5000));
	}
}
