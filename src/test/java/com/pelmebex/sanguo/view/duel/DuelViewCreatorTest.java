package com.pelmebex.sanguo.view.duel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Attacking an army plays the battle report of the reply as a duel video up to its result. */
@RunWith(RobolectricTestRunner.class)
public class DuelViewCreatorTest {
	@Test
	public void theReportedDuelPlaysToItsResult() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivattack");
		// the report named in the reply: br_temp/t1001 fought by the role (曹孟德, caocao's level 12) against the
		// army attacked (华雄, level 20)
		assertTrue(game.texts().toString(), game.waitFor("LV:20", 5000));
		assertNotNull(game.findByText("华雄"));
		assertNotNull(game.findByText("曹孟德"));
		assertNotNull(game.findByText("LV:12"));
		// the video runs through and the result panel shows the report's losses and gains
		assertTrue(game.texts().toString(), game.waitFor("敌方损失：600兵力", 60000));
		assertNotNull(game.findByText("我方损失：120兵力"));
		assertNotNull(game.findByText("您获得了：10军功"));
		game.tap("返回");
		assertTrue(game.texts().toString(), game.waitFor("讨伐董卓", 5000));
	}
}
