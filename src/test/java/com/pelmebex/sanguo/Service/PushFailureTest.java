/*
 * Checks that when the push fetch cannot connect, an action-4 alarm is set again about 90 seconds
 * later and no action-6 alarm is set.
 */
package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PushFailureTest {
	@Test
	public void withThePushServerDownItAsksAgainIn90Seconds() throws Exception {
		int closed;
		// Binding port 0 takes a free port, and closing it at once leaves an address where nothing
		// listens.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		Config.instance().setWebUrl("http://127.0.0.1:" + closed);
		ScheduledAlarm again = null;
		try {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), ServiceReceiver.class).setAction("4"));
			for (int i = 0; i < 50 && (again = Notices.alarm("4")) == null; i++) Notices.pump();
		} finally {
			Config.instance().setWebUrl(Game.standIn().webBase());
		}
		assertNotNull(again);
		assertEquals(SystemClock.elapsedRealtime() + 90000, again.triggerAtTime, 1000);
		// The action-6 alarm, which PushTest expects after a successful fetch, must not be set
		// here.
		assertNull(Notices.alarm("6"));
	}
}
