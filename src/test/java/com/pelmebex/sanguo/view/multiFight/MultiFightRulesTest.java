package com.pelmebex.sanguo.view.multiFight;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A legion report asked for its result only, a kingdom fight's result over its video, and one the report server does not have. */
@RunWith(RobolectricTestRunner.class)
public class MultiFightRulesTest {
	@Test
	public void theResultCanBeShownWithoutTheVideo() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// arg1 != 0: show the result directly
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, 1, (Object) "m1001"));
		assertTrue(game.texts().toString(), game.waitFor("30级", 5000));
		assertNotNull(game.findByText("曹孟德"));
		game.tap("返回");
	}

	@Test
	public void aKingdomFightsResultShowsOverItsVideo() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// a 全民争霸 report (type 3, br_kfteam/kf_1): its result is a child window over the video
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, 1, (Object) "kf_1"));
		assertTrue(game.texts().toString(), game.waitFor("200/10000", 5000));
		assertNotNull(game.findByText("100/5000"));
		// a finger's tap reaches its 返回 (above the battle's layer), which closes the report
		game.tap("kindomFightResult_btnReturn");
		assertNull(game.findByText("战报ID:kf_1"));
	}

	@Test
	public void aMissingReportIsReported() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, (Object) "m404"));
		assertTrue(game.texts().toString(), game.waitFor("战报数据获取失败!", 5000));
	}
}
