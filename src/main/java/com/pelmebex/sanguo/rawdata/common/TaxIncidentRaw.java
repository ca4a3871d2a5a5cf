/*
 * Holds one tax incident's name and description, plus two choices, each with its own text, effect
 * type list and parameter list.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 征税事件；两个选项各有效果类型与参数
 */
public class TaxIncidentRaw {
	private String name;
	private String description;
	private String choiceDes1;
	private String choiceDes2;
	/**
	 * effectTyptList1 and effectParameter1 belong to choice 1; the matching fields ending in 2
	 * belong to choice 2.
	 */
	private int[] effectTyptList1;
	private int[] effectParameter1;
	private int[] effectTyptList2;
	private int[] effectParameter2;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getChoiceDes1() {
		return choiceDes1;
	}

	public String getChoiceDes2() {
		return choiceDes2;
	}

	public int[] getEffectTyptList1() {
		return effectTyptList1;
	}

	public int[] getEffectParameter1() {
		return effectParameter1;
	}

	public int[] getEffectTyptList2() {
		return effectTyptList2;
	}

	public int[] getEffectParameter2() {
		return effectParameter2;
	}
}
