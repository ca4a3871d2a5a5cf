/*
 * Holds the live state of one castle battle: the castle id, per-position member lists, and
 * per-list first-position and first-id arrays, all read from JSON. It also holds a client-side
 * flag for which side the player's legion is on. LegionCastleInfoModelData reads that flag through
 * GameModel to pick its own and the enemy's slots.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

/**
 * 军团争夺战信息
 */
public class LegionFightingInfo extends ModelDataSimple {
	/**
	 * 据点ID
	 */
	public static final String CASTLE_ID = "castle_id";
	/**
	 * 成员信息列表 
	 */
	public static final String BATTLE_MEMBER_INFO_LIST = "bm_i_l";
	/**
	 * 成员目前所在位置序列
	 */
	public static final String BATTLE_MEMBER_FIRST_POSITION_LIST = "bmf_p_l";
	/**
	 * 成员目前所在位置第一个的成员ID序列
	 */
	public static final String BATTLE_MEMBER_FIRST_ID_LIST = "bmf_id_l";

	/**
	 * 据点ID
	 */
	@SerializedName(CASTLE_ID)
	int castleId;
	/**
	 * 成员信息列表(下标为0的表示左侧成员，下标为1的表示右侧成员)
	 */
	@SerializedName(BATTLE_MEMBER_INFO_LIST)
	BattleMemberInfoList[] battleMemberInfoList = new BattleMemberInfoList[6];
	/**
	 * 成员目前所在位置序列(下标为0的表示左侧成员，下标为1的表示右侧成员)
	 */
	@SerializedName(BATTLE_MEMBER_FIRST_POSITION_LIST)
	int []battleMemberFirstPositionList;
	/**
	 * 成员目前所在位置第一个的成员ID序列(下标为0的表示左侧成员，下标为1的表示右侧成员)
	 */
	@SerializedName(BATTLE_MEMBER_FIRST_ID_LIST)
	int []battleMemberFirstIdList;
	/**
	 * 玩家所在军团是否位于对战方的左侧
	 */
	private boolean isLeft = true;
	
	
	public LegionFightingInfo() {
		
	}


	public int getCastleId() {
		return castleId;
	}
	public void setCastleId(int castleId) {
		this.castleId = castleId;
	}

	public BattleMemberInfoList[] getBattleMemberInfoList() {
		// The getters return the stored arrays themselves, so changes made by a caller alter this
		// object's state.
		return battleMemberInfoList;
	}


	public int[] getBattleMemberFirstPositionList() {
		return battleMemberFirstPositionList;
	}


	public int[] getBattleMemberFirstIdList() {
		return battleMemberFirstIdList;
	}


	public boolean isLeft() {
		return isLeft;
	}


	public void setLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}


	@Override
	public String toString() {
		return "LegionFightingInfo [castleId=" + castleId
				+ ", battleMemberInfoList="
				+ Arrays.toString(battleMemberInfoList)
				+ ", battleMemberFirstPositionList="
				+ Arrays.toString(battleMemberFirstPositionList)
				+ ", battleMemberFirstIdList="
				+ Arrays.toString(battleMemberFirstIdList) + ", isLeft="
				+ isLeft + "]";
	}
	
}
