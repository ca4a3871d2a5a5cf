/*
 * Background loop that wakes near each whole second of server time and passes the current server
 * time to every live listener on the UI thread. Listeners are held through weak references, so
 * listeners that are no longer referenced elsewhere are dropped rather than kept alive. The loop
 * ends once stopTick sets the volatile flag, which is checked only after each sleep and publish.
 */
package com.pelmebex.sanguo.common;

import android.os.AsyncTask;

import com.pelmebex.sanguo.model.GameModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TimeTickTask extends AsyncTask<Void, Void, Void> {

	private volatile boolean _isStop = false;
	private ArrayList<WeakReference<TimeTickListener>> _listenerList = new ArrayList<WeakReference<TimeTickListener>>();

	@Override
	protected Void doInBackground(Void... arg0) {
		// A stop takes effect only after the current sleep, so up to a second later.
		while (!_isStop) {
			try {
				// Sleeps until the next whole second of server time; e.g. at ...1250 ms it sleeps
				// 750 ms, and exactly on a boundary it sleeps a full 1000 ms.
				long tmp = 1000 - GameModel.getInstance().getModelDataRoot()
						.getGameInfoModelData().getCurrentServerTimeMillis()
						% 1000;
				Thread.sleep(tmp);
			} catch (InterruptedException e) {
				// An interrupt cuts the wait short, and a tick is still published.
				e.printStackTrace();
			}

			publishProgress();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		if (!_listenerList.isEmpty()) {

			boolean isNeedRmove = false;
			// 本次tick中所用到的暂时不变的数据
			long currentServerTime = GameModel.getInstance().getModelDataRoot()
					.getGameInfoModelData().getCurrentServerTime();

			// A copy is iterated, so a listener may add or remove listeners during its tick; dead
			// references are only flagged here and removed afterwards.
			for (WeakReference<TimeTickListener> l : new ArrayList<WeakReference<TimeTickListener>>(_listenerList)) {
				TimeTickListener listener = l.get();
				if (listener != null) {
					listener.onTimeTick(currentServerTime);
				} else {
					isNeedRmove = true;// 标记需要清理已回收的listener
				}
			}

			if (isNeedRmove) {
				Iterator<WeakReference<TimeTickListener>> it = _listenerList
						.iterator();
				while (it.hasNext()) {
					WeakReference<TimeTickListener> tl = it.next();
					if (tl.get() == null) {
						it.remove();
					}
				}
			}
		}
	}

	public void stopTick() {
		_isStop = true;
	}

	public void addTimeTickListener(TimeTickListener listener) {
		if (listener != null) {
			// A listener equal to one already held is not added twice.
			for (WeakReference<TimeTickListener> e : _listenerList) {
				if (listener.equals(e.get()))
					return;
			}
			_listenerList.add(new WeakReference<TimeTickListener>(listener));
		}
	}

	public void removeTimeTickListener(TimeTickListener listener) {
		// 因为移除有可能因为page注销装载的弱引用集合没了或者是当前listener的从中remove
		Iterator<WeakReference<TimeTickListener>> it = _listenerList.iterator();
		while (it.hasNext()) {
			WeakReference<TimeTickListener> tl = it.next();
			// Also purges cleared references while looking for the listener.
			if (tl.get() == null || tl.get().equals(listener))
				it.remove();
		}
	}

	public interface TimeTickListener {

		public void onTimeTick(long currentTime);
	}
}
