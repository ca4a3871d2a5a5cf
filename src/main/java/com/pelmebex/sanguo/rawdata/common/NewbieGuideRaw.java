/*
 * Holds the data for one newbie guide page. It has a general id, three advice strings and an image
 * id. It also has an array of NewbieGuideBetterRaw comparisons, a main-attribute description with
 * its report, three morale image ids, morale text with its report, and an array of
 * NewbieGuideGenRaw examples. All are read-only through getters declared ahead of the fields.
 */
package com.pelmebex.sanguo.rawdata.common;

import java.util.Arrays;

public class NewbieGuideRaw {
	public String getGenId() {
		return genId;
	}

	public String getAdvOne() {
		return advOne;
	}

	public String getAdvTwo() {
		return advTwo;
	}

	public String getAdvThr() {
		return advThr;
	}

	public String getShowImgId() {
		return showImgId;
	}

	/**
	 * Returns the stored array itself; each element carries its own atk and def reports.
	 */
	public NewbieGuideBetterRaw[] getUseData() {
		return useData;
	}

	public String getMainAttrBetterDec() {
		return mainAttrBetterDec;
	}

	public BattleReportRaw getMainAttrReport() {
		return mainAttrReport;
	}

	public String getMoraleImage1() {
		return moraleImage1;
	}

	public String getMoraleImage2() {
		return moraleImage2;
	}

	public String getMoraleImage3() {
		return moraleImage3;
	}

	public String getMoraleIncrease() {
		return moraleIncrease;
	}

	public String getMoraleExample() {
		return moraleExample;
	}

	public BattleReportRaw getMoraleReport() {
		return moraleReport;
	}

	/**
	 * Returns the stored array; each element holds one example report.
	 */
	public NewbieGuideGenRaw[] getGenExample() {
		return genExample;
	}

	private String genId;
	private String advOne;
	private String advTwo;
	private String advThr;
	private String showImgId;

	private NewbieGuideBetterRaw[] useData;

	private String mainAttrBetterDec;
	private BattleReportRaw mainAttrReport;

	private String moraleImage1;
	private String moraleImage2;
	private String moraleImage3;
	private String moraleIncrease;
	private String moraleExample;

	private BattleReportRaw moraleReport;

	private NewbieGuideGenRaw[] genExample;

	/**
	 * Arrays.toString prints each nested element through its own toString, which in turn prints
	 * its reports, so the output covers the whole tree; a null array prints as "null".
	 */
	@Override
	public String toString() {
		return "NewbieGuideRaw [genId=" + genId + ", advOne=" + advOne + ", advTwo=" + advTwo + ", advThr=" + advThr + ", showImgId=" + showImgId
				+ ", useData=" + Arrays.toString(useData) + ", mainAttrBetterDec=" + mainAttrBetterDec + ", mainAttrReport=" + mainAttrReport
				+ ", moraleImage1=" + moraleImage1 + ", moraleImage2=" + moraleImage2 + ", moraleImage3=" + moraleImage3 + ", moraleIncrease=" + moraleIncrease
				+ ", moraleExample=" + moraleExample + ", moraleReport=" + moraleReport + ", genExample=" + Arrays.toString(genExample) + "]";
	}

}
