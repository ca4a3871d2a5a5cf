package com.pelmebex.sanguo.view.general.train;

import static org.junit.Assert.assertTrue;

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
	@Test
	public void startingTrainingTakesAFreePost() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-705);
		assertTrue(game.waitFor("训练位：1/3", 5000));
		game.tap("关羽");
		game.tap("train_btnStart");
		assertTrue(game.texts().toString(), game.waitFor("训练位：2/3", 5000));
		assertTrue(game.texts().toString(), game.findByText("关羽(训练中)") != null);
	}

	@Test
	public void endingOneTrainingLeavesTheOthersInTraining() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-705);
		assertTrue(game.waitFor("训练位：1/3", 5000));
		game.tap("张角");
		game.tap("train_btnStart");
		assertTrue(game.texts().toString(), game.waitFor("张角(训练中)", 5000));
		game.tap("train_btnEnd");
		assertTrue(game.texts().toString(), game.waitFor("训练位：1/3", 5000));
		assertTrue(game.texts().toString(), game.findByText("赵云(训练中)") != null);
	}

	@Test
	public void buyingAPostKeepsTheGeneralsInTraining() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-705);
		assertTrue(game.waitFor("训练位：1/3", 5000));
		game.tap("关羽");
		game.tap("train_btnStart");
		assertTrue(game.texts().toString(), game.waitFor("训练位：2/3", 5000));
		game.tap("购买训练位");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("训练位：2/4", 5000));
		assertTrue(game.texts().toString(), game.findByText("关羽(训练中)") != null);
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
