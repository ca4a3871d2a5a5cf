package com.pelmebex.sanguo.view.general.equipment;

/**
 * Equipment the guide refers to.
 */
public class EquipmentGuideConfig {
	// The guide's horse (raw id 2033).
	public static final int horseRawId = 2033;
}
