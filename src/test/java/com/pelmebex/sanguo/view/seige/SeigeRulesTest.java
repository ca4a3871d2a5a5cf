package com.pelmebex.sanguo.view.seige;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player of no legion can neither register an attack on a city nor tax it. */
@RunWith(RobolectricTestRunner.class)
public class SeigeRulesTest {
	@Test
	public void withoutALegionTheCityIsNeitherAttackedNorTaxed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the world map's siege marker does
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-653, (Object) Integer.valueOf(1)));
		assertTrue(game.texts().toString(), game.waitFor("虎豹骑", 5000));

		game.tap("seige_btn_attack");
		assertTrue(game.texts().toString(), game.waitFor("只有军团长或督军才能发起攻城战", 5000));

		// the city is held by 虎豹骑, not by caocao's legion
		game.tap("seige_btn_harvest");
		assertTrue(game.texts().toString(), game.waitFor("该城池为其他军团占据，无法征税", 5000));
	}
}
