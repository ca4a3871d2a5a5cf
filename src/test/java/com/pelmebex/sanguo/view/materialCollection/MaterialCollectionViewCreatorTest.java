package com.pelmebex.sanguo.view.materialCollection;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Material collection (the city's 福地洞天 from level 120) with the stand-in's stocks, and its convenient collection (-8101) with the saved plan. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCollectionViewCreatorTest {
	@Test
	public void showsTheStocksAndTheConvenientPlan() throws Exception {
		Game game = Cities.enter("elder");
		game.tap("福地洞天");
		assertTrue(game.texts().toString(), game.waitFor("兽羽:20", 5000));
		assertTrue(game.texts().toString(), game.findByText("美玉:5") != null);
		game.tap("便捷采集");
		assertTrue(game.texts().toString(), game.waitFor("一键采集执行次数:4/5", 5000));
	}
}
