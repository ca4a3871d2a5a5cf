/*
 * Keeps the application Context in a static field set in onCreate; getContext returns null until
 * onCreate has run.
 */
package com.pelmebex.sanguo;

import android.app.Application;
import android.content.Context;

/**
 * 应用程序对象：保存应用的Context，供没有Activity可用之处(如更新服务的连接)取用
 */
public class GameApplication extends Application {
	
	private static Context _context = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		_context = getApplicationContext();
	}
	
	public static Context getContext() {
		return _context;
	}
}
