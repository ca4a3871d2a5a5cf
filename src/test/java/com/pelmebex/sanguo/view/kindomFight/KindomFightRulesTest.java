package com.pelmebex.sanguo.view.kindomFight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

/** The kingdom fight's records: server times shown as game years, the reigning king on the panel. */
@RunWith(RobolectricTestRunner.class)
public class KindomFightRulesTest {
	/** noon: the years of the records (the stand-in's times) stay those counted below while the test runs */
	@Rule public ServerClock clock = new ServerClock(12, 0);

	@Test
	public void historiesCountReignsAndBattlesInGameYears() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4303);
		// 孙权 reigned from eight days ago until now: four days make a game year, both ends counted
		int year = Common.getGameYear(clock.millis());
		assertTrue(game.texts().toString(), game.waitFor((year - 2) + "年~" + year + "年  连任3年", 5000));
		View tab = game.findByText("战报");
		while (!tab.isClickable()) tab = (View) tab.getParent();
		game.tap(tab);
		assertTrue(game.texts().toString(), game.waitFor("魏国收获了" + (year - 1) + "年三国争霸战的最终胜利，曹操成为了皇帝。", 5000));
		// the first fight's link (the tab is the first 战报) plays its report, under br/br_kfteam/kf_1
		game.tap("战报#2");
		assertTrue(game.texts().toString(), game.waitFor("战报ID:kf_1", 5000));
	}

	@Test
	public void thePanelShowsTheReigningKing() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4301);
		// filled on the clock's tick from the king's detail (13311)
		assertTrue(game.texts().toString(), game.waitFor("魏武", 8000));
		assertTrue(game.texts().toString(), game.waitFor("3年", 5000));
		// the panel's help button takes a finger's tap: the help opens
		game.tap("commonPanel_ivHelp");
		assertTrue(game.texts().toString(), game.waitFor("提问客服", 5000));
		game.tap("pagecard_close_button");
		// the common panel's close button takes a finger's tap
		game.tap("commonPanel_ivClose");
		assertNull(game.findByText("魏武"));
	}

	@Test
	public void aBattleDetailRowIsBoundBeforeItsReportIsIn() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("battleId", "1");
		row.put("multiFightBattleId", "kf_1");
		row.put("atkKindomName", "魏");
		row.put("defKindomName", "蜀");
		KindomFightBattleDetailAdapter adapter = new KindomFightBattleDetailAdapter(game.root().getContext(), Collections.singletonList(row));
		// binding the row does not wait for the report server (br/br_kfteam/kf_1d/1): its text follows the report
		TextView content = (TextView) adapter.getView(0, null, new ListView(game.root().getContext()))
				.findViewById(R.id.kindomFightBattleDetailItem_tvContent);
		assertEquals("", content.getText().toString());
		assertTrue(game.waitUntil(() -> content.getText().toString().equals("魏国的曹操打蜀国的刘备成功了！获得了N连胜"), 5000));
	}
}
