/*
 * Holds server-wide crash box values: an added count for the common refresh number, an info edit
 * time and the last daily refresh time. They are bound by Gson to the keys in the public constants
 * and exposed through getters only.
 */
package com.pelmebex.sanguo.model.crashBox;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class CrashBoxSysInfoModelData extends ModelDataSimple {
	public static final String SERVER_COMMON_REFLASH_NUMBER_ADD = "server_common_reflash_number_add";
	public static final String INFO_EDIT_TIME = "info_edit_time";
	/**
	 * Shares the key ldrt with the player model, where the same key is read as an int rather than
	 * a long.
	 */
	public static final String LAST_DAY_REFLASH_TIME = "ldrt";
	@SerializedName(SERVER_COMMON_REFLASH_NUMBER_ADD)
	int serverCommonReflashNumberAdd;
	@SerializedName(INFO_EDIT_TIME)
	long infoEditTime;
	@SerializedName(LAST_DAY_REFLASH_TIME)
	long lastDayReflashTime;

	public int getServerCommonReflashNumberAdd() {
		return serverCommonReflashNumberAdd;
	}

	public long getInfoEditTime() {
		return infoEditTime;
	}

	public long getLastDayReflashTime() {
		return lastDayReflashTime;
	}
	
	@Override
	public String toString() {
		return "CrashBoxSysInfoModelData [serverCommonReflashNumberAdd="
				+ serverCommonReflashNumberAdd + ", infoEditTime="
				+ infoEditTime + ", lastDayReflashTime="
				+ lastDayReflashTime + "]";
	}

}
