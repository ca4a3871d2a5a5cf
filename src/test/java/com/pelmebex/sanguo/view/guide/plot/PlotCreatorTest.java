package com.pelmebex.sanguo.view.guide.plot;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plot after a won battle (-1704 with the army id): its first speaker types his line. */
@RunWith(RobolectricTestRunner.class)
public class PlotCreatorTest {
	@Test
	public void thePlotOfArmy1004ShowsItsFirstSpeakerAndLine() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1704, 1004, 0));
		assertTrue(game.texts().toString(), game.waitFor("贼子休走！", 5000));
		assertTrue(game.texts().toString(), game.findByText("赵云") != null);
	}
}
