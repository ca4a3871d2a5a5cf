package com.pelmebex.sanguo.view.warn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The warning panel of the main scene shows the training places and cool-downs of the login data. */
@RunWith(RobolectricTestRunner.class)
public class WarnInfoViewCreatorTest {
	@Test
	public void trainingPlacesAndCoolDownsShowAndFold() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// 10803: one training task of three places; 11900: the march-order cool-down is idle
		assertNotNull(game.texts().toString(), game.findByText("训练位 1/3"));
		assertNotNull(game.texts().toString(), game.findByText("军令 空闲"));
		// type 2 is the building queue's cool-down (BuildingViewController clears it)
		assertNotNull(game.texts().toString(), game.findByText("建筑 空闲"));

		game.tap("warninfo_pack_btn");
		assertNull(game.findByText("训练位 1/3"));
		assertNotNull(game.findByText("展开"));
	}
}
