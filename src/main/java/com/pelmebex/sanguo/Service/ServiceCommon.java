/*
 * Schedules the game's wake-ups and reminder notifications through AlarmManager, each aimed at
 * ServiceReceiver and told apart only by the intent action string. startAlarm sets relative
 * repeating checks, the offline methods set one-shot reminders two and four days ahead, and the
 * seven-day methods set one evening reminder per day in absolute time. checkPush cancels these.
 * The scheduling, cancelling and boot-reset paths share preference keys ("logoutTime",
 * "PUSH_SEASON", "PUSH_NOW"). The time helpers at the end switch the process-wide default time
 * zone to UnionSet.TIMEZONE.
 */
package com.pelmebex.sanguo.Service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ServiceCommon {
	/**
	 * Base interval in ms; also the upper clamp of startAlarm, which is twice this, or two hours.
	 */
	private static long delayMillis = 60*60*1000;//一小时
	private static long nonetMillis = 20*60*1000;//无网时执行时间
	/**
	 * Counts startAlarm calls for the debug log only; it is never reset.
	 */
	private static long delayCount = 0;
	
	/**
	 * Sets one relative alarm that wakes the device. Clamping examples: 0 or negative becomes
	 * 3,600,000 ms; 10,000,000 becomes 7,200,000; 1,500 becomes the 2,000 floor. With action 4 and
	 * no connected network, any value is first replaced by 1,200,000 ms.
	 */
	public static void startAlarm(Context context, long nextMillis, int action){
		//无网时减小执行间隔（action 4 为接收动作）
		if(action == 4){
			if(!isNetworkAvailable(context)){
				nextMillis = nonetMillis;
			}
		}
		if(nextMillis<=0)
			nextMillis = delayMillis;
		else if(nextMillis>delayMillis*2)
			nextMillis = delayMillis*2;
		if(nextMillis<=2000)
			nextMillis = 2000;
		// The action number becomes the intent action, so each action gets its own PendingIntent
		// even though the request code is always 0.
		Intent intent = new Intent(context, ServiceReceiver.class);
		intent.setAction(action+"");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		delayCount++;
		if(Config.DEBUG){
			Log.i("ALARM", CTime(Now(), "yyyy-MM-dd HH:mm:ss") + ": 第" + delayCount + "次" + (nextMillis/1000) + "秒" + action + "运行..." + context.toString());
		}
		// ELAPSED_REALTIME_WAKEUP counts from boot, so changing the wall clock does not move this
		// alarm. Setting an alarm for an equal PendingIntent replaces the earlier one.
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+nextMillis, sender);
	}
	//通知渠道(更新进度与推送通知共用)，不存在时创建
	public static String getNotificationChannel(Context context){
		// Creating a channel whose id already exists does not add a second one, so this can be
		// called before every notification.
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("sanguo", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		return "sanguo";
	}
	//设置第二天推送时间
	public static final String NEXT_DAY_PUSH = "11";
	/**
	 * Targets 09:00 on the day after today, in whatever default zone the SimpleDateFormat below
	 * picks up when it is built.
	 */
	public static void NextDayPush(Context context){
		long nowMms = Common.Now() + 60*60*24*1000;
		String nextDate = Common.CTime(nowMms/1000, "yyyy-MM-dd");
		nextDate = nextDate + " 09:00:00";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long nextMms = 60*60*1000;
		// If parsing fails, nextMms keeps the small one-hour fallback, so subtracting the current
		// time should leave it non-positive and no alarm is set.
		try {
			Date date = df.parse(nextDate);
			nextMms =  date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		nextMms -= Common.Now();
		// Only a future target is scheduled. The alarm is relative, so the gap in ms is added to
		// elapsedRealtime.
		if(nextMms>0){
			Intent intent = new Intent(context,ServiceReceiver.class);
			intent.setAction(NEXT_DAY_PUSH);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Log.i("ALARM","第二天推送："+nextMms+"/CTIME="+Common.CTime(nextMms/1000, "yyyy-MM-dd HH:mm:ss"));
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+nextMms, sender);
		}
	}
	
	//定时器推送
	public static final String FOUR_DAY_OFFLINE_PUSH = "13";//离线第四天推送
	public static final String TWO_DAY_OFFLINE_PUSH = "12";//离线第二天推送
	/**
	 * Same 09:00 calculation as NextDayPush, but two days ahead. It takes its context from the
	 * running game activity, so the game must be up when it is called.
	 */
	public static void twoDaysOfflinePush(){
		long nowMms = Common.Now() + 60*60*48*1000;
		String nextDate = Common.CTime(nowMms/1000, "yyyy-MM-dd");
		nextDate = nextDate + " 09:00:00";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long nextMms = 60*60*1000;
		try {
			Date date = df.parse(nextDate);
			nextMms =  date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		nextMms -= Common.Now();
	
		if(nextMms>0){
			Context context = GameMain.getInstance().getActivity();
			Intent intent = new Intent(context,ServiceReceiver.class);
			intent.setAction(TWO_DAY_OFFLINE_PUSH);
			PendingIntent twoDayPush = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+nextMms, twoDayPush);
			//保存离线的时间戳
			Editor e = PreferenceManager.getInstance().edit();
			e.putLong("logoutTime", new Date().getTime());
			e.commit();
		}
	}
	/**
	 * Four-day variant. Because it writes the same "logoutTime" key, whichever offline method runs
	 * last decides the offline start that checkPush sees.
	 */
	public static void fourDaysOfflinePush(){
		long nowMms = Common.Now() + 60*60*96*1000;
		String nextDate = Common.CTime(nowMms/1000, "yyyy-MM-dd");
		nextDate = nextDate + " 09:00:00";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long nextMms = 60*60*1000;
		try {
			Date date = df.parse(nextDate);
			nextMms =  date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		nextMms -= Common.Now();
		if(nextMms>0){
			Context context = GameMain.getInstance().getActivity();
			Intent intent = new Intent(context,ServiceReceiver.class);
			intent.setAction(FOUR_DAY_OFFLINE_PUSH);
			PendingIntent fourDayPush = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+nextMms, fourDayPush);
			Editor e = PreferenceManager.getInstance().edit();
			e.putLong("logoutTime", new Date().getTime());
			e.commit();
		}
	}
	
	
	//设置接下来7天推送时间
	//游戏七天内固定时间推送(每天只推一次活动推送)
	public static final String PUSH_ACTIVITY_1 = "14";//第一天活动推送
	public static final String PUSH_ACTIVITY_2 = "15";//第二天活动推送
	public static final String PUSH_ACTIVITY_3 = "16";//第三天
	public static final String PUSH_ACTIVITY_4 = "17";//第四天
	public static final String PUSH_ACTIVITY_5 = "18";//第五天
	public static final String PUSH_ACTIVITY_6 = "19";//第六天
	public static final String PUSH_ACTIVITY_7 = "20";//第七天
	/**
	 * Does nothing unless UnionSet.EnterGameSuccess is set. The early return comes before any
	 * editor change, so none of these preferences are written in that case. Server time is read in
	 * seconds and turned into ms at "now"; later targets are measured against it, not the phone
	 * clock.
	 */
	public static void nextSevenDayPush() throws ParseException{ 
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		Log.e("GANG", "currentServerTime:" + currentServerTime);
		if(UnionSet.EnterGameSuccess == false)return;
		//保存玩家选服的名称
		Editor e = PreferenceManager.getInstance().edit();
		e.putString("serverName", ServerInfo.connectedServerInfo.getName());
		
		Context context = GameMain.getInstance().getActivity();
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		SharedPreferences sp = PreferenceManager.getInstance();
		//储存推送的起始季节
		byte season = Common.getGameSeason(currentServerTime);
		e.putInt("PUSH_SEASON", season);
		String[] pushIndex = {PUSH_ACTIVITY_1,PUSH_ACTIVITY_2,PUSH_ACTIVITY_3,PUSH_ACTIVITY_4,PUSH_ACTIVITY_5,PUSH_ACTIVITY_6,PUSH_ACTIVITY_7};
		//储存开始推送的时间
		long now = new Date(currentServerTime*1000).getTime();
		e.putLong("PUSH_NOW", now);
		// One day per pass, with the season advancing 0→1→2→3→0. For example, starting in season 2
		// the seven days are 2,3,0,1,2,3,0. 86,400,000×6 still fits in int, so the offset does not
		// overflow.
		for(int i = 0; i < 7;i++){
			//获取i天后的时间(毫秒)
			long nowMms = now + 60*60*24*1000*i;
			String nextDate = Common.getSimpleDateFormat("yyyy-MM-dd").format(new Date(nowMms));
			SimpleDateFormat df = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long nextMms = 0;
			Intent intent = new Intent(context,ServiceReceiver.class);
			// Season 0 targets 20:50, season 1 targets 20:00 and season 3 targets 21:50. Season 2,
			// or a disabled flag, leaves nextMms at 0, so no alarm is set that day.
			switch(season){
				case 0:
					//春季活动：王城争霸
					if(sp.getBoolean("PUSH_KINGCOMPETITION", true))
					{
						nextDate = nextDate + " 20:50:00";
						nextMms =  df.parse(nextDate).getTime() - now;
					}
					//矿战
					if(sp.getBoolean("PUSH_MINEFIGHT", true)){					
						// The mine-fight check appends the time only if the first branch has not,
						// so either flag alone still gives one 20:50 alarm.
						if(nextDate.indexOf(' ') < 0)
							nextDate = nextDate + " 20:50:00";
						nextMms = df.parse(nextDate).getTime() - now;
					}
					break;
				case 1:
					//夏季活动：王国争霸
					if(sp.getBoolean("PUSH_KINDOMFIGHT", true)){	
						nextDate = nextDate + " 20:00:00";
						nextMms =  df.parse(nextDate).getTime() - now;
					}
					break;
				case 3:
					if(sp.getBoolean("PUSH_ARENA", true)){	
						//冬季活动：斗将台
						nextDate = nextDate + " 21:50:00";
						nextMms =  df.parse(nextDate).getTime() - now;
					}
					break;
				default:
					break;
			}
			if(nextMms>0){
				// Records the season for each day's action, keyed by action string, for use when
				// that push fires.
				e.putInt("season"+pushIndex[i], season);
				intent.setAction(pushIndex[i]);
				PendingIntent push = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
				//按绝对时间设置推送
				am.set(AlarmManager.RTC ,df.parse(nextDate).getTime(), push);
			}
			Log.e("GANG", "pushTime:" + nextDate);
			Log.e("GANG", i + " 季节：" + season + " nowMms:" +nowMms+ " nextMms：" +nextMms);
			season++;
			if(season >3)
				season = 0;

		}
		// A single commit here saves the server name, the start season, the start time and every
		// per-day season together.
		e.commit();
	}
	/**
	 * 开机时重新设置7天内的活动推送
	 * @param context
	 * @throws ParseException
	 */
	public static void BootStartResetSevenDayPush(Context context) throws ParseException {
		SharedPreferences sp = PreferenceManager.getInstance(context);
		int season = sp.getInt("PUSH_SEASON", 99);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		String[] pushIndex = {PUSH_ACTIVITY_1,PUSH_ACTIVITY_2,PUSH_ACTIVITY_3,PUSH_ACTIVITY_4,PUSH_ACTIVITY_5,PUSH_ACTIVITY_6,PUSH_ACTIVITY_7};
		
		for(int i = 0; i < 7;i++){
			// The fallback is used only when no start time was stored.
			long now = sp.getLong("PUSH_NOW", 1890662400);
			long phoneNow = System.currentTimeMillis();
			//获取i天后的时间(毫秒)
			long nowMms = now + 60*60*24*1000*i;
			String nextDate = Common.getSimpleDateFormat("yyyy-MM-dd").format(new Date(nowMms));
			Log.e("GANG", "nextDate:" +nextDate );
			SimpleDateFormat df = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long nextMms = 0;
			Intent intent = new Intent(context,ServiceReceiver.class);
			switch(season){
				case 0:
					//春季活动：王城争霸
					if(sp.getBoolean("PUSH_KINGCOMPETITION", true))
					{
						nextDate = nextDate + " 20:50:00";
						nextMms =  df.parse(nextDate).getTime() - phoneNow;
					}
					//矿战
					if(sp.getBoolean("PUSH_MINEFIGHT", true)){					
						if(nextDate.indexOf(' ') < 0)
							nextDate = nextDate + " 20:50:00";
						nextMms = df.parse(nextDate).getTime() - phoneNow;
					}
					break;
				case 1:
					//夏季活动：王国争霸
					if(sp.getBoolean("PUSH_KINDOMFIGHT", true)){					
						nextDate = nextDate + " 20:00:00";
						nextMms =  df.parse(nextDate).getTime() - phoneNow;
					}
					break;
				case 3:
					if(sp.getBoolean("PUSH_ARENA", true)){	
						//冬季活动：斗将台
						nextDate = nextDate + " 21:50:00";
						nextMms =  df.parse(nextDate).getTime() - phoneNow;
					}
					break;
				default:
					break;
			}
			if(nextMms>0){
				intent.setAction(pushIndex[i]);
				PendingIntent push = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
				am.set(AlarmManager.RTC ,df.parse(nextDate).getTime(), push);
				Log.e("GANG", "Boot:pushTime:" + nextDate);
				Log.e("GANG", "Boot:"+i + " 季节：" + season + " nextMms：" +nextMms);
			}
			season++;
			if(season >3)
				season = 0;
		}
		
	}
	/**
	 * 取消已设置的离线推送和七天活动推送
	 * @param activity
	 * @throws ParseException
	 */
	public static void checkPush(Context activity) throws ParseException{
		Context context = activity;
		SharedPreferences sp = PreferenceManager.getInstance();
		long logoutTime = sp.getLong("logoutTime", 0);
		long offlineMillis = new Date().getTime() - logoutTime;
		long twoDay = 60*60*48*1000;//48小时
		long fourDay = 60*60*96*1000;//96小时
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if(offlineMillis < fourDay){
			Intent intentFourDay = new Intent(context,ServiceReceiver.class);
			intentFourDay.setAction(FOUR_DAY_OFFLINE_PUSH);
			PendingIntent fourDayPush = PendingIntent.getBroadcast(context, 0, intentFourDay, PendingIntent.FLAG_IMMUTABLE);
			am.cancel(fourDayPush);//取消第四天推送	
			if(offlineMillis < twoDay){
				Intent intentTwoDay = new Intent(context,ServiceReceiver.class);
				intentTwoDay.setAction(TWO_DAY_OFFLINE_PUSH);
				PendingIntent twoDayPush = PendingIntent.getBroadcast(context, 0, intentTwoDay, PendingIntent.FLAG_IMMUTABLE);
				am.cancel(twoDayPush);//取消第二天推送
			}
		}
		//游戏七天活动推送
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		byte season = Common.getGameSeason(currentServerTime);
		for(int i = 0; i < 7;i++){
			String[] pushIndex = {PUSH_ACTIVITY_1,PUSH_ACTIVITY_2,PUSH_ACTIVITY_3,PUSH_ACTIVITY_4,PUSH_ACTIVITY_5,PUSH_ACTIVITY_6,PUSH_ACTIVITY_7};
			Intent intent = new Intent(context,ServiceReceiver.class);
			// Extras do not take part in PendingIntent matching, so only the action decides which
			// alarm is cancelled. The season value has no effect on the match.
			intent.putExtra("season", season);
			intent.setAction(pushIndex[i]);
			PendingIntent push = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			am.cancel(push);
			season++;
			if(season >3)
				season = 0;
		}
	}
	//检查网络是否有效
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			Log.i("SERVICE","getSystemService rend null");
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						Log.i("SERVICE",info[i].getTypeName()+":CONNECTED");
						return true;
					}
				}
			}
		}
		return false;
	}
	//写配置文件
	public static void WriterServiceInfo(Context context, String key, String value){
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so the value is on disk when this
		// returns.
		SharedPreferences sp = context.getSharedPreferences("serverinfo", 0);
		Editor ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
	}
	//读配置文件
	public static String getServiceInfo(Context context,String key, String defValue){
		SharedPreferences sp = context.getSharedPreferences("serverinfo", 0);
		return sp.getString(key, defValue);
	}
	
	//时间函数
	public static long Now(){
		Date myNow = new Date();
		return 	myNow.getTime();
	}
	public static long Minute(){
		Date myNow = new Date();
		// Date.getMinutes returns the minutes field (0 to 59) of the current time.
		return 	myNow.getMinutes();
	}
	/**
	 * Takes milliseconds, unlike the seconds passed to Common.CTime in the methods above.
	 */
	public static String CTime(long nowTime,String pattern){
		Date myNow=getDate(nowTime);
		SimpleDateFormat zDay =   getSimpleDateFormat(pattern);
		String bkDay = zDay.format(myNow);
		return bkDay;
	}
	
   public static Date getDate( long timeMillis) {
		// Changes the JVM-wide default time zone as a side effect. Any SimpleDateFormat or Date
		// formatting created later without an explicit zone, as in the offline methods, uses this
		// zone.
		TimeZone.setDefault(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		return new Date(timeMillis);
	}
	
	//获取时间格式化工具，指定时区
	public static SimpleDateFormat getSimpleDateFormat(String pattern){
		SimpleDateFormat sdf = new  SimpleDateFormat(pattern);
		TimeZone.setDefault(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		// The zone is pinned on the formatter as well, so it keeps UnionSet.TIMEZONE even if the
		// default is changed again later.
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf;
	}
	
}
