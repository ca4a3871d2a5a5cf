/*
 * Holds a code and a token in static fields shared across the process; changeParams replaces both
 * together, and each getter returns null until its value is set.
 */
package com.pelmebex.sanguo.account;

public class BindPwParams {

	private static String code;
	private static String token;

	public static String getCode() {
		return code;
	}

	public static void setCode(String code) {
		BindPwParams.code = code;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		BindPwParams.token = token;
	}
	
	public static void changeParams(String code,String token){
		setCode(code);
		setToken(token);
	}
	
}
