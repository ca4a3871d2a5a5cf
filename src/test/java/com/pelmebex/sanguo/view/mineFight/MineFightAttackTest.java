package com.pelmebex.sanguo.view.mineFight;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An enemy mine next to the camp is taken by a battle, and then it is mined for silver. */
@RunWith(RobolectricTestRunner.class)
public class MineFightAttackTest {
	/** 20:00 of today: the mine scene closes itself after 21:10 of the server's day */
	@Rule public ServerClock clock = new ServerClock(20, 0);

	@Test
	public void theEnemyMineIsTakenThenMined() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-4200);
		assertTrue(game.texts().toString(), game.waitFor("同仇敌忾", 5000));
		// mine 4, next to caocao's camp, is held by 魏 (13100): a tap attacks it (3110) and the battle plays
		game.touch(mine(game.root(), 4), 1, 1);
		assertTrue(game.texts().toString(), game.waitFor("您将关羽击回了大本营", 30000));
		// 3110.json moved the player onto mine 4
		game.tap("mineFight_tvMine");
		assertTrue(game.texts().toString(), game.waitFor("挖矿获得300银币", 5000));
	}

	/** The tile of this mine (tiles read touches, not clicks). */
	private static View mine(View v, int id) {
		if (v instanceof MineFightInfoView && ((MineFightInfoView) v).getMineFightInfoId() == id) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = mine(((ViewGroup) v).getChildAt(i), id);
			if (found != null) return found;
		}
		return null;
	}
}
