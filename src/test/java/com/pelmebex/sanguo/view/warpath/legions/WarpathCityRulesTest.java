package com.pelmebex.sanguo.view.warpath.legions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A corps of the legion campaign opens the army its id names (map 2's army 2 for corps 3002), with its reward. */
@RunWith(RobolectricTestRunner.class)
public class WarpathCityRulesTest {
	@Test
	public void aCorpsOpensTheArmyItsIdNames() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-655);
		// the list opens at its last corps: the first are further up, as a player scrolls to them
		assertTrue(game.texts().toString(), game.waitFor("之战军", 5000));
		for (int i = 0; i < 10 && game.findByText("界桥之战军") == null; i++) game.drag("warpath_city_layArmy", 0, 200);
		assertTrue(game.texts().toString(), game.waitFor("界桥之战军", 5000));
		game.tap("界桥之战军");
		// wm_2.json: army 3002 is 公孙瓒, level 35, 30 merit; veteran (level 110) gets 8 times that
		assertTrue(game.texts().toString(), game.waitFor("公孙瓒", 5000));
		assertNotNull(game.findByText("35级"));
		assertNotNull(game.texts().toString(), game.findByText("240军功"));
	}

	@Test
	public void aSecondDeliveryOfTheCorpsListDoesNotRepeatThem() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-655);
		assertTrue(game.texts().toString(), game.waitFor("之战军", 5000));
		GridView grid = (GridView) game.find("warpath_city_layArmy");
		Object first = grid.getAdapter();
		int count = grid.getAdapter().getCount();
		// the list is asked for again (as on each attach); its reply must rebuild, not append
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(2009), 12010);
		assertTrue(game.waitUntil(() -> grid.getAdapter() != first, 5000));
		assertEquals(count, ((GridView) game.find("warpath_city_layArmy")).getAdapter().getCount());
	}
}
