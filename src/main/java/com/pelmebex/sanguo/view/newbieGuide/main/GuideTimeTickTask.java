/*
 * Wakes on each whole second of server time in a background loop and, through publishProgress,
 * hands the current server time to every registered listener on the UI thread. Listeners sit in
 * one static list of weak references shared by all task instances, so views can register without
 * holding the task, and entries whose listener was collected are pruned after a tick. The loop
 * keeps running until stopTick sets the volatile flag.
 */
package com.pelmebex.sanguo.view.newbieGuide.main;

import android.os.AsyncTask;

import com.pelmebex.sanguo.model.GameModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class GuideTimeTickTask extends AsyncTask<Void, Void, Void> {

	public static interface GuideTimeTickListener{
		/**@param currentServerTime 服务端时间 */
		void onTimeTick(long currentServerTime);
	}
	
	/**
	 * Static and unsynchronized, so it is only touched from onProgressUpdate and the add/remove
	 * methods, which all run on the caller's thread rather than in doInBackground.
	 */
	private static ArrayList<WeakReference<GuideTimeTickListener>> _listenerList = new ArrayList<WeakReference<GuideTimeTickListener>>();

	
	/**
	 * Volatile because stopTick runs on another thread than the loop that reads it.
	 */
	private volatile boolean _isStop = false;
	
	
	@Override
	protected Void doInBackground(Void... params) {
		while (!_isStop) {
			// Sleeps to the next second boundary: at server time ...12340 ms the remainder is 340,
			// so it sleeps 660 ms; a remainder of 0 sleeps a full 1000 ms. An interrupt only
			// prints the trace and a tick is still published, so the loop ends only through
			// _isStop.
			try {
				// 计算下一秒时间的sleep
				long timeToSleep = 1000 - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTimeMillis() % 1000;
				Thread.sleep(timeToSleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			publishProgress();
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		if (_listenerList.isEmpty()) {
			return;
		}
		boolean isNeedRmove = false;
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		for (WeakReference<GuideTimeTickListener> weakListener : _listenerList) {
			GuideTimeTickListener listener = weakListener.get();
			if (listener != null) {
				listener.onTimeTick(currentServerTime);
			} else {
				isNeedRmove = true;
			}
		}
		// Dead references are only flagged during the for-each and removed afterwards with an
		// iterator, because removing inside the for-each would throw
		// ConcurrentModificationException.
		if (isNeedRmove) {
			Iterator<WeakReference<GuideTimeTickListener>> iterator = _listenerList.iterator();
			while (iterator.hasNext()) {
				WeakReference<GuideTimeTickListener> weakListener = iterator.next();
				if (weakListener.get() == null) {
					iterator.remove();
				}
			}	
		}
	}
	
	public void stopTick() {
		_isStop = true;
	}
	
	/**
	 * Null is ignored, and a listener equal to a live entry is not added twice, so each listener
	 * gets at most one call per tick.
	 */
	public static void addTimeTickListener(GuideTimeTickListener listener) {
		if (listener == null) {
			return;
		}
		// 查找列表是否已经存在
		for (WeakReference<GuideTimeTickListener> weakListener : _listenerList) {
			GuideTimeTickListener entry = weakListener.get();
			if (entry != null && entry.equals(listener)) {
				return;
			}
		}
		_listenerList.add(new WeakReference<GuideTimeTickListener>(listener));
	}
	
	/**
	 * Also drops every cleared reference it passes, not only the matching listener.
	 */
	public static void removeTimeTickListener(GuideTimeTickListener listener) {
		Iterator<WeakReference<GuideTimeTickListener>> iterator = _listenerList.iterator();
		while (iterator.hasNext()) {
			WeakReference<GuideTimeTickListener> weakListener = iterator.next();
			if (weakListener.get() == null || weakListener.get().equals(listener)) {
				iterator.remove();
			}
		}
		
	}

}
