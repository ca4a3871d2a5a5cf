/*
 * Process-wide singleton of client settings: version and debug flags, screen type, channel codes
 * and every web service address. The constructor passes the sanguo.web system property, or
 * DEFAULT_WEB, to setWebUrl, which derives all URL fields from that one root. Calling setWebUrl
 * again later replaces all of them together. The channel fields are plain public fields, and
 * get_QD_Partition_Login_Setting_Url reads them at call time, so a change to Partition_Key or
 * QD_Code shows up in its next result.
 */
package com.pelmebex.sanguo;

/**
 * 客户端配置：版本、渠道与各服务器地址。
 * 所有网页服务(登陆、设置/服务器列表、文件、充值等)都以 web 为根地址，
 * 默认指向本机 http://127.0.0.1:18080，可由系统属性 sanguo.web 改写。
 */
public class Config
{
	/** 网页服务根地址(不以/结尾) */
	public static final String DEFAULT_WEB = "http://127.0.0.1:18080";

	/** 游戏socket服务默认地址与端口(服务器列表中的ServerData指向此处) */
	public static final String DEFAULT_SOCKET_HOST = "127.0.0.1";
	public static final int DEFAULT_SOCKET_PORT = 18090;

	private static Config _instance = null;

	/**
	 * Creation is lazy and runs under the class lock, so concurrent first calls still build only
	 * one instance.
	 */
	public static synchronized Config instance()
	{
		if (null == _instance)
		{
			_instance = new Config();
		}
		return _instance;
	}

	// ---------------------------------------------------------- 版本
	public boolean IS_DEBUG = false;
	public boolean IS_LOG = false;
	public int VersionCode = 1;
	public String VersionName = "1.0.0";

	/** 包适配的屏幕类型：0 480x320, 1 960x640/平板, 2 通用, 3 854x480以上 */
	public int Screen_Type = 2;

	// ---------------------------------------------------------- 渠道
	/** 登陆类型，见 ServerInfo.LOGIN_TYPE_*，登陆菜单选择后改写 */
	public int Login_Type = 0;
	public String QD_Code = "0";
	public String QD_Code1 = "0";
	public String QD_Code2 = "0";
	public String QD_Key = "local";
	public String QD_Name = "local";
	public String Partition_Key = "local";

	// ---------------------------------------------------------- 服务器地址
	/** 网页服务根地址 */
	public String Web_Url;
	/** 登陆域名(主机:端口)，调用处拼接 "http://" + Login_Domain + "/client/..." */
	public String Login_Domain;
	/** 设置与服务器列表地址 */
	public String Login_Setting_Url;
	/** 启动日志地址，后接编码后的机器信息 */
	public String Log_Start_Url;
	/** 离线推送地址 */
	public String Notice_Push_Url;
	/** 帮助页面根地址(需含 "help") */
	public String Help_File_Url;
	/** 礼包活动页面与领取地址 */
	public String Gift_Activity_Url;
	public String Gift_Activity_Get_Url;
	public String Gift_Activity_Name = "";
	/** 文件服务根地址 */
	public String File_Server_Url;

	// ---------------------------------------------------------- 其他
	/** 官网、论坛链接及按钮名，为空时不显示 */
	public String GFSite = "";
	public String GFSiteName = "";
	public String GFBbs = "";
	public String GFBbsName = "";
	/** 客服信息 "联系方式|链接文字"(链接打开VIP客服页)，由setWebUrl以web为根地址设置，为空时不显示 */
	public String Customer_Service_Info = "";
	public String WorkingHours = "";
	/** 渠道礼包说明(html)与领取提示(格式: 礼包名, 物品) */
	public String QD_Gift_Html = "";
	public String QD_Gift_Prompt = "%1$s: %2$s";
	/** 分享内容，'^'分隔的7段，为空用默认内容 */
	public String ShareContent = "";
	public boolean ShareQuest_Facebook = false;
	public boolean ShareQuest_QQ = false;
	public boolean ShareQuest_Sina = false;
	public boolean ShareQuest_Renren = false;
	public boolean ReceiveGold = false;
	/** 是否在游戏中下载资源包 */
	public boolean AssetsTask = false;

	private Config()
	{
		setWebUrl(System.getProperty("sanguo.web", DEFAULT_WEB));
	}

	/**
	 * 以web为根地址设置各网页服务地址
	 */
	public void setWebUrl(String web)
	{
		while (web.endsWith("/"))
		{
			web = web.substring(0, web.length() - 1);
		}
		Web_Url = web;
		Login_Domain = web.replaceFirst("^[a-zA-Z]+://", "");
		Login_Setting_Url = web + "/setting";
		Log_Start_Url = web + "/log/start?info=";
		Notice_Push_Url = web + "/push";
		Help_File_Url = web + "/help/";
		Gift_Activity_Url = web + "/gift/";
		Gift_Activity_Get_Url = web + "/gift/get";
		File_Server_Url = web + "/files/";
		Customer_Service_Info = "VIP客服：" + web + "|联系VIP客服";
	}

	/**
	 * 渠道分区的设置与服务器列表地址
	 */
	public String get_QD_Partition_Login_Setting_Url()
	{
		// With the default channel fields the result ends in "/setting/local/0".
		return Login_Setting_Url + "/" + Partition_Key + "/" + QD_Code;
	}
}
