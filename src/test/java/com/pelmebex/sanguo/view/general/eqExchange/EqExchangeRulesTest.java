package com.pelmebex.sanguo.view.general.eqExchange;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exchange needs a second general; once one is picked the swap is sent and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class EqExchangeRulesTest {
	@Test
	public void noExchangeWithoutASecondGeneralThenTheSwapIsConfirmed() throws Exception {
		Game game = Cities.enter("caocao");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-319,
				GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(1)));
		assertTrue(game.waitFor("赵云LV40", 5000));
		game.tap("equipment_exchange");
		assertTrue(game.texts().toString(), game.waitFor("请选择一个互换装备的武将", 5000));

		game.tap("eq_ivdrop_right");
		ListView list = null;
		for (View v : game.shown()) {
			if (v instanceof ListView && ((ListView) v).getCount() > 0) list = (ListView) v;
		}
		assertNotNull(game.texts().toString(), list);
		int guanyu = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(2)) guanyu = i;
		}
		list.performItemClick(list.getChildAt(guanyu), guanyu, guanyu);
		game.pump(200);
		assertTrue(game.texts().toString(), game.waitFor("关羽LV35", 5000));
		// the list's hidden anchor takes the choice's object text; no field shows it
		assertTrue(game.texts().toString(), game.texts().stream().noneMatch(t -> t.contains("General@")));
		game.tap("equipment_exchange");
		assertTrue(game.texts().toString(), game.waitFor("赵云与关羽的装备和徽章已互换", 5000));
		// swapped back, 赵云 wears his 战马 again (the stand-in's state is shared by the tests in this JVM)
		game.tap("equipment_exchange");
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.find("eq_exchange_left_area").findViewWithTag("zhanma").hasOnClickListeners(), 5000));
	}
}
