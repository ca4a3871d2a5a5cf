/*
 * Holds package-private text shown to players: server load labels, season names, network error
 * messages and username and password validation tips.
 */
package com.pelmebex.sanguo.common;

/**
 * 
 * 常量类，主要用来保存一些常用的常量，例如服务器开服后的状态序列
 * 
 */
public class CommonString {

	static final String[] stateList = new String[] { "  [爆满]", "  [繁忙]", "  [良好]", "  [维护]" };
	
	/**
	 * Ordered from stopped to full, the reverse of stateList's order and with one more entry, so
	 * an index for one list does not fit the other.
	 */
	static final String[] serverStateList = new String[] { "停机", "维护", "良好", "繁忙", "爆满" };

	static final String seaAry[] = new String[] { "春", "夏", "秋", "冬" };

	static final String IOException = "目标服务器异常";

	static final String ClientProtocolException = "客户端协议异常";

	static final String SocketTimeoutException = "连接超时";

	static final String Exception = "其它异常";
	
	static final String tip1 = "用户名不能为空";
	
	static final String tip2 = "用户名不能超过20个字符";

	static final String tip3 = "用户名不能小于6个字符";

	static final String tip4 = "用户名不能有非法字符";
	
	static final String tip5 = "密码不能为空";
	
	static final String tip6 = "密码不能超过20个字符";

	static final String tip7 = "密码不能小于6个字符";
	
	static final String tip8 = "密码不能有非法字符";

}
