/*
 * Static logging facade over android.util.Log. Each method forwards only while the shared enable
 * flag is true, and it converts the message with String.valueOf, so any object, null included, can
 * be passed.
 */
package com.pelmebex.lib.utils;

/**
 * 日志输出，包装android.util.Log，由enable统一开关
 */
public class Log
{
	/**
	 * Process-wide switch; TimingLogger reads it as well.
	 */
	public static boolean enable = true;

	public static void v(String tag, Object msg)
	{
		if (enable)
			android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, Object msg)
	{
		if (enable)
			android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, Object msg)
	{
		if (enable)
			android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, Object msg)
	{
		if (enable)
			android.util.Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, Object msg)
	{
		if (enable)
			android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, Object msg, Throwable tr)
	{
		if (enable)
			android.util.Log.e(tag, String.valueOf(msg), tr);
	}
}
