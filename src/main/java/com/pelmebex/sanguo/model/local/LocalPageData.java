/*
 * One page of local player entries, read by Gson under the page-id and player-list keys.
 * getLocalPlayerInfoByPlayerId scans that list from the start and returns the first entry whose
 * player id matches, or null when none does.
 */
package com.pelmebex.sanguo.model.local;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;

import java.util.ArrayList;

public class LocalPageData extends ModelDataSimple{
	
	public static final String PAGE_ID = "pi";
	public static final String LOCAL_PLAYER_LIST = "lpl";

	@SerializedName(PAGE_ID)
	private int pageId; // 本页页码
	
	@SerializedName(LOCAL_PLAYER_LIST)
	private LocalPlayerInfoList localPlayerInfoList = new LocalPlayerInfoList(); // 本页面的玩家信息

	/**
	 * Returns the pageId
	 * 
	 * @return {@link #pageId}
	 */
	public final int getPageId() {
		return pageId;
	}

	/**
	 * @param pageId
	 *            the pageId to set
	 */
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/**
	 * Returns the localPlayerInfoList
	 * 
	 * @return {@link #localPlayerInfoList}
	 */
	public final ArrayList<LocalPlayerInfo> getLocalPlayerInfoList() {
		// Returns the live list, not a copy, so changes made by the caller or by
		// LocalPlayerInfoList.update show in this page at once.
		return localPlayerInfoList;
	}
	
	public LocalPlayerInfo getLocalPlayerInfoByPlayerId(int playerId){
		for (LocalPlayerInfo localPlayerInfo : localPlayerInfoList) {
			if (localPlayerInfo.getPlayerId() == playerId) {
				return localPlayerInfo;
			}
		}
		return null;
	}
}
