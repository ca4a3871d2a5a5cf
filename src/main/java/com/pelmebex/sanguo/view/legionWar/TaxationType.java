/*
 * Maps taxation type codes 0 to 4 to their display names.
 */
package com.pelmebex.sanguo.view.legionWar;

public class TaxationType {
    /**
     * 威望
     */
	public static final short WEIWANG = 0;
	
	/**
	 * 军功
	 */
	public static final short JUNGONG = 1;
	
	/**
	 * 银币
	 */
	public static final short SILVER = 2;
	
	/**
	 * 战魂
	 */
	public static final short BATTLE_SOUL = 3;
	
	/**
	 * 战绩
	 */
	public static final short ZHANJI = 4;
	
	private static String[] typeName = new String[5];
	
	static {
		typeName[0] = "威望";
		typeName[1] = "军功";
		typeName[2] = "银币";
		typeName[3] = "战魂";
		typeName[4] = "战绩";
	}
	
	public static String getTypeName(int type) {
		if (type >= 0 && type < typeName.length) {
			return typeName[type];
		}
		// Any out-of-range code, such as -1 or 7, falls back to the name for WEIWANG.
		return typeName[0];
	}
}
