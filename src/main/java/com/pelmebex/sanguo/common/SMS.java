/*
 * Sends text messages through the platform SmsManager. The basic send passes one message to the
 * system with send and delivery broadcast intents. The LinkId form checks and splits a
 * "port_content_number_length" string, right-pads the content with zeros to the given length, and
 * then calls the basic send. send10 fills server and player ids into a fixed LinkId.
 */
package com.pelmebex.sanguo.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;

/**
 * 发送短信
 */
public class SMS {

	/**
	 * SMS发送成功
	 */
	public static final int SEND_TRUE = 1;
	/**
	 * SMS发送失败
	 */
	public static final int SEND_FAIL = 2;
	/**
	 * SMS格式错误
	 */
	public static final int PARAMETER_ERROR = 0;

	/**
	 * 发送短信-基本
	 * 
	 * @param mobile
	 *            短信端口
	 * @param content
	 *            短信内容
	 * @return
	 */
	public static boolean send(Context context, String mobile, String content) {
		boolean bln = false;
		SmsManager smsManager = SmsManager.getDefault();
		try {
			String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
			String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
			Intent itSend = new Intent(SMS_SEND_ACTIOIN);
			Intent itDeliver = new Intent(SMS_DELIVERED_ACTION);
			PendingIntent mSendPI = PendingIntent.getBroadcast(context, 0,
					itSend, 0);
			PendingIntent mDeliverPI = PendingIntent.getBroadcast(context, 0,
					itDeliver, 0);
			// Returning true only means the message was passed to SmsManager without an exception;
			// the actual send and delivery results arrive later as broadcasts.
			smsManager.sendTextMessage(mobile, null, content, mSendPI,
					mDeliverPI);
			bln = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bln;
	}

	/**
	 * 发送短信-可以补0
	 * 
	 * @param LinkId
	 *            参数组成方式:短信端口_短信内容_数字_长度<br/>
	 * @return
	 */
	public static int send(Context context, String LinkId) {
		int intRS = PARAMETER_ERROR;
		// The pattern asks for digits, then content without underscores, then two digit groups, so
		// a LinkId that passes splits into four parts.
		boolean bln = Common.chkStr(LinkId, "^\\d+\\_[^\\_]+\\_\\d+\\_\\d+$");
		// 如果正则验证成功，则进行发送
		if (bln) {
			String[] _this = LinkId.split("_");
			// 动态信息必须是4个对象，否则全是原始数据
			if (_this.length >= 4) {
				// 获得短信内容应该有的长度
				int smsLength = Integer.parseInt(_this[3]);
				// 判断是否需要补0
				if (smsLength > _this[1].length()) {
					// 需要补0的长度
					int blnum = smsLength - _this[1].length();
					Log.i("RechargeView", "blnum=补" + blnum + "个0");
					Log.i("RechargeView", "SMS=" + _this[1]);
					// Example: content "AB" with length 5 gives blnum 3, so the format is "%03d",
					// which yields "000", and the content becomes "AB000".
					_this[1] = _this[1] + String.format("%0" + blnum + "d", 0);
					Log.i("RechargeView", "SMS=" + _this[1]);
				}
			}

			bln = send(context, _this[0], _this[1]);
			intRS = bln ? SEND_TRUE : SEND_FAIL;
		}
		return intRS;
	}

	/**
	 * 发送固定端口和内容的充值短信
	 * 
	 * @param context
	 *            上下文句柄
	 * @return
	 */
	public static int send10(Context context) {
		// {sid} and {pid} are replaced with the connected server id and the player id. The final
		// fields give number 10 and length 70, so shorter content is padded with zeros to 70
		// characters.
		String citSms = "106588992_127410186018100618880000618870021000000000000000000000{sid}X{pid}X_10_70";
		citSms = citSms.replace("{sid}", ServerInfo.connectedServerInfo.getId()
				+ "");
		citSms = citSms.replace(
				"{pid}",
				GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getPlayerId()
						+ "");
		return send(context, citSms);
	}

}
