/*
 * Holds one talent row as plain data: ids, icon, name, the two description texts and the active
 * flag. GeneralTalentView fills it from SuitDescriptRaw records. GeneralTalentAdapter reads it to
 * draw rows and to get the suit id sent on activation.
 */
package com.pelmebex.sanguo.view.general.mingge.talent;

/**
 * <p>Description:武将天赋信息 <p>
 */
public class GeneralTalentInfo {

	/**
	 * 天赋Id
	 */
	private int suitId;
	/**
	 * 天赋图标
	 */
	private int suitIcon;
	/**
	 * 天赋名字
	 */
	private String suitName;
	/**
	 * 初级天赋描述
	 */
	private String primarySuitDescription;
	/**
	 * 高级天赋描述
	 */
	private String advancedSuitDescription;
	/**
	 * 该天赋是否激活
	 */
	private boolean isActive;
	public int getSuitId() {
		return suitId;
	}
	public void setSuitId(int suitId) {
		this.suitId = suitId;
	}
	public int getSuitIcon() {
		return suitIcon;
	}
	public void setSuitIcon(int suitIcon) {
		this.suitIcon = suitIcon;
	}
	public String getSuitName() {
		return suitName;
	}
	public void setSuitName(String suitName) {
		this.suitName = suitName;
	}
	public String getPrimarySuitDescription() {
		return primarySuitDescription;
	}
	public void setPrimarySuitDescription(String primarySuitDescription) {
		this.primarySuitDescription = primarySuitDescription;
	}
	public String getAdvancedSuitDescription() {
		return advancedSuitDescription;
	}
	public void setAdvancedSuitDescription(String advancedSuitDescription) {
		this.advancedSuitDescription = advancedSuitDescription;
	}
	/**
	 * Computed when the row is built, from the equipped fate level and the general's state. The
	 * adapter uses it to choose between the activate and activated buttons.
	 */
	public boolean isActive() {
		return isActive;
	}
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
}
