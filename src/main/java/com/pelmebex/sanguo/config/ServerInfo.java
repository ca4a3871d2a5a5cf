/*
 * Static hub for connection and login state: the loaded Setting, the connected server, login info,
 * pay channels and update info. It also holds the login, register and guest endpoints, built from
 * the configured login domain when the class loads. Pay URLs combine setting.payUrl with the
 * connected server's id and channel code, and battle report URLs start from the connected server's
 * report base. Both setting and connectedServerInfo must therefore be assigned before those
 * helpers are used. logStart sends a one-time launch log on a background thread.
 */
package com.pelmebex.sanguo.config;

import android.content.SharedPreferences;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.VIP.Recharge.PayChannel;

import java.net.URLEncoder;
import java.util.List;

public class ServerInfo {

    public static final String HTTP_URL_RECHARGE_RECORD = "http://203.0.113.141/client/pay/result/";

    public static final String OPEN_URL_REGIST = "http://i.d.cn/member/new-account-bindnum?djca=2";
    public static final String OPEN_URL_FGPASS = "http://i.d.cn/member/find-pwd?djca=2";

    public static final String OFFICE_WEBSITE = "http://3g.d.cn/444?djca=2";
    
    /**server
	 */
    public static Setting setting = new Setting();

    /** 当前连接的服务器
     */
    public static ServerData connectedServerInfo = null;

    /** 登陆信息
     */
    public static LoginInfo loginInfo = null;
    
    public static List<PayChannel> channelData = null;

    static {
        // Runs after the initializer above, so setting is null once the class is loaded; anything
        // reading setting needs it assigned first.
        setting = null;
    }

    public static UpdateInfo updateInfo = new UpdateInfo();
    
    /** 渠道号
     */
    @Deprecated
    public static String qd_key = Config.instance().QD_Key;
    
    /** 渠道名
     */
    @Deprecated
    public static String qd_name = Config.instance().QD_Name;
    
    /** 渠道号
     */
    @Deprecated
    public static String qd_code = Config.instance().QD_Code;

    /** 子渠道号
     */
    public static String SUB_CHANNEL = "0";
    
	public static final int LOGIN_TYPE_MANGO = 0;
	public static final int LOGIN_TYPE_QQ = 11;
	public static final int LOGIN_TYPE_BAIDU = 12;
	public static final int LOGIN_TYPE_MP = 18;
	public static final int LOGIN_TYPE_RENREN = 30;

	public static final int SERVERS_ERROR_GET = 1;
	public static final int SERVERS_ERROR_NET = 2;
	
	public static String HTTP_URL_LOGIN;
	public static String HTTP_URL_REGIST;
	public static String HTTP_URL_GUEST_REGIST;
	public static String HTTP_URL_GUEST_BIND;
	
	public static String logServiceLink = Config.instance().Log_Start_Url;
	
	@Deprecated
	public static String loginDomain = Config.instance().Login_Domain;

    static {
    	HTTP_URL_LOGIN = "http://" + loginDomain + "/client/login";
        HTTP_URL_REGIST = "http://" + loginDomain + "/client/register";
    	HTTP_URL_GUEST_REGIST = "http://" + loginDomain + "/client/guest/register";
    	HTTP_URL_GUEST_BIND = "http://" + loginDomain + "/client/guest/bind";
    }
	
	/**
	 * Sends the launch log only while the preference flag is absent. The flag is written after the
	 * request call returns, on a worker thread so the caller is not blocked. If the process dies
	 * before the commit, the log is sent again on the next call.
	 */
	public static void logStart() {
		SharedPreferences prefs = PreferenceManager.getInstance();
		if (!prefs.contains("open_game_loged")) {
			Runnable logTask = new Runnable() {
				@Override
				public void run() {
					// Device info is URL-encoded and appended straight to the configured log link.
					String logOpenGameUrl = ServerInfo.logServiceLink + URLEncoder.encode(Common.MBInfo());
					AssetsFileLoader.getInstance().loadFileToStringFromFileServer(logOpenGameUrl, null);
					SharedPreferences prefs = PreferenceManager.getInstance();
					SharedPreferences.Editor ed = prefs.edit();
					ed.putBoolean("open_game_loged", true);
					ed.commit();
				}
			};
			new Thread(logTask).start();
		}
	}
    
