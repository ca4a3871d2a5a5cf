/*
 * Holds the merchant-delegation data from JSON: the list of merchant ids, plus two daily counters
 * read as plain ints.
 */
package com.pelmebex.sanguo.model.delegate;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.common.IntegerArrayList;

/**
 * 委派商人数据("de")：已招唤的商人列表与今日免费大、小回礼次数
 */
public class DelegateData extends ModelDataSimple {

	/**
	 * The merchant list uses the short key "mil", and the counters use their full strings. The
	 * JSON must match these exact spellings, or the field keeps its default.
	 */
	public static final String MERCHANT_ID_LIST = "mil";
	public static final String DAY_DELEGATE_HOURSE_NUMBER = "dayDelegateHourseNumber";
	public static final String DAY_DELEGATE_COLAK_NUMBER = "dayDelegateColakNumber";

	/**
	 * This starts as an empty IntegerArrayList, so the getter returns a list rather than null when
	 * the key is absent.
	 */
	@SerializedName(MERCHANT_ID_LIST)
	private IntegerArrayList merchantIdList = new IntegerArrayList();
	@SerializedName(DAY_DELEGATE_HOURSE_NUMBER)
	private int dayDelegateHourseNumber;
	@SerializedName(DAY_DELEGATE_COLAK_NUMBER)
	private int dayDelegateColakNumber;

	public IntegerArrayList getMerchantIdList() {
		return merchantIdList;
	}

	public int getDayDelegateHourseNumber() {
		return dayDelegateHourseNumber;
	}

	public int getDayDelegateColakNumber() {
		return dayDelegateColakNumber;
	}
}
