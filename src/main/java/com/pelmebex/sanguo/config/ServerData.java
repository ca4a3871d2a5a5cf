/*
 * Describes one game server (id, name, address, port, state, recommendation flag, extra info,
 * report base URL and version limits) and carries the hooks that transform socket bytes. Both
 * hooks default to pass-through, returning their input unchanged, until replaced through the
 * setters. isLimitVer decides whether this client's version code may see the server, and LoginInfo
 * filters its server lists with it.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;

import java.io.InputStream;

public class ServerData {

	public interface SocketMsgEncoder {
		public byte[] encode(byte[] data);
	}
	
	public interface SocketMsgDecoder {
		public InputStream decode(InputStream in);
	}
	 
	private int id = 7;
	private int order;
	
	/**  服务器名称
	 */
	private String name = "渠道测试服";
	
	/**  服务器IP
	 */
	private String address = Config.DEFAULT_SOCKET_HOST;
	
	/**  服务器端口
	 */
    private short port = (short) Config.DEFAULT_SOCKET_PORT;
    
	/**  服务器状态
	 */
    private byte state = 2;
    
    private byte commend = 0;
    
    private ServerOtherInfo other = new ServerOtherInfo();
    
    private String brUrl = Config.instance().Web_Url + "/br/";
    
    private int rqVer = 1234;
    
    /**
     * Version codes allowed to use this server; null or empty means no limit.
     */
    public int[] limitVer = null;
    
    private SocketMsgEncoder msgEncoder = new SocketMsgEncoder() {
		@Override
		public byte[] encode(byte[] data) {
			return data;
		}
    };
    
    private SocketMsgDecoder msgDecoder = new SocketMsgDecoder() {
		@Override
		public InputStream decode(InputStream in) {
			return in;
		}
    };
    
    public ServerData() {};
    
    /**
     * Port and state are narrowed by cast, so a port above 32767 wraps: 40000 becomes -25536 as a
     * short. Order, commend, extra info, report URL, rqVer and limitVer keep their defaults.
     */
    public ServerData(int id, String name, String address, int port, int state) {
		super();
		this.id = id;
		this.name = name;
		this.address = address;
		this.port = (short) port;
		this.state = (byte) state;
	}

	public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public short getPort() {
        return port;
    }
    
    public void setPort(short port) {
    	this.port = port;
    }

    public byte getState() {
        return state;
    }

    /**
     * Any positive commend value marks a recommended server.
     */
    public boolean isCommend() {
        return commend > 0;
    }
    
    public final int getId() {
    	return id;
    }
    
    public final String getBrUrl() {
    	return brUrl;
    }
    
    public final int getRqVer() {
    	return rqVer;
    }
    
    public final ServerOtherInfo getOtherInfo() {
    	return other;
    }
    
    /**
     * For example, limitVer {100, 101} with version code 101 returns true, and with 102 returns
     * false.
     */
    public final boolean isLimitVer() {
    	if (limitVer == null) return true;
    	if (limitVer.length == 0) return true;
    	int vcode = Config.instance().VersionCode;
    	boolean result = false;
    	for (int v : limitVer) {
    		if (v == vcode) {
    			result = true;
    			break;
    		}
    	}
    	if (Log.enable) {
    		Log.i("ServerList", "vcode=" + vcode + "/" + limitVer + "/" + result);
    	}
    	return result;
    }
    
    public void setSocketMsgEncoder(SocketMsgEncoder encoder) {
    	this.msgEncoder = encoder;
    }
    
    public void setSocketMsgDecoder(SocketMsgDecoder decoder) {
    	this.msgDecoder = decoder;
    }
    
    public SocketMsgEncoder getSocketMsgEncoder() {
    	return msgEncoder;
    }
    
    public SocketMsgDecoder getSocketMsgDecoder() {
    	return msgDecoder;
    }

	public int getOrder() {
		return order;
	}
}
