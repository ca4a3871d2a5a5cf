/*
 * Server-side configuration (pay, support, agreement and upgrade links, the server list and an
 * optional notice) fetched over HTTP and mapped from JSON by load. Every failure path yields null
 * instead of throwing.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.boradcast.Notice;

public final class Setting {
	
	/** =cm_user #充值
	 */
	public String payUrl = "";
	
	/** =cm_user #客服
	 */
	public String customUrl = "";
	
	/** =cm_user #用户协议
	 */
	public String noticeUrl = "";
	
	/** =更新地址
	 */
	public String upgradeUrl = "";
	
	public ServerData[] serverList = null;
	
	/** 公告
	 */
	public Notice notice = null;
	
	public SettingOtherInfo other = new SettingOtherInfo();
	
	public static Setting load(String setting) {
		// The millisecond timestamp query makes every request URL distinct.
		String url = setting + "?t=" + System.currentTimeMillis();
		if (Log.enable) {
			Log.i("Setting", "loading setting:" + url);
		}
		Setting loadedInfo = null;
		String json = null;
		try {
			json = HttpUtils.httpGet(url);
			// A body containing the 404 page text leaves loadedInfo null. A null body throws
			// inside the try and is caught, which also gives null.
			if (!json.contains("404 Not Found")) {
				Log.i("Setting", "json:" + json.toString());
				loadedInfo = AssetsFileLoader.getInstance().getGson3().fromJson(json, Setting.class);
			}
			if (loadedInfo != null) {
				if (loadedInfo.notice != null) {
					if (Log.enable) {
						Log.e("Setting.other.getPayCloseTip", loadedInfo.other.getPayCloseTip());
					}
					// 公告链接为空时不显示公告
					if (loadedInfo.notice.getUrl() == null 
							|| loadedInfo.notice.getUrl().equals("")) {
						loadedInfo.notice = null;
					}
				}
			}
		} catch (Exception e) {
			if (Log.enable) {
				Log.e("Setting", "setting json:" + json);
			}
			e.printStackTrace();
		}
		return loadedInfo;
	}
	
}
