/*
 * Returns HttpUtils.httpGet's result for a ranking URL built from the connected server's base
 * address and the map and army ids.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.config.ServerInfo;

/**
 * 
 * Raiders工具类相关
 *
 */
public class RaidersUtils {
	public static String getJson(int mapId, int armyId) {
		String url = ServerInfo.connectedServerInfo.getBrUrl() + "story_ranking/" + mapId + armyId + "nd";
		
		return HttpUtils.httpGet(url);
	}
}
