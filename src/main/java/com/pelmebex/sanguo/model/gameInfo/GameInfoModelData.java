/*
 * Stores the server time at login and the server open time, both in seconds. It estimates the
 * current server time by adding the local time that has passed since login.
 */
package com.pelmebex.sanguo.model.gameInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 游戏服务器信息("gi")：登录时的服务器时间(秒)与开服时间；客户端按登录时刻推算当前服务器时间
 */
public class GameInfoModelData extends ModelDataSimple {

	public static final String LOGIN_SERVER_TIME = "loginServerTime";
	public static final String OPEN_SERVER_TIME = "openServerTime";

	@SerializedName(LOGIN_SERVER_TIME)
	private long loginServerTime;
	@SerializedName(OPEN_SERVER_TIME)
	private long openServerTime;
	/**
	 * This holds local seconds at login and must be set before either getter is used. If left at
	 * 0, the getters add the whole local epoch to loginServerTime.
	 */
	public long loginClientTime;

	public long getLoginServerTime() {
		return loginServerTime;
	}

	public long getOpenServerTime() {
		return openServerTime;
	}

	/**
	 * 当前服务器时间(秒)：登录时的服务器时间加上登录后本机经过的秒数
	 */
	public long getCurrentServerTime() {
		// For example, with loginServerTime 1000, loginClientTime 500 and a local time of 520 s,
		// the result is 1020.
		return loginServerTime + (System.currentTimeMillis() / 1000 - loginClientTime);
	}

	/**
	 * 当前服务器时间(毫秒)
	 */
	public long getCurrentServerTimeMillis() {
		// The elapsed part keeps millisecond precision, but the login base is whole seconds times
		// 1000.
		return loginServerTime * 1000 + (System.currentTimeMillis() - loginClientTime * 1000);
	}
}
