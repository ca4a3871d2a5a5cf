/*
 * Fetches a scrolling banner for the connected server and replays its text through a listener on a
 * java.util.Timer while the server time is inside the banner's window. update(listener) refetches,
 * replaces the cached banner only when one of its fields differs, and starts a timer once the
 * start time has passed. clear() stops the timer and drops the cached banner and listener, so the
 * next change starts afresh. The timer thread calls the listener; show() wires it to
 * ScrollBoradCastView, whose handler must exist first.
 */
package com.pelmebex.sanguo.view.boradcast.scroll;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollBoradCast {

	public interface ScrollBoradCastListener {
		/**
		 * Called on the timer thread, not the caller's thread.
		 */
		void Play(String txt);
	}

	@SerializedName("intervalSecond")
	public int intervalSecond;

	@SerializedName("beginDate")
	public String beginDate;

	@SerializedName("endDate")
	public String endDate;

	@SerializedName("txt")
	public String txt;

	private static ScrollBoradCast _scrollBoradCast;
	private static Timer _timer_interval;

	private static ScrollBoradCastListener _listener;

	/**
	 * 以下是 private
	 * 
	 * =====================================================================
	 * ==========================
	 */

	private final static String getUrl() {
		return ServerInfo.setting.noticeUrl + "scroll/%s.json";
	}

	/**
	 * Seconds from the game model times 1000, giving milliseconds for comparison with parsed
	 * dates.
	 */
	private static long curTime() {
		return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() * 1000L;
	}

	private long beginTime() {
		SimpleDateFormat date = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin = null;
		try {
			begin = date.parse(_scrollBoradCast.beginDate);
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
			end = date.parse(endDate);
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
	 * Null-tolerant comparison: two nulls match, one null does not.
	 */
	private boolean equalField(String lhs, String rhs) {
		return (lhs == null) ? (rhs == null) : lhs.equals(rhs);
	}

	/**
	 * Compares every JSON field, so any edit on the server counts as a new banner and resets the
	 * timer.
	 */
	private boolean equal(ScrollBoradCast rhs) {
		if (this == rhs)
			return true;
		if (rhs == null)
			return false;
		if (!equalField(beginDate, rhs.beginDate))
			return false;
		if (!equalField(endDate, rhs.endDate))
			return false;
		if (intervalSecond != rhs.intervalSecond)
			return false;
		if (!equalField(txt, rhs.txt))
			return false;
		return true;
	}

	private static void clear() {
		if (_timer_interval != null) {
			_timer_interval.cancel();
			_timer_interval.purge();
			_timer_interval = null;
		}
		_listener = null;
		_scrollBoradCast = null;
	}

	public static void show() {
		// open() creates the view's handler, which show() on each new view needs before the timer
		// fires.
		ScrollBoradCastView.open();
		update(new ScrollBoradCastListener() {
			@Override
			public void Play(String txt) {
				new ScrollBoradCastView().show(txt);
			}
		});
	}

	public static void update(ScrollBoradCastListener listener) {
		update();
		if (_scrollBoradCast == null) {
			// A failed fetch or an empty response stops any running banner.
			clear();
		} else {
			if (curTime() >= _scrollBoradCast.endTime()) {
				clear();
			} else if (curTime() > _scrollBoradCast.beginTime()) {
				_listener = listener;
				// An unchanged banner keeps its running timer, because update() only clears on
				// change.
				if (_timer_interval == null) {
					_timer_interval = new Timer();
					// The task captures the banner and listener at schedule time, so later changes
					// to the static fields do not alter it; clear() stops it by cancelling the
					// timer.
					final ScrollBoradCast banner = _scrollBoradCast;
					final ScrollBoradCastListener bannerListener = listener;
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// After the end time the task stays scheduled but plays nothing until
							// clear() runs.
							if (curTime() < banner.endTime()) {
								bannerListener.Play(banner.txt);
							}
						}
					};
					// With intervalSecond 30 the text plays after 1000 ms and then every 30000 ms;
					// zero or negative plays it once after 1000 ms.
					if (banner.intervalSecond > 0) {
						_timer_interval.schedule(task, 1000, banner.intervalSecond * 1000);
					} else {
						_timer_interval.schedule(task, 1000);
					}
				}
			}
		}
	}

	/**
	 * 
	 * @return boolean 是否更新了这模块的桉
	 */
	private static boolean update() {
		ScrollBoradCast _tempScrollBoradCast = null;
		try {
			_tempScrollBoradCast = getFromServer(ServerInfo.connectedServerInfo.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fetch failure is handled like an empty response: a cached banner is cleared and true
		// is returned.
		if (_tempScrollBoradCast == null) {
			if (_scrollBoradCast == null) {
				return false;
			} else {
				clear();
				return true;
			}
		} else {
			if (_tempScrollBoradCast.equal(_scrollBoradCast)) {
				return false;
			} else {
				// clear() also drops the timer, letting update(listener) schedule a fresh one for
				// the new banner.
				clear();
				_scrollBoradCast = _tempScrollBoradCast;
				return true;
			}
		}
	}

	private static ScrollBoradCast getFromServer(int serverId) throws Exception {
		String json = HttpUtils.httpGet(String.format(getUrl(), serverId) + "?t=" + System.currentTimeMillis());
		return AssetsFileLoader.getInstance().getGson3().fromJson(json, ScrollBoradCast.class);
	}
}
