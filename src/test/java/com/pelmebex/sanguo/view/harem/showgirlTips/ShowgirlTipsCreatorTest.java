package com.pelmebex.sanguo.view.harem.showgirlTips;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Beauty tips (-5206 with a beauty of the player's harem, as a chat link sends it): her name, level and experience. */
@RunWith(RobolectricTestRunner.class)
public class ShowgirlTipsCreatorTest {
	@Test
	public void showsTheBeauty() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		ShowGirl girl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(1001);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5206, girl));
		assertTrue(game.texts().toString(), game.waitFor("貂蝉", 5000));
		// level 5 with 650 experience: 50 of the level's 100
		assertTrue(game.texts().toString(), game.findByText("50/100") != null);
	}
}
