/*
 * Prompts for an update by showing the installed and new version numbers and the server's version
 * message. It offers two ways to get the new build. The auto-update button starts a download
 * through UpdateServiceChecker and switches to the progress view when the checker replies. The
 * other button hands the server's update link to whatever app can view it. The view is built by
 * layout inflation, so every lookup and listener is set up in onFinishInflate.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

public class UpdateVersionView extends GameViewBase<IUpdateVersionView>
		implements IUpdateVersionView, IOnKeyBackDown {

	private TextView text_Info = null;
	private Button btn_auto_update = null;
	private Button btn_web_update = null;
	private TextView txt_old_version = null;
	private TextView txt_new_version = null;
	private EditText tv_VerMsg = null;

	public UpdateVersionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		txt_old_version = (TextView) findViewById(R.id.update_tvOldVersion);
		txt_new_version = (TextView) findViewById(R.id.update_tvNewVersion);
		btn_auto_update = (Button) findViewById(R.id.update_ivlink);
		btn_web_update = (Button) findViewById(R.id.update_btnUpdate);
		tv_VerMsg = (EditText) findViewById(R.id.update_tvVerMsg);

		// The installed version comes from local config and the new one from the login reply, each
		// prefixed with v.
		String old_version = "v" + Config.instance().VersionName;

		final String new_version = "v" + ServerInfo.loginInfo.getNewVerName();

		txt_old_version.setText(old_version);
		txt_new_version.setText(new_version);

		tv_VerMsg.setText(ServerInfo.loginInfo.getVerMsg());
		btn_auto_update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String apkUrl = ServerInfo.loginInfo.getApkDlLink();

				Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
				try {
					// The download is titled with Strings.opening.$风云天下_C5$ followed by the new
					// version string. The progress view appears only when the checker replies, and
					// any exception is only printed.
					UpdateServiceChecker.getInstance().beginDownload(apkUrl,
							Strings.opening.$风云天下_C5$ + new_version,
							new UpdateServiceChecker.Listenner() {
								@Override
								public void onReply() {
									UpdateDownloadView.getInstance().show();
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btn_web_update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				down();
			}
		});
	}

	void down() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(ServerInfo.loginInfo.getUpdateLink()));
		getContext().startActivity(intent);
	}

	@Override
	public boolean onKeyBackDown() {
		if (Log.enable)
			Log.e("updateVesion", "返回键禁用!");
		return true;
	}

	/**
	 * Relies on onFinishInflate having run, since the button is looked up there.
	 */
	public void setManualDownloadBtnGone() {
		btn_web_update.setVisibility(GONE);
	}

}
