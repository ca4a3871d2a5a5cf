/*
 * Each test sends a broadcast, pumps with Notices until a notification or alarm appears, then
 * checks it. The first test waits up to 50 pumps for the fetched notice and 20 more for the hourly
 * action-6 alarm.
 */
package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;

import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.List;

/** The pushed notices: after the phone starts, ServiceReceiver fetches them from the push address and shows them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void afterBootThePushedNoticeShows() throws Exception {
		Game.standIn();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Notification n = null;
		// Each pump sleeps 100 ms and idles the main looper, so this waits about five seconds for
		// the notice.
		for (int i = 0; i < 50 && (n = Game.notice("本机一服公告")) == null; i++) Notices.pump();
		assertNotNull(n);
		assertEquals("本机一服今晚20:00开放新活动", n.extras.getString(Notification.EXTRA_TEXT));
		// then it asks again in an hour
		ScheduledAlarm next = null;
		for (int i = 0; i < 20 && (next = Notices.alarm("6")) == null; i++) Notices.pump();
		assertNotNull(next);
		// One hour is 60*60*1000 = 3600000 ms after now, within 1000 ms.
		assertEquals(SystemClock.elapsedRealtime() + 60 * 60 * 1000, next.triggerAtTime, 1000);
	}

	@Test
	public void afterBootTheMineFightPushIsSetWithTheKingsPushOff() throws Exception {
		Game.standIn();
		// a spring day's pushes were set at the last login, with the king's push turned off
		PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).edit()
				.putInt("PUSH_SEASON", 0)
				.putLong("PUSH_NOW", System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000L)
				.putBoolean("PUSH_KINGCOMPETITION", false)
				.commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Notices.pump();
		// Even with PUSH_KINGCOMPETITION false, the PUSH_ACTIVITY_1 alarm is expected after a
		// single pump.
		assertNotNull(Notices.alarm(ServiceCommon.PUSH_ACTIVITY_1));
	}

	@Test
	public void aSpringDaysPushShowsTheBetAndTheMineFight() throws Exception {
		Game.standIn();
		// serverName supplies the 本机一服 prefix that both notices are checked for below.
		PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).edit()
				.putString("serverName", "本机一服")
				.putInt("season" + ServiceCommon.PUSH_ACTIVITY_1, 0)
				.commit();
		// Sends the PUSH_ACTIVITY_1 action straight to ServiceReceiver instead of waiting for its
		// alarm.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), ServiceReceiver.class).setAction(ServiceCommon.PUSH_ACTIVITY_1));
		Notices.pump();
		List<String> says = new ArrayList<>();
		// All shown notices are gathered, so the bet line and the mine-fight line may come from
		// different notifications.
		for (Notification n : Game.notices()) says.add(Game.says(n));
		assertTrue(says.toString(), says.toString().contains("本机一服 国王战将结束，快去下注"));
		assertTrue(says.toString(), says.toString().contains("本机一服 银矿战21:00开始，准备挖矿"));
	}
}
