/*
 * Holds the world view as read by Gson: the kingdom relation flags, the visible cities as a
 * CityList, the battle city flag names, and a lookup of a visible city by raw id.
 */
package com.pelmebex.sanguo.model.world;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.List;

public class WorldModelData extends ModelDataSimple {

	@SerializedName(KINGDOM_RELATIONS)
	private boolean[] kingdomRelations;

	/**
	 * These initial values are kept when the JSON omits the key, so a missing city list is empty
	 * instead of null, and a missing flag name list holds six empty strings.
	 */
	@SerializedName(VISIBLE_CITY_LIST)
	private CityList visibleCityList = new CityList();

	@SerializedName(BATTLE_CITY_LEGION_NAME_LIST)
	private String[] battleCityFlagNameList = new String[] { "", "", "", "",
			"", "" };

	public static final String KINGDOM_RELATIONS = "kr";
	public static final String VISIBLE_CITY_LIST = "vcl";
	public static final String BATTLE_CITY_LEGION_NAME_LIST = "bln";

	public final boolean[] getKingdomRelations() {
		return kingdomRelations;
	}

	public String[] getBattleCityFlagNameList() {
		return battleCityFlagNameList;
	}

	public final List<City> getVisibleCityList() {
		return visibleCityList;
	}

	/**
	 * Scans every city and keeps the last match, whereas CityList.getData returns the first one;
	 * returns null when no city matches.
	 */
	public final City getCityById(int id) {
		City rtnCity = null;
		for (int i = 0; i < visibleCityList.size(); i++) {
			if (id == visibleCityList.get(i).getRawId()) {
				rtnCity = visibleCityList.get(i);
			}
		}
		return rtnCity;
	}
}
