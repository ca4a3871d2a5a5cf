/*
 * Drives CelebrityListView. On every attach it binds its processor, sends request 2606 with reply
 * id 12606, and wires the paging buttons to request other four-row ranges. Paging reads the
 * current startIndex, endIndex and size from the shared CelebrityListModelData in GameModel. The
 * processor's data binding on "ah" pushes each new value to the view. Detaching unbinds
 * everything, and the next attach binds again.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class CelebrityListViewController extends GameViewControllerBase<ICelebrityListView>{
	private static final String TAG = CelebrityListViewController.class.getSimpleName();

	/**
	 * Field order matters here: _bindProcessor must already exist when _bindManager is built from
	 * it on the next line.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public CelebrityListViewController(ICelebrityListView view) {
		super(view);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow(){
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// Each attach requests the range {0, 0}, whatever page was shown before the view was
		// detached.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2606, new Object[] { 0, 0 }), 12606);

		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int currentStartIndex = GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getStartIndex();
				// A start of 0 means the first page is already showing, so only a toast appears
				// and nothing is sent.
				if (currentStartIndex == 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				} else {
					// Steps back to the previous multiple of 4. A start of 8 asks for 4..7, while
					// a start of 6 would round down to 4..7.
					int startIndex = currentStartIndex % 4 == 0 ? currentStartIndex - 4 : currentStartIndex - currentStartIndex % 4;
					int endIndex = startIndex + 3;

					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2606, new Object[] { startIndex, endIndex }), 12606);
				}
			}
		});

		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int currentStartIndex = GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getStartIndex();
				// The end index is taken as start plus 3, closing a 4-row page, and is
				// clamped below.
				int nextStartIndex = currentStartIndex + 4;
				int nextEndIndex = nextStartIndex + 3;
				int totalCelebrityNumber = GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getSize();

				// keep the requested range inside the list
				if (nextStartIndex > totalCelebrityNumber - (totalCelebrityNumber % 4 == 0 ? 4 : totalCelebrityNumber % 4)) {
					// The clamp keeps the start on the first row of the last page: total 10 gives
					// 10 - 2 = 8, and total 8 gives 8 - 4 = 4. With start 4 and total 10, the
					// request becomes 8..9 once the end is clamped below.
					nextStartIndex = totalCelebrityNumber - (totalCelebrityNumber % 4 == 0 ? 4 : totalCelebrityNumber % 4);
				}
				if (nextEndIndex > totalCelebrityNumber - 1) {
					nextEndIndex = totalCelebrityNumber - 1;
				}

				// The last-page test uses the model's current endIndex, not the clamped values.
				// With endIndex 9 and total 10, no request is sent.
				if (GameModel.getInstance().getModelDataRoot().getCelebrityListModelData().getEndIndex() >= totalCelebrityNumber - 1) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				} else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2606, new Object[] { nextStartIndex, nextEndIndex }), 12606);
				}
			}
		});
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Runs whenever the bound data under "ah" changes, and hands the new model straight to the
		 * view.
		 */
		@BindToData("ah")
		public void update_arenaHistory(CelebrityListModelData oldValue, CelebrityListModelData newValue, Object[] notifyParams) {
			if (Log.enable)
				Log.e(TAG, "update_arenaHistory");
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);

			getViewInterface().updateCelebrityList(newValue);
		}
	}
}
