package com.pelmebex.sanguo.view.castle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The castle world shows the 24 castles with the people in each (request 5800). */
@RunWith(RobolectricTestRunner.class)
public class CastleViewCreatorTest {
	@Test
	public void theCastlesAndTheirPeopleAreShown() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the world map's castle entry does: -5900 with 1 (first entry)
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, (Object) 1));
		assertTrue(game.texts().toString(), game.waitFor("魏营", 5000));
		assertNotNull(game.findByText("街亭"));
		assertNotNull(game.findByText("28人"));
	}
}
