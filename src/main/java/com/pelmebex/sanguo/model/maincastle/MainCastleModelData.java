/*
 * Holds the main castle's building list and build cooldown list, and answers building level
 * queries by rawId.
 */
package com.pelmebex.sanguo.model.maincastle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import java.util.ArrayList;

/**
 * 主城数据("mc")：建筑列表与建筑CD列表
 */
public class MainCastleModelData extends ModelDataSimple {

	public static final String BUILDING_LIST = "bl";
	public static final String BUILD_CD_LIST = "cl";

	@SerializedName(BUILDING_LIST)
	private BuildingList buildingList = new BuildingList();
	@SerializedName(BUILD_CD_LIST)
	private BuildCdList buildCdList = new BuildCdList();

	/**
	 * BuildingList is returned as ArrayList<Building>, which compiles only because it is a subtype
	 * of that list.
	 */
	public ArrayList<Building> getBuildingList() {
		return buildingList;
	}

	/**
	 * @return 指定rawId建筑的等级，尚未取到时为0
	 */
	public int getBuildingLevelById(int rawId) {
		// Fetches the entry through the list's getData and casts it to Building. A missing entry
		// gives 0; otherwise the short level is widened to int, so level 5 returns 5.
		Building building = (Building) buildingList.getData(rawId);
		return building == null ? 0 : building.getLevel();
	}
}
