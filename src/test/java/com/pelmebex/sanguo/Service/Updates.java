package com.pelmebex.sanguo.Service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.testing.Game;

import org.robolectric.RuntimeEnvironment;

/** The steps the update tests share. */
final class Updates {
	/** Starts the program, logs in and opens server 2 (rqVer 2, above this version): the update screen. */
	static Game openUpdateScreen() throws Exception {
		Game game = Game.start();
		assertTrue(game.texts().toString(), game.login("caocao", "123456"));
		game.tap("union_ly_server");
		game.tap("本机新版服");
		assertTrue(game.texts().toString(), game.waitFor("v1.0.1", 5000));
		return game;
	}

	/** The progress line of the update notification (id 1237). */
	static String notificationProgress() {
		Context app = RuntimeEnvironment.getApplication();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1237);
		View v = n.contentView.apply(app, null);
		return ((TextView) v.findViewById(R.id.tvProcess)).getText().toString();
	}
}
