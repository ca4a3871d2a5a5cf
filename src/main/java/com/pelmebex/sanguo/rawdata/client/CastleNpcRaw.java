/*
 * Castle stage defender record, looked up by name, with a defense value.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 城战关卡守军(按名称查找)
 */
public class CastleNpcRaw {
	private String nam;
	private int chengfang; // 城防值

	public String getNam() {
		return nam;
	}

	public int getChengfang() {
		return chengfang;
	}
}
