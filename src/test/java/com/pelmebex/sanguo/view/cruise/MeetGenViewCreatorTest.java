package com.pelmebex.sanguo.view.cruise;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meeting a general on a cruise (-4500 with the general's id, as the cruise sends it): his name, arms and price. */
@RunWith(RobolectricTestRunner.class)
public class MeetGenViewCreatorTest {
	@Test
	public void showsTheMetGeneral() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4500, 1));
		assertTrue(game.texts().toString(), game.waitFor("您巡游偶遇赵云", 5000));
		assertTrue(game.texts().toString(), game.findByText("兵种：骑兵") != null);
		assertTrue(game.texts().toString(), game.findByText("100金币") != null);
	}
}
