package com.pelmebex.sanguo.config;

/**
 * 输入校验用的正则表达式
 */
public class RegexDefine {
	/** 移动话费充值可选金额(元) */
	public static final String RECHARGE_MMBILL_AMOUNT = "^(5|10|20)$";

	/** 网银(WAP)充值金额：1到5位的正整数 */
	public static final String RECHARGE_WAP_AMOUNT = "^[1-9]\\d{0,4}$";
}
