/*
 * Static helpers used across the client: time conversion and the in-game calendar, text formatting
 * and regex checks, gold prices, server-state display, a few global flags, view helpers and device
 * information. Each time argument goes through toMillis, which reads small magnitudes as seconds.
 * The calendar counts days in UnionSet.TIMEZONE from GAME_EPOCH_DAY. getDate and
 * getSimpleDateFormat also set the JVM default time zone on each call. Many helpers read the
 * GameMain or GameModel singletons, so they depend on those being set up.
 */
package com.pelmebex.sanguo.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.view.IGameStage;
import com.pelmebex.sanguo.view.boradcast.Notice;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共函数：时间与游戏纪年、格式、校验、设备信息及几个全局状态
 */
public class Common {

	/** 装备互换进行中(互换返回前不能卸载装备) */
	public static boolean _isExchangeEquipment = false;

	/** 战斗中显示客户端计算的兵力对比 */
	public static boolean _duelCompareIsOpen = false;

	private static boolean _ifLogin = false;
	private static boolean _ifEnterWarpath = false;
	private static int _haremActionPoints = 0;
	/**
	 * One shared player: each playVoiceSound call releases the previous one, so this player plays
	 * at most one voice at a time.
	 */
	private static MediaPlayer _voicePlayer = null;

	/** 小于此值的时间按秒处理，否则按毫秒处理 */
	private static final long SECONDS_LIMIT = 100000000000L;

	/** 一个游戏季节为一天，四季为一年；纪年从此日(2012-01-01)的春季算起 */
	private static final long GAME_EPOCH_DAY = 15340;

	private static final String[] GAME_SEASON_NAMES = { "春", "夏", "秋", "冬" };

	// ----------------------------------------------------------------- 屏幕类型

	/**
	 * 客户端屏幕类型：0 为800x480及以上布局，1 为480x320小屏布局
	 */
	public static int getTypes() {
		// Every pixel type other than PX480x320 maps to 0.
		return ClientConfig.getPixelsType() == ClientConfig.PX480x320 ? 1 : 0;
	}

	// ----------------------------------------------------------------- 时间

	public static long Now() {
		// Device clock in milliseconds; server time comes from the model instead, as in
		// getGameHour.
		return new Date().getTime();
	}

	private static long toMillis(long time) {
		// 3600 becomes 3,600,000 ms, while 200,000,000,000 is kept as milliseconds. The product
		// stays below about 1e14, far from long overflow.
		return (time > -SECONDS_LIMIT && time < SECONDS_LIMIT) ? time * 1000L : time;
	}

