/*
 * Legion war screen contract: cavalry animation setup and refresh, add and delete notices, join
 * state and cooldown, typed fight results as a JSONArray, the VS line, point ranks and fight
 * animation start and stop.
 */
package com.pelmebex.sanguo.view.legionWar;

import com.pelmebex.sanguo.model.legion.LegionRankModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;

public interface ILegionView extends IGameViewBase {
	public void initFirstLegionCavalryAnimView();
	public void refreshCavalryAnimView();
	public void playerAddNotice(int teamIndex);
	public void setIsJoined(boolean isJoined);
	public void playerDeleteNotice(int pos);
	public void addFightingResult(JSONArray msgData, int type);
	public void initVSInfo();
	public void updateIntegralRank(LegionRankModelData[] playerRank, LegionRankModelData[] legionRank);
	public void setJoinCD(int cd);
	public void startFightingAnim();
	public void stopFightingAnim();
}
