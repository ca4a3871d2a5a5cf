/*
 * Holds a player's summary fields, each mapped by a Gson @SerializedName to a short JSON key, with
 * the field initializers as defaults. The public String constants repeat those same keys, so other
 * code can name a field without retyping the literal. Getters return the stored values unchanged,
 * except getLegionName, which normalizes the legion name before returning it.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class SimplePlayerInfo extends ModelDataSimple {
	@SerializedName("pi")
	public int playerId;

	public final int getPlayerId() {
		return playerId;
	}

	@SerializedName("nn")
	public String nickName = "Player";

	@SerializedName("fl")
	public String flag = "P";

	public final String getFlag() {
		return flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}
	@SerializedName("lv")
	public Short level = 1;

	public final Short getLevel() {
		return this.level;
	}

	@SerializedName("olv")
	protected short officialLevel = 51;

	public final short getOfficialLevel() {
		return this.officialLevel;
	}

	@SerializedName("ln")
	protected String legionName = "";

	/**
	 * Null, empty and the literal text "null" all collapse to "", and the field itself is
	 * overwritten with "" so later reads skip the check. Any other name has newlines turned into
	 * spaces and outer whitespace trimmed, e.g. "  Shu\n" becomes "  Shu " and then "Shu", while
	 * the field keeps the raw text.
	 */
	public final String getLegionName() {
		String result;
		if ((this.legionName == null) || (this.legionName.equals(""))
				|| (this.legionName.equals("null"))) {
			this.legionName = "";
			result = this.legionName;
		} else {
			String strReplaceAll = this.legionName.replace('\n', ' ');
			result = strReplaceAll.trim();
		}
		return result;
	}

	@SerializedName("cid")
	private int currentCityRawId = 1;

	public final int getCurrentCityRawId() {
		return this.currentCityRawId;
	}

	public final String getNickName() {
		return this.nickName;
	}

	public static final String PLAYER_ID = "pi";
	public static final String NICK_NAME = "nn";
	public static final String FLAG = "fl";
	public static final String LEVEL = "lv";

	public static final String OFFICE_LEVEL = "olv";
	public static final String LEGION_NAME = "ln";
	public static final String CURRENT_CITY_RAW_ID = "cid";

	@SerializedName("lp")
	protected short locatePage;

	public final short getLocatePage() {
		return this.locatePage;
	}

	@SerializedName("lg")
	public byte locateGrid;

	public final byte getLocateGrid() {
		return this.locateGrid;
	}

	public static final String LOCATE_PAGE = "lp";
	public static final String LOCATE_GRID = "lg";

	@SerializedName("gs")
	private int gameStep = 0;

	@SerializedName("rk")
	private int rank = 0;

	@SerializedName("lt")
	private long loginTime = 0;
	@SerializedName("kid")
	private byte kindomId = -1;
	@SerializedName("hi")
	private int head_id = 0;

	public static final String GAME_SETP = "gs";
	public static final String RANK = "rk";
	public static final String LOGIN_TIME = "lt";
	public static final String KINDOM_ID = "kid";
	public static final String HEAD_ID = "hi";

	public final int getGameStep() {
		return gameStep;
	}

	public final int getRank() {
		return rank;
	}

	public final long getLoginTime() {
		return loginTime;
	}

	public final byte getKindomId() {
		return kindomId;
	}

	public final int getHeadId() {
		return head_id;
	}
}