    /**
     * Builds the report URL from the first letter of battleId, appending a path to the connected
     * server's report base. connectedServerInfo must be set and battleId must be non-empty. The
     * 'h' cases ignore that base and build a full URL from battleId itself.
     */
    public static String getBattleReportURL(String battleId, String lineFightId) {
    	String url = connectedServerInfo.getBrUrl();
    	char firstChar = battleId.charAt(0);
    	if (firstChar == 'p') {
    		url += "br_pvp/" + battleId;
    	} else if (firstChar == 't') {
    		url += "br_temp/" + battleId;
    	} else if (firstChar == 'c') {
    		// For "c312345", c is at 0, so the path becomes kingdom_arena/3/12345.
    		int i = battleId.indexOf("c");
    		url += "kingdom_arena/" + battleId.substring(i+1, i+2) + "/" + battleId.substring(i+2);
    	} else if (firstChar == 'm') {
    		if (lineFightId == null) {
    			url += "br_legion/" + battleId;
    		} else {
    			url += "br_legion/" + battleId + "d/" + lineFightId;
    		}
    		Log.i("loadMultiFightData", "battleId=" + battleId + ",lineFightId=" + lineFightId + ",url=" + url);
    	} else if (firstChar == 'k') {
    		if (lineFightId == null) {
    			url += "br_kfteam/" + battleId;
    		} else {
    			url += "br_kfteam/" + battleId + "d/" + lineFightId;
    		}
    	} else if (firstChar == 'n') {
    		// 'n' reports are grouped under the current battle-net session number taken from the
    		// game model.
    		String groupSession = String.valueOf(GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetSession());
    		url += "playoff/" + groupSession + "/" + battleId;
    	} else if (firstChar == 'h') {
    		if (!battleId.contains("pr")) {//riseInRank
    			// Needs at least five underscore-separated parts. "B_1_2_3_4" gives Bfr/1/2_3/4,
    			// and with lineFightId "9" it gives Bfr/1/2_3d/4/9.
    			String[] split = battleId.split("_");
    			if (lineFightId == null) {
		    		url = split[0] + "fr/" + split[1] + "/" + split[2] + "_" + split[3] + "/" + split[4];
    			} else {
    				url = split[0] + "fr/" + split[1] + "/" + split[2] + "_" + split[3] + "d" + "/" + split[4] + "/" + lineFightId;
    			}
        		Log.i("haha", "riseInRank,url =" + url);
        	} else {//scorerace
        		// Pipe-separated: part 0 is the full report URL used when there is no line fight,
        		// and part 1 is the attacking side id. With a line fight, the round is the single
        		// character after the last "pr/", so ".../pr/3..." yields the path /pr/pr3d/
        		// followed by the attacking side id and the line fight id.
        		String[] split = battleId.split("\\|");
        		String baseUrl = split[0];
        		String attackSid = split[1];
        		if (lineFightId == null) {
        			url = baseUrl;
        		} else {
        			int beginIndex = battleId.lastIndexOf("pr/") + 3;
        			char curRound = battleId.charAt(beginIndex);
        			url = "http://" + GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getBattleNetReportUrl() + "/pr/pr" + curRound + "d/" + attackSid + "/" + lineFightId; 
        			Log.i("haha", "scorerace,battleId =" + battleId);
        			Log.i("haha", "scorerace,curRound =" + curRound);
        			Log.i("haha", "scorerace,url =" + url);
        		}
        	}
    	}
    	return url;
    }
    
	public static String getGooglePayChannel() {
		return setting.payUrl + "pay/google";
	}
	
	/**
	 * For payUrl "P/" and server id 5, this gives "P/pay/channel/5?qd=" followed by the channel
	 * code; it requires a connected server.
	 */
	public static String getPayChannel() {
		return setting.payUrl + "pay/channel/" + connectedServerInfo.getId() + "?qd=" + Config.instance().QD_Code;
	}
	
	public static String getPayReocrdUrl() {
		return setting.payUrl + "pay/result/";
	}
	
	public static String getPayUrl() {
		return setting.payUrl;
	}
    
}
