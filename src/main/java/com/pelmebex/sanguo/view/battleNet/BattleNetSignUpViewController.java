/*
 * Drives the battle-net sign-up screen through a private BindProcessor that receives model changes
 * and server replies. Attaching the view registers that processor for data and message bindings,
 * fires one main-thread message and two server requests, then sets the click listeners. Detaching
 * unbinds everything, so replies and model updates reach the processor only while the view is
 * attached. Buttons check player level, sign-up flag, battle-net state and remaining sync count
 * locally before sending a request, and each request passes a message id that matches one of the
 * processor's @BindToMessage handlers.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetSignUpModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.train.TrainCreator;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

public class BattleNetSignUpViewController extends GameViewControllerBase<IBattleNetSignUpView>{
	private final static String TAG = BattleNetSignUpViewController.class.getSimpleName();
	/**
	 * Holds the handlers for both the "bsumd" data binding and the server reply ids; it is the
	 * object that _bindManager binds and unbinds.
	 */
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	public BattleNetSignUpViewController(IBattleNetSignUpView interfaceView) {
		super(interfaceView);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens on every attach and is undone by unbindAll on detach, so repeated
		// attach/detach cycles keep a single active registration.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
		// The second argument is the id under which the reply is delivered; no handler here is
		// bound to 14703 or 14704.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703), 14703);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4704), 14704);
		
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory
						.creatMessage(-650));
			}
		});
		
		getViewInterface().setProgressButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5301));
			}
		});
		
		getViewInterface().setSignUpButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The level comes from the locally cached player info, so no request is sent for
				// players who fail the check.
				short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				// A level of 80 only shows the refusal toast, while 81 or higher sends request
				// 4700 with the connected server's name, and the reply goes to
				// receiver_battleNet_signUp_resp.
				if (level < 81) {
					ToastMgr.getInstance().showToast("您的主城等级低于81级，不可报名");
				} else {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4700, new Object[]{ServerInfo.connectedServerInfo.getName()}),
							14700);
				}
			}
		});
		
		getViewInterface().setSyncButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否已报名
				if (GameModel.getInstance().getModelDataRoot().getBattleNetSignUpModelData().getSigned() == 0) {
					ToastMgr.getInstance().showToast("请先报名再同步阵法");
				} else {
					//截止时间点前同步
					byte state = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
					// Only an exact match with SignUp_FINISH is refused here, and every other
					// state moves on to the sync-count check.
					if (state == BattleNetConstant.SignUp_FINISH) {
						ToastMgr.getInstance().showToast("报名结束后无法同步阵型");
					} else {
						//判断是否超过同步次数
						if (GameModel.getInstance().getModelDataRoot().getBattleNetSignUpModelData().getSyncNum() != 0) {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4702), 14702);
						} else {
							ToastMgr.getInstance().showToast("每轮最多可同步10次阵法");
						}
					}
				}
			}
		});
		
		getViewInterface().setHistoryLinkOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The boxed signUpView constant travels in the message's obj and is read as an
				// Integer by the history-view handler.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5302, Integer.valueOf(BattleNetConstant.signUpView)));
			}
		});
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_BATTLENET);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory
						.creatMessage(-3900, bundle));
			}
		});
		getViewInterface().setFormationOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TrainCreator.showPageCards(R.layout.general_formation);
			}
			
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("bsumd")
		public void update_battleNetSignUp(BattleNetSignUpModelData oldData, BattleNetSignUpModelData newData, Object[] param) {
			if (Log.enable) {
				Log.e(TAG, "update_battleNetSignUp");
			}
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4701), 14701);
		}
		
		@BindToMessage(14700)
		public void receiver_battleNet_signUp_resp(Message msg) {
			if (Log.enable) {
				Log.d(TAG, "receiver_battleNet_signUp_resp");
			}
			JSONArray jsonArray = (JSONArray)msg.obj;
			// Result 0 opens the success dialog and re-sends 4704, and result 5 offers a shortcut
			// to the formation page; any other code gives no feedback.
			int result = jsonArray.optInt(0);
			if (result == 0) {
				MsgDialog.getInstance().OpenMessage("报名成功，将使用您当前阵法进入海选赛。但在报名截止前，您可使用“同步阵法”来更新您的最新布阵");
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4704), 14704);
			} else if (result == 5) {
				// The shared dialog instance is configured step by step and then shown with
				// showAuto; its confirm button closes it before opening the formation page.
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您的阵上没有武将，请先布阵");
				dialog.setConfirm("点击布阵").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.close();
						TrainCreator.showPageCards(R.layout.general_formation);
					}
				});
				dialog.setCancel("取消");
				dialog.showAuto();
			}
		}
		
		@BindToMessage(14702)
		public void receiver_battleNet_setFormation_resp(Message msg) {
			if (Log.enable) {
				Log.d(TAG, "receiver_battleNet_setFormation_resp");
			}
			JSONArray jsonArray = (JSONArray)msg.obj;
			int result = jsonArray.optInt(0);
			if (result == 0) {
				MsgDialog.getInstance().OpenMessage("阵法同步成功，跨服战将使用此阵法进行战斗");
				// After a successful sync the formation is fetched again so the screen shows what
				// the server stored.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4701), 14701);
			} else if (result == 2) {
				ToastMgr.getInstance().showToast("每轮最多可同步10次阵法");
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4704), 14704);
			} else if (result == 3) {
				byte state = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
				// The toast appears only for states from SignUp_FINISH through Preliminary_FINISH
				// inclusive; result 3 in any other state shows nothing.
				if (state >= BattleNetConstant.SignUp_FINISH && state <= BattleNetConstant.Preliminary_FINISH) {
					ToastMgr.getInstance().showToast("报名结束后无法同步阵型");
				}
			}
		}
		
		@BindToMessage(14701)
		public void receiver_battleNet_getFormation_resp(Message msg) {
			if (Log.enable) {
				Log.d(TAG, "receiver_battleNet_getFormation_resp");
			}
			JSONArray jsonArray = (JSONArray)msg.obj;
			int result = jsonArray.optInt(0);
			if (result == 0) {
				// Element 1 of the reply holds the formation object, which is serialized back to a
				// string so that Gson can map it onto FormationModelData.
				FormationModelData formationModelData =
						GameModel.getGson().fromJson(jsonArray.optJSONObject(1).toString(), FormationModelData.class);
				getViewInterface().updateFormation(formationModelData);
			}
		}
	}
}
