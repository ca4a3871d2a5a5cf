package com.pelmebex.sanguo.Service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Reads the alarms ServiceCommon sets and the notifications ServiceReceiver shows. */
final class Notices {
	/** The scheduled alarm whose broadcast has this action, or null. */
	static ScheduledAlarm alarm(String action) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
		}
		return null;
	}

	static void fire(ScheduledAlarm alarm) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		shadowOf(am).fireAlarm(alarm);
	}

	/** Lets the receiver's network thread work and runs the main looper (no activity needed). */
	static void pump() throws InterruptedException {
		Thread.sleep(100);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The shown notification with this title, or null. */
	static Notification shown(String title) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
		}
		return null;
	}
}
