/*
 * Posts -321 with caocao's first active general to open the batch switch of deputy attributes,
 * then tries the switch button twice. With nothing selected the button is refused. With 赤兔马
 * selected the cost reads one gold, the button asks for confirmation, and the result reports the
 * gold spent.
 */
package com.pelmebex.sanguo.view.general.batchSwitchAttr;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Equipment must be chosen before a switch; the switch costs one gold a piece and asks first. */
@RunWith(RobolectricTestRunner.class)
public class BatchSwitchAttrRulesTest {
	@Test
	public void nothingChosenIsRefused() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-321,
				GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(1)));
		// Waiting for the equipment name makes sure the list is built before any tap.
		assertTrue(game.waitFor("赤兔马", 5000));
		game.tap("general_batch_attr_switch_Btn");
		assertTrue(game.texts().toString(), game.waitFor("请选择需要一键切换附属的装备！", 5000));
	}

	@Test
	public void aChosenPieceIsSwitchedForOneGold() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-321,
				GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(1)));
		assertTrue(game.waitFor("赤兔马", 5000));
		game.tap("赤兔马");
		// Selecting the single piece sets the cost label to one gold.
		assertTrue(game.texts().toString(), game.waitFor("1金币", 5000));
		game.tap("general_batch_attr_switch_Btn");
		assertTrue(game.texts().toString(), game.waitFor("您确定要消耗1金币一键切换所选装备的副属？", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("共消耗1金币", 5000));
	}
}
