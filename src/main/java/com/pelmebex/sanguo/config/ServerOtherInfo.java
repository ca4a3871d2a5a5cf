/*
 * Read-only extra settings of one server. The initial values (voice on, empty guide URL, master id
 * -1) stand when nothing sets them.
 */
package com.pelmebex.sanguo.config;

/**
 * 服务器(ServerData)的其他信息，由服务器列表JSON中"other"字段解析
 */
public class ServerOtherInfo {

	/** 1时关闭语音聊天 */
	private int offvoice = 0;

	/** 新手引导记录上报地址，为空时不上报 */
	private String guideRecordUrl = "";

	/** 母服ID，负数时没有母服 */
	private int masterServerId = -1;

	public int getOffvoice() {
		return offvoice;
	}

	public String getGuideRecordUrl() {
		return guideRecordUrl;
	}

	public int getMasterServerId() {
		return masterServerId;
	}
}
