/*
 * Value object for one push notification, with read-only getters. Only id, title and message can
 * be set here, through the constructors. versions, time and url keep their field defaults unless
 * filled another way, such as the JSON parsing named above, so getVersions and getUrl can return
 * null.
 */
package com.pelmebex.sanguo.Service;

/**
 * 推送通知信息，本地生成或由推送地址返回的JSON解析
 */
public class PushInfo {
	/** 通知id，同id的通知互相覆盖 */
	private int id = 0;
	private String title = "";
	private String message = "";
	/** 限定接收的客户端版本号，为空时不限 */
	private int[] versions = null;
	/** 推送时间(毫秒) */
	private long time = 0;
	/** 点击通知打开的网址，为空时打开游戏 */
	private String url = null;

	public PushInfo() {
	}

	public PushInfo(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public PushInfo(int id, String title, String message) {
		this.id = id;
		this.title = title;
		this.message = message;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public long getTime() {
		return time;
	}

	public int[] getVersions() {
		return versions;
	}

	public String getUrl() {
		return url;
	}
}
