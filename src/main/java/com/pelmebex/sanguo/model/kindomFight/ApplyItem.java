/*
 * Carries one applicant entry: head id, rank id, name and arena ranking id. Gson reads and writes
 * each field under the short key held in the public constant just above it, so each constant and
 * its annotation must stay identical.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class ApplyItem extends ModelDataSimple{

	public static final String HEAD_ID = "hi";
	@SerializedName(HEAD_ID)
	private int headId;
	
	public static final String RANK_ID = "rn";
	@SerializedName(RANK_ID)
	private int rankId;
	
	public static final String NAME = "na";
	@SerializedName(NAME)
	private String name;
	
	public static final String ARENA_RANKING_ID = "rk";
	@SerializedName(ARENA_RANKING_ID)
	private int arenaRankingId;
	public int getHeadId() {
		return headId;
	}
	public void setHeadId(int headId) {
		this.headId = headId;
	}
	public int getRankId() {
		return rankId;
	}
	public void setRankId(int rankId) {
		this.rankId = rankId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getArenaRankingId() {
		return arenaRankingId;
	}
	public void setArenaRankingId(int arenaRankingId) {
		this.arenaRankingId = arenaRankingId;
	}
	
	
}
