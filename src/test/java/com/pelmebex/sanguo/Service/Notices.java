package com.pelmebex.sanguo.Service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Reads the alarms ServiceCommon sets. */
final class Notices {
	/** The scheduled alarm whose broadcast has this action, or null. */
	static ScheduledAlarm alarm(String action) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
		}
		return null;
	}

	/** Lets the receiver's network thread work and runs the main looper (no activity needed). */
	static void pump() throws InterruptedException {
		Thread.sleep(100);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
