/*
 * Enters caocao's city, sends -5100 and checks that the exam page shows no answers of three today
 * and a best total of 60.
 */
package com.pelmebex.sanguo.view.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exam (-5100) shows today's count and the best scores from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamViewCreatorTest {
	@Test
	public void showsTodaysCountAndBestScores() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-5100);
		// The page appears only when the reply is in, so only this first text needs a wait.
		assertTrue(game.texts().toString(), game.waitFor("今日答题次数：0/3", 5000));
		assertNotNull(game.findByText("历史答题最高总分：60"));
	}
}
