/*
 * Handles the buttons of LocalFormView: Cancel clears the stage's child window, and Enter
 * validates the typed text by form type and sends it to the server. A flag goes out as protocol
 * 1101 and a message as 1102. The ids passed with them, 11101 and 11102, are the ones
 * LocalDialogViewController's BindProcessor handles, where a 0 result closes the form.
 */
package com.pelmebex.sanguo.view.local;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class LocalFormViewController extends GameViewControllerBase<ILocalFormView> {
	
	public LocalFormViewController(ILocalFormView viewInterface) {
		super(viewInterface);
	}
	
	@Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
    }

    @Override
    public void onViewFirstAttachedToWindow() {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        getViewInterface().setCancelOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
        getViewInterface().setEnterOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int type = getViewInterface().getTypeId();
				String content = getViewInterface().getContent();
				switch (type) {
				case LocalFormView.FLAG:
					// A flag must be non-blank and exactly one character once trimmed; for the
					// input " x " the value sent is "x", while "ab" is refused with a toast.
					if (content.length() == 0 || "".equals(content.trim())) {
						ToastMgr.getInstance().showToast("旗号不可为空");
						return;
					}
					if (content.trim().length() > 1) {
						ToastMgr.getInstance().showToast("旗号不可超过一个字");
						return;
					}
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1101, content.trim()), 11101);
					break;
				case LocalFormView.MESSAGE:
					// Messages shorter than 20 characters are kept as typed unless blank, in which
					// case the default message string replaces them; messages of 20 or more are
					// cut to their first 20. Spaces are stripped afterwards, so "a b c" becomes
					// "abc" and a cut message can end up under 20 characters.
					if ((content == null && "".equals(content.trim())) || content.length() < 20) {
						if (content == null || "".equals(content.trim()))
							content = GameMain.getInstance().getActivity().getApplicationContext().getResources().getString(R.string.localForm_DefaultMessage);
					} else
						content = content.substring(0, 20);
					content = content.replaceAll(" ", "");
					// Filtering runs last, on the already cut, space-free text.
					content = ChatViewController.filterSensitiveWords(content);
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1102, content), 11102);
					break;
				default:
					break;
				}
			}
		});
    }

}
