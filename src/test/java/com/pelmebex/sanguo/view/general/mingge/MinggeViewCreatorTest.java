package com.pelmebex.sanguo.view.general.mingge;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generals' fates (-6400), tapped to from the foster page: the general shown there, with its fate from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MinggeViewCreatorTest {
	@Test
	public void showsTheFateOfTheGeneralShownInTheFosterPage() throws Exception {
		Game game = fatesOf("赵云");
		assertTrue(game.texts().toString(), game.waitFor("10级金命格", 5000));
		assertTrue(game.texts().toString(), game.findByText("骑兵") != null);
		// 策防 is the fate table's sixth row (effect_sum.json: 6 a level), not the seventh (兵力)
		assertTrue(game.texts().toString(), game.findByText("策防+60") != null);
		// the fates to equip: one per element, 金 to 土
		game.tap("mingge_equip");
		assertTrue(game.texts().toString(), game.waitFor("0级土命格", 5000));
		game.tap("pagecard_close_button");
		game.tap("mingge_firstTalent");
		assertTrue(game.texts().toString(), game.waitFor("高阶：睿智", 5000));
	}

	@Test
	public void aFateEquippedGoesToTheGeneralAsked() throws Exception {
		Game game = fatesOf("关羽");
		assertTrue(game.texts().toString(), game.waitFor("未装备命格", 5000));
		game.tap("mingge_equip");
		assertTrue(game.texts().toString(), game.waitFor("0级土命格", 5000));
		// the middle fate of the three shown, 木
		game.tap("装备#2");
		assertTrue(game.texts().toString(), game.waitFor("命格已装备成功", 5000));
		game.tap("pagecard_close_button#2");
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.findByText("未装备命格") == null && game.findByText("5级木命格") != null, 5000));
	}

	/** Veteran's 名缘 of this general, tapped to from the foster page. */
	private static Game fatesOf(String general) throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("br_ivarmys");
		game.tap("培 养");
		game.tap(general);
		game.tap("名缘");
		return game;
	}
}
