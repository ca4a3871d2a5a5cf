package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Equipment tips (-304, as a chat line's equipment link sends it): the equipment's name, level and attribute. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTipsCreatorTest {
	@Test
	public void showsTheEquipmentsDetails() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		Equipment equipment = null;
		for (Equipment e : GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getOwnedEquipmentList()) {
			if (e.getId() == 1001) equipment = e;
		}
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-304, equipment));
		game.pump(500);
		assertTrue(game.texts().toString(), game.waitFor("兵书", 5000));
		// level 12 and the refined attack 120 of the stand-in's equipment
		assertTrue(game.texts().toString(), game.findByText("12星") != null);
		assertTrue(game.texts().toString(), game.findByText("120") != null);
	}
}
