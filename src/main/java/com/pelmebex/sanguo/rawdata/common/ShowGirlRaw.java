/*
 * Holds one show girl record: identity and image ids, type, quality, max level, probabilities, and
 * combine data kept as parallel arrays. Quality selects a display color from a five-entry table,
 * and getColorName wraps the name in a font tag with that color.
 */
package com.pelmebex.sanguo.rawdata.common;

public class ShowGirlRaw {
	private int id;
	private String name;
	private int headId;
	private int imageId;
	private String description;
	private int type;
	private int typeNum;
	private int quality;
	private int maxLevel;
	private int gainProbability;
	private int combineProbability;
	private int[] combineLevelLimit;
	/**
	 * Two-dimensional combine tables; their inner layout is set by the loaded data.
	 */
	private int[][] combineGirlId;
	private int[][] comineValueTypeArray;
	private int[] attrArray;
	private String[] comineNameArray;
	private float[][] CombineArray;
	private int advancedChip;
	/**
	 * Five entries indexed by quality - 1, so quality must be 1 to 5.
	 */
	int[] colorArr = { 0xFF82BCDF, 0xFF00FF00, 0xFFFFFF00, 0xFFFD4D30, 0xFFFC23EF };

	public int getAdvancedChip() {
		return advancedChip;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getHeadId() {
		return headId;
	}

	public int getImageId() {
		return imageId;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public int getTypeNum() {
		return typeNum;
	}

	/**
	 * Getter spelled getQuanlity; it returns the quality field.
	 */
	public int getQuanlity() {
		return quality;
	}

	public int getGainProbability() {
		return gainProbability;
	}

	public int getCombineProbability() {
		return combineProbability;
	}

	public int[] getAttrArray() {
		return attrArray;
	}

	public String[] getComineNameArray() {
		return comineNameArray;
	}

	public int[] getCombineLevelLimit() {
		return combineLevelLimit;
	}

	public int[][] getComineValueTypeArray() {
		return comineValueTypeArray;
	}

	public float[][] getCombineArray() {
		return CombineArray;
	}

	public int[][] getCombineGirlId() {
		return combineGirlId;
	}

	/**
	 * Example: quality 1 reads index 0. Quality 0 or above 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getShowgirlColor() {
		return colorArr[quality - 1];
	}

	/**
	 * Same format as the general color name: 0xFFFFFF00 becomes "ffffff00", and substring(2)
	 * leaves "ffff00".
	 */
	public String getColorName() {
		return String.format("<font color=\"#%1$s\">%2$s</font>", Integer.toHexString(getShowgirlColor()).substring(2), name);
	}

}
