/*
 * Read-only extra settings from the setting response. The defaults are payment open, filtering on,
 * and no channel or pay-point lists.
 */
package com.pelmebex.sanguo.config;

/**
 * 设置(Setting)中的其他信息，由设置地址返回的JSON中"other"字段解析
 */
public class SettingOtherInfo {

	/** 关闭充值的渠道号 */
	private String[] offPayChannel = null;

	/** 充值是否开放 */
	private boolean payOpen = true;

	/** 充值关闭时的提示 */
	private String payCloseTip = "";

	/** 各付费点开关(1开0关)，按付费点序号索引 */
	private int[] payPoint = null;

	/** VIP客服页面地址，为空时使用帮助页面地址 */
	private String vipUrl = "";

	/** 是否做敏感词过滤 */
	private boolean bsFilt = true;

	public String[] getOffPayChannel() {
		return offPayChannel;
	}

	public boolean isPayOpen() {
		return payOpen;
	}

	public String getPayCloseTip() {
		return payCloseTip;
	}

	public int getPayPoint(int index) {
		// A missing list or an out-of-range index reads as 0 (off): with [1,0], both index 1 and
		// index 5 give 0.
		if (payPoint == null || index < 0 || index >= payPoint.length) {
			return 0;
		}
		return payPoint[index];
	}

	public String getVipUrl() {
		return vipUrl;
	}

	public boolean isBsFilt() {
		return bsFilt;
	}
}
