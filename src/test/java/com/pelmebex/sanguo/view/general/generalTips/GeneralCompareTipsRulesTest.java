/*
 * Covers two ways into the compare tips. In the first, a -715 message is built straight from the
 * table entry of a general the player does not lead, and that general's name must show on both
 * sides. In the second, an active general is copied into a GeneralInfoForShow, and its fighting
 * number must survive the Gson round trip that a chat line uses.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A general the player does not lead is asked for (806) and compared with the recruitable one of the tables. */
@RunWith(RobolectricTestRunner.class)
public class GeneralCompareTipsRulesTest {
	@Test
	public void aGeneralNotLedIsComparedWithTheRecruitableOne() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// The message is posted through GameMain rather than game.send, so the tips are built only
		// once the main thread is pumped below.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-715, 1,
				new GeneralRawInfoForShow(GeneralRawDataMgr.getInstance().getData(6))));
		game.pump(300);
		// The right side is polled first because it fills in only after the 806 answer. The result
		// of waitUntil is not asserted; the two assertions below report a timeout instead.
		game.waitUntil(() -> String.valueOf(((TextView) game.find("right_tips_generalName")).getText()).contains("张飞"), 5000);
		assertTrue(game.texts().toString(), String.valueOf(((TextView) game.find("left_tips_generalName")).getText()).contains("张飞"));
		assertTrue(game.texts().toString(), String.valueOf(((TextView) game.find("right_tips_generalName")).getText()).contains("张飞"));
	}

	@Test
	public void theShownGeneralCarriesItsFightingNumber() throws Exception {
		Game.startInGame("caocao", "123456");
		General gen = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList().get(0);
		// Attributes are recalculated first, so the fighting number copied into the
		// GeneralInfoForShow is the one compared against.
		gen.calculateAttributes();
		GeneralInfoForShow shown = new GeneralInfoForShow(gen);
		assertEquals(gen.getFightingNum(), shown.getFightingNum());
		// as a chat line's general card reads it back
		String json = GameModel.getGson().toJson(shown);
		assertEquals(gen.getFightingNum(), GameModel.getGson().fromJson(json, GeneralInfoForShow.class).getFightingNum());
	}
}
