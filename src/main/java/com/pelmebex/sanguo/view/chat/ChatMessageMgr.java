/*
 * Keeps a bounded in-memory chat history: one list of every accepted message plus one list per
 * channel, each capped at MAX_MSG_NUM with the oldest entry dropped first. addMessage filters by a
 * per-type preference and then routes the message to channel lists. getMessageByType hands back
 * these live internal lists, or, for type -1 with exclusions, a shared filtered copy that is
 * rebuilt on each call.
 */
package com.pelmebex.sanguo.view.chat;

import android.content.SharedPreferences;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageMgr {

	/**
	 * Each add is followed by at most one removal from the front, so no list grows past 30
	 * entries.
	 */
	static final int MAX_MSG_NUM = 30;
	
	SharedPreferences sp = PreferenceManager.getInstance();
	private ArrayList<ChatMessage> msgList = new ArrayList<ChatMessage>();
	private ArrayList<ChatMessage> worldList = new ArrayList<ChatMessage>();
	private ArrayList<ChatMessage> countryList = new ArrayList<ChatMessage>();
	private ArrayList<ChatMessage> areaList = new ArrayList<ChatMessage>();
	private ArrayList<ChatMessage> corpsList = new ArrayList<ChatMessage>();
	private ArrayList<ChatMessage> whisperList = new ArrayList<ChatMessage>();
	private ArrayList<ChatMessage> allList=new ArrayList<ChatMessage>();
	
	public void addMessage(ChatMessage msg){
		// The preference key is the type as a decimal string, for example type 5 reads key "5". A
		// missing key counts as enabled, and a disabled type is dropped entirely rather than
		// stored and hidden.
		boolean whetherAdd = sp.getBoolean(String.valueOf(msg.type),true);
		if(Log.enable) Log.i("addchat", "当前聊天信息类型："+msg.type + " 此聊天类型频道:"+whetherAdd);
		if (whetherAdd) {
			msgList.add(msg);
			if(msgList.size() > MAX_MSG_NUM){
				msgList.remove(0);
			}
			
			switch (msg.type) {
			case 5:
				worldList.add(msg);
				if (worldList.size() > MAX_MSG_NUM) {
					worldList.remove(0);
				}
				break;
			case 4:
				countryList.add(msg);
				if (countryList.size() > MAX_MSG_NUM) {
					countryList.remove(0);
				}
				break;
			case 3:
				areaList.add(msg);
				if (areaList.size() > MAX_MSG_NUM) {
					areaList.remove(0);
				}
				break;
			case 2:
				corpsList.add(msg);
				if (corpsList.size() > MAX_MSG_NUM) {
					corpsList.remove(0);
				}
				break;
			// Type 1 goes to the whisper list and also to the world, country, area and corps
			// lists, so it appears under every channel tab.
			case 1:
				whisperList.add(msg);
				if (whisperList.size() > MAX_MSG_NUM) {
					whisperList.remove(0);
				}
				
				worldList.add(msg);
				if (worldList.size() > MAX_MSG_NUM) {
					worldList.remove(0);
				}
				countryList.add(msg);
				if (countryList.size() > MAX_MSG_NUM) {
					countryList.remove(0);
				}
				areaList.add(msg);
				if (areaList.size() > MAX_MSG_NUM) {
					areaList.remove(0);
				}
				corpsList.add(msg);
				if (corpsList.size() > MAX_MSG_NUM) {
					corpsList.remove(0);
				}
				break;
			
			// Any other type is kept only in msgList.
			default:
				break;
			}
			
		}
	}
	
	/**
	 * type: -1=all; 5=world; 4=country; 3=area; 2=corps; other=whisper
	 * 
	 * @param type
	 * @param areaId for type -1, message types to leave out
	 * @return
	 */
	public List<ChatMessage> getMessageByType(byte type,int... areaId) {
		if(Log.enable) Log.i("chatType", "type="+type);
		ArrayList<ChatMessage> msgListT;
		if (type == -1) {
			if (areaId.length == 0||areaId==null) {
				if(Log.enable) Log.i("chatType","areaId.length==0||areaId==null");
				// With no exclusions the caller gets msgList itself, which later adds keep
				// changing.
				msgListT = msgList;
			}else{
				// allList is a reused field, so a list returned by an earlier call changes when
				// this branch runs again.
				allList.clear();
				allList.addAll(msgList);
				List<ChatMessage> del=new ArrayList<ChatMessage>();
				// Example: with exclusions {1, 5}, every message of type 1 or 5 is collected into
				// del, and removeAll strips those objects from the copy, leaving the other types
				// in their original order.
				for(ChatMessage e:msgList){
					for (int i=0;i<areaId.length;i++) {
						if(Log.enable) Log.i("chatType","e.type="+e.type+" areaId[i]="+areaId[i]+"类型相等?"+(e.type==areaId[i]));
						if(e.type==areaId[i]){
							del.add(e);
						}
					}
				}
				allList.removeAll(del);
				if(Log.enable) Log.i("chatType,","全部里面显示的信息数量"+msgList.size());
				msgListT=allList;
			}
		}else{
			// Any type other than 5, 4, 3 or 2 (including 1) returns whisperList.
			msgListT = type==5?worldList:(type==4?countryList:(type==3?areaList:(type==2?corpsList:whisperList)));
		}
		return msgListT;
	}
}
