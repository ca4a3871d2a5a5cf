package com.pelmebex.sanguo.view.building;

/**
 * The toast shown when the main city has reached the level limit of its city and no higher city
 * can be migrated to yet.
 */
public class BuildingUpgradeTopTip {

	public String TipByLevel(int level) {
		return String.format("主公，主城已达到本城池的等级上限，当前等级%1$d级，请提升等级后迁往更高等级的城池", level);
	}
}
