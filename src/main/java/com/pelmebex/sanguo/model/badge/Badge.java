/*
 * Holds one badge owned by a player, which Gson fills from the short JSON keys declared as
 * constants. Its static stats are looked up on each call from the shared raw-data table by rawId.
 * The sort key orders badges by quality, then type, then ensureId. Badges with the same ensureId
 * count as equal, and the badge lists use this to find and replace a badge.
 */
package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;

public class Badge extends ModelDataSimple {

	public static final String ENSURE_ID = "eid";
	public static final String RAW_ID = "rid";
	public static final String LEVEL = "lv";
	public static final String START_NUMBER = "sn";
	public static final String WEARING_POSITION = "wp";
	public static final String WEARING_HERO_NAME = "wh_n";
	public static final String WEARING_HERO_ID = "wh_id";

	@SerializedName(ENSURE_ID)
	int ensureId;

	@SerializedName(RAW_ID)
	int rawId;

	@SerializedName(LEVEL)
	int level;

	@SerializedName(START_NUMBER)
	int startNumber;

	@SerializedName(WEARING_POSITION)
	int wearingPosition;

	@SerializedName(WEARING_HERO_NAME)
	String wearingHeroName = "";

	@SerializedName(WEARING_HERO_ID)
	int wearingHeroId;

	int sortValue;

	/**
	 * The key is recomputed on every call and stored in sortValue. Quality outweighs type, and
	 * type outweighs ensureId while ensureId stays below 2^23. For example, quality 3, type 2 and
	 * ensureId 5 give 402653184 + 16777216 + 5 = 419430405.
	 */
	public long getSortValue() {
		sortValue = (getBadgeRaw().getQuality() << 27) + (getBadgeRaw().getType() << 23) + ensureId;
		return sortValue;
	}

	public int getEnsureId() {
		return ensureId;
	}

	public int getRawId() {
		return rawId;
	}

	public BadgeRaw getBadgeRaw() {
		return BadgeRawDataMgr.getInstance().getData(rawId);
	}

	public int getLevel() {
		return level;
	}

	public int getStartNumber() {
		return startNumber;
	}

	public String getWearingHeroName() {
		return wearingHeroName;
	}

	public int getWearingHeroId() {
		return wearingHeroId;
	}

	public int getWearingPosition() {
		return wearingPosition;
	}

	@Override
	public String toString() {
		return "Badge [ensureId=" + ensureId + ", rawId=" + rawId + ", level=" + level + ", startNumber=" + startNumber
				+ ", wearingHeroName=" + wearingHeroName + ", wearingHeroId=" + wearingHeroId + ", wearingPosition="
				+ wearingPosition + "]";
	}

	@Override
	public boolean equals(Object o) {
		// Equality here ignores every field but ensureId, so an updated copy of a badge equals the
		// stored one it replaces.
		if (o instanceof Badge) {
			if (((Badge) o).getEnsureId() == this.getEnsureId()) {
				return true;
			}
		}
		return super.equals(o);
	}

}
