/*
 * Controller for the conscription panel. It wires the panel's buttons and slider when the view is
 * attached and keeps a bound processor that reacts to the server reply and to model changes.
 * Confirm sends protocol 1301 with the chosen count and waits for reply 11301, which closes the
 * panel and, on success, opens the tips window. Changes to the bound conscription data and science
 * list re-run showPanel, so the slider and cost labels follow the model. Bindings are made on
 * attach and released together on detach.
 */
package com.pelmebex.sanguo.view.city;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mcSubsystem.Conscription;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class ConscriptionViewController extends GameViewControllerBase<IConscriptionView> {

	/**
	 * One processor holds both the message and data bindings through a single BindManager, so
	 * unbindAll on detach drops both kinds.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ConscriptionViewController(IConscriptionView argViewInterface) {
		super(argViewInterface);

	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameModel.getInstance().getModelDataRoot()
				.getMcSubSystemModelData().getConscriptionData();
		super.onViewAttachedToWindow();
		getViewInterface().setCalceBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// 关闭招募面板
				GameMain.getInstance().getGameStage().setChildWindow(null, true);

			}
		});
		// 认募
		getViewInterface().setComfirmBTOnClickListener(new View.OnClickListener() {// 认募士兵
					@Override
					public void onClick(View v) {
						// The count sent is the one the slider last reported through
						// showNumSoldierTV, or the value showPanel set.
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(
										1301,
										getViewInterface().conNumber()),
								11301);
					}
				});
		// 关闭按钮
		getViewInterface().setCalceIBClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, true);
			}
		});
		// 设置OnSeekBarChangeListener进行拖动时候的更新操作
		getViewInterface().setSeekBarOnProessChange(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			/*
			 * 进度变化的时候更新
			 */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This runs for user drags and also for the setProgress calls in showPanel, since
				// fromUser is not checked.
				getViewInterface().showNumSoldierTV(progress);
			}
		});

	}

	@SuppressWarnings("unused")
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * 接收返回消息招募数目
		 */
		@BindToMessage(11301)
		public void reciver_conscription_conscript(Message argMessage) {
			// Reply layout: index 0 is the result code, where 0 means success, and index 1 is the
			// number of soldiers added to active generals. optInt gives 0 for a missing entry.
			JSONArray array = (JSONArray) argMessage.obj;
			int code = array.optInt(0);
			int addActiveGenSolder = array.optInt(1);
			// The panel closes whatever the code is; only a zero code opens the tips window.
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
			if (code == 0) {// 说明没出错
				
				getViewInterface().showConTips(addActiveGenSolder);
				if (Log.enable) {
					Log.i("addActiveGenSolder", "addActiveGenSolder="+addActiveGenSolder);
				}
				return;
			}
		}

		@BindToData("ms.co")
		public void update_mcSubSystem_conscription(Conscription oldValue,
				Conscription newValue, Object[] extArg) {
			if (Log.enable) {
				Log.e("ConscriptionViewController", "update_mcSubSystem_conscription ");
			}
			// Rebuilding sets the slider back to its new maximum, so a count the player chose is
			// not kept across model updates.
			getViewInterface().showPanel();
		}
		
		@BindToData("sc.scl")
		public void update_general_scienceList(short[] oldValue,
				short[] newValue, Object[] extArg) {
			if (Log.enable) {
				Log.e("ScienceController", "update_general_scienceList newValue.size() : " + newValue.length);
			}
			getViewInterface().showPanel();
		}
	}

}
