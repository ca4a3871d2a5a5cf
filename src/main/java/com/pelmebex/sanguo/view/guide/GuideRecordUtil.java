/*
 * Records steps of the beginner guide on a remote server. recordGuideInfo packs the player id, the
 * current time in seconds and any extra strings into a JSON array. It then posts that array to the
 * connected server's guide-record URL on a new thread. The two record methods read static flags
 * that other code sets before the call, report guide step 22 or 24, and then clear those flags.
 */
package com.pelmebex.sanguo.view.guide;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 *	Class	: 插入新手引导节点信息
 */
public class GuideRecordUtil {
	
	/**
	 * For steps from 22 up, players above level 61 are skipped; lower indexes are always sent when
	 * a URL exists. For example, indexId 22 at level 62 returns, and indexId 10 at level 62 is
	 * sent.
	 */
	public static void recordGuideInfo(int indexId,int uid,ArrayList<String> otherInfoArraylist ){
		JSONArray ja = new JSONArray();
		if(Log.enable){
			Log.i("GuideRecordUtil", "indexId="+indexId);
		}
		if(indexId >= 22){//22为开始记录新手引导的节点
			int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
			if(level > 61){
				return;
			}
		}
	
		// Only posts when the connected server has a guide-record URL that is neither empty nor
		// the literal text "null"; otherwise it just logs.
		if(ServerInfo.connectedServerInfo != null && ServerInfo.connectedServerInfo.getOtherInfo() != null 
				&& ServerInfo.connectedServerInfo.getOtherInfo().getGuideRecordUrl() != null
				&& !"".equals(ServerInfo.connectedServerInfo.getOtherInfo().getGuideRecordUrl()) && !"null".equals(ServerInfo.connectedServerInfo.getOtherInfo().getGuideRecordUrl())){
			try {
				
				WifiManager wifi = (WifiManager) GameMain.getInstance().getActivity().getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				long time = Common.Now() / 1000;
				// The value sent as "uid" is the Wi-Fi MAC address, or the current time in seconds
				// as text when there is no connection info.
				final String uid_mac = (info == null? time+"":info.getMacAddress())+"";
				final int serverId = ServerInfo.connectedServerInfo.getId();
				final String url = ServerInfo.connectedServerInfo.getOtherInfo().getGuideRecordUrl();
				if(Log.enable){
					Log.i("GuideRecordUtil", "url="+url);
				}
				// Indexes 0 and 1 hold uid and time, so each put() below appends the extras from
				// index 2 onward.
				ja.put(0, uid);
				ja.put(1, time);
				if(otherInfoArraylist != null){
					for(int i=0;i<otherInfoArraylist.size();i++){
						ja.put(otherInfoArraylist.get(i));
					}
				}
				final String jsonStr = ja.toString();
				if(Log.enable){
					Log.i("GuideRecordUtil", "jsonStr="+jsonStr);
				}
				final int index_id = indexId ;
				
				// The values are copied into finals because the runnable captures them; the post
				// runs on its own thread so the caller never waits on HTTP.
				Runnable networkTask = new Runnable() {
					
					@Override
					public void run() {
						GetHttp getHttp = new GetHttp(url);
						getHttp.addParams("uid", uid_mac+"");
						getHttp.addParams("serverid", serverId+"");
						getHttp.addParams("indexid", index_id+"");
						getHttp.addParams("data", jsonStr);
						getHttp.PostWeb();
					}
				};
				new Thread(networkTask).start();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			if(Log.enable){
				Log.i("GuideRecordUtil", "服务器信息为空或者链接为空");
			}
		}
	}
	
	/**
	 * Another caller sets both fields; recordBuildingUpgrade reports only when both are set, then
	 * resets them so one request is reported once.
	 */
	public static boolean hasReqBuildingUpgrate = false ;
	public static int buildingId = -1;
	public static void recordBuildingUpgrade(int ruesltCode){
		
		if(buildingId != -1 && hasReqBuildingUpgrate){
			int uid = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			ArrayList<String> otherInfoList = new ArrayList<String>();
			// Extras are building id, result code and building level, so building 5, result 1,
			// level 3 gives ["5","1","3"] under step 22.
			int level = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(buildingId);
			otherInfoList.add(buildingId+"");
			otherInfoList.add(ruesltCode+"");
			otherInfoList.add(level+"");
			if(Log.enable){
				Log.i("recordBuildingUpgrade", "110建筑升级新手引导调用");
			}
			recordGuideInfo(22, uid, otherInfoList);
			
			buildingId = -1;
			hasReqBuildingUpgrate = false ;
		}
	
	}
	

	
	public static boolean attackNpcSuccess = false;
	public static int attackSuccessNpcId = -1;
	/**
	 * The flag pair works the same way as the building pair. The extras are NPC id, a fixed "0"
	 * and the given value, reported as step 24.
	 */
	public static void recordAttackNpcSuccess(int MoreThanHalfOfTroopsDie){
		if(attackSuccessNpcId != -1 && attackNpcSuccess){
			ArrayList<String> otherInfoList = new ArrayList<String>();
			int uid = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			otherInfoList.add(attackSuccessNpcId+"");
			otherInfoList.add("0");
			otherInfoList.add(MoreThanHalfOfTroopsDie+"");
			recordGuideInfo(24, uid, otherInfoList);
			
			attackNpcSuccess = false;
			attackSuccessNpcId = -1;
			
		}
	}
}
