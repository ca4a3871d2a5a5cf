/*
 * Drives the king-history screen. On each attach it binds its processor to data and messages and
 * sends protocol message 3306 with arguments 0,0. It then installs page buttons that work out a
 * six-entry index range from the current model state and send 3306 again with that range. When the
 * "kks" data changes, the bound handler passes the new value to the view's updateHistory. Detach
 * removes all bindings, so each attach starts fresh.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class KindomFightKingHistoryViewController extends GameViewControllerBase<IKindomFightKingHistoryView>{
	private final static String TAG = KindomFightKingHistoryViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * 带输入参数的构造函数
	 * @param view  初始化时，若传入KindomFightKingHistoryViewController中的IKindomFightKingHistoryView字段
	 */
	public KindomFightKingHistoryViewController(IKindomFightKingHistoryView view) {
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
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3306,0,0), 13306);
		getViewInterface().setPreviousButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read from the model at click time, so each press works from the page the server
				// most recently returned.
				int startIndex = GameModel.getInstance().getModelDataRoot().getKindomFightKingHistoryModelData().getStartIndex();
				if (startIndex == 0) {
					ToastMgr.getInstance().showToast("这已是第一页了");
				} else {
					// Steps back to the previous page start, a multiple of 6: 12 becomes 6, and an
					// unaligned 8 drops to 6 by removing its remainder.
					startIndex = startIndex % 6 == 0 ? startIndex - 6 : startIndex - startIndex%6;
					int endIndex = startIndex + 5;
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3306,startIndex,endIndex), 13306);
				}
				
			}
		});
		getViewInterface().setNextButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				int startIndex = GameModel.getInstance().getModelDataRoot().getKindomFightKingHistoryModelData().getStartIndex() + 6;
				int size = GameModel.getInstance().getModelDataRoot().getKindomFightKingHistoryModelData().getKingHistoryListSize();
				// Clamps to the start of the last page, found by removing the final partial page,
				// or a full six: size 13 gives 12, size 12 gives 6.
				if (startIndex > (size - (size % 6 == 0 ? 6: size % 6))) {
					startIndex = size - (size % 6 == 0 ? 6: size % 6);
				}
				int endIndex = startIndex + 5;
				// Caps the range at the last valid index: with size 13 and start 12, end 17
				// becomes 12.
				if (endIndex > size - 1) {
					endIndex = size -1; 
				}
				// The check uses the model's current end index, not the range just computed: with
				// size 13 and end index 12, the toast appears and no request is sent.
				if (GameModel.getInstance().getModelDataRoot().getKindomFightKingHistoryModelData().getEndIndex() >= size - 1) {
					ToastMgr.getInstance().showToast("这已是最后一页了");
				} else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3306,startIndex,endIndex), 13306);
				}
			}
		});
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		/**
		 * Invoked through the binding when the "kks" data changes; the old value is only logged.
		 */
		@BindToData("kks")
		public void update_kindomFight_kingHistory(KingHistoryModelData oldValue,
				KingHistoryModelData newValue, Object[] bindParams) {
			if (Log.enable) {
				Log.e(TAG, "update_kindomFight_kingHistory");
			}
			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}
			getViewInterface().updateHistory(newValue);
		}
	}
}
