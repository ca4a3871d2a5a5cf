/*
 * Describes one legion: its identity, level, icon level, member count, kingdom, leader, founder,
 * declaration and creation time, as mapped from short JSON keys. It also derives values from fixed
 * tables indexed by the icon level: the cost and member gain of the next icon upgrade, and the
 * member cap.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军团详细信息
 */
public class LegionInfo extends ModelDataSimple {

	public static final String ID = "id";
	public static final String NAME = "na";
	public static final String LEVEL = "lv";
	public static final String LOGO_LEVEL = "ll";
	public static final String MEMBER_NUM = "mn";
	public static final String KINDOM_ID = "ki";
	public static final String LEADER_NAME = "ln";
	public static final String FOUNDER_NAME = "fn";
	public static final String DECLARATION = "dc";
	public static final String FOUND_TIME = "ft";

	@SerializedName(ID)
	int id; // 军团id
	@SerializedName(NAME)
	String name = ""; // 军团名
	@SerializedName(LEVEL)
	short level; // 等级
	@SerializedName(LOGO_LEVEL)
	short logoLevel; // 军团图标等级
	@SerializedName(MEMBER_NUM)
	short memberNum; // 成员数

	@SerializedName(KINDOM_ID)
	byte kimdomId; // 国家ID
	@SerializedName(LEADER_NAME)
	String leaderName; // 首领昵称
	@SerializedName(FOUNDER_NAME)
	String founderName; // 创始者昵称
	@SerializedName(DECLARATION)
	String declaration; // 军团宣言
	@SerializedName(FOUND_TIME)
	long foundTime; // 军团创建时间

	public final int getId() {
		return id;
	}

	public final String getName() {
		// Newlines become spaces and outer blanks are trimmed, so the name shows on one line. For
		// example, " A\nB " gives "A B".
		String singleLine = name.replace('\n', ' ');
		return singleLine.trim();
	}

	public final short getLevel() {
		return level;
	}

	public final short getLogoLevel() {
		return logoLevel;
	}

	public final short getMemberNum() {
		return memberNum;
	}

	public final byte getKimdomId() {
		return kimdomId;
	}

	public final String getLeaderName() {
		return leaderName;
	}

	public final String getFounderName() {
		return founderName;
	}

	public final String getDeclaration() {
		return declaration;
	}

	public final long getFoundTime() {
		return foundTime;
	}

	/**
	 * 取得军团图标升级所需资金
	 */
	public final int getLogoNextPrice() {
		int price[] = { 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000,
				0 };
		// logoLevel must be between 1 and 10, because level 1 reads index 0 (100). At level 10 the
		// value is 0, which ends the table. A logoLevel of 0 would read index -1 and throw.
		return price[logoLevel - 1];
	}

	/**
	 * 取得军团图标升级增加人数
	 */
	public final int getLogoNextAddMember() {
		int price[] = { 5, 5, 10, 10, 10, 10, 20, 30, 50, 0 };
		// This uses the same indexing and range as getLogoNextPrice. For example, logoLevel 3
		// gives 10.
		return price[logoLevel - 1];
	}

	/**
	 * 取得最大人数
	 */
	public final int getMaxMemberNum() {
		// This table matches getLogoNextAddMember, so the cap adds the gain of each upgrade
		// already made.
		int[] price = { 5, 5, 10, 10, 10, 10, 20, 30, 50, 0 };
		int num = 50;
		num += level;
		if (logoLevel >= 2) {
			// The loop adds price[0] through price[logoLevel - 2]. For example, level 3 with
			// logoLevel 4 gives 50 + 3 + 5 + 5 + 10 = 73, and logoLevel 1 adds nothing.
			for (int i = 2; i <= logoLevel; ++i) {
				num += price[i - 2];
			}
		}
		return num;
	}
}
