package com.pelmebex.sanguo.view.guide.plot;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plot after a first won battle (-1704 with the army id): beating 张角 on 黄巾之乱, its first speaker types his line. */
@RunWith(RobolectricTestRunner.class)
public class PlotCreatorTest {
	@Test
	public void thePlotOfArmy1004ShowsItsFirstSpeakerAndLine() throws Exception {
		Game game = Warpaths.openMap();
		game.tap("warpath_btnLeft");
		assertTrue(game.texts().toString(), game.waitFor("张角", 5000));
		Warpaths.openArmy(game, "张角");
		game.tap("warpath_ivattack");
		assertTrue(game.texts().toString(), game.waitFor("敌方损失", 60000));
		game.tap("返回");
		assertTrue(game.texts().toString(), game.waitFor("贼子休走！", 5000));
		assertTrue(game.texts().toString(), game.findByText("赵云") != null);
	}
}
