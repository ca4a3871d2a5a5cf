package com.pelmebex.sanguo.view.arena;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The arena page's rules and the pages its tabs lead to (king competition, merit hall, bloody battle). */
@RunWith(RobolectricTestRunner.class)
public class ArenaRulesTest {
	private static Game atArena(String account) throws Exception {
		Game game = Game.startInGame(account, "123456");
		game.send(-3700);
		assertTrue(game.texts().toString(), game.waitFor("我的排名：16", 5000));
		return game;
	}

	/**
	 * The kingdom tab after its round's report, in the contest's stage 1, when the princes are
	 * challenged (its first round not yet due), shown with the king's next update.
	 */
	private static Game atThePrincesChallenge() throws Exception {
		Game game = atArena("caocao");
		game.tap("国家");
		assertTrue(game.texts().toString(), game.waitFor("LV:58", 8000));
		returnFromReport(game);
		game.pump(2000);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(12901,
				new JSONArray("[{\"stageId\":1,\"cdFinishTime\":0,\"duelFirstRound\":9999999999999,\"betPosition\":-1,\"moneyPosition\":-1,\"receive\":0}]")));
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(12900,
				new JSONArray("[{\"k\":{\"dwn\":3,\"hi\":1,\"lv\":63,\"bri\":\"\",\"na\":\"曹操\"}}]")));
		return game;
	}

	/** Lets a report's duel play to its result and closes it with the result's return button. */
	private static void returnFromReport(Game game) {
		game.waitUntil(() -> game.root().findViewById(R.id.DuelResult_btnReturn) != null, 15000);
		game.root().findViewById(R.id.DuelResult_btnReturn).performClick();
		game.pump(200);
	}

	@Test
	public void aRankingOnTheLuckyListIsMarkedAndTheLuckyPlacesAreListed() throws Exception {
		Game game = atArena("caocao");
		assertTrue(game.texts().toString(), game.waitFor("【幸运】", 5000));
		game.tap("查看英雄榜");
		game.tap("幸运排名");
		// the stand-in's 35 lucky places, the first five in the first prize group
		assertTrue(game.texts().toString(), game.waitFor("今年幸运名次为：3, 7, 16, 21, 33", 5000));
	}

	@Test
	public void aRecordsReportLinkPlaysTheBattle() throws Exception {
		Game game = atArena("caocao");
		// newest first: the defence half an hour ago comes before the attack two hours ago
		assertTrue(game.texts().indexOf("降至13名") < game.texts().indexOf("升至12名"));
		game.tap("战报");
		// the report under ${web}/br/arena/<player>/<index> names the defender's level
		assertTrue(game.texts().toString(), game.waitFor("LV:10", 8000));
		// the duel plays to its result; its return button closes the report
		returnFromReport(game);
		assertNull(game.findByText("LV:10"));
	}

	@Test
	public void theKingdomTabTakesABetWhileTheFirstRoundRuns() throws Exception {
		Game game = atArena("caocao");
		game.tap("国家");
		// the round's fight plays first, from the report under ${web}/br/kingdom_arena/<kingdom>/<id>
		assertTrue(game.texts().toString(), game.waitFor("LV:58", 8000));
		returnFromReport(game);
		assertTrue(game.texts().toString(), game.waitFor("下注", 5000));
		game.tap("张辽#2");
		game.tap("大注");
		game.tap("下注");
		assertTrue(game.texts().toString(), game.waitFor("您竞猜的对象为：张辽\n您的下注金额为：大注", 5000));
	}

	@Test
	public void aChallengeWithoutGeneralsLeavesTheKingdomTabUpdating() throws Exception {
		Game game = atThePrincesChallenge();
		// the server's formations: the default one without a general
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10801,
				new JSONArray("[{\"df\":0,\"fl\":[[-1,-1,-1,-1,-1,-1,-1,-1,-1]]}]")));
		game.tap("kingCompetition_ivPrince1");
		assertTrue(game.texts().toString(), game.waitFor("您的阵上没有武将，请先布阵", 5000));
		// the refresh brings the server's state, the first round's bets, to the view
		game.tap("kingCompetition_btnRefresh");
		assertTrue(game.texts().toString(), game.waitFor("下注", 5000));
	}

	@Test
	public void aRefusedChallengeLeavesTheKingdomTabUpdating() throws Exception {
		Game game = atThePrincesChallenge();
		game.tap("kingCompetition_ivPrince1");
		// the stand-in refuses every challenge: the princes' contest is over (4)
		assertTrue(game.texts().toString(), game.waitFor("储君争夺已结束，请耐心等候储君决赛", 5000));
		game.tap("kingCompetition_btnRefresh");
		assertTrue(game.texts().toString(), game.waitFor("下注", 5000));
	}

	@Test
	public void onlyTheKingAwardsTheMeritHallsEmptySlots() throws Exception {
		Game game = atArena("caocao");
		game.tap("功臣殿");
		assertTrue(game.texts().toString(), game.waitFor("诸葛亮", 5000));
		game.tap("meritorious_statesman_give3");
		assertTrue(game.texts().toString(), game.waitFor("只有国王才能封赏", 5000));
	}

	@Test
	public void theBloodyBattleTabOpensFromLevel30() throws Exception {
		Game game = atArena("caocao");
		assertNull(game.findByText("演武场"));
		// the server's player update when the main city reaches level 35
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10400, new JSONArray("[{\"lv\":35}]")));
		game.send(-3700);
		assertTrue(game.waitFor("演武场", 5000));
		game.tap("演武场");
		assertTrue(game.texts().toString(), game.waitFor("魂石 40", 5000));
		assertTrue(game.texts().toString(), game.waitFor("9连胜", 5000));
		// the report under ${web}/br/br_blood/<file>/<name> plays 曹操's win over 刘备 (the all-reports list's second row)
		game.tap("bloody_reportLinkTv#2");
		assertTrue(game.texts().toString(), game.waitFor("LV:62", 8000));
	}
}
