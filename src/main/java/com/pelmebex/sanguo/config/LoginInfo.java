/*
 * Holds the signed-in account's details and answers server-list and update questions by reading
 * the shared static state in ServerInfo. Server lists come from ServerInfo.setting and update
 * fields from ServerInfo.updateInfo, so those must be loaded before the matching getters are
 * called. The three list getters filter that server array through ServerData.isLimitVer and return
 * null rather than an empty list when nothing qualifies. getApkDlLink picks one of the download
 * links by screen type, and getUpdateLink falls back to it when no update link is set.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionCommon;

import java.util.ArrayList;
import java.util.List;

public class LoginInfo {
	/** 登录结果
	 */
    private byte result = 0;
    
	/** openid(集团唯一标识),
	 */
    private String openid = "";
    
	/** 帐号string
	 */
    private String username = "";
    
	/** 密码string
	 */
    private String password  = "";
    
	/** 0非游客，1正式游客，2临时游客
	 */
    private int guest = 0;
    
    private String key = "";
    
    /** 时间戳
     * **/
    private String timestamp = null;

    public byte getResult() {
        return result;
    }

    /**
     * Not read from this object: the player id comes from the game model, so it reflects whatever
     * player data is loaded there.
     */
    public int getUserId() {
        return GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
    }
    
    public String getKey() {
    	return key;
    }
    
    public String getOpenId() {
    	return openid;
    }
    
    public String getAccount() {
        return username;
    }
    
    public String getPassWord() {
        return password;
    }
    
    /**
     * Only guest value 1 counts, so a temporary guest (2) reports false here.
     */
    public boolean isGuest() {
    	return guest == 1;
    }
    
    /**
     * Walks the remembered server ids in their stored order and adds every listed server with that
     * id that passes the version check, so a repeated id adds the server twice. Returns null when
     * there are no remembered ids, no server list or no match.
     */
    public List<ServerData> getLastServerList() {
    	List<ServerData> lastServerList = null;
    	int[] lastServers = UnionCommon.getLastServerId();
    	if (lastServers != null && getServerList() != null) {
    		for (int lastId : lastServers) {
    			for (ServerData server : getServerList()) {
    				if (server.isLimitVer() && server.getId() == lastId) {
    					if (Log.enable) {
    						Log.i("UNION", "GET_LAST_SERVER=" + server.getName() + "/id=" + lastId);
    					}
    					if (lastServerList == null) lastServerList = new ArrayList<ServerData>();
    					lastServerList.add(server);
    				}
    			}
    		}
    	}
    	return lastServerList;
    }
    
    /**
     * Recommended servers are those with a positive commend value that also pass the version
     * check; null when none qualify.
     */
    public List<ServerData> getCommendServerList() {
    	List<ServerData> commendList = null;
    	if (getServerList() != null) {
			for (ServerData server : getServerList()) {
				if (server.isLimitVer() && server.isCommend()) {
					if (commendList == null) commendList = new ArrayList<ServerData>();
					commendList.add(server);
				}
			}
		}
    	return commendList;
    }
    
    public List<ServerData> getAllServerList() {
    	List<ServerData> serverList = null;
    	if (getServerList() != null) {
			for (ServerData server : getServerList()) {
				if (server.isLimitVer()) {
					if (serverList == null) serverList = new ArrayList<ServerData>();
					serverList.add(server);
				}
			}
		}
    	return serverList;
    }
    
    /**
     * Reads ServerInfo.setting directly, so setting must be assigned before any of the list
     * getters run.
     */
    public ServerData[] getServerList() {
        return ServerInfo.setting.serverList;
    }
    
    public final int getNewVerCode() {
        return ServerInfo.updateInfo.newVerCode;
    }
    
    public final String getNewVerName() {
        return ServerInfo.updateInfo.newVerName;
    }
    
    public final String getApkSize() {
        return ServerInfo.updateInfo.apkSize;
    }
    
    /**
     * The link index depends on the screen. 960x640, tablets and 800x480 with virtual keys take
     * index 2, or index 1 for the special 1280x800 case. Other screens larger than 800x480 take
     * index 1, and everything else keeps index 0. For example, a tablet with links {a, b, c} gets
     * c, while one with only {a, b} shows a toast and keeps a.
     */
    public final String getApkDlLink() {
    	String apkDlLink = "";
    	boolean is960x640 = ClientConfig.getScreenWidth() == 960 && ClientConfig.getScreenHeight() == 640;
        final int apkDlLinkLength = ServerInfo.updateInfo.apkDlLink == null ? 0 : ServerInfo.updateInfo.apkDlLink.length;
		if (ServerInfo.updateInfo.apkDlLink != null && apkDlLinkLength != 0) {
			apkDlLink = ServerInfo.updateInfo.apkDlLink[0];
			if (is960x640 || ScreenFixing.isTablet() || ClientConfig._800X480WithVirtualBoard()) {
				if (apkDlLinkLength < 3) {
					ToastMgr.getInstance().showToast("找不到适配地址，将使用默认地址");
				} else {
					apkDlLink = ServerInfo.updateInfo.apkDlLink[2];
					if (ClientConfig.isSpecial1280X800()) {
						apkDlLink = ServerInfo.updateInfo.apkDlLink[1];
					}
				}
			} else if (ClientConfig.isOver800x480()) {
				if (apkDlLinkLength < 2) {
					ToastMgr.getInstance().showToast("找不到适配地址，将使用默认地址");
				} else {
					apkDlLink = ServerInfo.updateInfo.apkDlLink[1];
				}
			}
			// A %s placeholder is filled with the channel key from Config, so "dl/%s.apk" becomes
			// dl/ followed by that key and .apk.
			if (apkDlLink != null && apkDlLink.contains("%s")) {
				apkDlLink = String.format(apkDlLink, Config.instance().QD_Key);
			}
		}
		return apkDlLink;
    }
    
    public final String getUpdateLink() {
    	String updateLink = "";
    	// A non-empty update link wins. Only when it is null or empty does the method fall back to
    	// the screen-based APK link, which may also show the toast.
    	if (ServerInfo.updateInfo.updateLink != null && !ServerInfo.updateInfo.updateLink.equals("")) {
    		updateLink = ServerInfo.updateInfo.updateLink;
    		if (updateLink != null && updateLink.contains("%s")) {
    			updateLink = String.format(updateLink, Config.instance().QD_Key);
    		}
    	} else {
    		updateLink = getApkDlLink();
    	}
    	return updateLink;
    }
    
    public final String getVerMsg() {
        return ServerInfo.updateInfo.verMsg;
    }

	/**
	 * Binding credentials turns the account into a non-guest (guest 0).
	 */
	public void bindAccount(String nAccount, String nPassword) {
		this.username = nAccount;
		this.password = nPassword;
		this.guest = 0;
	}

	public String getTimeStamp() {
		return timestamp;
	}
}
