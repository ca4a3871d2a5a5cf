/*
 * Posts -321 with caocao's first active general to open the batch switch page. It checks the
 * general's level and the 赤兔马 entry, then sends -322 and expects the page's title to be gone.
 */
package com.pelmebex.sanguo.view.general.batchSwitchAttr;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The batch switch of deputy attributes (-321 with a general, -322 closes): the general's equipment that has a spare attribute. */
@RunWith(RobolectricTestRunner.class)
public class BatchSwitchAttrViewCreatorTest {
	@Test
	public void showsTheGeneralsEquipmentWithSpareAttributesAndCloses() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-321,
				GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(1)));
		// Level 40 is the level of the general passed in, and waiting for it covers the time the
		// page takes to build.
		assertTrue(game.texts().toString(), game.waitFor("等级：40", 5000));
		assertTrue(game.texts().toString(), game.findByText("赤兔马") != null);
		game.send(-322);
		// A null result means no shown view still carries the page's title text.
		assertNull(game.texts().toString(), game.findByText("一键切换附属"));
	}
}
