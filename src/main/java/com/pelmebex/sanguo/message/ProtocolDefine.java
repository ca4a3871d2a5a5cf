/*
 * Builds outgoing protocol messages and names two response ids.
 */
package com.pelmebex.sanguo.message;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络协议定义：请求消息的构造与有名字的应答号
 */
public class ProtocolDefine
{
	/** 消息体中参数数组的字段，与服务器应答的 {"msg":[...]} 相同 */
	public static final String PROTOCOL_STR = "msg";

	/** 选秀界面初始化(请求4609的应答) */
	public static final int harem_other_update_resp = 14609;

	/** 扔骰子(请求4611的应答) */
	public static final int harem_other_dice_resp = 14611;

	/**
	 * 构造发往服务器的消息：what为协议号，obj为消息体JSON字符串 {"msg":[args...]}，
	 * 由ClientEndPoint.send按UTF-8写出
	 * @param id 协议号
	 * @param args 协议参数，依次放入msg数组
	 */
	public static Message makeProtocolMsg(int id, Object... args)
	{
		// makeProtocolMsg(4609, 3, "a") gives what 4609 with obj {"msg":[3,"a"]}; null varargs
		// give an empty array.
		JSONArray params = new JSONArray();
		if (null != args)
		{
			for (Object arg : args)
			{
				// JSONObject.wrap turns arrays, collections and maps into JSON types, and null
				// into JSONObject.NULL.
				params.put(JSONObject.wrap(arg));
			}
		}

		JSONObject body = new JSONObject();
		try
		{
			body.put(PROTOCOL_STR, params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return MessageFactory.creatMessage(id, body.toString());
	}
}
