/*
 * Holds the team sign-up list with the leader id, a sort type and one string row per member,
 * parsed by Gson.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战报名名单：每行一名队员的信息
 */
public class NameListModelData extends ModelDataSimple {

	public static final String LEADER_ID = "leaderId";
	public static final String SORTED_TYPE = "sortedType";
	public static final String NAME_LIST = "nameList";

	@SerializedName(LEADER_ID)
	private int leaderId;
	@SerializedName(SORTED_TYPE)
	private int sortedType;
	/**
	 * Defaults to empty, so an absent list yields zero rows rather than null.
	 */
	@SerializedName(NAME_LIST)
	private String[][] nameList = new String[0][0];

	public int getLeaderId() {
		return leaderId;
	}

	public int getSortedType() {
		return sortedType;
	}

	public String[][] getNameList() {
		return nameList;
	}
}
