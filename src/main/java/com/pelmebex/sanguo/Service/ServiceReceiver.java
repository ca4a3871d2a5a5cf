/*
 * Receives alarm, boot and other broadcasts and turns each into notifications. The action string
 * picks the path: fixed next-day and offline reminders, per-activity reminders keyed by a stored
 * season, or a background fetch of a JSON push list from the configured server. setNotiType is the
 * single point where every path builds and posts a notification. A stored push_last_time keeps
 * server pushes from being shown twice. After each server check an alarm is scheduled through
 * ServiceCommon, so the check repeats.
 */
package com.pelmebex.sanguo.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.PreferenceManager;

import java.text.ParseException;

public class ServiceReceiver extends BroadcastReceiver {
	/**
	 * 取得推送URL地址
	 */
	private String getPushUrl(Context context) {
		// The context is not used. The URL comes only from the Config singleton.
		return Config.instance().Notice_Push_Url;
	}

	private void initConfig(Context context) {

	}

	/**
	 * Actions that match a known push constant are handled synchronously on the receiver thread.
	 * Any other action, including boot, goes to the asynchronous server check.
	 */
	public void onReceive(final Context context, Intent intent) {

		initConfig(context);
		final String pushId = intent.getAction();

		if (Log.enable) {
			Log.i("ALARM", "onReceive=" + pushId);
		}
		if (pushId.equals(ServiceCommon.NEXT_DAY_PUSH)) {
			setNotiType(context, new PushInfo("小婵来请早安啦",
					"主公，快来您的三国世界抽奖开礼包啦"));
		} else if (pushId.equals(ServiceCommon.TWO_DAY_OFFLINE_PUSH)) {
			android.util.Log.e("GANG", "onReceive TWO_DAY_OFFLINE_PUSH");
			// The offline reminders use fixed ids 1 and 2, so a repeat of the same reminder
			// replaces the earlier one rather than stacking.
			setNotiType(
					context,
					new PushInfo(
							1,
							Strings.push.$风云天下$,
							String.format(
									"主公%1$s天没回三国世界，好多奖励等您领取呢",
									2)));
		} else if (pushId.equals(ServiceCommon.FOUR_DAY_OFFLINE_PUSH)) {
			android.util.Log.e("GANG", "onReceive FOUR_DAY_OFFLINE_PUSH");
			setNotiType(
					context,
					new PushInfo(
							2,
							Strings.push.$风云天下$,
							String.format(
									"主公%1$s天没回三国世界，好多奖励等您领取呢",
									4)));
		} else if (pushId.equals(ServiceCommon.PUSH_ACTIVITY_1)) {
			pushActivity(context, ServiceCommon.PUSH_ACTIVITY_1);
		} else if (pushId.equals(ServiceCommon.PUSH_ACTIVITY_2)) {
			pushActivity(context, ServiceCommon.PUSH_ACTIVITY_2);
		} else if (pushId.equals(ServiceCommon.PUSH_ACTIVITY_3)) {
			pushActivity(context, ServiceCommon.PUSH_ACTIVITY_3);
		} else if (pushId.equals(ServiceCommon.PUSH_ACTIVITY_4)) {
			pushActivity(context, ServiceCommon.PUSH_ACTIVITY_4);
		} else if (pushId.equals(ServiceCommon.PUSH_ACTIVITY_5)) {
			pushActivity(context, ServiceCommon.PUSH_ACTIVITY_5);
		} else if (pushId.equals(ServiceCommon.PUSH_ACTIVITY_6)) {
			pushActivity(context, ServiceCommon.PUSH_ACTIVITY_6);
		} else if (pushId.equals(ServiceCommon.PUSH_ACTIVITY_7)) {
			pushActivity(context, ServiceCommon.PUSH_ACTIVITY_7);
		}

		else {
			// 开机时重新设置7天内的活动推送
			if (Intent.ACTION_BOOT_COMPLETED.equals(pushId)) {
				// Boot clears all alarms, so the seven-day activity pushes are rescheduled here
				// before the server check below.
				try {
					ServiceCommon.BootStartResetSevenDayPush(context);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// 推送数据的网络请求不能在主线程进行
			final PendingResult pendingResult = goAsync();
			new Thread(new Runnable() {
				public void run() {
					checkServer(context, pushId);
					if (pendingResult != null) {
						pendingResult.finish();
					}
				}
			}).start();
		}
	}

	/**
	 * pushId must be a numeric string, because it is parsed with Integer.parseInt to form the
	 * notification id. The server name and season are read from preferences written elsewhere
	 * under "serverName" and "season"+pushId.
	 */
	private void pushActivity(Context context, String pushId) {
		String name = PreferenceManager
				.getInstance(context).getString("serverName", "");
		int season = PreferenceManager
				.getInstance(context).getInt("season" + pushId, -1); // 获取当前季节
		Log.e("GANG", "季节:" + season + " pushId:" + pushId);
		// Only seasons 0, 1 and 3 post anything. The default -1, season 2 and any other value fall
		// through silently.
		switch (season) {
		case 0:
			setNotiType(
					context,
					new PushInfo(
							Integer.parseInt(pushId),
							Strings.push.$风云天下$,
							String.format(
									"%1$s 国王战将结束，快去下注",
									name)));
			// The negated id keeps this second notification from replacing the first. For example,
			// pushId "3" yields ids 3 and -3.
			setNotiType(
					context,
					new PushInfo(-Integer.parseInt(pushId),
							Strings.push.$风云天下$, String.format(
									"%1$s 银矿战21:00开始，准备挖矿",
									name)));
			break;
		case 1:
			setNotiType(
					context,
					new PushInfo(Integer.parseInt(pushId),
							Strings.push.$风云天下$, String.format(
									"%1$s 国战报名20:20结束，快去报名",
									name)));
			break;
		case 3:
			setNotiType(
					context,
					new PushInfo(Integer.parseInt(pushId),
							Strings.push.$风云天下$, String.format(
									"%1$s 群英会22:00结算奖励",
									name)));
			break;
		}
	}

	private void checkServer(Context context, String pushId) {
		String url = getPushUrl(context);
		// A URL shorter than 5 characters is treated as unset, so no request is made and no
		// follow-up alarm is scheduled.
		if (null == url || url.length() < 5)
			return;

		GetHttp http = new GetHttp(url);
		http.setUserAgent("");
		http.GetWeb();

		int State = http.getState();
		String Result = http.getResult();

		// Any non-200 status schedules a retry alarm 90000 ms (90 s) out.
		if (State != 200) {
			// http 请求错误，等待90秒后继续。
			ServiceCommon.startAlarm(context, 90000L, 4);
		} else {
			// 请求成功，解析json 数据
			Gson gson = new Gson();
			PushInfo[] infos = null;
			try {
				infos = gson.fromJson(Result, PushInfo[].class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// infos is null when parsing threw, and also when Gson gets an empty body. Both cases
			// take the JSON-error alarm path.
			if (null == infos) {
				// json错误
				ServiceCommon.startAlarm(context, 0, 5);
			} else {
				// 解析成功，取最后接收时间，2周前不再接收
				long LastPushTime = Long.parseLong(ServiceCommon
						.getServiceInfo(context, "push_last_time", "0"));
				if (Log.enable) {
					Log.i("ALARM", "最后收信时间" + LastPushTime + "================"
							+ context.toString());
				}

				// Items older than 14 days are never shown, however old the stored time is.
				// 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in int arithmetic.
				if (LastPushTime < ServiceCommon.Now() - 1000 * 60 * 60 * 24 * 14) {
					LastPushTime = ServiceCommon.Now() - 1000 * 60 * 60 * 24
							* 14;
				}

				if (Log.enable) {
					Log.i("ALARM",
							"最后收信时间"
									+ ServiceCommon.CTime(LastPushTime,
											"yyyy-MM-dd HH:mm:ss"));
				}

				// saveTime ends as the largest timestamp among the newly shown items. For example,
				// with a stored time of 100 and items timed 90, 150 and 120, the items at 150 and
				// 120 are shown and 150 is saved.
				long saveTime = 0;
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getTime() > LastPushTime) {
						setNotiType(context, infos[i]);
						if (saveTime < infos[i].getTime()) {
							saveTime = infos[i].getTime();
						}
					}
				}

				// When nothing new arrived, push_last_time is left unchanged. This also avoids
				// overwriting it with the 14-day floor.
				if (saveTime > 0) {
					// 保存最后一条信息
					ServiceCommon.WriterServiceInfo(context, "push_last_time",
							String.valueOf(saveTime));

					if (Log.enable) {
						Log.i("ALARM",
								"保存收信时间"
										+ ServiceCommon.CTime(saveTime,
												"yyyy-MM-dd HH:mm:ss"));
					}
				}

				ServiceCommon.startAlarm(context, 0, 6);
			}

		}

	}

	public void setNotiType(Context context, PushInfo info) {
		if (info == null)
			return;

		if (Log.enable) {
			Log.i("ALARM", "setNotiType=" + info.getTitle() + "/"
					+ info.getMessage());
		}

		// A non-empty version list restricts the push to installs whose versionCode equals one of
		// its entries. A null or empty list lets every version through.
		int[] Vercodes = info.getVersions();

		if (Log.enable) {
			Log.i("ALARM", "VercodesA=" + (Vercodes != null));
		}

		// 过滤版本推送
		if (Vercodes != null && Vercodes.length > 0) {
			int versionCode = 0;

			try {
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 16384);
				// If the lookup fails, versionCode stays 0, so only a list containing 0 would
				// pass.
				versionCode = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			boolean canPush = false;
			for (int versionCodeA : Vercodes) {
				if (versionCode == versionCodeA) {
					canPush = true;
					break;
				}
			}

			// 版本不正确，不接收推送。
			if (canPush == false)
				return;

		}

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 定义Notification的各种属性
		Intent i = null;

		try {
			// 点击的事件处理
			if (info.getUrl() != null) {
				// A non-null URL opens in a browser. Otherwise the tap launches the game activity,
				// loaded by name. Any failure here drops the notification.
				i = new Intent();
				i.setAction("android.intent.action.VIEW");
				i.addCategory("android.intent.category.BROWSABLE");
				i.setData(Uri.parse(info.getUrl()));
				if (Log.enable) {
					Log.i("ALARM", "打开网址=" + info.getUrl());
				}
			} else {
				i = new Intent(context,
						Class.forName("com.pelmebex.sanguo.SanGuoActivity"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and no update flag mean notifications built here share one PendingIntent
		// slot per distinct intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_IMMUTABLE);

		Notification n = new Notification.Builder(context, ServiceCommon.getNotificationChannel(context))
				.setContentTitle(info.getTitle()).setContentText(info.getMessage())
				.setContentIntent(contentIntent).build(); // 通知栏的显示内容
		n.tickerText = info.getMessage(); // Ticker上的显示文本
		int resId = R.drawable.icon;
		// The title that matches the next-day push gets its own face icon. All other notifications
		// use the app icon.
		if (info.getTitle().equals("小婵来请早安啦")) {
			resId = R.drawable.mmface;
		}
		n.icon = resId;
		n.flags = Notification.FLAG_AUTO_CANCEL; // 在点击动作后，该通知会被自动删除

		// Sound is played only when the user preference SOUND_PUSH is true. It defaults to silent.
		if (PreferenceManager.getInstance(context).getBoolean("SOUND_PUSH", false)) {
			n.defaults = Notification.DEFAULT_SOUND;// 声音
		}

		// Posting with an id that is already shown replaces the existing notification.
		nm.notify(info.getId(), n); // 显示Notification通知
	}
}
