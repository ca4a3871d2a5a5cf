package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class KindomFightTitleViewController extends
		GameViewControllerBase<IKindomFightTitleView> {
	
	private static final String TAG = KindomFightTitleViewController.class.getSimpleName();

	/**
	 * Must stay declared above _bindManager, because field initializers run in textual order and
	 * the BindManager constructor below reads this field.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();

	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * One dialog object is held for the controller's lifetime, and each confirm click sets its
	 * message and buttons again before showing it.
	 */
	private MsgDialog dialog = MsgDialog.getInstance();
	
	public KindomFightTitleViewController(IKindomFightTitleView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Each attach binds again, and onViewDetachedFromWindow removes every binding, so the two
		// calls stay paired.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		getViewInterface().setConfirmButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read once at click time and captured as final, so the inner listener validates
				// and sends exactly the text shown in the dialog.
				final String title = getViewInterface().getTitle();
				dialog.setMessage(String.format("您是否要以“%1$s”作为国号？", title));
				dialog.setConfirm("确定").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closing first dismisses the dialog whether the name is then sent or
							// rejected with a toast.
							dialog.close();
							
							// every character must be a Chinese ideograph
							boolean isChinese = title.matches("[\\u4e00-\\u9fa5]+");
							boolean isDisableName = false;
							
							// An exact whole-string, case-sensitive match is required, so a title
							// that only contains a listed name passes this check.
							for (int i = 0; i < KindomFightConstant.disableNames.length; i++) {
								if (KindomFightConstant.disableNames[i].equals(title)) {
									isDisableName = true;
									break;
								}
							}
							
							// Example: "蜀汉" passes the pattern, while "Shu" or "蜀 汉" (with a
							// space) fail; an empty title fails because the pattern needs at least
							// one character.
							if (!isDisableName && isChinese) {
								// The 13307 reply id matches the @BindToMessage handler in
								// BindProcessor.
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(3307, title), 
										13307);
							} else {
								ToastMgr.getInstance().showToast("您输入的国号不是汉字或不符合规定");
							}
						}
					}
				);
				dialog.setCancel("取消");
				dialog.showAuto();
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
		
		@BindToMessage(13307)
		public void receiver_kindomFight_setKindomName_resp(Message msg) {
			if (Log.enable) Log.e(TAG, "receiver_kindomFight_setKindomName_resp");
			// Element 0 of the JSON array is the result code; only 0 closes the window, and any
			// other value leaves it open with no feedback.
			final JSONArray ja = (JSONArray) msg.obj;
			final int result = ja.optInt(0);
			if (Log.enable) Log.d(TAG, "result[" + result + "]");
			if (result == 0) {
				// The child window is removed before the follow-up 3311 request goes out.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3311), 13311);
			}
		}
		
	}

}
