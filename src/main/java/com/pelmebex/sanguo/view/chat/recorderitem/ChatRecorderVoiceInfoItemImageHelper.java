/*
 * Static, process-wide record of whether each voice message's unread dot shows, keyed by voice
 * key. flagList keeps the order keys were added so only the newest MSG_MAX are tracked.
 */
package com.pelmebex.sanguo.view.chat.recorderitem;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatRecorderVoiceInfoItemImageHelper{
	/*按语音key记录语音条圆点是否显示*/
	public static HashMap<String,Boolean> circleVisibleHm=new HashMap<String, Boolean>();
	public static ArrayList<String> flagList=new ArrayList<String>();
	public static final int MSG_MAX=50;
	public static void addVar(String key,boolean isShow){
		circleVisibleHm.put(key, isShow);
		flagList.add(key);
		if(flagList.size()>MSG_MAX){
			// When a 51st key arrives, the oldest one is removed from both the map and the list.
			removeVar(flagList.get(0));
		}
	}
	
	public static void removeVar(String key){
		circleVisibleHm.remove(key);
		flagList.remove(key);
	}
	
	public static void setVar(String key,boolean isShow){
		circleVisibleHm.put(key, isShow);
	}
	
	public static boolean getVisibleVar(String key){
		// A key never added returns null here, and unboxing it throws NullPointerException, so a
		// key must go through addVar before it is read.
		return circleVisibleHm.get(key);
	}
}
