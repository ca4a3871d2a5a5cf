/*
 * Holds the current cross-server promotion pairing as two mirrored sets of fields, one for the
 * attacker and one for the defender. Each set has an id, name, server, head, level and win count,
 * all read from JSON by Gson.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服战晋级赛当前对阵("bsp")
 */
public class BattleNetPromotionModelData extends ModelDataSimple {

	/**
	 * Attacker keys start with atk and defender keys with def, and each attacker field has a
	 * defender counterpart of the same type, so the two halves must be changed together.
	 */
	public static final String ATK_ID = "atkId";
	public static final String ATK_NAME = "atkName";
	public static final String ATK_SERVER_NAME = "atkServerName";
	public static final String ATK_HEAD_ID = "atkHeadId";
	public static final String ATK_LEVEL = "atkLevel";
	public static final String ATK_WIN_NUM = "atkWinNum";
	public static final String DEF_ID = "defId";
	public static final String DEF_NAME = "defName";
	public static final String DEF_SERVER_NAME = "defServerName";
	public static final String DEF_HEAD_ID = "defHeadId";
	public static final String DEF_LEVEL = "defLevel";
	public static final String DEF_WIN_NUM = "defWinNum";

	@SerializedName(ATK_ID)
	private int atkId;
	/**
	 * Name and server strings are null when their keys are absent, while the int fields fall back
	 * to 0.
	 */
	@SerializedName(ATK_NAME)
	private String atkName;
	@SerializedName(ATK_SERVER_NAME)
	private String atkServerName;
	@SerializedName(ATK_HEAD_ID)
	private int atkHeadId;
	@SerializedName(ATK_LEVEL)
	private int atkLevel;
	@SerializedName(ATK_WIN_NUM)
	private int atkWinNum;
	@SerializedName(DEF_ID)
	private int defId;
	@SerializedName(DEF_NAME)
	private String defName;
	@SerializedName(DEF_SERVER_NAME)
	private String defServerName;
	@SerializedName(DEF_HEAD_ID)
	private int defHeadId;
	@SerializedName(DEF_LEVEL)
	private int defLevel;
	@SerializedName(DEF_WIN_NUM)
	private int defWinNum;

	public int getAtkId() {
		return atkId;
	}

	public String getAtkName() {
		return atkName;
	}

	public String getAtkServerName() {
		return atkServerName;
	}

	public int getAtkHeadId() {
		return atkHeadId;
	}

	public int getAtkLevel() {
		return atkLevel;
	}

	public int getAtkWinNum() {
		return atkWinNum;
	}

	public int getDefId() {
		return defId;
	}

	public String getDefName() {
		return defName;
	}

	public String getDefServerName() {
		return defServerName;
	}

	public int getDefHeadId() {
		return defHeadId;
	}

	public int getDefLevel() {
		return defLevel;
	}

	public int getDefWinNum() {
		return defWinNum;
	}
}
