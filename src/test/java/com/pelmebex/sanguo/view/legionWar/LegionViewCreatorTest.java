package com.pelmebex.sanguo.view.legionWar;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.corps.CorpsRulesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A legion member enters the legion war (-7500): 我的军团's frontline, then the siege card's attack button. */
@RunWith(RobolectricTestRunner.class)
public class LegionViewCreatorTest {
	@Test
	public void attackOnAContestedCastleOpensTheWar() throws Exception {
		Game game = attackCastleOne();
		assertTrue(game.texts().toString(), game.waitFor("青州军 VS 白马义从", 5000));
	}

	/** veteran, of 青州军, taps attack on castle 1, which his legion contests. */
	static Game attackCastleOne() throws Exception {
		Game game = CorpsRulesTest.member();
		game.tap("corps_frontline");
		assertTrue(game.texts().toString(), game.waitFor("参战军团：青州军、白马义从", 5000));
		// war entry stays closed until the legion player reply (17604) is in
		game.waitUntil(() -> GameModel.getInstance().getModelDataRoot().getLegionPlayerInfo().getLegionId() == 7001, 5000);
		CorpsRulesTest.selectCastle(game, "1");
		game.tap("corps_apply_attack_btn");
		return game;
	}
}
