/*
 * Gson model of a friend application that carries only a nickname, read from key "nn" and left as
 * "Player" when that key is absent.
 */
package com.pelmebex.sanguo.model.friends;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class SimpleApplyInfo extends ModelDataSimple {
	public static final String NICK_NAME = "nn";

	@SerializedName(NICK_NAME)
	public String nickName = "Player";

	public String getNickName() {
		return nickName;
	}

	@Override
	public String toString() {
		return "(" + nickName + ")";
	}
}
