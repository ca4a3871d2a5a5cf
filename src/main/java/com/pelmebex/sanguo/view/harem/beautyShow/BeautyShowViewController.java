/*
 * Drives the beauty-show screen by turning server replies into calls on the IBeautyShowView
 * interface. On every attach it binds the inner BindProcessor for data and messages and sends
 * request 4609. On detach it unbinds everything, so the handlers only run while the view is on
 * screen. Each handler reads msg.obj as a JSON array whose element 0 is a result code and element
 * 1 the payload, pushes the values into the view and then asks the view to refresh. Failures show
 * up as toasts or MsgDialog prompts.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautyShowViewController extends GameViewControllerBase<IBeautyShowView>{

	/**
	 * Declared before _bindManager because field initializers run in textual order and the manager
	 * is built around this processor; swapping the two lines would hand the manager null.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public BeautyShowViewController(IBeautyShowView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding happens before the request goes out, so the reply for
		// receive_harem_other_update_resp has a registered target when it arrives; each attach
		// pairs with the unbindAll in onViewDetachedFromWindow.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

        // 获取秀女数据
  		GameModel.getInstance().getModelDataRoot().getShowGirlModelData();

        // 请求选秀界面数据
        Message msg = ProtocolDefine.makeProtocolMsg(4609);
        // The request is sent with 4609 and the reply handler is expected under
        // harem_other_update_resp, the message receive_harem_other_update_resp below is bound to.
        GameMain.getInstance().sendMsgToServer(msg, ProtocolDefine.harem_other_update_resp);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable
	{

		/**
		 * Returning true keeps the bindings active until unbindAll removes them at detach.
		 */
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * ProtocolDefine.harem_other_dice_resp：收到扔骰子消息
		 */
		@BindToMessage(ProtocolDefine.harem_other_dice_resp)
		public void receive_harem_other_dice_resp(Message msg) {
			if (Log.enable)
				Log.i("BeautyShowViewController", 
						"ProtocolDefine.harem_other_dice_resp：收到扔骰子消息");
			JSONArray jsonarray = (JSONArray)msg.obj;
			int resultCode = jsonarray.optInt(0);
			JSONObject j = jsonarray.optJSONObject(1);
			if(resultCode == 0){
				//成功
				int amount_dice = j.optInt("num");
				int randomEvent = j.optInt("rs");
				JSONArray items = j.optJSONArray("its");
				int reachDestinyStatus = j.optInt("bx");
				int[] itemsIntArray = GameModel.getGson().fromJson(items.toString(), int[].class);
				// All four values are stored on the view before startDiceAnim, so the animation
				// and what follows it see this roll's points, event and girl ids.
				// stopDiceAnimOnSpecialTime is requested right after the start, not after the
				// animation finishes.
				getViewInterface().setDicePoints(amount_dice);
				getViewInterface().setEventId(randomEvent);
				getViewInterface().setGirlIds(itemsIntArray);
				getViewInterface().setReachDestinationStatues(reachDestinyStatus);
                // 立刻开始
				getViewInterface().startDiceAnim();
                getViewInterface().stopDiceAnimOnSpecialTime();
			}else if(resultCode == 1){
				ToastMgr.getInstance().showToast("不在活动时间，无法微服选秀");
			}else if(resultCode == 2){
				ToastMgr.getInstance().showToast("行动力不足");
			}else if(resultCode == 3){
				ToastMgr.getInstance().showToast("玩家等级未到31");
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		/**
		 * 收到选秀事件列表并展示
		 */
		@BindToMessage(14618)
		public void receive_harem_dice5_resp(Message msg) {
			if (Log.enable)
				Log.i("BeautyShowViewController",
						"receive_harem_dice5_resp");
			JSONArray jsonarray = (JSONArray)msg.obj;
			int code = jsonarray.optInt(0);
			// Nonzero codes are dropped without any toast, unlike the other handlers.
			if(code == 0) {
				JSONArray item = jsonarray.optJSONArray(1);
				BeautyShowEvent [] dice5 = GameModel.getGson().fromJson(item.toString(), BeautyShowEvent[].class);
				getViewInterface().showBeautyEvent(dice5);
			}
		}
		
		/**
		 * 模拟扔骰子消息，点数固定为1
		 */
		@BindToMessage(-5201)
		public void receive_SIMULATE_MESSAGE(Message msg) {
            if (Log.enable)
                Log.i("BeautyShowViewController",
                        "ProtocolDefine.harem_other_dice_resp：收到扔骰子消息");
            int randomInt = 1;

            if (Log.enable)
                Log.i("BeautyShowViewController", "当前骰子点数是" + randomInt + "点");

			// Unlike the server reply, only the dice points are set here; event id, girl ids and
			// destination status are not touched, and stopDiceAnimOnSpecialTime is not called.
			getViewInterface().setDicePoints(randomInt);
            getViewInterface().startDiceAnim();
		}

		/**
		 * ProtocolDefine.harem_other_update_resp：选秀界面初始化
		 */
		@BindToMessage(ProtocolDefine.harem_other_update_resp)
		public void receive_harem_other_update_resp(Message msg) {
			JSONArray jsonarray = (JSONArray)msg.obj;
			int resultCode = jsonarray.optInt(0);
			JSONObject j = jsonarray.optJSONObject(1);
			if(resultCode == 0){
				//成功
				int currentMovePoint = j.optInt("str");
				getViewInterface().setActionPoints(currentMovePoint);
				// updateView follows setActionPoints so the refresh shows the new points; the box
				// and dice status refreshes likewise come only after energy and the box flag have
				// been set.
				getViewInterface().updateView();

				int currentBoxProgress = j.optInt("st");
				getViewInterface().initProgress(currentBoxProgress);
				// 收取的精力
				int currentCollectedEnergyNum = j.optInt("en");
				getViewInterface().setEnergyNum(currentCollectedEnergyNum);
				// 可否领取通关宝箱
				int ifCanGetPassingBox = j.optInt("fb");
				getViewInterface().setIfCanGetBox(ifCanGetPassingBox);
				getViewInterface().updateBoxStatues();
				getViewInterface().updateDiceStatues();
               // 判断是不是首次来到此界面
                int r300 = j.optInt("r300");
                int r100 = j.optInt("r100");
                boolean firstCome = false;
                // optInt yields 0 for a missing key, so an absent r100 or r300 also counts as a
                // first visit; e.g. r100=2 and r300=0 gives firstCome=true.
                if(r100 <= 0 || r300 <= 0){
                    firstCome = true;
                }
				getViewInterface().updateDiscountState(firstCome);
			}
		}

		@BindToMessage(14612)
		public void receive_harem_get_boxrw_resp(Message msg) {
			JSONArray jsonarray = (JSONArray)msg.obj;
			int resultCode = jsonarray.optInt(0);
			JSONObject j = jsonarray.optJSONObject(1);
			if(resultCode == 0){
				//成功
				JSONArray items = j.optJSONArray("its");
				int energyNum = j.optInt("en");
                int fragment = j.optInt("cp");
				int advancedFragment = j.optInt("cpx");
				int[] itemsIntArray = GameModel.getGson().fromJson(items.toString(), int[].class);
				getViewInterface().getBoxSuccess(itemsIntArray, energyNum, fragment, advancedFragment);
			}else if(resultCode == 2){
				//宫女容量不足
				final MsgDialog gilrFullMsg = MsgDialog.getInstance();
				gilrFullMsg.setMessage("后宫秀女已满，无法领取通关宝箱，请主公先到后宫收编或遣散不需要的秀女.");
				gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gilrFullMsg.close();
						HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
					}
				});
				gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gilrFullMsg.close();
					}
				});
				gilrFullMsg.show();
			}else if(resultCode == 3){
				// Same dialog flow as code 2, with a different message and confirm label but the
				// same destination page.
				final MsgDialog energyFullMsg = MsgDialog.getInstance();
				energyFullMsg.setMessage("精力值将超出上限，无法领取通关宝箱，请主公先到后宫宠幸秀女消耗精力值.");
				energyFullMsg.setConfirm("亲密").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						energyFullMsg.close();
						HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
					}
				});
				energyFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						energyFullMsg.close();
					}
				});
				energyFullMsg.show();
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
			
		}
		
		/**
		 * 场景移动结束
		 */
		@BindToMessage(-5208)
		public void receive_SCENE_MOVE_END(Message msg) {
			// Nothing is read from msg; the event is only forwarded to the view.
			getViewInterface().moveSceneEnd();
		}

	}

}
