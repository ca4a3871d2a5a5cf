/*
 * Holds two parallel sides of a guide comparison. For both atk and def it stores an image id, a
 * description string, an EqId string and a BattleReportRaw, all read-only through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

public class NewbieGuideBetterRaw {
	private String atkImageId;
	private String atkPriorBetterDec;
	private String atkEqId;
	private BattleReportRaw atkReport;
	private String defImageId;
	private String defPriorBetterDec;
	private String defEqId;
	private BattleReportRaw defReport;

	public String getAtkImageId() {
		return atkImageId;
	}

	public String getAtkPriorBetterDec() {
		return atkPriorBetterDec;
	}

	public String getAtkEqId() {
		return atkEqId;
	}

	public BattleReportRaw getAtkReport() {
		return atkReport;
	}

	public String getDefImageId() {
		return defImageId;
	}

	public String getDefPriorBetterDec() {
		return defPriorBetterDec;
	}

	public String getDefEqId() {
		return defEqId;
	}

	public BattleReportRaw getDefReport() {
		return defReport;
	}

	/**
	 * The two reports are printed through their own toString, so the output's length depends on
	 * theirs.
	 */
	@Override
	public String toString() {
		return "NewbieGuideBetterRaw [atkImageId=" + atkImageId + ", atkPriorBetterDec=" + atkPriorBetterDec + ", atkEqId=" + atkEqId + ", atkReport="
				+ atkReport + ", defImageId=" + defImageId + ", defPriorBetterDec=" + defPriorBetterDec + ", defEqId=" + defEqId + ", defReport=" + defReport
				+ "]";
	}

}
