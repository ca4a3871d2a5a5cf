package com.pelmebex.sanguo.view.warpath.embattle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A formation shared in the chat opens as a popup with the sharer, the formation and its enemy. */
@RunWith(RobolectricTestRunner.class)
public class ShowFormationCreatorTest {
	@Test
	public void aSharedFormationIsShown() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the chat's formation link does: the shared data parsed into a ChatFormationModle
		ChatFormationModle shared = GameModel.getGson().fromJson("{\"nn\":\"曹孟德\",\"hi\":1,\"fi\":0,"
				+ "\"form\":[1,2,399,-1,-1,-1,-1,-1,-1],\"mid\":1,\"amna\":2001,\"rp\":0,\"na\":\"华雄\"}", ChatFormationModle.class);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7201, shared));
		assertTrue(game.texts().toString(), game.waitFor("阵型：", 5000));
		assertNotNull(game.findByText("曹孟德"));
		assertNotNull(game.findByText("华雄"));
	}
}
