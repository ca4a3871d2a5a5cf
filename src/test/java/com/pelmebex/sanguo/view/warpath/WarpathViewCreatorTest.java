package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The area bar's war button opens the main scene on the player's map with its armies. */
@RunWith(RobolectricTestRunner.class)
public class WarpathViewCreatorTest {
	@Test
	public void theMapOfTheProgressShowsItsOpenArmies() throws Exception {
		Game game = Warpaths.openMap();
		// map 1 (讨伐董卓) between its neighbours, and the player's 10 military orders
		assertNotNull(game.texts().toString(), game.findByText("讨伐董卓"));
		assertNotNull(game.findByText("界桥之战"));
		assertEquals("10", ((TextView) game.find("warpath_tvJunLingValue")).getText().toString());
		// 吕布 shows only after 华雄 is defeated
		assertFalse(game.texts().contains("吕布"));
	}
}
