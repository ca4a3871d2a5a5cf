package com.pelmebex.sanguo.view.legionWar;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.corps.seigeCity.LegionApplyView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A legion member enters the legion war (-7500) from the siege card's attack button. */
@RunWith(RobolectricTestRunner.class)
public class LegionViewCreatorTest {
	@Test
	public void attackOnAContestedCastleOpensTheWar() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the server's pushes for a member of 青州军: the player's legion name and the legion
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10400, new JSONArray("[{\"ln\":\"青州军\"}]")));
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(11700, new JSONArray(
				"[{\"joinLegionInfo\":{\"id\":7001,\"na\":\"青州军\",\"lv\":3,\"ll\":1,\"mn\":12,\"ki\":0,\"ln\":\"曹孟德\"},"
						+ "\"selfMemberInfo\":{\"legionOffice\":0},\"applyingLegionId\":-1}]")));
		game.send(-7502);
		assertTrue(game.texts().toString(), game.waitFor("参战军团：青州军、白马义从", 5000));
		// war entry stays closed until the legion player reply (17604) is in
		for (int i = 0; i < 50 && GameModel.getInstance().getModelDataRoot().getLegionPlayerInfo().getLegionId() != 7001; i++) game.pump(100);
		for (View v : game.shown()) {
			if (v instanceof LegionApplyView) v.findViewWithTag("1").performClick();
		}
		game.tap("corps_apply_attack_btn");
		assertTrue(game.texts().toString(), game.waitFor("青州军 VS 白马义从", 5000));
	}
}
