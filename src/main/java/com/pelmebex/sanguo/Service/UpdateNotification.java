/*
 * Shows download progress for an update in one notification, fixed at id 1237, with a custom
 * RemoteViews layout. Every method posts its work to a Handler on the main looper, so a download
 * thread can call start, notify, error and close, and the updates run in call order. Each post
 * reuses the same Notification and views and re-posts them under the same id, replacing what is
 * shown. start must come before notify for the progress to appear, and close removes the
 * notification.
 */
package com.pelmebex.sanguo.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Strings;

public class UpdateNotification {
	private int notificationId = 1237;
	private NotificationManager nm;
	private Context context;
	private Notification notification;
	private NotifyHandler handler;
	private RemoteViews views;

	public UpdateNotification(final Context context, String name) {
		this.context = context;
		handler = new NotifyHandler(context);
		nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The Builder only supplies the channel. The fields are then set directly so the custom
		// contentView can be assigned.
		notification = new Notification.Builder(context, ServiceCommon.getNotificationChannel(context)).build();
		// 定义Notification的各种属性
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = String.format("%s正在更新", name);
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// FLAG_NO_CLEAR stops the user from swiping the notification away during a download. Only
		// close removes it.
		notification.flags = Notification.FLAG_NO_CLEAR;
		views = new RemoteViews(context.getPackageName(),
				R.layout.update_notification);
		notification.contentView = views;

		views.setTextViewText(R.id.tvName, name);
		try {
			// 点击的事件处理
			Intent i = new Intent(context, Class.forName("com.pelmebex.sanguo.SanGuoActivity"));
			PendingIntent contentIntent = PendingIntent.getActivity(
					context,
					0,
					i,
					PendingIntent.FLAG_IMMUTABLE);
			// If the activity class can't be loaded, the notification still shows but does nothing
			// when tapped.
			notification.contentIntent = contentIntent;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void start() {
		handler.post(new Runnable() {
			public void run() {
				nm.notify(notificationId, notification);
			}
		});
	}
	/**
	 * percent is shown on a 0 to 100 bar. A value outside that range is passed through unchanged.
	 */
	public void notify(final int percent) {

		handler.post(new Runnable() {
			public void run() {

				views.setTextViewText(R.id.tvProcess,
						String.format("下载中 %s", percent + "%"));

				views.setProgressBar(R.id.pbDownload, 100, percent, false);
				notification.contentView = views;
				nm.notify(notificationId, notification);
			}
		});
	}

	public void close() {
		handler.post(new Runnable() {
			public void run() {
				nm.cancel(notificationId);
			}
		});
	}
	
	/**
	 * The notification stays up with the message in the progress text. A toast repeats the
	 * message, and an empty or null message falls back to a default interruption text.
	 */
	public void error(final String info)
	{
		handler.post(new Runnable() {
			public void run() {
			
				if (info != null && info.length() > 0)
				{
					views.setTextViewText(R.id.tvProcess, info);
					Toast.makeText(context.getApplicationContext(), info, Toast.LENGTH_LONG).show();
				}
				else
				{
					views.setTextViewText(R.id.tvProcess, "下载中断,点击重试");
					Toast.makeText(context.getApplicationContext(), Strings.Service.$风云天下下载更新中断请重_C18$, Toast.LENGTH_LONG).show();
				}
				notification.contentView = views;
				nm.notify(notificationId, notification);
			}
		});
	}
	/**
	 * Binds to the main looper, so posted RemoteViews and Toast work happens on the UI thread
	 * whichever thread calls in.
	 */
	private class NotifyHandler extends Handler {
		public NotifyHandler(Context context) {
			super(context.getMainLooper());
		}
	}

}
