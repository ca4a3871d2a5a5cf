/*
 * Result of a multi-army fight decoded by Gson: two legion names, army info rows per side,
 * per-line reports and names. checkData should run first so the other code can index both sides
 * without null checks.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

public class MultiFightData {
	@SerializedName("ty")
	private int type;

	@SerializedName("aln")
	public String atJuntuanName;
	@SerializedName("dln")
	public String dfJuntuanName;

	@SerializedName("ai")
	public MultiFightArmyInfo[][] armyInfos;

	@SerializedName("ri")
	public MultiFightLineReportData[] reportData;

	@SerializedName("na")
	public String[][] atkDefName;

	@SerializedName("lc")
	public byte lineCount;

	public String getAtJuntuanName() {
		return atJuntuanName;
	}

	public String getDfJuntuanName() {
		return dfJuntuanName;
	}

	/**
	 * Turns decoded nulls into empty arrays and forces armyInfos to at least two rows, keeping row
	 * 0 when only one arrived.
	 */
	public void checkData() {
		if (reportData == null) {
			reportData = new MultiFightLineReportData[0];
		}
		if (armyInfos == null) {
			armyInfos = new MultiFightArmyInfo[2][0];
		}
		if (armyInfos.length < 2) {
			MultiFightArmyInfo[] info = armyInfos.length > 0 ? armyInfos[0] : null;
			armyInfos = new MultiFightArmyInfo[2][0];
			armyInfos[0] = info;
		}
		if (armyInfos[0] == null) {
			armyInfos[0] = new MultiFightArmyInfo[0];
		}
		if (armyInfos[1] == null) {
			armyInfos[1] = new MultiFightArmyInfo[0];
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * Adds every side-1 winNum to the count of side-0 armies at maxWinNum, and returns false only
	 * when that total equals the side-0 army count. For example, 3 side-0 armies, side-1 wins of 2
	 * and one side-0 army at max give 3, so false.
	 */
	public boolean isAttackerWin() {
		if (armyInfos[0] == null)
			return false;
		int breakedcount = 0;
		if (armyInfos[1] == null)
			return true;
		for (int i = 0; i < armyInfos[1].length; i++) {
			breakedcount = breakedcount + armyInfos[1][i].winNum;
		}

		for (int i = 0; i < armyInfos[0].length; i++) {
			if (armyInfos[0][i].winNum == armyInfos[0][i].maxWinNum) {
				// i'm breaked
				breakedcount++;
			}
		}

		return breakedcount == armyInfos[0].length ? false : true;

	}
}
