/*
 * Collects the static login helpers. SDK logins build a JSON result string and post it to the main
 * thread as message -3001. Account actions build an HTTP POST that shares a common set of
 * parameters and is handed a message id. The class also shows the exit dialog and keeps the
 * account, password and recent server ids in SharedPreferences.
 */
package com.pelmebex.sanguo.view.union;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

public class UnionCommon {	
	public static int defaultServerId = 0;
	
	public static byte showServerListMode = (byte) 0;
	
	/**
	 * Wraps the SDK's openid, key and timestamp in the same JSON shape a server login reply uses,
	 * with result 0 and an empty msg, then posts it as -3001. The HTTP login below also passes
	 * -3001 by default, so both paths reach the same handler.
	 */
	public static void loginGame(String openId, String keyString,String timestamp) {		
		
		if(Log.enable)Log.i("UNION", "SDK登陆完成，登陆游戏");
		final String Result =  "{"+
                	"	\"result\":" + 0 + "," +
                	"	\"msg\":" + "\"\"" + "," +
                	"	\"openid\":" + "\"" + openId + "\"" + "," +
                	"	\"username\":" + "\"" + openId + "\"" + "," +
                	"	\"guest\":" + "\"" + "0" + "\"" + "," +
                	"	\"key\":" + "\"" + keyString + "\"" + "," +
                	"	\"timestamp\":" + "\"" + timestamp+ "\"" +
        			"}";
		// 不记录含密钥的登陆结果
		if(Log.enable)Log.i("UNION", "openid=" + openId);
		GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-3001, 200, Result)) ;
	}
	
	/** 登陆 ****/
	public static void postLogin( Context context, String openId, String keyString,String timestamp)
	{
		// Builds the same JSON as loginGame but with no "username" field, and context is not used.
		final String Result =  "{"+
                	"	\"result\":" + 0 + "," +
                	"	\"msg\":" + "\"\"" + "," +
                	"	\"openid\":" + "\"" + openId + "\"" + "," +
                	"	\"guest\":" + "\"" + "0" + "\"" + "," +
                	"	\"key\":" + "\"" + keyString + "\"" + "," +
                	"	\"timestamp\":" + "\"" + timestamp+ "\"" +
        			"}";
		// 不记录含密码的登陆结果
		if(Log.enable)Log.i("UNION", "openid=" + openId);
        GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-3001, 200, Result)) ;
	}
	
	/** 登陆 ****/
	public static void postLogin( Context context, String userName, String password)
	{
		// Fills in the default login URL, message id -3001 and the configured login type, and
		// passes null for email and time.
		UnionCommon.postLogin( context, ServerInfo.HTTP_URL_LOGIN, -3001, Config.instance().Login_Type, userName, password, null, null);
	}
	
	/** 登陆 ****/
	public static void postLogin( Context context, String UrlString ,int MsgId, int loginType,String userName, String password)
	{
		UnionCommon.postLogin( context, UrlString ,MsgId, loginType, userName,password,null,null);
	}
	
	/** 登陆 ****/
	public static void postLogin( Context context, String UrlString ,int MsgId, int loginType, String userName,String password,String email,String time)
	{
		// The common parameters come first, and email and time are added only when they are
		// non-null.
		GetHttp getHttp = getCommonHttp(context, UrlString, loginType);
		getHttp.addParams("username", userName);
		getHttp.addParams("password", password);		
		if( email != null ) getHttp.addParams("email", email);
		if( time != null )getHttp.addParams("time", time);
		getHttp.PostWeb( MsgId ) ;
	}
	
	/** 设置密保 ****/
	public static void PostSetSecurity(Context context, String UrlString ,int MsgId, String userName,String password,String Question,String Answer)
	{
		GetHttp getHttp = getCommonHttp(context, UrlString, Config.instance().Login_Type);
		getHttp.addParams("username", userName);
		getHttp.addParams("password", password);
		getHttp.addParams("question", Question);
		getHttp.addParams("answer", Answer);
		getHttp.PostWeb( MsgId ) ;
	}
	
	/** 重置密码****/
	public static void PostResetPassword(Context context, String UrlString ,int MsgId, String userName,String Question,String Answer,String newPassword)
	{
		GetHttp getHttp = getCommonHttp(context, UrlString, Config.instance().Login_Type);
		getHttp.addParams("username", userName);
		getHttp.addParams("question", Question);
		getHttp.addParams("answer", Answer);
		getHttp.addParams("password", newPassword);
		getHttp.PostWeb( MsgId ) ;
	}
	
	/** 绑定账号 ****/
	public static void PostBindAccount(Context context, String userName, String password,String newUserName,String newPassword )
	{
		GetHttp getHttp = getCommonHttp(context, ServerInfo.HTTP_URL_GUEST_BIND, Config.instance().Login_Type);
		getHttp.addParams("username", userName);
		getHttp.addParams("password", password);
		getHttp.addParams("username_new", newUserName);
		getHttp.addParams("password_new", newPassword);
		// Binding always uses the guest-bind URL and the fixed message id -3008, unlike the other
		// posts, which take both as arguments.
		getHttp.PostWeb( -3008 ) ;
	}
	
	/** 获取密保 ****/
	public static void PostGetSecurity(Context context, String UrlString ,int MsgId, String userName)
	{
		GetHttp getHttp = getCommonHttp(context, UrlString, Config.instance().Login_Type);
		getHttp.addParams("username", userName);
		getHttp.PostWeb( MsgId ) ;
	} 
	
	/**
	 * Every request built here carries version code, IMEI, channel, login type and sub-channel
	 * before any method-specific parameters.
	 */
	private static GetHttp getCommonHttp( Context context, String UrlString ,int loginType)
	{
		GetHttp getHttp = new GetHttp(UrlString,20000);
		getHttp.addParams("ver", Config.instance().VersionCode + "");//客户端程序版本号
		getHttp.addParams("imei", Common.getImei(context));			//imei号
		getHttp.addParams("qd", Config.instance().QD_Code);			//渠道号
		getHttp.addParams("type", loginType + "");					//登陆方式
		getHttp.addParams("sc", ServerInfo.SUB_CHANNEL + "");		//子渠道
		return getHttp;		   
	} 

	/** 提示退出*****/
	public static void exitApp(final UnionListener ul)
	{						
		Context context = GameMain.getInstance().getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog cannot be dismissed with back, so the user must pick; OK exits the game, and
		// Cancel reports 4 to the listener if one was given.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(Strings.union.$风云天下$);
		builder.setMessage(Strings.union.$确定要退出风云天下_C10$);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GameMain.getInstance().exit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(ul!=null)ul.onBack(4);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	public static void WriterLoginInfo(String username, String password) {

		SharedPreferences sp = PreferenceManager.getInstance();
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("account", username);
		ed.putString("password", password);
		// commit writes the values synchronously, so they are stored when this returns.
		ed.commit();
	}

	/**
	 * Keeps at most two ids, newest first; with "7" stored, saving 3 gives "3,7", then saving 5
	 * gives "5,3", while saving 3 again with "3,7" stored leaves it unchanged.
	 */
	public static void WriterLastServer(int serverId) {
		SharedPreferences sp = PreferenceManager.getInstance();
		String lastServers = sp.getString("serverid", "");
		
		if( lastServers == null){
			lastServers = "";
		}
		
		if( lastServers.equals("") )
		{
			lastServers = serverId + "";
		}else{
			String[] lastArray = lastServers.split("\\,");
			// Only the first stored id is compared, so the list changes only when the new id
			// differs from the latest.
			if(!lastArray[0].equals(serverId + ""))
			{
				lastServers = serverId + "," + lastArray[0];
			}
		}
		
		if(Log.enable)Log.i("UNION", "SAVE_LAST_SERVER=" + lastServers);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("serverid", lastServers);
		ed.commit();
	}
	
	/**
	 * Returns the stored ids in saved order, or null when nothing is stored; an entry that is not
	 * a number makes parseInt throw NumberFormatException.
	 */
	public static int[] getLastServerId()
	{
		SharedPreferences sp = PreferenceManager.getInstance();
		String lastServers = sp.getString("serverid", "");
		int lastServerArray[] = null; 
		
		if( lastServers == null){
			return null;
		}
		
		if( lastServers.equals("") )return null;
			String[] lastArray = lastServers.split("\\,");
			// A value made only of commas splits to an empty array, and that case returns null
			// here.
			if( lastArray.length < 1) return null;
			
			lastServerArray = new int[lastArray.length];
			for(int i=0; i < lastArray.length; i++)
			{
				lastServerArray[i] = Integer.parseInt(lastArray[i]);
			}
			
		return lastServerArray;
	
	}
	
}
