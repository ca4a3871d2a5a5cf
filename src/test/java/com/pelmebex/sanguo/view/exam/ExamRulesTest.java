package com.pelmebex.sanguo.view.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An exam asks for an answer before submitting; its reward is given once a day. */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {
	/** noon: the year of four days ago stays last year while the test runs */
	@Rule public ServerClock clock = new ServerClock(12, 0);

	@Test
	public void anAnswerIsNeededBeforeSubmitting() throws Exception {
		Game game = openExam();
		game.tap("exam_btnBegin");
		assertTrue(game.texts().toString(), game.waitFor("隆中对", 5000));
		game.tap("exam_btnSubmit");
		assertTrue(game.texts().toString(), game.waitFor("请选择一个答案之后再提交", 5000));
		game.tap("exam_rbtnOptionA");
		game.tap("exam_btnSubmit");
		// 4305.json: 10 points, then the second question
		assertTrue(game.texts().toString(), game.waitFor("回答正确，获得10分", 5000));
		assertTrue(game.texts().toString(), game.waitFor("赤壁之战", 5000));
	}

	@Test
	public void aRewardIsTakenOnceADay() throws Exception {
		Game game = openExam("elder");
		game.tap("exam_btnReward");
		// 4304.json: the country's rank, the silver and the spirit
		assertTrue(game.texts().toString(), game.waitFor("您的国家殿试总分排名第2，您总共获得2000银币，1魂石", 5000));
		game.tap("确定");
		// the claim comes with the exam's data again (4300's 14300, hasReward 0), so the page itself refuses a second claim
		game.tap("exam_btnReward");
		assertTrue(game.texts().toString(), game.waitFor("您已领取过今日科举奖励，不可重复领取", 5000));
		game.tap("pagecard_close_button");
		game.send(-5100);
		assertTrue(game.waitFor("今日答题次数", 5000));
		game.tap("exam_btnReward");
		assertTrue(game.texts().toString(), game.waitFor("您已领取过今日科举奖励，不可重复领取", 5000));
	}

	@Test
	public void theListsNameTheFirstAsTopScholarAndDateThePastExams() throws Exception {
		Game game = openExam();
		game.tap("金榜题名");
		// 4302.json: ranks count from 1, and the first of the final list is the 状元
		assertTrue(game.texts().toString(), game.waitFor("司马懿", 5000));
		assertTrue(game.texts().toString(), game.texts().contains("状元"));
		game.tap("状元榜");
		// 4303.json: the exam of four days (a game year) ago, dated by its time as the game's year
		int lastYear = Common.getGameYear(clock.millis()) - 1;
		assertTrue(game.texts().toString(), game.waitFor(lastYear + "年科举殿试三甲", 5000));
	}

	private static Game openExam() throws Exception {
		return openExam("caocao");
	}

	private static Game openExam(String account) throws Exception {
		Game game = Cities.enter(account);
		game.send(-5100);
		assertTrue(game.waitFor("今日答题次数", 5000));
		return game;
	}
}
