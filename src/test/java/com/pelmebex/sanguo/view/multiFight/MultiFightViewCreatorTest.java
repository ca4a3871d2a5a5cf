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

/** A legion battle report is fetched from the report server and its video plays to the result. */
@RunWith(RobolectricTestRunner.class)
public class MultiFightViewCreatorTest {
	@Test
	public void theLegionReportPlaysToItsResult() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as a battle list's report link does: -550 with the report id (br_legion/m1001)
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-550, (Object) "m1001"));
		assertTrue(game.texts().toString(), game.waitFor("战报ID:m1001", 5000));
		assertTrue("跳过 in sight", game.find("跳过").getGlobalVisibleRect(new android.graphics.Rect()));
		// the line's duel (m1001d/1) plays; the result lists the attacking side's army of the summary
		assertTrue(game.texts().toString(), game.waitFor("30级", 90000));
		assertNotNull(game.findByText("曹孟德"));
		assertNotNull(game.findByText("2人"));
		game.tap("返回");
		assertNull(game.findByText("战报ID:m1001"));
	}
}
