/*
 * Version update description (newest version code and name, APK size, download links per screen
 * type, message and update link) loaded from a JSON file chosen by partition and channel. Defaults
 * hold two empty download links and a fallback failure message.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class UpdateInfo {
	
	public int newVerCode = 0;
	public String newVerName = "";
	public String apkSize = "";
	public String[] apkDlLink = new String[]{"", ""};
	public String verMsg = "更新数据获取失败!请重新登陆游戏再次尝试,如有问题请联系客服.";
	public String updateLink = "";

	public static UpdateInfo load(String updateUrl) {
		if (Log.enable) {
			Log.i("UpdateInfo", "loading updateInfo...");
		}
		UpdateInfo loadedInfo = null;
		String json = null;
		try {
			// updateUrl is joined to the partition key without a separator, so "u/" + "p1" + "/" +
			// "q9" + ".json" gives u/p1/q9.json, followed by the time query.
			String url = updateUrl + Config.instance().Partition_Key + "/" + Config.instance().QD_Code + ".json" + "?t=" + System.currentTimeMillis();
			if (Log.enable) {
				Log.i("UpdateInfo", "loading updateInfo:" + url);
			}
			json = HttpUtils.httpGet(url);
			loadedInfo = AssetsFileLoader.getInstance().getGson3().fromJson(json, UpdateInfo.class);
		} catch (Exception e) {
			if (Log.enable) {
				Log.e("UpdateInfo", "updateInfo json:" + json);
			}
			e.printStackTrace();
		}
		return loadedInfo;
	}
	
}
