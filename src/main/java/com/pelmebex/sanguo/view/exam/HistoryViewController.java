/*
 * Fetches and pages exam history for an IHistoryView. On attach it binds its processor to data and
 * messages, asks the server for range 0 to 0 (protocol 4303), and sets listeners that compute the
 * next or previous range of 4 from HistoryModelData. When the bound "hmd" data changes, the
 * processor passes the new value to the view. On detach all bindings are removed, so each attach
 * starts them again.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class HistoryViewController extends GameViewControllerBase<IHistoryView> {
	public final static String TAG = HistoryViewController.class.getSimpleName();
	
	/**
	 * This must stay above _bindManager, because field initializers run in order and the manager
	 * is built with this processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public HistoryViewController(IHistoryView view) {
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
		// Replies to 4303 are expected under code 14303; the data binding below then refreshes the
		// view.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4303, 0, 0), 14303);
		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int startIndex = GameModel.getInstance().getModelDataRoot().getHistoryModelData().getStartIndex();
				if (startIndex == 0){
					ToastMgr.getInstance().showToast("这已是第一页了");
				}
				else {
					// The start is rounded down to a multiple of 4, or moved back 4 when already
					// on one. For example, startIndex 8 gives 4 to 7, and startIndex 6 also gives
					// 4 to 7.
					int start = startIndex % 4 == 0 ? startIndex - 4 : startIndex - startIndex % 4;
					int end = start + 3;
					
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4303, start, end), 14303);
				}
			}
		});
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pageSize = 4;
				int startIndex = GameModel.getInstance().getModelDataRoot().getHistoryModelData().getStartIndex() + pageSize;
				int endIndex = startIndex + pageSize - 1;
				int historyMax = GameModel.getInstance().getModelDataRoot().getHistoryModelData().getHistoryMax();
				// Size of the last page
				int rest = historyMax % pageSize ==0 ? pageSize : historyMax % pageSize;
				// The start is clamped to the first index of the last page and the end to the last
				// index. For example, with historyMax 10 and startIndex 4, the raw range 8 to 11
				// becomes 8 to 9, since rest is 2.
				if (startIndex > historyMax - rest) {
					startIndex = historyMax - rest;
				}
				if (endIndex > historyMax - 1) {
					endIndex = historyMax - 1;
				}
				// The last-page test uses the end index already loaded, not the range just
				// computed.
				if (GameModel.getInstance().getModelDataRoot().getHistoryModelData().getEndIndex() >= historyMax - 1)
					ToastMgr.getInstance().showToast("这已是最后一页了");
				else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4303, startIndex, endIndex), 14303);
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	/**
	 * An inner class, so its callback can reach getViewInterface of the enclosing controller.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
	
		@BindToData("hmd")
		public void update_exam_history(HistoryModelData oldValue, HistoryModelData newValue, Object[] param) {
			if (Log.enable) {
				Log.i(TAG, "update_exam_history");
			}
			getViewInterface().update(newValue);
		}
	}
}
