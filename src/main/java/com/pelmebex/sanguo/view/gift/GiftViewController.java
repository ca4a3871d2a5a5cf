/*
 * Validates a typed gift code, sends it to the server and turns the server's reply into a dialog
 * or a toast. The inner processor is bound to data and messages on every window attach, and all
 * bindings are dropped on detach, so the two pair up across repeated attach and detach cycles. The
 * submit listener is also installed again on every attach.
 */
package com.pelmebex.sanguo.view.gift;

import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GiftRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GiftRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GiftViewController extends GameViewControllerBase<IGiftView> {
	
	private static final String TAG = GiftViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
		
	public GiftViewController(IGiftView view) {
		super(view);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		 _bindManager.bindIBindableToData(_bindProcessor);
		 _bindManager.bindIBindableToMessage(_bindProcessor);
		
		 getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key = getViewInterface().getKey();
				// Spaces are removed and letters lowercased before checking, so " AB12 cd34"
				// becomes "ab12cd34". That passes: it has exactly eight characters, each a
				// lowercase letter or a digit.
				key = key.replaceAll(" ", "").toLowerCase();
				if("".equals(key)){
					getViewInterface().showTips("请输入礼品码");
				}else if(key.length() != 8){
					getViewInterface().showTips("礼品码格式不正确");
				}else{
					boolean b_number = true;
					for(int i=0; i<key.length(); i++){
						char c = key.charAt(i);
						if(!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))){
							b_number = false;
						}
					}
					if(!b_number){
						getViewInterface().showTips("礼品码格式不正确");
					}else{
						// Request 2400 carries the normalized key, and 12400 is the reply id that
						// receive_gift_reward_resp is bound to.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2400, key), 12400);
					}
				}
			}
		});
	}
		
	private class BindProcessor implements IBindable
	{	

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * 接收服务器返回
		 * @param msg
		 */
		@BindToMessage(12400)
		public void receive_gift_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_onlineReward_update_resp");
			// The reply is a JSON array whose first element is the result code; optInt yields 0
			// for a missing element.
			JSONArray array = (JSONArray) msg.obj;
			int result = array.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);
			switch (result) {
			case 0:// 领取成功
				// On success the second element is the gift id, which is looked up in local raw
				// data. The list gets the silver and gold amounts when they are non-zero, plus
				// each item's name, found by the absolute value of its id.
				int giftId = array.optInt(1);
				GiftRaw gift = GiftRawDataMgr.getInstance().getData(giftId);
				List<String> props = new ArrayList<String>();
				if(gift.getSl() != 0){
					props.add(String.format("%s银币", gift.getSl()));
				}
				if(gift.getGl() != 0){
					props.add(String.format("%s金币", gift.getGl()));
				}
				if(gift.getItems().length != 0){
					for(int i=0;i<gift.getItems().length;i++){
						props.add(EquipmentRawDataMgr.getInstance().getData(Math.abs(gift.getItems()[i].getId())).getName());
					}
				}
				// Stripping the brackets from the list's toString turns [A, B] into A, B. The
				// configured prompt receives the card name first and that text second.
				String content = String.format(Config.instance().QD_Gift_Prompt, gift.getCardName(),
						props.toString().replace("[", "").replace("]", ""));
				MsgDialog dlg = MsgDialog.getInstance();
				dlg.setMessage(content);
				dlg.getFaceText().setGravity(Gravity.CENTER_HORIZONTAL);
				dlg.showAuto();
				getViewInterface().clear();
				getViewInterface().showTips("");
				break;
			case -1:// 非法操作
				getViewInterface().showTips("非法操作");
				break;
			case 1:// 礼品码已经使用
				getViewInterface().showTips("该礼品码已被使用过");
				break;
			case 2:// 礼品码不存在
				getViewInterface().showTips("该礼品码不存在");
				break;
			case 3:// 已领取
				getViewInterface().showTips("您已领取过该礼品");
				break;
			// Result codes not listed here are ignored with no feedback.
			default:
				break;
			}
		}
		
	}
	
}
