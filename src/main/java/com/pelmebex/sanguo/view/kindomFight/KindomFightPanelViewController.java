/*
 * Runs the kingdom-fight panel: on each attach it binds an inner processor to model data and
 * server replies, sends an opening server request and wires every panel button. Buttons either
 * post main-thread messages, open a reward or title child window, or send join (3302) or watch
 * (3303) requests. Join goes through doJoin, which first checks that the default formation holds a
 * general. The inner BindProcessor receives the 13302 and 13303 replies and, on success, leaves
 * the panel for the fight screen. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.general.train.TrainCreator;

import java.util.Date;

import org.json.JSONArray;

public class KindomFightPanelViewController extends GameViewControllerBase<IKindomFightPanelView> {
	private static final String TAG = KindomFightPanelViewController.class.getSimpleName();
	/**
	 * Receives the bound data updates and server replies; the BindManager is built around this
	 * same instance and binds it again in onViewAttachedToWindow.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * One shared dialog instance; the watch prompt and doJoin each set its message and buttons
	 * again before showing it, so neither depends on what the other left behind.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	
	public KindomFightPanelViewController(IKindomFightPanelView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding happens on every attach, not only the first, and is undone by unbindAll on
		// detach, so replies reach the processor only while the panel is attached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(3311),
				13311);
		
		// 报名榜
		getViewInterface().setApplyListButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4302));
			}
		});
		
		// 奖励
		getViewInterface().setRewardButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reward window is inflated afresh on each click and shown as a child window;
				// its close button clears the child window again.
				KindomFightRewardView kindomFightRewardView = (KindomFightRewardView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kindomfight_reward, null);
				kindomFightRewardView.setCloseButtonOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
				});
				GameMain.getInstance().getGameStage().setChildWindow(kindomFightRewardView, true);
			}
		});
		
		// 历代国王
		getViewInterface().setKingHistoryButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-4303, 0));
			}
		});
		
		getViewInterface().setWatchButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// These four times mark the attack and defense phases that the prompt below is
				// limited to.
				Date attackBegin = KindomFightConstant.getDate("20:30:00");
				Date attackEnd = KindomFightConstant.getDate("20:45:00");
				Date defenseBegin = KindomFightConstant.getDate("20:50:00");
				Date kingEnd = KindomFightConstant.getDate("21:05:00");
				
				long currTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				Date sysDate = Common.getDate(currTime);
				// Each Date is reduced to whole seconds before subtracting, so this is the number
				// of seconds left until attack end. It is negative once that time has passed.
				long atkSuSecond = attackEnd.getTime()/1000 - sysDate.getTime()/1000;
				long defSuSecond = kingEnd.getTime()/1000 - sysDate.getTime()/1000;
				
				KingDetailModelData _kingDetailModelData = GameModel.getInstance().getModelDataRoot().getKingDetailModelData();
				byte atkKindomId = _kingDetailModelData.getAtkKindomId();
				byte defKindomId = _kingDetailModelData.getDefKindomId();
				byte kindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				
				// The join-or-watch prompt appears only to players of the attacking or defending
				// kingdom, and only in the last 150 seconds of a phase. With attack 20:30–20:45, a
				// time of 20:43:00 gives atkSuSecond 120, so the dialog shows. At 20:40:00 it
				// gives 300, so the watch request is sent straight away. The defense window works
				// the same way against 21:05:00, for example 21:03:00 giving 120.
				if((kindom == atkKindomId || kindom == defKindomId) &&
						((sysDate.after(attackBegin) && atkSuSecond <= 150 && atkSuSecond >= 0)
						|| (sysDate.after(defenseBegin) && defSuSecond <= 150 && defSuSecond >= 0))) {
					dialog.setMessage("请选择参战还是观战。（选择参战后将无法获得助威奖励）");
					// Confirm takes the join path with its formation check. Cancel sends the same
					// watch request as the direct path below.
					dialog.setConfirm("参战").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.close();
							doJoin();
						}
					});
					dialog.setCancel("观战").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.close();
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(3303),
									13303);
						}
					});
					dialog.showAuto();
				} else {
					// Everyone else, and kingdom members outside the two windows, goes straight to
					// watching with no prompt.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(3303),
							13303);
				}
			}

		});
		
		getViewInterface().setJoinButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doJoin();
			}
		});
		
		getViewInterface().setKingTitleButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KindomFightTitleView kindomFightTitleView = (KindomFightTitleView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kindomfight_title, null);
				kindomFightTitleView.setCloseButtonOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
				});
				GameMain.getInstance().getGameStage().setChildWindow(kindomFightTitleView, true);
			}
		});
		
		getViewInterface().setExamButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5100));
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}
	
	/**
	 * Sends the join request only if the default formation has at least one general. Otherwise it
	 * offers to open the formation page instead.
	 */
	private void doJoin() {
		int[][] formation = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
		int def = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
		boolean haveGeneral = false;
		// A slot value of -1 means empty; any other value counts as a general. For example, a row
		// of {-1, -1, 5} sets haveGeneral. An all -1 or zero-length row leaves it false.
		for(int i=0; i < formation[def].length; i++) {
			if(formation[def][i] != -1) {			
				haveGeneral = true;
			}
		}
		if(haveGeneral) {			
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(3302),
					13302);
		} else {
			dialog.setMessage("您的阵上没有武将，请先布阵");
			// The close icon is hidden, so the dialog can only be left through its two buttons.
			dialog.setCloseIcon(View.GONE);
			dialog.setConfirm("布阵").setOnClickListener(new OnClickListener() {
				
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
	
	private class BindProcessor implements IBindable {
		/**
		 * Reports itself valid unconditionally, so the bindings stay in effect until unbindAll
		 * removes them.
		 */
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("kd")
		public void update_kindomFight_kingDetail_resp(KingDetailModelData oldValue, KingDetailModelData newValue, Object[] keys) {
			if (Log.enable) Log.e(TAG, "update_kindomFight_kingDetail_resp");
			if (Log.enable) Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
				
			// A king head id of -1 resets the king display through initKing. Any other value
			// leaves the view untouched here.
			if(newValue.getKingHeadId() == -1)
				getViewInterface().initKing();
		}
		
		@BindToMessage(13302)
		public void receiver_kindomFight_join_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receiver_kindomFight_join_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// optInt(0) yields 0 when the first element is absent or not numeric, which the check
			// below treats as success.
			int result = ja.optInt(0);
			if (Log.enable) Log.d(TAG, "result[" + result + "]");
			if(result == 0) {
				// On success the fight counter is raised and the main window is cleared before the
				// two main-thread messages are posted.
				KindomFightConstant.inKindomFight += 1;
				
				// 清除主窗口
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4300));
			}
		}

		@BindToMessage(13303)
		public void receiver_kindomFight_watch_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receiver_kindomFight_join_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) Log.d(TAG, "result[" + result + "]");
			if(result == 0) {
				// Same success handling as the join reply: raise the counter, clear the main
				// window, then post the same two messages.
				KindomFightConstant.inKindomFight += 1;
				
				// 清除主窗口
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4300));
			}
		}
	}
	
}
