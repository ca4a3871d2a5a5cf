/*
 * Controls the playoff progress screen. On each attach it binds its processor, posts -1401 and
 * wires the view's exit, history, rules and report links; detach unbinds. The exit handler picks a
 * target message from the current battle net state and, during the preliminary, from the signed-up
 * flag. The 14707 reply to the view's request is unpacked into the player list and bracket name
 * and handed back to the view's update.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattleNetProgressViewController extends GameViewControllerBase<IBattleNetProgressView> {
	private final static String TAG = BattleNetProgressViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public BattleNetProgressViewController(IBattleNetProgressView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// 按比赛状态及报名情况处理退出
				int signUp = GameModel.getInstance().getModelDataRoot().getBattleNetSignUpModelData().getSigned();
				final int rangeType = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
				
				// State to message: sign-up states post -5300. Preliminary states post -5300 when
				// signed is 0 and -5303 otherwise. Each promotion state through the final's start
				// posts -5304, and the finished final posts -650. Any other value does nothing.
				// For example, Preliminary_START with signed 1 posts -5303.
				switch (rangeType) {
				case BattleNetConstant.SignUp_START:
				case BattleNetConstant.SignUp_FINISH:
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5300));
					break;
				case BattleNetConstant.Preliminary_START:
				case BattleNetConstant.Preliminary_FINISH:
					if (signUp == 0) {
						//未报名
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5300));
					}else {
						//已报名						
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5303));
					}
					break;
				case BattleNetConstant.Promotion32_START:
				case BattleNetConstant.Promotion32_FINISH:
				case BattleNetConstant.Promotion16_START:
				case BattleNetConstant.Promotion16_FINISH:
				case BattleNetConstant.Promotion8_START:
				case BattleNetConstant.Promotion8_FINISH:
				case BattleNetConstant.Promotion4_START:
				case BattleNetConstant.Promotion4_FINISH:
				case BattleNetConstant.PromotionFinal_START:
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5304));
					break;
				case BattleNetConstant.PromotionFinal_FINISH:
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
					break;

				default:
					break;
				}
			}
		});
		
		getViewInterface().setHistoryLinkOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// progressView tells the history screen (getFrom) which screen opened it.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5302, BattleNetConstant.progressView));
			}
		});
		
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 规则跳转
				Bundle data = new Bundle();
				data.putInt("type", HelpToView.HELP_TYPE_BATTLENET);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, data));
			}
		});
		
		getViewInterface().setReportLinkOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// getSession returns the session stored by the view's last request call, or 0 if
				// none has run.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5305, getViewInterface().getSession()));		
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes the bindings made in onViewAttachedToWindow.
		_bindManager.unbindAll();
	}
	
	/**
	 * 绑定类
	 *
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		

		@BindToMessage(14707)
		public void receiver_battleNet_playoff_list_resp(Message msg) {
			if(Log.enable)Log.d(TAG,"receiver_battleNet_playoff_list_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// The reply is read as a result code at index 0 and a payload object at index 1; only
			// code 0 reaches the view.
			JSONObject jo = ja.optJSONObject(1);
			int result = ja.optInt(0);
			if (result == 0) {
				try {
					// getJSONArray throws when list is missing or not an array; that is caught
					// below and printed, and the view is left unchanged. A missing name just
					// becomes an empty string.
					JSONArray players = jo.getJSONArray("list");
					String name = jo.optString("name");
					getViewInterface().update(players, name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
