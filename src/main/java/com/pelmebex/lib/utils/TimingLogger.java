/*
 * Measures wall-clock intervals between successive log calls, starting at get().
 */
package com.pelmebex.lib.utils;

/**
 * 计时日志：get()取得一个从当前时刻开始计时的记录器，log(label)输出距上一次记录的毫秒数
 */
public class TimingLogger
{
	private static final String TAG = "TimingLogger";

	private long _lastTime;

	private TimingLogger()
	{
		_lastTime = System.currentTimeMillis();
	}

	public static TimingLogger get()
	{
		return new TimingLogger();
	}

	public void log(String label)
	{
		long now = System.currentTimeMillis();
		if (Log.enable)
		{
			Log.d(TAG, label + " : " + (now - _lastTime) + "ms");
		}
		// Advanced even when logging is off, so the next interval is counted from this call.
		_lastTime = now;
	}
}
