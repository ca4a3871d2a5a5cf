package com.pelmebex.sanguo.view.general.equipment.equipmentips;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.Chats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Equipment tips (-304, an equipment shown in the chat, by its link): the equipment's name, level and attribute; a press beside them closes them. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTipsCreatorTest {
	@Test
	public void showsTheEquipmentsDetails() throws Exception {
		Game game = Chats.countryLines();
		Chats.tapLink(game, "兵书");
		// level 12 and the refined attack 120 of the shared equipment
		assertTrue(game.texts().toString(), game.waitFor("12星", 5000));
		assertTrue(game.texts().toString(), game.findByText("120") != null);
		// a press beside the tips closes them
		View tips = game.find("eqName");
		while (!(tips instanceof EquipmentTipsView))
			tips = (View) tips.getParent();
		game.touch(tips, 5, 5);
		assertTrue(game.texts().toString(), game.findByText("12星") == null);
	}
}
