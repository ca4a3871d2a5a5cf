/*
 * Holds one cooldown entry read by Gson: an id, a byte type, a long finish time and a lock flag.
 * The id arrives whole, nothing here splits it into its parts, and type is read from its own key.
 */
package com.pelmebex.sanguo.model.cd;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 一条CD信息，id = 类型 * 10 + 类型内序号
 */
public class CdInfo extends ModelDataSimple {

	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String FINISH_TIME = "finishTime";
	public static final String LOCKED = "locked";

	@SerializedName(ID)
	int id;
	@SerializedName(TYPE)
	private byte type;
	@SerializedName(FINISH_TIME)
	private long finishTime;
	@SerializedName(LOCKED)
	private boolean locked;

	public int getId() {
		return id;
	}

	public byte getType() {
		return type;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public boolean isLocked() {
		return locked;
	}
}
