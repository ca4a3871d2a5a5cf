/*
 * Drives the warning panel that lists cd entries and training slot usage. While the view is
 * attached, its inner processor is bound to model data keys and to messages. Layout messages map
 * to a PackUpLayout argument of 0, -1 or 1. Training changes are recomputed from the model, except
 * for message 10829, which carries the counts itself. Detaching drops all bindings.
 */
package com.pelmebex.sanguo.view.warn;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.cd.CdInfoList;
import com.pelmebex.sanguo.model.general.TrainTaskList;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class WarnInfoViewController extends
		GameViewControllerBase<IWarnInfoView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public WarnInfoViewController(IWarnInfoView view) {
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() {

		// Bindings are made on every attach and removed on every detach, so handlers fire only
		// while the view is on screen.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameModel.getInstance().getModelDataRoot().getCdModelData();
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// The toggle listener is installed only on the first attach, and it stays with the view
		// across later attaches.
		getViewInterface().setWarnPackOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						getViewInterface().OpenCloseWindows();
					}
				});
	}

	/**
	 * isBindValid always returns true, so these handlers stay active until unbindAll runs.
	 */
	private class BindProcessor implements IBindable {
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-1403)
		public void openPanel(Message msg) {
			if (Log.enable) {
				Log.i("WarnInfoView", "GameMessageDefine.CD_OPEN=");
			}
			getViewInterface().PackUpLayout(0);
		}
		
		@BindToMessage(-1400)
		public void CloseCDPanel1(Message msg) {
			// msg.obj must be a non-null Integer; anything else throws on the cast or on unboxing.
			int state = (Integer) (msg.obj);

			if (Log.enable) {
				Log.i("WarnInfoView",
						"GameMessageDefine.REREA_SHOW=" + state);
			}
			
			// State 2 maps to 0 and every other value maps to -1. For example, state 1 gives
			// PackUpLayout(-1).
			getViewInterface().PackUpLayout(state == 2 ? 0 : -1);
		}
		
		@BindToMessage(-1401)
		public void CloseCDPanel2(Message msg) {

			if (Log.enable) {
				Log.i("WarnInfoView", "GameMessageDefine.REREA_GONE");
			}

			getViewInterface().PackUpLayout(-1);
		}
		
		@BindToMessage(-1402)
		public void CD_GONE(Message msg) {
			if (Log.enable) {
				Log.i("WarnInfoView", "GameMessageDefine.CD_GONE");
			}

			// Leaves the layout alone when the view's state is -1; otherwise it passes 0.
			if (getViewInterface().getState() != -1)
				getViewInterface().PackUpLayout(0);
		}
		
		@BindToMessage(-1406)
		public void openShow(Message msg) {
			if (Log.enable) {
				Log.i("WarnInfoView", "GameMessageDefine.CD_OPEN=");
			}
			// Sets the layout to 1 first, then moves the panel to the bottom.
			getViewInterface().PackUpLayout(1);
			getViewInterface().toBottom();
		}
		
		@BindToMessage(-1407)
		public void RECEIVE_CD_REFRESH(Message msg) {
			if (Log.enable) {
				Log.i("WarnInfoView", "RECEIVE_CD_REFRESH");
			}
			getViewInterface().RefreshCdList();
		}
		
		/**
		 * These three training handlers share one computation: the used count is the task list
		 * size and the max is the slot limit from the model. For example, 3 tasks with a max of 3
		 * counts as full, and a max of 0 is always full.
		 */
		@BindToData("tr.pn")
		public void update_train_posNumMax(byte oldValue, byte newValue,
				Object[] keys) {
			int useNum = GameModel.getInstance().getModelDataRoot()
					.getTrainModelData().getTrainTaskList().size();
			int maxNum = GameModel.getInstance().getModelDataRoot()
					.getTrainModelData().getTrainPositionNumMax();
			getViewInterface().TrainChange(useNum, maxNum);
			getViewInterface().setIsTrainFull(useNum >= maxNum);
		}

		@BindToData("tr.tl")
		public void update_train_taskList(TrainTaskList old,
				TrainTaskList newE, Object[] keys) {
			int useNum = GameModel.getInstance().getModelDataRoot()
					.getTrainModelData().getTrainTaskList().size();
			int maxNum = GameModel.getInstance().getModelDataRoot()
					.getTrainModelData().getTrainPositionNumMax();
			getViewInterface().TrainChange(useNum, maxNum);
			getViewInterface().setIsTrainFull(useNum >= maxNum);
		}

		@BindToData("tr.tl.tl")
		public void update_train_taskList_E(TrainTaskList old,
				TrainTaskList newE, Object[] keys) {
			int useNum = GameModel.getInstance().getModelDataRoot()
					.getTrainModelData().getTrainTaskList().size();
			int maxNum = GameModel.getInstance().getModelDataRoot()
					.getTrainModelData().getTrainPositionNumMax();
			getViewInterface().TrainChange(useNum, maxNum);
			getViewInterface().setIsTrainFull(useNum >= maxNum);
		}
		
		@BindToMessage(10829)
		public void Refresh_Train(Message msg) {

			// Index 0 is the used count and index 1 the max. Missing entries read as 0, so an
			// empty array reports 0/0 and marks training as full.
			JSONArray train = (JSONArray) msg.obj;
			if (Log.enable) {
				Log.i("WarnInfoView",
						"收到训练位更新通知="+train.optInt(0)+"/"+train.optInt(1));
			}
			getViewInterface().TrainChange(train.optInt(0), train.optInt(1));
			getViewInterface().setIsTrainFull(
					train.optInt(0) >= train.optInt(1));
		}

		// Cd监听
		@BindToData("cd.cl")
		public void update_cd_cdList(CdInfoList oldValue, CdInfoList newValue,
				Object[] keys) {
			// newValue.size() is evaluated only when logging is on.
			if (Log.enable) {
				Log.e("WarnInfoViewController", "update_cd_cdList : "
						+ newValue.size());
			}
			getViewInterface().RefreshCdList();
		}

		/**
		 * A change to a single cd entry refreshes just that entry, while a change to the whole
		 * list goes through RefreshCdList.
		 */
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue,
				Object[] keys) {
			if (Log.enable) {
				Log.e("WarnInfoViewController", "update_cd_cdList_E");
			}
			getViewInterface().RefreshCdInfo(newValue);
		}
	}
}
