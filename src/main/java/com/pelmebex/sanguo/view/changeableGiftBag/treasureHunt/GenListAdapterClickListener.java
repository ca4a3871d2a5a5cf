/*
 * Click handler for one NPC row that starts a treasure hunt on that NPC. It stores the row's
 * timestamp, array index, onlyId and type. If the activity is closed it only shows the closed
 * dialog. Otherwise it posts -6004, which TreasureHuntViewController handles by pausing list
 * clicks for four seconds, then sends protocol 5907 with these values.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

class GenListAdapterClickListener implements View.OnClickListener {

	final GenListAdapter adapter;
	final long timeStamp;
	final int genIndexInArray;
	final int genOnlyId;
	final byte type;

	/**
	 * Values are fixed at construction, so the listener always sends the row it was built for.
	 */
	GenListAdapterClickListener(GenListAdapter adapter, long timeStamp,
			int genIndexInArray, int genOnlyId, byte type) {
		this.adapter = adapter;
		this.timeStamp = timeStamp;
		this.genIndexInArray = genIndexInArray;
		this.genOnlyId = genOnlyId;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		if(GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().ifActivityIsClose()) {
			ChangeableGiftUtil.showActivityCloseMsg();
		} else {
			// 点击之后暂时禁用列表点击
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-6004));
			// 拼协议，发起寻宝请求
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(
							5907,
							timeStamp, genIndexInArray,
							genOnlyId,type),
					15907);
		}
	}
}
