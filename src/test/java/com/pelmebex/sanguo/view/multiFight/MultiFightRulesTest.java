package com.pelmebex.sanguo.view.multiFight;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A legion report asked for its result only, and one the report server does not have. */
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
	public void aMissingReportIsReported() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, (Object) "m404"));
		assertTrue(game.texts().toString(), game.waitFor("战报数据获取失败!", 5000));
	}
}
