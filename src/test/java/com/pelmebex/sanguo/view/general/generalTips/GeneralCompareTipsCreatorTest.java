package com.pelmebex.sanguo.view.general.generalTips;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The compare tips (-715, as a chat link sends it): a general beside the player's own one of that name. */
@RunWith(RobolectricTestRunner.class)
public class GeneralCompareTipsCreatorTest {
	@Test
	public void showsTheLinkedGeneralBesideThePlayersOwn() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-715, 1,
				new GeneralRawInfoForShow(GeneralRawDataMgr.getInstance().getData(1))));
		game.pump(500);
		assertTrue(game.texts().toString(), String.valueOf(((TextView) game.find("left_tips_generalName")).getText()).contains("赵云"));
		assertTrue(game.texts().toString(), String.valueOf(((TextView) game.find("right_tips_generalName")).getText()).contains("赵云"));
		// the player's 赵云 (level 40) shows its own troops
		assertTrue(game.texts().toString(), game.findByText("900") != null);
	}
}
