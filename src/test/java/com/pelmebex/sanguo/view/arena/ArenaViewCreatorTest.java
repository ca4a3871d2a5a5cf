package com.pelmebex.sanguo.view.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The arena (群英会) page opened by -3700 shows the stand-in's enemies, ranking and records. */
@RunWith(RobolectricTestRunner.class)
public class ArenaViewCreatorTest {
	@Test
	public void arenaShowsEnemiesRankingAndRecords() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-3700);
		assertTrue(game.texts().toString(), game.waitFor("马超", 5000));
		assertTrue(game.texts().toString(), game.waitFor("我的排名：16", 5000));
		assertTrue(game.texts().toString(), game.waitFor("获得1200银", 5000));
	}

	@Test
	public void anEmptySlotHidesItsHead() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-3700);
		assertTrue(game.texts().toString(), game.waitFor("马超", 5000));
		// The cast needs the enemies layout's first child to be an EnemyView.
		ViewGroup enemies = (ViewGroup) game.root().findViewById(R.id.arena_layEnemies);
		EnemyView slot = (EnemyView) enemies.getChildAt(0);
		// A null in place of the enemy makes this an empty slot. The test expects its head to be
		// INVISIBLE rather than GONE, so the head keeps its space in the row.
		slot.setDetail(null, 16, new int[] {3});
		assertEquals(View.INVISIBLE, slot.findViewById(R.id.arena_ivEnemyHead).getVisibility());
	}
}
