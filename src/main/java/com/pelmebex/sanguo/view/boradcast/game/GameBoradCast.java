/*
 * Fetches a per-server game notice from the notice server and, while the current server time lies
 * inside its begin/end window, posts that notice to the main thread. The JSON is fetched once, on
 * a background thread, the first time show() runs; later calls reuse the cached result. Dates and
 * notice body are parsed from the same JSON into this class and into Notice, held in static fields
 * shared by every call. pause() suppresses posting without affecting hasNotice().
 */
package com.pelmebex.sanguo.view.boradcast.game;

import android.os.Message;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.boradcast.Notice;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameBoradCast {

	private static GameBoradCast _gameBoradCast;
	private static Notice _notice;
	private static boolean _updated = false;
	private static boolean _paused = false;
	private static boolean _hasNotice = false;

	@SerializedName("beginDate")
	public String beginDate;

	@SerializedName("endDate")
	public String endDate;

	@SerializedName("url")
	public String url;

	/**
	 * The "%s" placeholder is filled with the connected server's id in getFromServer.
	 */
	private static final String getUrl() {
		return ServerInfo.setting.noticeUrl + "game/%s.json";
	}

	/**
	 * Server time is in seconds; multiplying by 1000 gives milliseconds comparable with
	 * Date.getTime(), e.g. 120 s becomes 120000 ms.
	 */
	private static long curTime() {
		return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() * 1000L;
	}

	/**
	 * Reads the static cached instance, not this, so the result is the same whichever instance it
	 * is called on.
	 */
	private long beginTime() {
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin = null;
		try {
			begin = date.parse(_gameBoradCast.beginDate);
			return begin.getTime();
		} catch (Exception e) {
			// Unparsable begin date: fall back to a far-future start
			try {
				begin = date.parse("2044-04-01 12:00:00");
			} catch (Exception ex) {
			}
			e.printStackTrace();
			return begin.getTime();
		}
	}

	private long endTime() {
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date end = null;
		try {
			end = date.parse(_gameBoradCast.endDate);
			return end.getTime();
		} catch (Exception e) {
			// Unparsable end date: fall back to a long-past end
			try {
				end = date.parse("1999-04-01 12:00:00");
			} catch (Exception ex) {
			}
			e.printStackTrace();
			return end.getTime();
		}
	}

	/**
	 * Becomes true only after _show has found the notice inside its window, and is never reset
	 * here.
	 */
	public static boolean hasNotice() {
		return _hasNotice;
	}

	/**
	 * The first call returns at once and the fetch and display happen on a new thread; once
	 * _updated is set, calls display synchronously from the cache.
	 */
	public static void show() {
		if (_updated) {
			_show();
		} else {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					update();
					_show();
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}

	public static void pause() {
		_paused = true;
	}

	public static void cancelPause() {
		_paused = false;
	}

	public static boolean isPause() {
		return _paused;
	}

	private static void _show() {
		if (_notice != null) {
			// The window is exclusive at both ends: a time equal to begin or end shows nothing.
			if (curTime() < _gameBoradCast.endTime() && curTime() > _gameBoradCast.beginTime()) {
				_hasNotice = true;
				if (!_paused) {
					// The Notice travels as msg.obj, and the main thread receives it through
					// sendMsgToMainThread rather than being touched from this thread.
					Message msg = MessageFactory.creatMessage(-2603);
					msg.obj = _notice;
					GameMain.getInstance().sendMsgToMainThread(msg);
				}
			}
		}
	}

	private static void update() {
		try {
			String json = getFromServer(ServerInfo.connectedServerInfo.getId());
			// The same JSON is parsed twice: this instance supplies the dates, Notice supplies
			// what is displayed.
			_gameBoradCast = AssetsFileLoader.getInstance().getGson3().fromJson(json, GameBoradCast.class);
			_notice = AssetsFileLoader.getInstance().getGson3().fromJson(json, Notice.class);
		} catch (Exception e) {
			e.printStackTrace();
			_gameBoradCast = null;
			_notice = null;
		}
		// Set even after a failed fetch, so a failure leaves both fields null and no later show()
		// retries.
		_updated = true;
	}

	private static String getFromServer(int serverId) throws Exception {
		// Appending the current millisecond count makes every request URL differ.
		return HttpUtils.httpGet(String.format(getUrl(), serverId) + "?t=" + System.currentTimeMillis());
	}

}
