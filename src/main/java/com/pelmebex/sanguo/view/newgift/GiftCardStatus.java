package com.pelmebex.sanguo.view.newgift;

/**
 * The text shown for a gift card server's result code.
 */
public class GiftCardStatus {
	public static String getStatusInfo(int status) {
		switch (status) {
		case 0:
			return "领取成功";
		case -1:
			return "非法操作";
		case 1:
			return "该礼品码已被使用过";
		case 2:
			return "该礼品码不存在";
		case 3:
			return "您已领取过该礼品";
		default:
			return "领取失败";
		}
	}
}
