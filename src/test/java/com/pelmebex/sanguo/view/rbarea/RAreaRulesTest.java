package com.pelmebex.sanguo.view.rbarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which buttons of the lower right menu show follows the role's level and progress. */
@RunWith(RobolectricTestRunner.class)
public class RAreaRulesTest {
	@Test
	public void buttonsOpenWithTheRolesLevel() throws Exception {
		// level 12: no corps (21), region (30), harem (40) or badge (70) yet; world from step 1000
		Game game = Cities.enter("caocao");
		assertNotNull(game.find("br_ivworld"));
		assertNull(game.find("br_ivcorps"));
		assertNull(game.find("br_ivregion"));
		assertNull(game.find("br_ivharem"));
		assertNull(game.find("br_ivBadge"));

		game = Cities.enter("veteran");
		assertNotNull(game.find("br_ivcorps"));
		assertNotNull(game.find("br_ivregion"));
		assertNotNull(game.find("br_ivharem"));
		assertNotNull(game.find("br_ivBadge"));
	}
}
