package com.pelmebex.sanguo.view.seige;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A besieged city's panel shows its defender and the legions attacking it (request 2800). */
@RunWith(RobolectricTestRunner.class)
public class SeigeViewCreatorTest {
	@Test
	public void theCityPanelShowsItsSiege() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the world map's siege marker does: -653 with the city id
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-653, (Object) Integer.valueOf(1)));
		assertTrue(game.texts().toString(), game.waitFor("虎豹骑", 5000));
		assertNotNull(game.findByText("1000"));
	}
}
