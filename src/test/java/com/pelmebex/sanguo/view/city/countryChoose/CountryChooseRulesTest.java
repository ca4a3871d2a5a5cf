package com.pelmebex.sanguo.view.city.countryChoose;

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

/** Choosing a kingdom asks first, then the server's answer is announced. */
@RunWith(RobolectricTestRunner.class)
public class CountryChooseRulesTest {
	@Test
	public void joiningWeiIsConfirmedAndAnnounced() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-205);
		game.tap("weiguo");
		assertTrue(game.texts().toString(), game.waitFor("要加入魏国么", 5000));
		game.tap("dialog_btn_confirm");
		// 903.json: the player's new kingdom (10400), which the announcement reads, then joined (0)
		assertTrue(game.texts().toString(), game.waitFor("恭喜，我方已成功加入魏国，主城在世界地图中已迁入北平。", 5000));
		assertNull(game.find("weiguo"));
	}
}
