package com.pelmebex.sanguo.view.tour;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touring (-5400, the 超值活动 panel's 游历考古): the tour's goods and reward caps from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TourViewCreatorTest {
	@Test
	public void showsTheTourGoods() throws Exception {
		Game game = Activities.open("游历考古");
		assertTrue(game.texts().toString(), game.waitFor("游历物资：350", 5000));
		assertTrue(game.texts().toString(), game.findByText("120/100") != null);
	}
}
