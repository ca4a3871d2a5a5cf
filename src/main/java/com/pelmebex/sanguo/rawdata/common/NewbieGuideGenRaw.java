/*
 * Holds one guide general example: an int id, two description strings and one battle report, read
 * through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

public class NewbieGuideGenRaw {
	private int id;
	private String genDec;
	private String atkDec;
	private BattleReportRaw atkReport;

	public int getId() {
		return id;
	}

	public String getGenDec() {
		return genDec;
	}

	public String getAtkDec() {
		return atkDec;
	}

	public BattleReportRaw getAtkReport() {
		return atkReport;
	}

	@Override
	public String toString() {
		return "NewbieGuideGenRaw [id=" + id + ", genDec=" + genDec + ", atkDec=" + atkDec + ", atkReport=" + atkReport + "]";
	}

}
