/*
 * Handles the batch refine window. When the view is attached, the controller binds its processor
 * for data and server messages and sets the close, keep and save listeners through the view
 * interface. Keep sends message 525 with the equipment id, after a confirmation popup unless the
 * user has turned that popup off. Save sends message 524 with the equipment id and the chosen
 * result index. Both actions then close the window. The handlers for responses 10526 and 10527 log
 * the message. All bindings are removed on detach.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class RefineBatchViewController extends
		GameViewControllerBase<IRefineBatchView> {

	private BindProcessor _bindProcessor = new BindProcessor();

	/**
	 * The same processor both builds the BindManager and is bound to it, so its annotated methods
	 * receive the messages.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public RefineBatchViewController(IRefineBatchView iRefineBatchView) {
		super(iRefineBatchView);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		/** 数据的绑定 */
		_bindManager.bindIBindableToData(_bindProcessor);
		/** 协议的绑定 */
		_bindManager.bindIBindableToMessage(_bindProcessor);
		getViewInterface().setCloseButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing null clears the child window, which closes the batch refine view.
				GameMain.getInstance().getGameStage()
						.setChildWindow(null, false);
			}
		});
		/** 不保存结果，维持原有属性 */
		getViewInterface().setKeepBatchRefineButtonListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final int refineEquipId = getViewInterface()
								.getRefineEquipId();
						// Only a positive equipment id is acted on, so a view whose id was never
						// set, which stays -1, does nothing.
						if (refineEquipId > 0) {
							// 需要确认提示时弹出确认框
							if (RefineBatchView.isKeepShow) {
								RefineConfirmView view = (RefineConfirmView) GameMain
										.getInstance().getActivity()
										.getLayoutInflater()
										.inflate(R.layout.refine_batch_confirm,
												null);
								String textHead = "";
								String textBody = "\t您确定不保存任何一次结果，而维持原有属性不变吗？";
								String textFeet = "";
								view.setTextInfo(textHead, textBody, textFeet);
								// The popup gets the same message and id as the confirm listener
								// below.
								view.setSendMessage(ProtocolDefine
										.makeProtocolMsg(525, refineEquipId),
										10527);
								view.setOnCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										// Ticking the box sets the static flag to false, so later
										// keep taps in any batch refine view skip the popup and
										// send at once.
										RefineBatchView.isKeepShow = !isChecked;
									}
								});
								view.setOnConfirmClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Confirming sends the keep message and then clears the
										// child and popup windows, closing both the popup and the
										// batch view.
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(
														525, refineEquipId),
												10527);
										GameMain.getInstance().getGameStage()
												.setChildWindow(null, false);
										GameMain.getInstance().getGameStage()
												.setPopupWindow(null, false);
									}
								});
								GameMain.getInstance().getGameStage()
										.setPopupWindow(view, true);

							} else {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(525,
												refineEquipId), 10527);
								GameMain.getInstance().getGameStage()
										.setChildWindow(null, false);
							}
						}
					}
				});
		getViewInterface().setSaveBatchRefineButtonListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int refineEquipId = getViewInterface()
								.getRefineEquipId();
						int selectedIndex = getViewInterface()
								.getSelectedIndex();
						// An index of -1 means no result was tapped, so a toast asks the user to
						// choose one and nothing is sent.
						if (selectedIndex < 0) {
							ToastMgr.getInstance().showToast("请选择一次结果进行保存！");
							return;
						}
						if (refineEquipId > 0 && selectedIndex >= 0) {
							// The chosen index is the grid position, counted from zero, of the
							// result row.
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(524,
											refineEquipId, selectedIndex),
									10526);
							GameMain.getInstance().getGameStage()
									.setChildWindow(null, false);
						}

					}
				});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding here balances the two bindings made in onViewAttachedToWindow, so a view that
		// is attached again does not keep handlers from its earlier attachment.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		/**
		 * The response payload is cast to a JSONArray, so msg.obj must be one, or the cast throws.
		 */
		@BindToMessage(10526)
		public void receiver_batch_refine_choose_resp(Message msg) {
			Log.i("star", msg.toString());
			JSONArray arr = (JSONArray) msg.obj;

		}

		@BindToMessage(10527)
		public void receiver_batch_refine_keep_resp(Message msg) {
			Log.i("star", msg.toString());
			JSONArray arr = (JSONArray) msg.obj;

		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
