package com.pelmebex.sanguo.view.general.eqExchange;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-touch equipment exchange, from the equipment page's 一键装备: the general shown there on the left. */
@RunWith(RobolectricTestRunner.class)
public class EqExchangeCreatorTest {
	@Test
	public void showsTheEquipmentPagesGeneralOnTheLeft() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("br_ivarmys");
		game.tap("装 备");
		game.tap("一键装备");
		assertTrue(game.texts().toString(), game.waitFor("关羽LV35", 5000));
		assertTrue(game.texts().toString(), game.findByText("请选择互换装备的武将") != null);
	}
}
