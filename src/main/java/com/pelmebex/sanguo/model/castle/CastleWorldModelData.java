/*
 * Wraps the array Gson reads under castleList. It starts empty, so a payload without that key
 * yields zero castles rather than null.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 据点战世界("cwmd")
 */
public class CastleWorldModelData extends ModelDataSimple {

	public static final String CASTLE_LIST = "castleList";

	@SerializedName(CASTLE_LIST)
	private Castle[] castleList = new Castle[0];

	public Castle[] getCastleList() {
		return castleList;
	}
}
