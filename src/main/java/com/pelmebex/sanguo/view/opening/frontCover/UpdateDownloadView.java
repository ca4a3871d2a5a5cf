/*
 * Shows a full-window progress screen for a downloading update and keeps it in step with
 * UpdateServiceChecker. A single shared instance is built on the game activity. show() inflates
 * the update_download layout, labels it with the new version and makes this the main window. It
 * then registers listeners: progress replies refresh the bar and percentage, the completion reply
 * fills the bar, and an error state shows a retry message. Back presses are always answered with
 * true.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

/**
 * 更新下载
 */
public class UpdateDownloadView extends LinearLayout implements
		IOnKeyBackDown {

	/**
	 * Created lazily by getInstance on first use and then reused for every later call.
	 */
	private static UpdateDownloadView _updateDownloadView;

	private ProgressBar _progressBar;
	private LinearLayout _layout;
	private TextView _tvProcess, _tvName;

	private UpdateDownloadView() {
		super(GameMain.getInstance().getActivity());
	}

	public static UpdateDownloadView getInstance() {
		if (_updateDownloadView == null)
			_updateDownloadView = new UpdateDownloadView();
		return _updateDownloadView;
	}

	public void show() {
		// Built from the login info as name, a space, then code; for example name 1.2 and code 15
		// give "v1.2 15".
		String new_version = "v" + ServerInfo.loginInfo.getNewVerName() + " "
				+ ServerInfo.loginInfo.getNewVerCode();
		_layout = (LinearLayout) GameMain.getInstance().getActivity()
				.getLayoutInflater()
				.inflate(R.layout.update_download, null);

		_progressBar = (ProgressBar) _layout.findViewById(R.id.pbDownload);
		// The checker's progress values are shown as they come, so a max of 100 makes them read as
		// percentages.
		_progressBar.setMax(100);
		_tvName = (TextView) _layout.findViewById(R.id.tvName);
		_tvName.setText(new_version);
		_tvProcess = (TextView) _layout.findViewById(R.id.tvProcess);

		addView(_layout);
		GameMain.getInstance().getGameStage().setMainWindow(this, true);
		// The first listener gets each progress reply and the second the completion reply; both
		// write to the views found above, so they are registered only after those lookups.
		UpdateServiceChecker.getInstance().checkDownloadProgress(
				new UpdateServiceChecker.Listenner() {

					@Override
					public void onReply() {
						onDownloading();
					}
				}, new UpdateServiceChecker.Listenner() {

					@Override
					public void onReply() {
						onDownloadCompleted();
					}
				});
		try {
			UpdateServiceChecker.getInstance().checkServiceState(
					new UpdateServiceChecker.Listenner() {

						@Override
						public void onReply() {
							// every state reply comes here (the first answers this very check): only an error is one
							if (UpdateServiceChecker.getInstance().getServiceState() == UpdateServiceChecker.Service_State_Error) {
								onDownloadError();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onDownloadError() {
		_tvProcess.setText("下载中断，请重试");
	}

	private void onDownloading() {
		// The checker's progress feeds both the bar and the label; a value of 42 sets the bar to
		// 42 and the text to "42 %".
		_progressBar.setProgress(UpdateServiceChecker.getInstance()
				.getDownloadProgress());
		_tvProcess.setText(UpdateServiceChecker.getInstance()
				.getDownloadProgress()
				+ " %");
	}

	private void onDownloadCompleted() {
		_progressBar.setProgress(100);
		_tvProcess.setText("下载完毕:"
				+ UpdateServiceChecker.getInstance().getServerInfo());
	}

	@Override
	public boolean onKeyBackDown() {
		return true;
	}

}
