/*
 * Decides which update screen the opening shows when bound message -51 arrives. It connects to
 * UpdateServiceChecker and asks for the service state once connected. On the first state reply it
 * shows either the download progress view or the update_version prompt. The prompt's manual
 * download button is hidden when the message carried arg1 equal to 1.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameApplication;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;

public class UpdateVensionCreator implements IBindable {

	
	/**
	 * Once a message with arg1 == 1 sets it, it stays true for the life of this object.
	 */
	boolean setManualDownloadBtnGone = false;
	@Override
	public boolean isBindValid() {
		return true;
	}
	/**
	 * -51
	 */
	@BindToMessage(-51)
	public void Opening_game_enter(Message msg) {
		if (Log.enable)
			Log.i("Opening_game_enter", "msg.arg1==" + msg.arg1);
		if(msg.arg1 ==1) {
			setManualDownloadBtnGone = true;
		}
		prepareUpdateChecker();
	}

	private void prepareUpdateChecker() {
		UpdateServiceChecker.getInstance().connect(GameApplication.getContext(),
				new UpdateServiceChecker.Listenner() {

					@Override
					public void onReply() {
						UpdateServiceChecker.getInstance().checkServiceState(
								new UpdateServiceChecker.Listenner() {

									@Override
									public void onReply() {
										// Clears the state listener at the first reply so
										// onReadyUpdateChecker runs only once, before the
										// download view sets its own.
										UpdateServiceChecker.getInstance().checkServiceState(null);
										onReadyUpdateChecker();
									}
								});
					}
				});
	}

	private void onReadyUpdateChecker() {
		// States 3 and 1 lead to the version prompt; any other state goes straight to the progress
		// view.
		if (UpdateServiceChecker.getInstance().getServiceState() != 3
				&& UpdateServiceChecker.getInstance().getServiceState() != 1) {
			UpdateDownloadView.getInstance().show();
		} else {
			// The cast holds only if the update_version layout's root is an UpdateVersionView.
			UpdateVersionView v = (UpdateVersionView) GameMain.getInstance()
					.getActivity().getLayoutInflater()
					.inflate(R.layout.update_version, null);
			if(setManualDownloadBtnGone) {
				v.setManualDownloadBtnGone();
			}
			GameMain.getInstance().getGameStage().setMainWindow(v, false);
		}
	}
}
