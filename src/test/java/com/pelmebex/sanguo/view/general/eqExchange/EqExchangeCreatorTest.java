package com.pelmebex.sanguo.view.general.eqExchange;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-touch equipment exchange (-319 with the chosen general): that general of the stand-in on the left. */
@RunWith(RobolectricTestRunner.class)
public class EqExchangeCreatorTest {
	@Test
	public void showsTheChosenGeneralOnTheLeft() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-319,
				GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(1)));
		assertTrue(game.texts().toString(), game.waitFor("赵云LV40", 5000));
		assertTrue(game.texts().toString(), game.findByText("请选择互换装备的武将") != null);
	}
}
