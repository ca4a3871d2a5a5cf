/*
 * Holds the mail screen's current page of mails and the mail count for the current type.
 */
package com.pelmebex.sanguo.model.mail;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 邮件数据("ma")：当前页的邮件列表与当前类型的邮件数
 */
public class MailModelData extends ModelDataSimple {

	public static final String CURRENT_PAGE_MAIL_LIST = "ml";
	public static final String CURRENT_TYPE_MAIL_NUM = "cn";

	/**
	 * Starts as a fresh MailList, so a new instance never returns null. The count is stored
	 * separately, and nothing here keeps it equal to the list's size.
	 */
	@SerializedName(CURRENT_PAGE_MAIL_LIST)
	private MailList currentPageMailList = new MailList();
	@SerializedName(CURRENT_TYPE_MAIL_NUM)
	private int currentTypeMailNum;

	public MailList getCurrentPageMailList() {
		return currentPageMailList;
	}

	public int getCurrentTypeMailNum() {
		return currentTypeMailNum;
	}
}
