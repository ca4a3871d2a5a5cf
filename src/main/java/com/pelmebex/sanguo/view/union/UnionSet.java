/*
 * Holds fixed switches for regional versions, channel behaviour, exit handling, sharing and
 * payment. All are static final constants except EnterGameSuccess, the only field that can change
 * at run time. The five regional flags are false, and so are the channel, exit and order-id
 * switches, while isUserOldLogin and isEnterAmount are true. The game's own recharge page and its
 * three payment switches are all true. The null UserCenterName and RecommendShareArray mean no
 * user center is shown and the default share list is used.
 */
package com.pelmebex.sanguo.view.union;

/**
 * 渠道(联运)设置。本包不带任何渠道SDK：用游戏自己的账号登陆与充值页面，
 * 各地区版本与渠道的开关都关闭。
 */
public class UnionSet
{
	/** 游戏名(桌面快捷方式、充值信息中显示) */
	public static final String GameName = "三国";

	/** 服务器时间所用的时区 */
	public static final String TIMEZONE = "Asia/Shanghai";

	// ---------------------------------------------------------- 地区版本
	public static final boolean isVietnamVersion = false;
	public static final boolean isKoreaVersion = false;
	public static final boolean isThai = false;
	public static final boolean isChineseTraditionalVersion = false;
	public static final boolean isEfun = false;

	// ---------------------------------------------------------- 渠道
	/** 移动MM渠道 */
	public static final boolean isMMBChannel = false;
	/** true时显示账号登陆界面，false时直接由渠道SDK登陆 */
	public static final boolean isUserOldLogin = true;
	/** 渠道用户中心名称，null时不显示 */
	public static final String UserCenterName = null;
	/** 渠道自带退出 */
	public static final boolean USEITSOWNEXIT = false;
	/** 退出前渠道需要处理(由渠道结束进程) */
	public static final boolean doSomethingbeforeExit = false;
	/** 推荐分享的渠道列表，null时用默认的 qzone、sina */
	public static final String[] RecommendShareArray = null;

	// ---------------------------------------------------------- 充值
	/** 使用游戏自己的充值页面 */
	public static final boolean isMangoRecharge = true;
	public static final boolean isMangoCardPay = true;
	public static final boolean isMangoAliPay = true;
	public static final boolean isMangoUnionPay = true;
	/** 渠道充值时是否需要输入金额 */
	public static final boolean isEnterAmount = true;
	/** 渠道充值前是否先取订单号 */
	public static final boolean isGetOrderId = false;

	/** 是否已成功进入游戏 */
	public static boolean EnterGameSuccess = false;
}
