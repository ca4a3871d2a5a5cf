/*
 * Plain holder for one chat entry; ChatMessageMgr reads these package-private fields directly and
 * routes by type, while msgType is passed last to the constructor and kept separately.
 */
package com.pelmebex.sanguo.view.chat;

public class ChatMessage{
	byte type;
	byte msgType;
	boolean Issys;
	String senderNickName;
	String receiverNickName;
	String content;
	String reportId;
	String modelObject;
	public ChatMessage(byte type, boolean Issys, String senderNickName,
			String receiverNickName, String content, String reportId,
			String modelObject,byte msgType) {
		this.type = type;
		this.Issys = Issys;
		this.senderNickName = senderNickName;
		this.receiverNickName = receiverNickName;
		this.content = content;
		this.reportId = reportId;
		this.modelObject = modelObject;
		this.msgType = msgType;
	}
}
