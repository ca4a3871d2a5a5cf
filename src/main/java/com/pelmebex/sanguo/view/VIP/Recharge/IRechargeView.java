/*
 * Declares the callbacks a recharge view receives: payment and card results (with or without a
 * reason), order ids, raw server messages, channel list updates and a request to start charging.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.os.Message;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRechargeView extends IGameViewBase {
	void AliPayReturn(int State, String Result);
	void PostCardReturn(int State, String Result);
	void RechargeCardResult(int result, int getGold);
	void RechargeCardResult(int result, int getGold, String Reason);
	void ReturnOrderId(int State, String Result);
	void fromServerMsg(Message msg);
	void toCharge();
	void upChannelList(int state, String channelData);
}
