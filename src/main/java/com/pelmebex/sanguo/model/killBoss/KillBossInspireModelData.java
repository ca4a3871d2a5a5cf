/*
 * Holds the boss fight's inspire state: three separate layer counts for self, king and nationwide,
 * a list of names, a cumulative cooldown value and a lock flag. All of these are read from JSON
 * and returned unchanged.
 */
package com.pelmebex.sanguo.model.killBoss;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 讨伐首领的鼓舞信息：自己、君主与全国鼓舞层数及鼓舞CD
 */
public class KillBossInspireModelData extends ModelDataSimple {

	public static final String SELF_INSPIRE_LAYER = "selfInspireLayer";
	public static final String KING_INSPIRE_LAYER = "kingInspireLayer";
	public static final String NATIONWIDE_INSPIRE_LAYER = "nationwideInspireLayer";
	public static final String NATIONWIDE_INSPIRE_NAMES = "nationwideInspireNames";
	public static final String INSPIRE_CD_CUMULATE = "inspireCdCumulate";
	public static final String CD_LOCK = "cdLock";

	@SerializedName(SELF_INSPIRE_LAYER)
	private int selfInspireLayer;
	@SerializedName(KING_INSPIRE_LAYER)
	private int kingInspireLayer;
	@SerializedName(NATIONWIDE_INSPIRE_LAYER)
	private int nationwideInspireLayer;
	/**
	 * Starts as an empty array, so a fresh instance yields no names rather than null. The getter
	 * returns this array directly.
	 */
	@SerializedName(NATIONWIDE_INSPIRE_NAMES)
	private String[] nationwideInspireNames = new String[0];
	/**
	 * A long, unlike the int layer counts. The class keeps it beside cdLock but never combines the
	 * two, so how the lock affects the cooldown is left to callers.
	 */
	@SerializedName(INSPIRE_CD_CUMULATE)
	private long inspireCdCumulate;
	@SerializedName(CD_LOCK)
	private boolean cdLock;

	public int getSelfInspireLayer() {
		return selfInspireLayer;
	}

	public int getKingInspireLayer() {
		return kingInspireLayer;
	}

	public int getNationwideInspireLayer() {
		return nationwideInspireLayer;
	}

	public String[] getNationwideInspireNames() {
		return nationwideInspireNames;
	}

	public long getInspireCdCumulate() {
		return inspireCdCumulate;
	}

	public boolean isCdLock() {
		return cdLock;
	}
}
