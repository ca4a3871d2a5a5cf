package com.pelmebex.sanguo.rawdata.client;

/**
 * 聊天频道定义，每项为 {编号, 颜色, 名称}
 */
public class ChatAreaDefine {
	public String[][] areaDef;
}
