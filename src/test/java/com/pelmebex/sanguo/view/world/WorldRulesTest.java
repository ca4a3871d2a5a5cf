package com.pelmebex.sanguo.view.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;
import com.pelmebex.sanguo.view.city.Cities;
import com.pelmebex.sanguo.view.common.ScaleableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mine fight entrance of the world map lets players in only on spring evenings, 21:00 to 21:10. */
@RunWith(RobolectricTestRunner.class)
public class WorldRulesTest {
	@Test
	public void theMineFightIsClosedOutsideItsTenMinutes() throws Exception {
		// the server's clock set to 10:00 of today (China time) for the login
		ServerClock.set(10, 0);
		Game game;
		try {
			game = Cities.enter("caocao");
		} finally {
			Game.standIn().clockOffsetMillis = 0;
		}
		game.tap("br_ivworld");
		assertTrue(game.texts().toString(), game.waitFor("洛阳", 5000));
		// the entrance (a picture with no id) shows for a player of a kingdom
		List<ScaleableImageView> entrances = new ArrayList<ScaleableImageView>();
		for (View v : game.shown()) {
			if (v.getClass() == ScaleableImageView.class && v.getId() == View.NO_ID) entrances.add((ScaleableImageView) v);
		}
		assertEquals(entrances.toString(), 1, entrances.size());
		game.tap(entrances.get(0));
		assertTrue(game.texts().toString(), game.waitFor("每年春天晚上21:00—21:10", 5000));
	}
}
