/*
 * One ranked player in the exam leaderboards: ranking, name, byte kingdom id and score. Missing
 * numeric keys give 0.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举排名中的一名玩家，ranking为-1表示未上榜
 */
public class TopPlayer extends ModelDataSimple {

	public static final String RANKING = "ranking";
	public static final String NAME = "name";
	public static final String KINDOM_ID = "kindomId";
	public static final String SCORE = "score";

	@SerializedName(RANKING)
	private int ranking;
	/**
	 * The name has no default, so it is null when the key is missing.
	 */
	@SerializedName(NAME)
	private String name;
	@SerializedName(KINDOM_ID)
	private byte kindomId;
	@SerializedName(SCORE)
	private int score;

	public int getRanking() {
		return ranking;
	}

	public String getName() {
		return name;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public int getScore() {
		return score;
	}
}
