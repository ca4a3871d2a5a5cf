/*
 * Drives a box-claiming view. On each attach it binds BindProcessor's reply handlers, asks the
 * server for two updates, and sets click listeners on three box buttons and a cooldown button.
 * Claim clicks check the box count and gold, may show a confirmation dialog, and then send request
 * 5817 with box index 0, 1 or 2 and a gold flag. BindProcessor refreshes the view on replies 15816
 * and 15802. On reply 15817 it builds a reward toast and requests 15802 again, so the view
 * refreshes after every claim; detaching unbinds all handlers.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BoxViewController extends GameViewControllerBase<IBoxView> {
	private static final String TAG = BoxViewController.class.getSimpleName();

	/**
	 * The same BindProcessor instance is passed to BindManager and later bound, so unbindAll on
	 * detach removes exactly these handlers.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Static, so shared by every instance; once the user ticks the dialog checkbox and confirms,
	 * later gold claims skip the confirmation.
	 */
	static boolean isDefBoxDialog=false;
	static boolean isAtkBoxDialog=false;
	public BoxViewController(IBoxView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Binding comes before the requests so the 15816 and 15802 replies already have handlers
		// to reach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The second argument is the id the reply arrives under, matching the @BindToMessage
		// values in BindProcessor.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(5816), 15816);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(5802), 15802);
		getViewInterface().setDefBoxOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: an empty count returns first, then the 30-gold check
				// applies only when isUseGold is 1.
				if (getViewInterface().getDefBoxNum() == 0) {
					ToastMgr.getInstance().showToast("当前没有宝箱可领");
					return;
				} else if( getViewInterface().isUseGold()==1&&GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 30){//荣耀领取消耗30金币
					ToastMgr.getInstance().showToast("金币不足");
				}else {
					// In gold mode with the flag unset, the confirm handler sends the request
					// itself and this branch returns; otherwise control falls through to the
					// direct send below.
					if(getViewInterface().isUseGold()==1){
						final  MsgDialog dialog=MsgDialog.getInstance();
						if(! isDefBoxDialog){
							dialog.setMessage("主公，确定每次领取宝箱时花费30金币额外获得战绩奖励吗？");
							dialog.showCheckBox();
							dialog.setIsSelected(false);
							dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.close();
									// 发送协议
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5817,0,getViewInterface().isUseGold()), 15817);
									// The checkbox is read after sending, so ticking it only
									// affects later clicks.
									isDefBoxDialog=dialog.isCheck();
									dialog.hideCheckBox();
								}
							});
							dialog.setCancel("取消").setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.close();
									dialog.hideCheckBox();
								}
							});

							dialog.showAuto();
							return;
						}else{
							// MsgDialog is a shared instance, so its checkbox is hidden to avoid
							// leaving it visible for other dialogs.
							dialog.hideCheckBox();
						}
					}
					// 发送协议
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5817,0,getViewInterface().isUseGold()), 15817);

				}
			}
		});
		getViewInterface().setAtkBoxOnClickListener(new OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				if (getViewInterface().getAtkBoxNum() == 0) {
					ToastMgr.getInstance().showToast("当前没有宝箱可领");
					return;
				} else if( getViewInterface().isUseMobilizeGold()==1&&GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 30){//荣耀领取消耗30金币
					ToastMgr.getInstance().showToast("金币不足");
				}else {
					long boxesTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxexTime();
					long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
					// In gold mode the confirmation dialog appears only when this lock is false.
					Boolean b= GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isBoxesLock();
					if(getViewInterface().isUseMobilizeGold()==1){
						final  MsgDialog dialog=MsgDialog.getInstance();
						if(!b&&! isAtkBoxDialog){
							dialog.setMessage("主公，确定每次领取宝箱时花费30金币额外获得战绩奖励吗？");
							dialog.showCheckBox();
							dialog.setIsSelected(false);
							dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.close();
									// 发送协议
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5817,1,getViewInterface().isUseMobilizeGold()), 15817);
									isAtkBoxDialog=dialog.isCheck();
									dialog.hideCheckBox();
								}
							});
							dialog.setCancel("取消").setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.close();
									dialog.hideCheckBox();
								}
							});

							dialog.showAuto();
							return;
						}else{
							dialog.hideCheckBox();
						}
					}
					// A locked claim reaches this point whether or not gold mode is on, because
					// the dialog branch is skipped when b is true.
					if (b) {
						ToastMgr.getInstance().showToast("领取冷却中，请稍后再试");
						return;
					}else{
						Log.i("box_debug", b+"————————没花金币领取");
					}
					// 发送协议
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5817,1,getViewInterface().isUseMobilizeGold()), 15817);
					Log.i("box_debug", b+"————————金币领取");
				}
			}
		});
		getViewInterface().setWinBoxOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This box has no gold option, so the request always carries 0 as its last
				// argument.
				if (getViewInterface().getWinBoxNum() == 0) {
					ToastMgr.getInstance().showToast("当前没有宝箱可领");
				} else {
					// 发送协议
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5817,2,0), 15817);
				}
			}
		});
		getViewInterface().setAtkBoxTimeOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 计算宝箱剩余冷却时间
				long boxesTime = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getBoxexTime();
				long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				long time = boxesTime - currentTime;
				// Rounds the remaining time up to whole units of 60: time 125 gives 2 with
				// remainder 5, so payNum is 3, while time 120 gives exactly 2.
				final long payNum = time % 60 == 0 ? time / 60 : time / 60 + 1;
				// 弹板让用户确定是否花费相应的金币去清除cd
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("主公，您确定花费%1$s金币清除领取宝箱的冷却时间吗？", payNum));
				msgDialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
						// Gold is checked only after the dialog closes, against the rounded
						// payNum; request 5823 itself carries no amount.
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < payNum) {
							ToastMgr.getInstance().showToast("金币不足");
							return;
						}
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5823),15823);
					}
				});
				// Only the label is set, with no listener attached.
				msgDialog.setCancel("取消");
				msgDialog.showAuto();
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		// This pairs with the binding in onViewAttachedToWindow, which binds again on every
		// attach.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			// Always true, so the handlers stay active for as long as they are bound.
			return true;
		}

		@BindToMessage(15816)
		public void receiver_castle_boxes_update_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_boxes_update_resp");
			// Each reply is a JSONArray with a result code at index 0, and only 0 leads to a
			// refresh.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);				
			if(result == 0){
				getViewInterface().updateAll();
			}
		}
		
		@BindToMessage(15817)
		public void receiver_castle_boxes_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_boxes_reward_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);				
			if(result == 0){
				String str="";
				// Index 1 holds the reward object: ty indexes the name array, nu is the amount and
				// db marks a doubled reward.
				int ty=ja.optJSONObject(1).optInt("ty");
				int nu=ja.optJSONObject(1).optInt("nu");
				boolean db=ja.optJSONObject(1).optBoolean("db");
				if(db){
					str="人品大爆发，双倍暴击";
				}
				String[] name={"银币","魂石","战绩值","金币","天下币，2金币"};
				// For example, with db false, nu 500 and ty 0, the toast reads the empty prefix
				// followed by 获得500银币.
				str=String.format("%1$s获得%2$s%3$s", str,nu,name[ty]);
				// Index 2 is compared with 0 and 1, the same box indices the claim listeners send
				// as the first argument of 5817.
				int boxType=ja.optInt(2);//宝箱类型
				if(getViewInterface().isUseGold()==1&&boxType==0)//是否是用金币领取荣耀宝箱
				{
					str=str+"，200战绩值";
				}else if(getViewInterface().isUseMobilizeGold()==1&&boxType==1)//是否是用金币领取战斗宝箱
				{
					str=str+"，200战绩值";
				}
				ToastMgr.getInstance().showToast(str);
				// Requests the 15802 update, whose handler calls updateAll so counts shown after a
				// claim come from the server.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5802), 15802);
			}
		}
		
		@BindToMessage(15802)
		public void receiver_castle_camp_update_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_camp_update_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// Same result-code rule as the 15816 handler, so both replies end in updateAll.
			int result = ja.optInt(0);				
			if(result == 0){
				getViewInterface().updateAll();
			}
		}
	}
}