	/**
	 * 取时间对应的日期；time 为秒或毫秒
	 */
	public static Date getDate(long time) {
		// The Date holds only an instant. The side effect is the process-wide default zone, which
		// later formatting without an explicit zone picks up.
		TimeZone.setDefault(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		return new Date(toMillis(time));
	}

	/**
	 * 获取时间格式化工具，指定时区
	 */
	public static SimpleDateFormat getSimpleDateFormat(String pattern) {
		// A new formatter is made on each call; none is shared between callers.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		TimeZone.setDefault(TimeZone.getTimeZone(UnionSet.TIMEZONE));
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf;
	}

	/**
	 * 按格式输出时间；time 为秒或毫秒
	 */
	public static String CTime(long time, String pattern) {
		return getSimpleDateFormat(pattern).format(getDate(time));
	}

	/**
	 * 倒计时文字 "HH:mm:ss"，millis 为剩余毫秒数
	 */
	public static String ReciprocalTime(long millis) {
		// 3,725,000 ms gives "01:02:05", and zero or a negative value gives "00:00:00". Hours are
		// not wrapped, so 100 hours prints "100:00:00".
		long second = millis > 0 ? millis / 1000 : 0;
		return String.format("%02d:%02d:%02d", second / 3600, (second % 3600) / 60, second % 60);
	}

	/**
	 * 当前服务器时间 "HH:mm"
	 */
	public static String getGameHour() {
		long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		return CTime(serverTime, "HH:mm");
	}

	private static long getGameDay(long time) {
		// Adding the zone offset before dividing puts day boundaries at local midnight. floor
		// keeps instants before the epoch on the earlier day.
		long millis = toMillis(time);
		millis += TimeZone.getTimeZone(UnionSet.TIMEZONE).getOffset(millis);
		return (long) Math.floor(millis / 86400000.0) - GAME_EPOCH_DAY;
	}

	/**
	 * 游戏年份；time 为秒或毫秒
	 */
	public static int getGameYear(long time) {
		// Day 5 gives year floor(5/4)+1 = 2; day -1 gives year 0.
		return (int) Math.floor(getGameDay(time) / 4.0) + 1;
	}

	/**
	 * 游戏季节：0春 1夏 2秋 3冬，每天一季
	 */
	public static byte getGameSeason(long time) {
		// Java's % keeps the sign, so day -1 first gives -1, which is shifted to 3 (冬).
		long season = getGameDay(time) % 4;
		if (season < 0) {
			season += 4;
		}
		return (byte) season;
	}

	/**
	 * 游戏季节名
	 */
	public static String getGameStr(long time) {
		return GAME_SEASON_NAMES[getGameSeason(time)];
	}

	/**
	 * 游戏纪年名，例如 "12年"
	 */
	public static String getGameYearName(long time) {
		return getGameYear(time) + "年";
	}

	// ----------------------------------------------------------------- 格式与校验

	/**
	 * 比例转百分数文字，0.25 为 "25%"
	 */
	public static String getPercent(double value) {
		// Rounds half up: 0.125 gives 12.5, printed as "13%".
		return Math.round(value * 100) + "%";
	}

	/**
	 * 十六进制颜色文字(不带#，如 "d6a274")转颜色值
	 */
	public static int str2Color(String color) {
		// Color.parseColor throws IllegalArgumentException for text it cannot read. "d6a274" gives
		// 0xffd6a274, with full alpha.
		return Color.parseColor("#" + color);
	}

	/**
	 * 字符串是否完全匹配正则
	 */
	public static boolean chkStr(String str, String regex) {
		if (str == null) {
			return false;
		}
		// matches() needs the whole string to fit the pattern, and the regex is compiled again on
		// every call.
		return Pattern.compile(regex).matcher(str).matches();
	}

	/**
	 * 找出字符串中匹配正则的所有部分，没有时返回null
	 */
	public static List<String> Search(String str, String regex) {
		// Callers must check for null, which stands for no match, rather than for an empty list.
		List<String> list = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(str);
		while (m.find()) {
			list.add(m.group());
		}
		return list.isEmpty() ? null : list;
	}

	/**
	 * 名字是否含非法字符(只允许汉字、字母、数字)
	 */
	public static boolean test(String str) {
		// The result is inverted: true means the name is rejected. That includes null and the
		// empty string, since + needs at least one allowed character.
		return !chkStr(str, "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");
	}

	/**
	 * 校验账号与密码，合格时返回""，否则返回说明
	 */
	public static String vaildate(String account, String password) {
		// Both fields allow 6 to 20 letters, digits, '.' or '@'; "abc" fails the account check and
		// returns its message.
		if (!chkStr(account, "^[a-zA-Z0-9\\.\\@]{6,20}$")) {
			return "账号须为6-20位字母、数字、.或@";
		}
		if (!chkStr(password, "^[a-zA-Z0-9\\.\\@]{6,20}$")) {
			return "密码须为6-20位字母、数字、.或@";
		}
		// The empty string is the success value.
		return "";
	}

	/**
	 * 随机数，digits 位以内：RandomNumber(2) 为 0 到 99
	 */
	public static int RandomNumber(int digits) {
		// Math.random stays below 1, so the result is at most 10^digits - 1. digits 0 always gives
		// 0, and results past Integer.MAX_VALUE clamp to it in the int cast.
		return (int) (Math.random() * Math.pow(10, digits));
	}

	// ----------------------------------------------------------------- 价格

	/**
	 * 立即结束冷却所需金币，按该冷却类型每金币可抵的秒数向上取整
	 */
	public static int getClearCDPrice(byte cdType, long finishSecond) {
		// Time that is already up costs nothing and skips the config lookup.
		if (finishSecond <= 0) {
			return 0;
		}
		int pricePerGold = CdConfigRaw.getCdConfigData(cdType).getClearCdTimePerGold();
		// Ceiling division: 125 s at 60 s per gold gives 124/60 + 1 = 3, while exactly 120 s gives
		// 119/60 + 1 = 2.
		return (int) (((finishSecond - 1) / (long) pricePerGold) + 1);
	}

	/**
	 * 购买1个仓库位置的金币：已有位置超过20个后每个加2金币
	 */
	public static int getBuySpacePrice() {
		int capacity = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreCapacity();
		// Up to 21 places costs 2, and 25 places costs (25 - 20) * 2 = 10.
		return Math.max(1, capacity - 20) * 2;
	}

	// ----------------------------------------------------------------- 服务器列表

	/**
	 * 服务器状态文字：0爆满 1繁忙 2流畅 3维护
	 */
	public static String getServerState(byte state) {
		// State 2 and any unknown value fall to the default.
		switch (state) {
		case 0:
			return "爆满";
		case 1:
			return "繁忙";
		case 3:
			return "维护";
		default:
			return "流畅";
		}
	}

	/**
	 * ARGB colours with full alpha, matching the cases of getServerState one for one.
	 */
	public static int getServerColor(byte state) {
		switch (state) {
		case 0:
			return 0xffff4115;
		case 1:
			return 0xffffd249;
		case 3:
			return 0xff9a9a9a;
		default:
			return 0xff58ce5d;
		}
	}

	// ----------------------------------------------------------------- 全局状态

	public static boolean ifLogin() {
		return _ifLogin;
	}

	public static void setIfLogin(boolean ifLogin) {
		_ifLogin = ifLogin;
	}

	public static boolean getIfEnterWarpath() {
		return _ifEnterWarpath;
	}

	public static void setIfEnterWarpath(boolean ifEnterWarpath) {
		_ifEnterWarpath = ifEnterWarpath;
	}

	/**
	 * 记下选秀行动点
	 */
	public static void updateHaremActionPoints(int actionPoints) {
		_haremActionPoints = actionPoints;
	}

	// ----------------------------------------------------------------- 界面

	/**
	 * 按屏幕比例重设按钮四周图片的大小
	 */
	public static void setCompoundDrawables(CompoundButton button) {
		float scale = ClientConfig.getScreenScaleH();
		Drawable[] ds = button.getCompoundDrawables();
		for (Drawable d : ds) {
			if (d != null) {
				// Intrinsic 40x40 at scale 1.5 becomes 60x60. Bounds are set first because
				// setCompoundDrawables draws with each drawable's current bounds.
				d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * scale), (int) (d.getIntrinsicHeight() * scale));
			}
		}
		button.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
	}

	/**
	 * 视图在屏幕上的位置与大小 {x, y, w, h}
	 */
	public static int[] getViewXYWH(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Width and height are 0 until the view has been laid out.
		return new int[] { location[0], location[1], view.getWidth(), view.getHeight() };
	}

	/**
	 * 关闭所有窗口(主窗口、子窗口、弹出窗口)
	 */
	public static void CloseWorldCityWindows() {
		IGameStage stage = GameMain.getInstance().getGameStage();
		stage.setMainWindow(null, false);
		stage.setChildWindow(null, false);
		stage.setPopupWindow(null, false);
	}

	/**
	 * 打开新手引导界面
	 */
	public static void OpenBeginnerGuide(GuideDataRaw raw) {
		// The guide data travels in the message, for the main-thread handler of that what to read.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1700, raw));
	}

	/**
	 * 显示公告
	 */
	public static void showNotice(Notice notice) {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2602, notice));
	}

	/**
	 * 用浏览器打开网址
	 */
	public static void OpenUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// If no app can handle the URL, startActivity throws ActivityNotFoundException.
		GameMain.getInstance().getActivity().startActivity(intent);
	}

	/**
	 * 复制文字到剪贴板
	 */
	public static void setClipboard(String text) {
		ClipboardManager cm = (ClipboardManager) GameMain.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	/**
	 * 播放语音文件，loop 非0时循环播放
	 */
	public static MediaPlayer playVoiceSound(Context context, String filePath, int loop) {
		try {
			if (_voicePlayer != null) {
				_voicePlayer.release();
			}
			_voicePlayer = new MediaPlayer();
			_voicePlayer.setDataSource(filePath);
			_voicePlayer.setLooping(loop != 0);
			_voicePlayer.prepare();
			_voicePlayer.start();
		} catch (Exception e) {
			if (Log.enable) {
				Log.e("Common.playVoiceSound", filePath);
			}
			e.printStackTrace();
		}
		// On failure the player returned is the new one that never started, or the released old
		// one if construction itself failed.
		return _voicePlayer;
	}

	// ----------------------------------------------------------------- 设备信息

	/**
	 * 设备标识
	 */
	public static String getImei(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID may be missing, and then an empty string is returned.
		return id != null ? id : "";
	}

	/**
	 * 手机型号
	 */
	public static String getCellphoneModel() {
		return Build.MODEL;
	}

	/**
	 * 屏幕分辨率 {宽, 高}
	 */
	public static int[] getPixels() {
		Activity activity = GameMain.getInstance().getActivity();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Uses the current display configuration, so width and height swap with orientation.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 机器信息："型号;系统版本;SDK版本"
	 */
	public static String MBInfo() {
		return Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT;
	}
}
