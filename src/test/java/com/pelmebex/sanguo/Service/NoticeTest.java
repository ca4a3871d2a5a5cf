package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offline notice: the first start's prompt sets the next-day alarm, whose notice shows when it fires. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	@Test
	public void theNextDayNoticeShowsWhenItsAlarmFires() throws Exception {
		Game game = Game.start();
		game.submitLogin("caocao", "123456");
		if (game.findByText("暂不更新") != null) game.tap("暂不更新");
		assertTrue(game.texts().toString(), game.waitFor("是否开启音乐和音效", 5000));
		game.tap("dialog_btn_cancel");
		assertNotNull(Notices.alarm(ServiceCommon.NEXT_DAY_PUSH));
		// time passes on the phone until the next day's 09:00
		assertTrue(game.alarms(2 * 24 * 60 * 60 * 1000).contains(ServiceCommon.NEXT_DAY_PUSH));
		Notification n = Game.notice("小婵来请早安啦");
		assertNotNull(n);
		assertEquals("主公，快来您的三国世界抽奖开礼包啦", n.extras.getString(Notification.EXTRA_TEXT));
	}
}
