package com.pelmebex.sanguo.view.general.train;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Training takes one of the free training posts; a minute in training adds
 * the school field's experience.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {
	/**
	 * Opens 训练 and waits for the page's 1704 reply, whose train list (10803) comes before its legion
	 * science (11704): a general picked or started earlier is reset by that list.
	 */
	private static void openTraining(Game game) {
		game.send(-705);
		assertTrue(game.waitFor("训练位：1/3", 5000));
		assertTrue(game.waitUntil(() -> GameModel.getInstance().getModelDataRoot().getLegionScience().getLevels().length > 0, 5000));
	}

	@Test
	public void startingTrainingTakesAFreePost() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		openTraining(game);
		game.tap("关羽");
		game.tap("train_btnStart");
		assertTrue(game.texts().toString(), game.waitFor("训练位：2/3", 5000));
		assertTrue(game.texts().toString(), game.findByText("关羽(训练中)") != null);
		// a post bought then (820: the new count only) leaves the generals in training as they are
		game.tap("购买训练位");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("训练位：2/4", 5000));
		assertTrue(game.texts().toString(), game.findByText("关羽(训练中)") != null);
	}

	@Test
	public void endingOneTrainingLeavesTheOthersInTraining() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		openTraining(game);
		game.tap("张角");
		game.tap("train_btnStart");
		assertTrue(game.texts().toString(), game.waitFor("张角(训练中)", 5000));
		game.tap("train_btnEnd");
		assertTrue(game.texts().toString(), game.waitFor("训练位：1/3", 5000));
		assertTrue(game.texts().toString(), game.findByText("赵云(训练中)") != null);
	}

	@Test
	public void aMinuteInTrainingKeepsTheGameRunning() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		// the clock's tick counts real seconds; each minute it adds the training generals' experience
		for (long end = System.nanoTime() + 62000000000L; System.nanoTime() < end; game.pump(0)) Thread.sleep(200);
		game.send(-705);
		assertTrue(game.texts().toString(), game.waitFor("赵云(训练中)", 5000));
	}
}
