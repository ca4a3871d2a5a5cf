/*
 * Plain holder of login form values (a demo flag, account, password and server), with a getter and
 * setter for each and no checks or conversions.
 */
package com.pelmebex.sanguo.config;

public class LoginModel {
	private int IsDemo;
	private String account;
	private String passWord;
	private String server;
	
	public int getIsDemo() {
		return IsDemo;
	}
	public void setIsDemo(int isDemo) {
		IsDemo = isDemo;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
}
