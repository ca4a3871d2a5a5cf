/*
 * Drives the general inheritance page. On first attach it wires the begin button to the view's own
 * handler. Each attach binds a processor that reacts to two messages and is unbound on detach.
 * Message -307 picks the left general from arg1, picks the next index as the right general
 * (wrapping by arg2), and initialises both sides and the silver display. Reply 10830 maps a status
 * code either to a modal success dialog that closes the whole page, or to a toast for each
 * failure.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class InheritController extends GameViewControllerBase<IInherit> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public InheritController(IInherit viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		// Listeners are set once on first attach, not on every attach, so reattaching does not
		// register them again.
		setAllOnClick();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	void setAllOnClick() {

		getViewInterface().setBeginInhertiOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The controller only forwards the click; the view decides what starting
						// an inheritance does.
						getViewInterface().dealBeginOnClick();

					}
				});

	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-307)
		public void receive_INHERIT_SHOW(Message msg) {
			// The cast keeps only the low 16 bits of arg1.
			short selectGen = (short) msg.arg1;
			// The right side is the next general after the left one, wrapping to 0. For example,
			// arg1 = 2 and arg2 = 3 give (2 + 1) % 3 = 0. arg2 must be non-zero or the modulo
			// throws.
			int rightIndex = (selectGen + 1) % msg.arg2;
			// Both indices are set before either side is initialised.
			getViewInterface().setRightSelectedIndex(rightIndex);
			getViewInterface().setLeftSelectedIndex(selectGen);
			getViewInterface().initInheritGen(selectGen);
			getViewInterface().initBeInheritGen(rightIndex, (short) 0, false);
			getViewInterface().setSivler();
		}

		@BindToMessage(10830)
		public void onReceiver_gen_inherit_resp(Message msg) {
			Log.i("giftBox", "_controller_收到更新box数组");
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0) {
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("武将传承成功！");
				// With no cancel button, no back-key cancel and no close icon, the confirm button
				// is the only way out of the dialog.
				msgDialog.setCancel(null);
				msgDialog.setCancelable(false);
				msgDialog.setCloseIcon(View.GONE);
				msgDialog.setConfirm("").setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								msgDialog.close();
								// Confirm also removes the child window, which closes the whole
								// inheritance page after a success.
								GameMain.getInstance().getGameStage()
										.setChildWindow(null, false);
							}
						});
				msgDialog.show();
			} else if (ja.optInt(0) == 1) {
				// 选定的武将传承冷却中
				ToastMgr.getInstance().showToast("您选定的武将传承冷却中");
			} else if (ja.optInt(0) == 2) {
				// 选定的武将被传承冷却中
				ToastMgr.getInstance().showToast("您选定的武将被传承冷却中");
			} else if (ja.optInt(0) == 3) {
				// 无足够银币
				ToastMgr.getInstance().showToast("银币不足，无法传承");
			} else if (ja.optInt(0) == 4) {
				// Status 4 means not enough gold; every status from 5 up, and every negative one,
				// falls through to the illegal-operation toast.
				ToastMgr.getInstance().showToast("金币不足，无法传承");
			} else {
				// 非法操作
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}
