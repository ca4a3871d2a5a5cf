/*
 * View contract for the chat screen. Callers push tips, area text and server messages into it,
 * switch chat windows and the face and area panels, and ask it to show shared equipment, badges,
 * generals, showgirls, harem, embattle JSON and voice messages. In return it reports the selected
 * area id and the target nick name, and isShowGeneralCompare gives an answer per general id.
 */
package com.pelmebex.sanguo.view.chat;

import android.os.Bundle;
import android.view.View;
import com.pelmebex.sanguo.view.common.ScrollView;
import java.util.List;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IChatView extends IGameViewBase {
	void tipChat(String tipChat);
	void setAreaText(String areaId, String eName);
	void setChatOnClickListener(View.OnClickListener listener);
	void openFaceLayout(int open);
	void openAreaWindows();
	void addMsgToChatBoard();
	void team_invent(Bundle info);
	void showAreaChat(List<ChatMessage> chatMessages, int selectId, boolean isReceiving, int areaId);
	void ReceiveChatFromServer(String Time, boolean Issys, byte AreaId, String SendName, String ReceName, String ChatMsg, boolean Renew, String reportId, String modelData, byte msgType);
	void changeChatWindows(int Mode);
	int getAreaSelectId();
	void OnScrollChangedListener(ScrollView.OnScrollChangedHandle handle);
	void equipmentShow(String str);
	void badgeShow(String str);
	void generalBadgeShow(String str);
	void showgirlShow(int showgirlId, String nickName);
	void haremShow(String nickName);
	void showEmbattle(String json);
	void startVoiceView();
	void sendVoiceMessage(String voiceText, String voiceKey, int duration);
	void generalShow(int arg, String str);
	String getTargetNickName();
	boolean isShowGeneralCompare(int genid);
}
