package com.pelmebex.sanguo.view.general.recruit;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recruiting (-703): the recruitable generals and the number of active generals against the maximum. */
@RunWith(RobolectricTestRunner.class)
public class RecruitCreatorTest {
	@Test
	public void showsTheRecruitableGeneralsAndTheCount() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-703);
		assertTrue(game.texts().toString(), game.waitFor("诸葛亮", 5000));
		// three active generals of at most five
		assertTrue(game.texts().toString(), game.findByText("3/5") != null);
	}

	@Test
	public void aFiredGeneralLeavesTheFormation() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-703);
		assertTrue(game.texts().toString(), game.waitFor("诸葛亮", 5000));
		game.tap("张角");
		game.tap("recruit_btnFire");
		game.tap("dialog_btn_confirm");
		game.pump(2000);
		game.tap("布 阵");
		assertTrue(game.texts().toString(), game.waitFor("1号位：赵云", 5000));
		// the formations that 布阵 asks again name no fired general, whom the fighting number would look for
		int[] formation = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList()[0];
		assertTrue(Arrays.toString(formation), Arrays.equals(new int[] { 1, 2, 0, 0, 0, 0, 0, 0, 0 }, formation));
	}
}
