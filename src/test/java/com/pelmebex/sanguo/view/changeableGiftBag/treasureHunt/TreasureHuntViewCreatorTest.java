package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The treasure hunt (-6000, the 超值活动 panel's 寻宝): the stand-in's activity, the player's hunts left today and a monster to fight. */
@RunWith(RobolectricTestRunner.class)
public class TreasureHuntViewCreatorTest {
	@Test
	public void showsTheActivityTheHuntsLeftAndTheMonsters() throws Exception {
		Game game = Activities.open("寻宝");
		assertTrue(game.texts().toString(), game.waitFor("寻宝活动", 5000));
		assertTrue(game.texts().toString(), game.waitFor("今日剩余8次", 5000));
		assertTrue(game.texts().toString(), game.waitFor("盗墓贼", 5000));
	}
}
