/*
 * Receives chat and broadcast traffic for the game's chat panel and turns each server record into
 * display text. Each record is stored in a ChatMessageMgr and pushed to the IChatView with a
 * "HH:mm:ss" timestamp. Message ids are bound to handler methods by name in onViewAttachedToWindow
 * and released in onViewDetachedFromWindow, so the handlers fire only while the view is attached.
 * Chat records and team invites that arrive while the user has scrolled away from the end of the
 * list are held in two buffers, then replayed in arrival order once the scroll reaches the end.
 * Static helpers load a comma-separated word list once and mask matches with asterisks, and they
 * strip or escape markup before text reaches the view.
 */
package com.pelmebex.sanguo.view.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;
import com.pelmebex.sanguo.model.chat.ChatDefine;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.AchievementRawMgr;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.chat.recorderitem.ChatRecorderVoiceInfoItemImageHelper;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ScrollView;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.embattle.ChatFormationModle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatViewController extends GameViewControllerBase<IChatView> 
{
	/**
	 * Holds the stored messages that the area buttons read back by type. Text shown but never
	 * added here, such as sendToSystem output, is not among what getMessageByType returns when an
	 * area tab is reselected.
	 */
	private ChatMessageMgr _chatMsgMgr = new ChatMessageMgr();
	
	
	public ChatViewController(IChatView view)
    {
    	super(view);
    }
	
	/**
	 * Mode 3 is the same full-screen state that the chat_simple_list click selects.
	 */
	public void show_full_chat(Message msg)
	{
		getViewInterface().changeChatWindows(3);
	}
	/**
	 * msg.obj carries the item as a serialized string. It is forwarded unparsed, so a null obj
	 * throws before the view is called.
	 */
	public void equiment_show(Message msg)
	{
		String eqString = msg.obj.toString();
		getViewInterface().equipmentShow(eqString);
	}
	/**
	 * Like equiment_show, this handler and the two below forward msg.obj's text untouched, and the
	 * view does the parsing.
	 */
	public void badges_show(Message msg)
	{
		String eqString = msg.obj.toString();
		getViewInterface().badgeShow(eqString);
	}
	public void general_badge_show(Message msg)
	{
		String eqString = msg.obj.toString();
		getViewInterface().generalBadgeShow(eqString);
	}
	
	public void battle_duel_embattle_share(Message msg)
	{
		String eqString = msg.obj.toString();
		getViewInterface().showEmbattle(eqString);
	}
	/**
	 * Returns without action when the connected server's getOffvoice() flag equals 1. Otherwise
	 * text, key and duration come from the Bundle keys voiceText, voiceKey and voiceDuration; a
	 * missing duration reads as 0 through Bundle.getInt.
	 */
	public void chat_recorder_voice_show(Message msg){
		if(ServerInfo.connectedServerInfo.getOtherInfo().getOffvoice()==1){
			return ;
		}
		Bundle bundle=msg.getData();
		String voiceText = bundle.getString("voiceText");
		String voiceKey = bundle.getString("voiceKey");
		int duration = bundle.getInt("voiceDuration");
		getViewInterface().sendVoiceMessage(voiceText,voiceKey,duration);
	}
	
	/**
	 * The target nickname is filled only when area 1 is selected and the view has a target;
	 * otherwise an empty string is passed. msg.obj must hold a decimal integer, or parseInt throws
	 * NumberFormatException.
	 */
	public void showgirl_show(Message msg)
	{
		String targetNickName = "";
		if(getViewInterface().getAreaSelectId() == 1&&getViewInterface().getTargetNickName()!=null){
			targetNickName = getViewInterface().getTargetNickName();
		}
		int showgirlId = Integer.parseInt(msg.obj.toString());
		getViewInterface().showgirlShow(showgirlId,targetNickName);
	}

	/**
	 * Uses the same target-nickname rule as showgirl_show and takes no payload from the message.
	 */
	public void harem_show(Message msg){
		String targetNickName = "";
		if(getViewInterface().getAreaSelectId() == 1&&getViewInterface().getTargetNickName()!=null){
			targetNickName = getViewInterface().getTargetNickName();
		}
		getViewInterface().haremShow(targetNickName);
	}
	
	/**
	 * arg1 is handed to generalShow unchanged, together with msg.obj's text.
	 */
	public void sendGen_show(Message msg)
	{
		String genString = msg.obj.toString();
		
		int arg = msg.arg1;
		if(Log.enable)Log.i("showgen", "msg.arg1="+msg.arg1+" msg.obj="+msg.obj.toString());
		
		getViewInterface().generalShow(arg, genString);
	}
	
	/**
	 * Created with this controller as its target. The bindings made through it are dropped
	 * together by unbindAll on detach.
	 */
	private  BindManager _bindManager = new BindManager(this);
	/**
	 * Runs on every attach and binds each message id to the method of the given name. Because the
	 * name is a string, renaming a handler breaks its binding without a compile error. Unless one
	 * of the four UnionSet flags is set, it also stores and shows two fixed system notices in area
	 * 0, using reportIdDef's current value, so each re-attach adds them again.
	 */
	@Override
	public void onViewAttachedToWindow()
	{
		_bindManager.bindMethodToMessage(10300, "receive_chat_resp");
		_bindManager.bindMethodToMessage(-100, "receive_team_invent");
		_bindManager.bindMethodToMessage(-202, "player_info_tips_chat");
		_bindManager.bindMethodToMessage(-101, "full_chat_gone");//关闭二级菜单
		_bindManager.bindMethodToMessage(-305, "equiment_show");//打开装备属性
		_bindManager.bindMethodToMessage(-7304, "badges_show");//打开徽章属性
		_bindManager.bindMethodToMessage(-7305, "general_badge_show");//打开武将全部徽章
		_bindManager.bindMethodToMessage(-103, "sendGen_show");//打开武将详情
		_bindManager.bindMethodToMessage(-58, "sendToSystem");//系统文字
		_bindManager.bindMethodToMessage(-59, "sendToWorld");//世界文字
		_bindManager.bindMethodToMessage(-556,"battle_duel_result_share");//对决战报分享
		_bindManager.bindMethodToMessage(-104, "show_full_chat");
		_bindManager.bindMethodToMessage(-5205,"showgirl_show");//打开美人信息
		_bindManager.bindMethodToMessage(-5210,"harem_show");//打开后宫信息
		_bindManager.bindMethodToMessage(-558,"battle_duel_embattle_share");//我的对战布阵
		_bindManager.bindMethodToMessage(-107,"chat_recorder_voice_show");//播放语音
		if(UnionSet.isChineseTraditionalVersion || UnionSet.isKoreaVersion || UnionSet.isEfun || UnionSet.isThai){
			
			
		}else{
		
			_chatMsgMgr.addMessage(new ChatMessage((byte)0, true, "", "", "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。",reportIdDef,"",(byte)0));
			getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)0, "", "", "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。", true, reportIdDef,"",(byte)0);
			
			_chatMsgMgr.addMessage(new ChatMessage((byte)0, true, "", "", "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。",reportIdDef,"",(byte)0));
			getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)0, "", "", "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。", true, reportIdDef,"",(byte)0);
			
		}
	}
	
	/**
	 * Releases every binding made on attach. Messages that arrive while detached reach no handler
	 * and are not buffered.
	 */
	@Override
	public void onViewDetachedFromWindow()
	{
		_bindManager.unbindAll();
	}
	
	
	/**
	 * Switches to full-screen mode and labels area 1 with the nickname's first character plus
	 * "...", so "Zhao" yields "Z...". The nickname must be present and non-empty, or substring
	 * throws.
	 */
	public void player_info_tips_chat(Message msg)
	{
		if(msg.getData()!=null)
		{
			getViewInterface().changeChatWindows(3);
			getViewInterface().setAreaText("1", msg.getData().getString("nickName").substring(0, 1)+"...");
			getViewInterface().tipChat(msg.getData().getString("nickName"));
		}
	}
	
	/**
	 * Mode 1 is the same state that the chat_pack_close click sets.
	 */
	public void full_chat_gone(Message msg)
	{
		getViewInterface().changeChatWindows(1);
	}
	
	/**
	 * Shown in area 0 with report id "0" but never added to _chatMsgMgr, so it is absent from the
	 * lists the area buttons rebuild.
	 */
	public void sendToSystem(Message msg)
	{
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)0, "", "", msg.obj.toString(), true, "0","",(byte)0);
	}
	
	/**
	 * Unlike sendToSystem, the text is also stored, under area 5, so the area 5 button can list it
	 * again.
	 */
	public void sendToWorld(Message msg)
	{
		_chatMsgMgr.addMessage(new ChatMessage((byte)5, false, "", "", msg.obj.toString(),reportIdDef,"",(byte)5));
		getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)5, "", "", msg.obj.toString(), true, "0","",(byte)0);
	}
	
	/**
	 * True while the list is scrolled away from its end. Only the scroll listener sets it; that
	 * listener or the chat_pack_close click clears it. While it is true, receive_chat_resp and
	 * receive_team_invent queue instead of displaying.
	 */
	private boolean _isScrolling;
	
	   	/**
	   	 * Matches a '<', any run of characters other than '>', and the closing '>', so "a<b>c</b>"
	   	 * becomes "ac". An unclosed '<' never matches and stays in the text.
	   	 */
	   	private static final String regxpForHtml = "<([^>]*)>";   // 过滤所有以"<"开头以">"结尾的标签
	   	/**
	   	 * Null until loadSensitiveWords runs. While it is null, filterSensitiveWords returns its
	   	 * input unchanged.
	   	 */
	   	private static String[] SensitiveWords = null;
		
	    /**
	     * repeatSensitiveWords returns these presets for lengths one to five and builds longer
	     * masks in a loop.
	     */
	    private static String _s_w1 = "*";
	    private static String _s_w2 = "**";
	    private static String _s_w3 = "***";
	    private static String _s_w4 = "****";
	    private static String _s_w5 = "*****";
	    /**
	     * Returns a mask of count asterisks: count 3 gives "***", and count 7 is built one
	     * character at a time into "*******". Zero or a negative count gives "".
	     */
	    static String repeatSensitiveWords(int count)
		{
			if(count == 1)
				return _s_w1;
			else if(count == 2)
				return _s_w2;
			else if(count == 3)
				return _s_w3;
			else if(count == 4)
				return _s_w4;
			else if(count == 5)
				return _s_w5;
			else if(count > 5)
			{	
				String result = "";
				for(int i = 0;i < count ;i++)
				{
					result = result + "*";
				}
				return result;
			}
			else
				return "";
		}
		
	    /**
	     * Loads the list once per process: a non-null SensitiveWords returns early, so a later
	     * change to isBsFilt is not picked up. The file is split on every comma with no trimming,
	     * so spaces or newlines around entries stay part of each word.
	     */
	    public static void loadSensitiveWords()
	    {
	    	if(SensitiveWords != null)
	    		return;
	    	
	    	String filePath = "c_common/sensitive/filter.json";
	    	
	    	// The isBsFilt setting selects the alternate list file instead of the default one.
	    	if(ServerInfo.setting.other.isBsFilt())
	    		filePath = "c_common/sensitive/filter_bs.json";
	    	
	    	String sensitive = AssetsFileLoader.getInstance().loadFileToString(filePath);
	    	SensitiveWords = sensitive.split("\\,");
	    }
	    
	    /**
	     * Applies every word in turn as a case-insensitive regular expression, so words with regex
	     * symbols act as patterns, and later words see the masks left by earlier ones. A word
	     * whose pattern fails to compile is logged and skipped, and the remaining words still
	     * apply. The method is synchronized on the class, so concurrent callers filter one at a
	     * time.
	     */
	    public static synchronized String filterSensitiveWords(String words)
	    {
	    	String f_str = words;
	    	if(SensitiveWords != null)
	    	for (String sensitive:SensitiveWords) {
	        	try{
	        		// The mask length follows the word's length, not the matched text's. The word
	        		// "ab" turns "AB" into "**", and a word such as "a.c" gives any
	        		// three-character match "***".
	        		f_str = f_str.replaceAll("(?i)" + sensitive,repeatSensitiveWords(sensitive.length()));
	        	}
	        	catch (PatternSyntaxException ex)
	        	{
	        		if(Log.enable)Log.i("TIGER", "敏感词" + sensitive + "导致正则表达式格式错误");
	        		ex.printStackTrace();
	        	}
	        	catch (Exception e) {
	        		e.printStackTrace();
				}
			}
	    	
	    	return f_str;
	    }
	/**
	   	 * 过滤html代码
	   	 * 
	   	 * @param inputString 含html标签的字符串
	   	 * @return 过滤后的字符串
	   	 */
	   	public static String filterHtml(String inputString) {
	   	    // Compiles the tag pattern on each call and copies the text between matches into the
	   	    // buffer, dropping every match. appendTail then adds whatever follows the last tag.
	   	    // Input with no tags comes back unchanged.
	   	    java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regxpForHtml);
	   	    java.util.regex.Matcher matcher = pattern.matcher(inputString);
	   	    StringBuffer sb = new StringBuffer();
	   	    boolean found = matcher.find();
	   	    while (found) {
	   		matcher.appendReplacement(sb,  "");
	   		found = matcher.find();
	   	    }
	   	    matcher.appendTail(sb);
	   	    return sb.toString();
	   	}
  	
	
	/**
	 * Null passes through as null. Otherwise TextUtils.htmlEncode turns characters such as '<',
	 * '>', '&' and quotes into entities, so a player name like "a<b" shows literally inside the
	 * generated links.
	 */
	private static String escapeHtml(String text)
	{
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	/**
	 * Reads battleId and both army names from the Bundle and collects the area-1 target nickname.
	 * It returns without sending when battleId is null or empty. Otherwise it sends protocol 825
	 * with the battle id, the selected area id, both army names and the nickname, passing 10831 as
	 * sendMsgToServer's second argument.
	 */
	public void battle_duel_result_share(Message msg)
	{
		Bundle bundle=msg.getData();
		String battleId = bundle.getString("battleId");
		String attackerArmyName = bundle.getString("attackerArmyName");
		String defenderArmyName = bundle.getString("defenderArmyName");
				
		String targetNickName = "";
		if(getViewInterface().getAreaSelectId() == 1&&getViewInterface().getTargetNickName()!=null){
			targetNickName = getViewInterface().getTargetNickName();
		}
				if (battleId==null||"".equals(battleId)) {
					return;
				}
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(825, 
				battleId,getViewInterface().getAreaSelectId(),attackerArmyName,defenderArmyName,targetNickName), 10831);
				
	}
	
	/**
	 * Maps a rank index to a one-character title: 0 gets the first, 1–2 the second, 3–5 the third
	 * and 6–11 the last. An index outside 0–11 throws ArrayIndexOutOfBoundsException, so the
	 * server field passed in must stay in that range.
	 */
	private String getTitle(int index)
    {
    	String result = null;
    	String[] titles = new String[12];
    	
    	titles[0] = "王";
    	titles[1] = "相";
    	titles[2] = "相";
    	titles[3] = "公";
    	titles[4] = "公";
    	titles[5] = "公";
    	titles[6] = "卿";
    	titles[7] = "卿";
    	titles[8] = "卿";
    	titles[9] = "卿";
    	titles[10] = "卿";
    	titles[11] = "卿";
    	
    	result = titles[index];
    	
    	return result;
    }
	
    /**
     * Holds the last march broadcast text built in receive_chat_resp. Within this class it is read
     * only right after being set.
     */
    String chatInfo = null;
	/**
	 * Decodes one server chat record. Index 0 is the chat type; index 1 is usually the sender, 2
	 * the target and 3 the content. A black-listed sender ends processing before anything is
	 * stored. Types -3 and -2 produce fixed lines, and types below CHAT_TYPE_BROADCAST split into
	 * bands whose remainder gives the area id. The rest are broadcasts, whose area is the type
	 * minus CHAT_TYPE_BROADCAST. Each branch reassigns reportIdDef before using it, because the
	 * field carries over between calls.
	 */
	private void receive_chat_resp(JSONArray ja)
	{
		Log.e("ChatViewController","receive_chat_resp : " +ja.toString());
		if (Log.enable) Log.e("ChatViewController","receive_chat_resp : " +ja.toString());
		String _srcNickName = ja.optString(1);
		String _tarNickName = ja.optString(2);
		String content_t = ja.optString(3);
		// Compares the sender exactly and case-sensitively against each black-listed name. A null
		// list skips the check.
		String[] fPlays = TriggerType.black_plays;
		if(fPlays != null)
		{
			for(int i = 0; i < fPlays.length; i++)
			{
				Log.e("blacklist",_srcNickName +"屏蔽了_________"+fPlays[i]);
				if(fPlays[i].equals(_srcNickName))
				{
					Log.e("blacklist","屏蔽了_________"+fPlays[i]);
					return ;
				}
			}
		}
		int ct = ja.optInt(0);
		if(Log.enable)Log.i("team_show", "chatType"+ct);
		// Both negative codes skip the band checks and show a fixed area-0 line with report id
		// "0", without storing it in _chatMsgMgr.
		if(ct == -3)//对象不在线或不存在
		{
			reportIdDef = "0";
			getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)0, "", "", "私聊对象不在线或不存在", true, reportIdDef,"",(byte)0);
		}
		else if(ct == -2)//禁言功能
		{
			reportIdDef = "0";
			getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)0, "", "", "您已被禁言！", true, reportIdDef,"",(byte)0);
		}
		else if(ct < ChatDefine.CHAT_TYPE_BROADCAST)
		{
			//种族区域聊天
			if(ct > 10&&ct<16 )
			{
				reportIdDef = "0";
				// The last digit of the band gives the area: type 13 yields area 3, type 15 yields
				// area 5.
				byte realAreaId = (byte)(ct%10);
				// The display name joins the kingdom name from index 4, a dot, getTitle of index
				// 5, then "#" and the sender. Index 5 must therefore be 0–11.
				String k = "『"+KindomDefine.getName((byte)ja.optInt(4))+"•"+getTitle(ja.optInt(5))+"』#"+ja.optString(1);
				String msg = ja.optString(3);
				 // Player text has every tag removed before it is stored or shown.
				 msg = filterHtml(msg);
				 if(Log.enable)Log.i("chatTitle","区域ID是："+realAreaId);
				 _chatMsgMgr.addMessage(new ChatMessage(realAreaId, false, k, _tarNickName, msg,reportIdDef,"",(byte)0));
				 getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), false, realAreaId, k, _tarNickName,msg, true,reportIdDef,"",(byte)0);
			}
			//行军广播
			else if(ct > 20&&ct<=25)
			{
				// Preference key "6" gates march broadcasts, and a missing key counts as enabled.
				String AreaId=String.valueOf(6);
				boolean isChecked= sharedPreferences.getBoolean(AreaId, true);
				if(isChecked){
					// Index 3 must be a decimal map id and index 7 a decimal legion id, or
					// parseInt throws. The map id must also exist in WarpathMapRawDataMgr.
					int _mapId=Integer.parseInt(ja.optString(3));
					int _playerNum=ja.optInt(4);
					String _otherLimit=ja.optString(5);
					String _levelLimit=ja.optString(6);
					WarpathMapRawDataMgr.getInstance().getData(_mapId).getName();
					//得到军营数据
					WarpathArmyRaw[] datas=WarpathMapRawDataMgr.getInstance().getData(_mapId).getArmyDatas();
					int _legionId=Integer.parseInt(ja.optString(7));
					WarpathArmyRaw armyTarget=null;
					// Scans every army of the map without breaking, so if ids repeat, the last
					// match wins. armyTarget supplies the name used in the text.
					for(int i=0;i<datas.length;i++)
					{
						if(datas[i].getId()==_legionId)
						{
							armyTarget=datas[i];
						}
						
					}
					// Maps with an id above 4 use the longer wording. In both wordings the link's
					// href is "mapId,legionId", so map 7 and legion 102 give "7,102".
					if(_mapId>4)
					{
						chatInfo=String.format("%1$s首攻,不耗军令更多军功和魂石,已有%2$s人%3$s%4$s【<a href=\"%5$s,%6$s\"><u>入队</u><a/>】",armyTarget.getName(),_playerNum,_otherLimit,_levelLimit,_mapId,_legionId);
					}
					else
					{
						chatInfo=String.format("%1$s首攻,不耗军令更多军功,已有%2$s人%3$s%4$s【<a href=\"%5$s,%6$s\"><u>入队</u><a/>】",armyTarget.getName(),_playerNum,_otherLimit,_levelLimit,_mapId,_legionId);
					}
					
					// Type 25 posts into area 6; march types 21–24 post into area 3.
					int realAreaId=ja.optInt(0)==25?6:3;
					reportIdDef = "0";
					 _chatMsgMgr.addMessage(new ChatMessage((byte)realAreaId, true, _srcNickName, _tarNickName, chatInfo,reportIdDef,"",(byte)2));
					 getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)realAreaId, _srcNickName, _tarNickName,chatInfo, true,reportIdDef,"",(byte)2);
					 
					 GameModel.getInstance().getModelDataRoot().getScienceModelData();
				}
			}
			//装备展示数据
			else if(ct > 30&&ct<36 )
			{
				reportIdDef = "0";
				// Equipment shows take the area as ct modulo 30, so type 32 gives area 2.
				byte realAreaId = (byte)(ct%30);
				String attEquipStr = ja.optString(3);//装备数据
				// Index 3 holds the equipment as JSON, parsed with the shared Gson. The raw string
				// is also kept as the message payload, with kind 3.
				Equipment equipment=AssetsFileLoader.getInstance().getGson().fromJson(attEquipStr, Equipment.class);
				String k;
				String equName;
				// The name is cut at its first '(', so "Blade(+5)" becomes "Blade".
				if(equipment.getName().contains("("))
				{
					int index = equipment.getName().indexOf("(");
					equName = equipment.getName().substring(0,index);
				}
				else
					equName = equipment.getName();
				// For a colour with a non-zero top byte, toHexString yields eight digits and
				// substring(2) drops the first two: 0xFF33CC00 gives "ff33cc00", then "33cc00" for
				// the font tag. The colour therefore needs a full alpha byte to produce six
				// digits.
				String equColorStr = Integer.toHexString(equipment.getEquipmentRaw().getEquipmentColor()).substring(2);
				// The sender name is HTML-escaped because it is placed inside a link in markup the
				// view renders.
				String roleName = escapeHtml(ja.optString(1));
				String sendMsgInfo = "%1$s 淡定地展示了拥有的装备 <font color=\"#%2$s\"><a href=\"http://www.chat-link.example/\">%3$s</a></font>。";
				sendMsgInfo = String.format(sendMsgInfo,"<a href=\"http://www.chat-link.example/\">"+roleName+"</a>",equColorStr,equName);
				k = sendMsgInfo;
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,attEquipStr,(byte)3));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,attEquipStr,(byte)3);
			}
			//武将展示数据
			else if(ct > 40&&ct<46)
			{
				reportIdDef = "0";
				// The area is ct modulo 40, so 43 gives 3. Index 4 chooses the payload shape: true
				// parses a GeneralInfoForShow stored with kind 4, while false or missing parses a
				// GeneralRawInfoForShow stored with kind 5.
				byte realAreaId = (byte)(ct%40);
				String attcardstr = ja.optString(3);
				if(ja.optBoolean(4))
				{
					GeneralInfoForShow info = AssetsFileLoader.getInstance().getGson().fromJson(attcardstr, GeneralInfoForShow.class);//武将数据
					String k;
					if(Log.enable)Log.w("chatview contrl", "genStr"+attcardstr);
					if(Log.enable)Log.w("chatview contrl", "gen name"+info.getGeneralRaw().getName());
					String roleName = escapeHtml(ja.optString(1));
					String sendMsgInfo;
					String palyername=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
					// The compare link is added only when the sender is not the local player and
					// the view reports isShowGeneralCompare for the general's raw id.
					if(_srcNickName.compareTo(palyername)==0||!getViewInterface().isShowGeneralCompare(info.getRawId()))
					{
						sendMsgInfo = "%1$s 淡定地展示了麾下武将 %2$s。";
						sendMsgInfo = String.format(sendMsgInfo,"<a href=\"http://www.chat-link.example/\">"+roleName+"</a>","<a href=\"http://www.chat-link.example/\">"+info.getGeneralRaw().getName()+"</a>");
					}
					else
					{
						sendMsgInfo = "%1$s 淡定地展示了麾下武将 %2$s。【<a href=\"http://www.chat-link.example/\">武将对比</a>】";
						sendMsgInfo = String.format(sendMsgInfo,"<a href=\"http://www.chat-link.example/\">"+roleName+"</a>","<a href=\"http://www.chat-link.example/\">"+info.getGeneralRaw().getName()+"</a>");
					}
					k = sendMsgInfo;
					_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,attcardstr,(byte)4));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,attcardstr,(byte)4);
				}
				else
				{
					GeneralRawInfoForShow info = AssetsFileLoader.getInstance().getGson().fromJson(attcardstr, GeneralRawInfoForShow.class);//未转武将
					String k;
					String roleName = escapeHtml(ja.optString(1));
					String sendMsgInfo;
					String palyername=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
					// Same compare rule as above, keyed by the raw record's getId instead of
					// getRawId.
					if(_srcNickName.compareTo(palyername)==0||!getViewInterface().isShowGeneralCompare(info.getId()))
					{
						sendMsgInfo = "%1$s 淡定地展示了麾下武将 %2$s。";
						sendMsgInfo = String.format(sendMsgInfo,"<a href=\"http://www.chat-link.example/\">"+roleName+"</a>","<a href=\"http://www.chat-link.example/\">"+info.getName()+"</a>");
					}
					else
					{
						sendMsgInfo = "%1$s 淡定地展示了麾下武将 %2$s。【<a href=\"http://www.chat-link.example/\">武将对比</a>】";
						sendMsgInfo = String.format(sendMsgInfo,"<a href=\"http://www.chat-link.example/\">"+roleName+"</a>","<a href=\"http://www.chat-link.example/\">"+info.getName()+"</a>");
					}
					k = sendMsgInfo;
					_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,attcardstr,(byte)5));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,attcardstr,(byte)5);
				}
				
			}
			//种族区域聊天-君王
			else if(ct > 50&&ct<56 )
			{
				reportIdDef = "0";
				// Monarch chat joins the kingdom name, a dot, index 5's text with a fixed
				// character after it, then the sender. Unlike band 11–15, index 5 is free text
				// here, not a getTitle index.
				byte realAreaId = (byte)(ct%50);
				String k = "『"+KindomDefine.getName((byte)ja.optInt(4))+"•"+ja.optString(5)+"帝"+"』#"+ja.optString(1);
				
				String msg = ja.optString(3);
				 msg = filterHtml(msg);
				 if(Log.enable)Log.i("chatTitle","区域ID是："+realAreaId);
				 _chatMsgMgr.addMessage(new ChatMessage(realAreaId, false, k, _tarNickName, msg,reportIdDef,"",(byte)0));
				 getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), false, realAreaId, k, _tarNickName, msg, true,reportIdDef,"",(byte)0);
			}
			//美人展示数据
			else if(ct > 60&&ct<66 )
			{
				reportIdDef = "0";
				// In the showgirl band the payload JSON sits at index 2, not 3, and the area is ct
				// modulo 60.
				byte realAreaId = (byte)(ct%60);
				String showgirlStr = ja.optString(2);//美人数据
				if(Log.enable)Log.i("ChatViewController", "ShowgirlStr:"+showgirlStr);
				ShowGirl sg = GameModel.getGson().fromJson(showgirlStr, ShowGirl.class);
				String k;
				// Uses the same colour rule as equipment: the first two hex digits are dropped.
				String colorStr = Integer.toHexString(sg.getShowGirlRaw().getShowgirlColor()).substring(2);//颜色串
				k = "%1$s后宫的美人"+"<font color=\"#%2$s\">%3$s</font>向大家嫣然一笑，深施一礼";
				k = String.format(k, "<a href=\"http://www.chat-link.example/\">"+escapeHtml(ja.optString(1))+"</a>",colorStr,"<a href=\"http://www.chat-link.example/\">"+sg.getShowGirlRaw().getName()+"</a>");
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,showgirlStr,(byte)6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,showgirlStr,(byte)6);
			}
			//获得美人播报
			else if(ct > 70&&ct<=75)
			{
				reportIdDef = "0";
				// Here index 1 is a type flag, index 2 the sender and index 3 the payload.
				// typeValue 0 and 1 choose between two wordings. Any other value leaves str empty,
				// and the empty line is still stored and shown.
				byte realAreaId = (byte)(ct%70);
				int typeValue=ja.optInt(1);
				String str="";
				String senderName=escapeHtml(ja.optString(2));
				String ShowgirlString = ja.optString(3);//美人数据
				ShowGirl showgirl = GameModel.getGson().fromJson(ShowgirlString, ShowGirl.class);
				String nameOfGirlThatThisCar=showgirl.getShowGirlRaw().getColorName();
				if(typeValue==0)
				{					
					str=String.format("天生丽质难自弃，<a href=\"http://www.game-site.example/\">%1$s</a>购买仕女图碎片获赠佳人" + "%2$s" +"。", senderName,"<a href=\"http://www.chat-link.example/\">"+nameOfGirlThatThisCar+"</a>");
				}
				else if(typeValue==1)
				{
					str=String.format("回眸只一笑，君王不早朝。<a href=\"http://www.game-site.example/\">%1$s</a>五星合成觅得佳人" + "%2$s" +"。", senderName,"<a href=\"http://www.chat-link.example/\">"+nameOfGirlThatThisCar+"</a>");
				}
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", str,reportIdDef,ShowgirlString,(byte)6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", str, true,reportIdDef,ShowgirlString,(byte)6);
			}
			//后宫出游展示
			else if(ct > 80&&ct<=85 )
			{
				reportIdDef = "0";
				// Outing broadcasts keep the whole raw record, ja.toString(), as the payload with
				// kind 7.
				byte realAreaId = (byte)(ct%80);
				String k;
				k = "%1$s携后宫嫔妃出游，莺歌燕语，花枝乱颤，好不热闹！【<a href=\"http://www.chat-link.example/\">围观</a>】";
				k = String.format(k, "<a href=\"http://www.chat-link.example/\">"+escapeHtml(ja.optString(1))+"</a>");
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,ja.toString(),(byte)7));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,ja.toString(),(byte)7);
			}
			//战网聊天转发
			else if(ct > 90&&ct<=95 )
			{
				reportIdDef = "0";
				// Forwarded battle-net chat. Index 1 is an object whose "msg" array has the same
				// layout as a local chat record, and index 2 is the sender's battle-net title id.
				byte realAreaId = (byte)(ct%90);
				JSONObject datajo = ja.optJSONObject(1);
				int titleId = ja.optInt(2);
				JSONArray mmsgjo = datajo.optJSONArray("msg");
				int ty = mmsgjo.optInt(0);
				String k = "";
				String msg = "";
				// Inner types 11–15 and 51–55 rebuild the kingdom and title prefixes of the local
				// bands, and a title id of 6 or more adds the battle-net title in front. Other
				// inner types show only the sender, wrapped with the battle-net title when the id
				// is 6 or more.
				if(ty > 10&&ty<16 )
				{
					k+="『";
					if(titleId>=6){
						k+=BattleNetConstant.getBattleNetTitle(titleId)+"•";
					}
					k+=KindomDefine.getName((byte)mmsgjo.optInt(4))+getTitle(mmsgjo.optInt(5));
					k+="』#"+mmsgjo.optString(1);
					_tarNickName = mmsgjo.optString(2);
					msg = mmsgjo.optString(3);
				}
				else if(ty > 50&&ty<56 )
				{
					k+="『";
					if(titleId>=6){
						k+=BattleNetConstant.getBattleNetTitle(titleId)+"•";
					}
					k+=KindomDefine.getName((byte)mmsgjo.optInt(4))+"•";
					k+=mmsgjo.optString(5)+"帝"+"』#"+mmsgjo.optString(1);
					_tarNickName = mmsgjo.optString(2);
					msg = mmsgjo.optString(3);
				}
				else
				{
					if(titleId>=6){
						k="『"+BattleNetConstant.getBattleNetTitle(titleId)+"』#"+mmsgjo.optString(1);
						
					}else{
						k = mmsgjo.optString(1);
					}
					_tarNickName = mmsgjo.optString(2);
					msg = mmsgjo.optString(3);
				}
				
				// The black list is checked again against the inner sender. The outer record's
				// index 1 is the wrapping object rather than a name, so the first check could not
				// match it.
				if(fPlays != null)
				{
					for(int i = 0; i < TriggerType.black_plays.length; i++)
					{
						if(fPlays[i].equals(mmsgjo.optString(1)))
						{
							Log.e("blacklist","屏蔽了_________"+fPlays[i]);
							return ;
						}
					}
				}
				msg = filterHtml(msg);
				 
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, false, k, _tarNickName, msg,reportIdDef,"",(byte)0));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), false, realAreaId, k, _tarNickName, msg, true, reportIdDef,"",(byte)0);
			}				
			//成就展示功能
			else if(ct > 100&&ct<=105 )
			{
				reportIdDef = "0";
				// In the achievement show, the area is ct modulo 100 (type 103 gives 3) and index
				// 2 picks the name from AchievementRawMgr. The stored payload is the whole record,
				// while the view receives only the achievement id as text.
				byte realAreaId = (byte)(ct%100);
				//展示成就
				String nickName = ja.optString(1);
				int achievementId = ja.optInt(2);
				String achievementName=AchievementRawMgr.getInstance().getData(achievementId).getName();
				String k;
				k = "<a href=\"http://www.chat-link.example/\">%1$s</a>自豪地展示了成就<a href=\"http://www.chat-link.example/\">%2$s</a>";
				k = String.format(k,escapeHtml(nickName) ,achievementName);
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,ja.toString(),(byte)8));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,""+achievementId,(byte)8);
			}
			//成就播报功能
			else if(ct > 105&&ct<110 )
			{
				reportIdDef = "0";
				// Subtracting 1 first shifts this band, so type 106 gives area 5 and 109 gives
				// area 8.
				byte realAreaId = (byte)((ct-1)%100);
				//展示成就
				String nickName = ja.optString(1);
				int achievementId = ja.optInt(2);
				String achievementName=AchievementRawMgr.getInstance().getData(achievementId).getName();
				String k;
				k = "恭喜！<a href=\"http://www.chat-link.example/\">%1$s</a>已经达成成就<a href=\"http://www.chat-link.example/\">%2$s</a>。";
				k = String.format(k,escapeHtml(nickName) ,achievementName);
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,ja.toString(),(byte)8));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,""+achievementId,(byte)8);
			}
			
			//徽章展示世界聊天
			else if(ct >=110&&ct<120)
			{
				reportIdDef = "0";
				// Badge shows cover 110–119, so the area is 0–9 (type 115 gives 5). Colour and
				// name come from BadgeRawDataMgr by the badge's raw id, and the colour gets the
				// same two-digit trim as equipment.
				byte realAreaId = (byte)(ct%110);
				String badgeStr = ja.optString(3);
				Badge badge = AssetsFileLoader.getInstance().getGson().fromJson(badgeStr, Badge.class);
				String k;
				String equColorStr = Integer.toHexString(BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getColor()).substring(2);
				String equName = BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getName();
				String sendMsgInfo = "<a href=\"http://www.chat-link.example/\">%1$s</a> 展示了<font color=\"#%2$s\"> <a href=\"http://www.chat-link.example/\">%3$s</a></font> 徽章。";
				sendMsgInfo = String.format(sendMsgInfo, escapeHtml(ja.optString(1)),equColorStr,equName);
				k = sendMsgInfo;
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,badgeStr,(byte)9));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,badgeStr,(byte)9);
			}
			//展示武将全部徽章
			else if(ct>=120&&ct<130)
			{
				reportIdDef = "0";
				// Shows all badges of one general. The payload parses to BadgeRelativeModelData,
				// whose general id picks the name from GeneralRawDataMgr.
				byte realAreaId = (byte)(ct%120);
				String badgeStr = ja.optString(3);
				BadgeRelativeModelData badgeMData = AssetsFileLoader.getInstance().getGson().fromJson(badgeStr, BadgeRelativeModelData.class);
				String genName = GeneralRawDataMgr.getInstance().getData(badgeMData.getGenId()).getName();
				String k;
				String sendMsgInfo = "<a href=\"http://www.chat-link.example/\">%1$s</a> 展示了武将%2$s的 <a href=\"http://www.chat-link.example/\">全部徽章</a>。";
				sendMsgInfo = String.format(sendMsgInfo, escapeHtml(ja.optString(1)),genName);
				k = sendMsgInfo;
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,badgeStr,(byte)10));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,badgeStr,(byte)10);
			}
			//对战布阵分享
			else if (ct >=130 && ct<140) {
				reportIdDef = "0";
				// In a formation share the model JSON sits at index 1. getRp below 6 selects the
				// first wording and 6 or more the second, and getMid must name a map known to
				// WarpathMapRawDataMgr.
				byte realAreaId = (byte)(ct%130);
				String modelStr = ja.optString(1);
				ChatFormationModle model = GameModel.getGson().fromJson(modelStr, ChatFormationModle.class);
				String k;
				int rp = model.getRp();
				String sendMsgInfo;
				if (rp<6) {
					 sendMsgInfo = "<a href=\"http://www.chat-link.example/\">%1$s</a>未能击败了  %2$s 的  %3$s,分享对战布阵  【 <a href=\"http://www.chat-link.example/\">查看阵型</a>】";
				}else {
					 sendMsgInfo = "<a href=\"http://www.chat-link.example/\">%1$s</a>击败了  %2$s 的  %3$s,分享对战布阵   【 <a href=\"http://www.chat-link.example/\">查看阵型</a>】";
				}
				WarpathMapRaw raw = WarpathMapRawDataMgr.getInstance().getData(model.getMid());
				
				sendMsgInfo = String.format(sendMsgInfo, escapeHtml(model.getNn()),raw.getName(),escapeHtml(model.getNa()));
				k = sendMsgInfo;
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k, reportIdDef, modelStr.toString(), (byte)11));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k,true,reportIdDef,modelStr.toString(),(byte)11);
			}
			//指定合成美人播报
			else if(ct > 140&&ct<=145)
			{
				reportIdDef = "0";
				// Same layout as band 61–65 with a different sentence; type 142 gives area 2.
				byte realAreaId = (byte)(ct%140);
				String showgirlStr = ja.optString(2);//美人数据
				if(Log.enable)Log.i("ChatViewController", "ShowgirlStr:"+showgirlStr);
				ShowGirl sg = GameModel.getGson().fromJson(showgirlStr, ShowGirl.class);
				String k;
				String colorStr = Integer.toHexString(sg.getShowGirlRaw().getShowgirlColor()).substring(2);//颜色串
				k = "众里寻她千百度，<a href=\"http://www.game-site.example/\">%1$s</a>指定合成觅得佳人<font color=\"#%2$s\">%3$s</font>。";
				k = String.format(k, "<a href=\"http://www.chat-link.example/\">"+escapeHtml(ja.optString(1))+"</a>",colorStr,"<a href=\"http://www.chat-link.example/\">"+sg.getShowGirlRaw().getName()+"</a>");
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,showgirlStr,(byte)6));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,showgirlStr,(byte)6);
			}
			//展示队伍播报
			else if(ct > 150&&ct<=155)
			{
				reportIdDef = "0";
				// Team show and the team invite band below both parse index 2 into
				// FormTeamMemberModelData, escape the team name and store kind 12.
				byte realAreaId = (byte)(ct%150);
				String formStr = ja.optString(2);//队伍数据
				FormTeamMemberModelData sg = AssetsFileLoader.getInstance().getGson().fromJson(formStr, FormTeamMemberModelData.class);
				String k;
				k = "<a href=\"http://www.chat-link.example/\">%1$s</a>展示了<a href=\"http://www.chat-link.example/\">%2$s</a>";
				k = String.format(k, escapeHtml(ja.optString(1)),escapeHtml(sg.getTeamName()));
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,formStr,(byte)12));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,formStr,(byte)12);
			}
			//邀请入队播报
			else if(ct > 160&&ct<=165)
			{
				reportIdDef = "0";
				byte realAreaId = (byte)(ct%160);
				String formStr = ja.optString(2);//队伍数据
				FormTeamMemberModelData sg = AssetsFileLoader.getInstance().getGson().fromJson(formStr, FormTeamMemberModelData.class);
				String k;
				k = "<a href=\"http://www.game-site.example/\">%1$s</a>发出加入<a href=\"http://www.game-site.example/\">%2$s</a>的邀请【<a href=\"http://www.game-site.example/\">加入</a>】";
				k = String.format(k, escapeHtml(ja.optString(1)),escapeHtml(sg.getTeamName()));
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,formStr,(byte)12));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,formStr,(byte)12);
			}
			//战报分享编号
			else if(ct>170&&ct<=175)
			{
				reportIdDef = "0";
				// The report share joins indices 2 and 3 with a comma into the payload, so 12 and
				// 34 give "12,34". Indices 4–7 fill the two side names, each escaped.
				byte realAreaId = (byte)(ct%170);
				int attackQ=ja.optInt(2);
				int owenQ=ja.optInt(3);
				String reportId = attackQ+","+owenQ;
				String k;
				k = "<a href=\"http://www.chat-link.example/\">%1$s</a>分享了 %2$s·%3$s 进攻 %4$s·%5$s 的总战报。【<a href=\"http://www.chat-link.example/\">战报</a>】";
				k = String.format(k, escapeHtml(ja.optString(1)),escapeHtml(ja.optString(4)),escapeHtml(ja.optString(5)),escapeHtml(ja.optString(6)),escapeHtml(ja.optString(7)));
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", k,reportIdDef,reportId,(byte)13));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", k, true,reportIdDef,reportId,(byte)13);
			}
			//语音
			else if(ct > 1000&&ct<1010)
			{
				// Voice messages are gated by preference key "7", enabled by default. When it is
				// off, the record is dropped without being stored.
				boolean isChecked= sharedPreferences.getBoolean(7+"", true);
			if(isChecked){
				reportIdDef = "0";
				// The area is ct modulo 1000, so 1005 gives 5. Index 4 is the voice key and index
				// 5 the duration.
				int realAreaId = ct%1000;
				String voicekey= ja.optString(4);
				int duration=ja.optInt(5);
				// The payload is a small JSON object holding "voicekey" and "duration". A failed
				// put is only printed, and the object is used as filled so far.
				JSONObject jobj=new JSONObject();
				try {
					jobj.put("voicekey", voicekey);
					jobj.put("duration", duration);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// The voice key is registered with ChatRecorderVoiceInfoItemImageHelper before the
				// message reaches the view.
				ChatRecorderVoiceInfoItemImageHelper.addVar(voicekey, true);
				_chatMsgMgr.addMessage(new ChatMessage((byte)realAreaId, true, _srcNickName, _tarNickName, content_t,reportIdDef,jobj.toString(),(byte)99));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, (byte)realAreaId, _srcNickName, _tarNickName,content_t, true,reportIdDef,jobj.toString(),(byte)99);
				
			}}
			else//普通聊天
			{
				// Any type not claimed by a band above lands here. The raw type itself becomes the
				// area id, so it must fit in a byte.
				reportIdDef =  "0";
				
				String msg = ja.optString(3);
				
				msg = filterHtml(msg);
				 _chatMsgMgr.addMessage(new ChatMessage((byte)ja.optInt(0), false, _srcNickName, _tarNickName, msg,reportIdDef,"",(byte)0));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), false, (byte)ja.optInt(0), _srcNickName, _tarNickName,msg, true,reportIdDef,"",(byte)0);
				
				if(Log.enable)Log.i("team_show", "ja.optInt(0)调用view中的消息"+ja.optInt(0));
			}
		}
		else
		{
			// The broadcast area is the offset above CHAT_TYPE_BROADCAST. reportIdDef then
			// defaults to "0", and each matching broadcast type overrides it from its own index of
			// the record.
			byte realAreaId = (byte)(ct - ChatDefine.CHAT_TYPE_BROADCAST);
			if(Log.enable)Log.i("chatAreaId","AreaId类型值:"+realAreaId);
			int broadcastType = ja.optInt(1);
			if(Log.enable)Log.i("battle","广播类型"+broadcastType);
			reportIdDef = "0";
			if(broadcastType == ChatDefine.BROADCAST_TYPE_ARENA || broadcastType == ChatDefine.BROADCAST_TYPE_ALL_TAKE_FIRSE)
				reportIdDef = ja.optString(5);
			if(broadcastType == ChatDefine.BROADCAST_TYPE_SEIGE_COUNTDOWN)
				reportIdDef = ja.optString(4);
			if(broadcastType == ChatDefine.BROADCAST_TYPE_SEIGE_WIN){
				if(Log.enable)Log.i("battle","进入if，读取战报地址:"+ja.optString(6));
				reportIdDef = ja.optString(6);
				if(Log.enable)Log.i("battle","读取战报地址之后battle_report_id:"+reportIdDef);
			}
			
			if(broadcastType == ChatDefine.BROADCAST_TYPE_KING_COMPETITION_FIRST_WIN || broadcastType == ChatDefine.BROADCAST_TYPE_KING_COMPETITION_RECOUPED){
				// King competition ids join "c", an int and a string directly, so 3 and "ab" give
				// "c3ab".
				reportIdDef = "c" + ja.optInt(4)+ja.optString(5);
			}
			if(broadcastType == ChatDefine.BROADCAST_TYPE_KING_COMPETITION_WIN_TO_BEKIND){
				reportIdDef = "c" + ja.optInt(6)+ja.optString(7);
			}
			// Kingdom fight subtypes 6 and 7 read the report id from the keys "sbi" and "mbi" of
			// the object at index 3.
			if(broadcastType == ChatDefine.BROADCAST_TYPE_KINDOMFIGHT && ja.optInt(2) == 6){
				JSONObject tmp = ja.optJSONObject(3);
				reportIdDef = tmp.optString("sbi");
			}
			if(broadcastType == ChatDefine.BROADCAST_TYPE_KINDOMFIGHT && ja.optInt(2) == 7){
				JSONObject tmp = ja.optJSONObject(3);
				reportIdDef = tmp.optString("mbi");
			}
			if(broadcastType == ChatDefine.BROADCAST_TYPE_BATTLE_DUEL_RESULT_SHARE)
				reportIdDef = ja.optString(3);
			// Boss and bloody-battle ids start with "_", then the server's report base URL and a
			// path. The bloody-battle form needs subtype 1 and the keys "rf" and "rl" at index 3;
			// other subtypes keep "0".
			if(broadcastType == ChatDefine.BROADCAST_TYPE_DEFEATED_BOSS)
				reportIdDef = "_"+ServerInfo.connectedServerInfo.getBrUrl()+"/br_temp/"+ja.optString(5);
			if(broadcastType == ChatDefine.BROADCAST_TYPE_BLOODY_BATTLE){
				if(ja.optInt(2) == 1){
					reportIdDef = "_"+ServerInfo.connectedServerInfo.getBrUrl()+"br_blood/"+ja.optJSONObject(3).optString("rf")+"/"+ja.optJSONObject(3).optString("rl");
				}else{
					reportIdDef = "0";
				}
			}
			if(Log.enable)Log.i("chat","broadcastType类型值:"+broadcastType);
			if(Log.enable)Log.i("chat","battle_report_id类型值:"+reportIdDef);
			if(Log.enable)Log.i("battle","controller中的战报ID"+reportIdDef);
			
			// ChatDefine builds the text from the broadcast type and the whole record.
			String msg = ChatDefine.getBroadCastContent(broadcastType, ja);
			// These types are shown later rather than at once. Their values are copied into final
			// locals, so the Runnable keeps them even after reportIdDef changes on the next call.
			if(broadcastType == ChatDefine.BROADCAST_TYPE_DEFEADED_NPC||broadcastType == ChatDefine.BROADCAST_TYPE_GET_EQUIPMENT||broadcastType == ChatDefine.BROADCAST_TYPE_PVP||broadcastType == ChatDefine.BROADCAST_TYPE_ALL_TAKE_FIRSE||broadcastType == ChatDefine.BROADCAST_TYPE_SEIGE_WIN||broadcastType == ChatDefine.BROADCAST_TYPE_LOTTERY||broadcastType == ChatDefine.BROADCAST_TYPE_TOUR||broadcastType == ChatDefine.BROADCAST_TYPE_CHANGEABLE_COMMONNPC)
			{
				// new Handler() binds to the calling thread's Looper. The delayed Runnable runs on
				// that thread, which must therefore have a Looper.
				Handler hander = new Handler();
				final String msgT = msg;
				final byte AreaIdT = realAreaId;
				final String reportIdT = reportIdDef;
				Runnable r = new Runnable() {
					
					@Override
					public void run() {
						_chatMsgMgr.addMessage(new ChatMessage(AreaIdT, true, "", "", msgT,reportIdT,"",(byte)1));
						getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, AreaIdT, "", "", msgT, true,reportIdT,"",(byte)1);
					}
				};
				// Equipment gains wait 68 ms when index 4 is 0 and are posted with no delay
				// otherwise. The changeable NPC broadcast waits 20 s, and the other listed types
				// wait 5 s.
				if(broadcastType== ChatDefine.BROADCAST_TYPE_GET_EQUIPMENT)
				{
					int getMethodType = ja.optInt(4);
					if(getMethodType == 0)
					{
						hander.postDelayed(r, 68);
					}
					else
					{
						hander.postDelayed(r, 0);
					}

				}
				else if(broadcastType== ChatDefine.BROADCAST_TYPE_CHANGEABLE_COMMONNPC)
				{
					hander.postDelayed(r, 20*1000);//20秒延迟
				}
				else
				{
					hander.postDelayed(r, 5000);
				}
				
			}	
			else if(broadcastType==ChatDefine.BROADCAST_TYPE_QUNYINGHUI_YEAR)
			{
				// For the yearly ranking the text splits on "_" and must give exactly five names,
				// or nothing is shown. Each rank i from 0 to 4 reads its silver, gold and prestige
				// from ArenaRewardRawMgr entry i.
				String[] names=msg.split("_");
				String[] ms={"首名","次名","三名","四名","五名"};
				if(names.length!=5)
				{
					return;
				}
				for(int i=0;i<names.length;i++)
				{
					int silve=ArenaRewardRawMgr.getInstance().getData(i).getSil();
					int gold=ArenaRewardRawMgr.getInstance().getData(i).getGold();
					int prestige=ArenaRewardRawMgr.getInstance().getData(i).getWeiwang();
					int goldEx;
					// For i from 0 to 4, (i - 1) / 10 truncates to 0 in integer division, so
					// goldEx is 1600 for all five ranks.
					if(i<301)
					{
						goldEx=1600-((i-1)/10*30);
					}
					else
					{
						goldEx=700;
					}
					String msg_t=String.format("年度群英会落幕，%1$s：%2$s，奖：%3$s银币 %4$s金币 %5$s威望 %6$s金券.", ms[i],"<a href=\"http://www.chat-link.example/\">"+escapeHtml(names[i])+"</a>",silve,gold,prestige,goldEx);
					_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", msg_t,reportIdDef,"",(byte)1));
					getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", msg_t, true,reportIdDef,"",(byte)1);
				}
				// After the five rank lines, a fixed notice is stored and shown in the same area.
				msg="新一年群英会已开始，各位英雄请奋勇征战，提高排名，奖励丰厚哦！";
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", msg,reportIdDef,"",(byte)1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", msg, true,reportIdDef,"",(byte)1);
			}
			else
			{
				// Every other broadcast is stored and shown at once with kind 1.
				_chatMsgMgr.addMessage(new ChatMessage(realAreaId, true, "", "", msg,reportIdDef,"",(byte)1));
				getViewInterface().ReceiveChatFromServer(Common.CTime(Common.Now(), "HH:mm:ss"), true, realAreaId, "", "", msg, true,reportIdDef,"",(byte)1);
			}
		}
	}
	
	/**
	 * Holds team invites received while _isScrolling is true. CopyOnWriteArrayList lets the flush
	 * loop iterate a snapshot while new items are added.
	 */
	private List<Bundle> _team_msg_buff  = new CopyOnWriteArrayList<Bundle>();
	
	/**
	 * Holds raw chat records received while scrolling; they are replayed through the JSONArray
	 * overload of receive_chat_resp in arrival order.
	 */
	private List<JSONArray> _chat_msg_buff  = new CopyOnWriteArrayList<JSONArray>();
	
	/**
	 * The report id attached to the next stored message. Readers must assign it first, because
	 * otherwise the previous record's value carries over.
	 */
	private String reportIdDef = "0";
	
	/**
	 * Queues the Bundle while scrolling; otherwise hands it to team_invent at once.
	 */
	public void receive_team_invent(Message msg)
	{
		if(_isScrolling)
		{
			_team_msg_buff.add(msg.getData());
		}
		else
		{
			Bundle bundle = msg.getData();
			getViewInterface().team_invent(bundle);
		}
	}
	
	/**
	 * Preference keys "1" to "7" switch chat areas and features on or off. Every read in this
	 * class defaults to true when the key is absent.
	 */
	private SharedPreferences sharedPreferences=PreferenceManager.getInstance();
	
	/**
	 * msg.obj must be a JSONArray, or the cast throws. While scrolling, the record is only queued,
	 * so the black-list and preference checks run later, when it is replayed.
	 */
	public void receive_chat_resp(Message msg)
	{
		JSONArray ja = (JSONArray)msg.obj;
		if(_isScrolling)
		{
			_chat_msg_buff.add(ja);
		}
		else
		{
			receive_chat_resp(ja);
		}
	}
	
	/**
	 * Installs the click and scroll listeners once, on the first attach, while the message
	 * bindings are renewed on every attach.
	 */
	@Override
	public void onViewFirstAttachedToWindow()
	{
		getViewInterface().setChatOnClickListener(new View.OnClickListener()
		{
			
    		@Override
    		public void onClick(View v) 
    		{
    			TimingLogger timL = TimingLogger.get();
    			//切换聊天窗口
    			if (v.getId() == R.id.chat_iv_pack) 
    			{
    				// The pack button sends mode 0; its log marks this as either opening or
    				// closing the chat.
    				getViewInterface().changeChatWindows(0);
    				timL.log("打开或关闭聊天");
    			} 
    			else if (v.getId() == R.id.chat_simple_list)
    			{
    				getViewInterface().changeChatWindows(3);//全屏
    				timL.log("打开全屏");
    			} 
    			else if (v.getId() == R.id.chat_pack_close) 
    			{
    				getViewInterface().changeChatWindows(1);//关闭全屏
    				// Clears _isScrolling without flushing the buffers, so queued records wait for
    				// the next scroll event that reaches the end.
    				_isScrolling = false;
    				timL.log("关闭全屏");
    			} 
    			else if (v.getId() == R.id.chat_input_submit) 
    			{
    				if (Log.enable) Log.e("chat", "chat_test----");
    				getViewInterface().addMsgToChatBoard();
    			} 
    			else if (v.getId() == R.id.chat_btn_face) 
    			{
    				getViewInterface().openFaceLayout(0);
    			}
    			else if (v.getId() == R.id.chat_input_area) 
    			{
    				getViewInterface().openAreaWindows();
    			}
    			else if (v.getId() == R.id.chat_btn_area1) 
    			{
    				// Each area button reads its own preference key, defaulting to true. It passes
    				// that area's stored messages, the flag and the area number to showAreaChat;
    				// only the flag differs between the two branches.
    				String AreaId=String.valueOf(1);
    				boolean isChecked= sharedPreferences.getBoolean(AreaId, true);
    				if(isChecked){
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)1), v.getId(), true,1);
    				}else{
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)1), v.getId(), false,1);
    				}
    				timL.log("私聊");
    			} 
    			else if (v.getId() == R.id.chat_btn_area2) 
    			{
    				String AreaId=String.valueOf(2);
    				boolean isChecked= sharedPreferences.getBoolean(AreaId, true);
    				if(isChecked){
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)2), v.getId(), true,2);
    				}else{
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)2), v.getId(), false,2);
    				}
    				timL.log("军团");
    			} 
    			else if (v.getId() == R.id.chat_btn_area3) 
    			{
    				String AreaId=String.valueOf(3);
    				boolean isChecked= sharedPreferences.getBoolean(AreaId, true);
    				if(isChecked){
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)3), v.getId(), true,3);
    				}else{
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)3), v.getId(), false,3);
    				}
    				timL.log("地区");
    			} 
    			else if (v.getId() == R.id.chat_btn_area4) 
    			{
    				String AreaId=String.valueOf(4);
					boolean isChecked= sharedPreferences.getBoolean(AreaId, true);
    				if(isChecked){
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)4), v.getId(), true,4);
    				}else{
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)4), v.getId(), false,4);
    				}
    				timL.log("国家");
    			} 
    			else if (v.getId() == R.id.chat_btn_area5) 
    			{
    				String AreaId=String.valueOf(5);
					boolean isChecked= sharedPreferences.getBoolean(AreaId, true);
    				if(isChecked){
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)5), v.getId(), true,5);
    				}else{
    					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)5), v.getId(), false,5);
    				}
    				timL.log("世界");
    			} 
    			
    			else if (v.getId() == R.id.chat_btn_area6) 
    			{
    				// The all-areas button collects areas 1–5 whose key is false. With keys "2"
    				// and "4" off, checkAreaId becomes {2, 4} and goes with type -1 to
    				// getMessageByType.
    				ArrayList<Integer> list=new ArrayList<Integer>();
    				for(int i=1;i<=5;i++){
    					boolean isChecked= sharedPreferences.getBoolean(String.valueOf(i), true);
        				if(isChecked==false){
        					list.add(i);
        				}
    				}
    				int[] checkAreaId=new int[list.size()];
    				for(int j=0;j<list.size();j++){
    					checkAreaId[j]=Integer.parseInt(list.get(j).toString());
    					if(Log.enable) {
    						Log.i("chatType", "list.get(j)="+list.get(j));
    					}
    				}
    				if(Log.enable) {
    					Log.i("chatType", "checkAreaId.length"+checkAreaId.length);
    				}
        			// The combined view uses area number 0 and a true flag.
        			getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)-1,checkAreaId), v.getId(), true,0);
    				timL.log("全部");
    			}
    			else if (v.getId() == R.id.chat_btn_voice) 
    			{
    				getViewInterface().startVoiceView();
    			}
    			else {
    				// Any other clicked view id only opens a message dialog.
    				MsgDialog.getInstance().OpenMessage("嘘...");
    			}
    		}
    	});
		
		// Any position short of the vertical end sets _isScrolling. Reaching the end clears it,
		// then replays the buffered team invites first and the buffered chat records second, each
		// in arrival order, and empties both buffers.
		getViewInterface().OnScrollChangedListener(new ScrollView.OnScrollChangedHandle()
		{
				@Override
				public void onScrollChanged(ScrollView scrollView) 
				{
					if(!scrollView.isVerticalScrollEnd())
					{
						_isScrolling = true;
					}
					else
					{
						_isScrolling = false;
						if(_team_msg_buff.size() > 0)
						{
							for (Bundle msg : _team_msg_buff) 
							{
								getViewInterface().team_invent(msg);
							}
							_team_msg_buff.clear();
						}
						
						if(_chat_msg_buff.size() > 0)
						{
							for (JSONArray msg : _chat_msg_buff) 
							{
								// Replay calls the JSONArray overload directly, so each record is
								// decoded now and never queued again.
								receive_chat_resp(msg);
							}
							_chat_msg_buff.clear();
						}
					}
				}
		});
	}
}
