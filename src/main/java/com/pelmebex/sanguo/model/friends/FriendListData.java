/*
 * Wraps the friend array read from JSON. It defaults to an empty array, so a missing key yields no
 * friends instead of null.
 */
package com.pelmebex.sanguo.model.friends;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 好友列表
 */
public class FriendListData extends ModelDataSimple {

	public static final String SIMPLE_FRIEND_INFOS = "simpleFriendInfos";

	@SerializedName(SIMPLE_FRIEND_INFOS)
	private SimpleFriendInfo[] simpleFriendInfos = new SimpleFriendInfo[0];

	public SimpleFriendInfo[] getSimpleFriendInfos() {
		return simpleFriendInfos;
	}
}
