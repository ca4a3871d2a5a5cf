/*
 * Gson model of one friend entry, with a head id under key "hi" and a nickname under key "nn".
 */
package com.pelmebex.sanguo.model.friends;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class SimpleFriendInfo extends ModelDataSimple {
	public static final String HEAD_ID = "hi";
	public static final String NICK_NAME = "nn";

	@SerializedName(HEAD_ID)
	private int head_id = 0;

	@SerializedName(NICK_NAME)
	public String nickName = "Player";

	public int getHead_id() {
		return head_id;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Prints the head id and nickname inside parentheses, so an entry with default values shows as
	 * "(0 Player)".
	 */
	@Override
	public String toString() {
		return "(" + head_id + " " + nickName + ")";
	}
}
