/*
 * Holds one promotion entry: system type, lrid, id, name, level, war and season limits, an aim
 * value and a description string array, all read-only through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

import java.util.Arrays;

public class PromoteRaw {
	private int systemtype;

	private int lrid;

	private int id;

	private String name;

	private int levellimit;

	private int warlimit;

	private int seasonlimit;

	private int aim;

	private String[] description;

	public int getSystemtype() {
		return systemtype;
	}

	public int getLrid() {
		return lrid;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLevellimit() {
		return levellimit;
	}

	public int getWarlimit() {
		return warlimit;
	}

	public int getSeasonlimit() {
		return seasonlimit;
	}

	public int getAim() {
		return aim;
	}

	/**
	 * Returns the stored array itself, so callers share it.
	 */
	public String[] getDescription() {
		return description;
	}

	/**
	 * The description array is printed element by element through Arrays.toString.
	 */
	@Override
	public String toString() {
		return "PromoteRaw [systemtype=" + systemtype + ", lrid=" + lrid + ", id=" + id + ", name=" + name + ", levellimit=" + levellimit + ", warlimit="
				+ warlimit + ", seasonlimit=" + seasonlimit + ", aim=" + aim + ", description=" + Arrays.toString(description) + "]";
	}



}
