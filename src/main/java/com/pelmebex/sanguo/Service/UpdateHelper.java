/*
 * Downloads a file from a URL into the download folder on external storage and reports percent
 * progress, completion or errors through a listener. It can then hand the saved file to the
 * package installer through a FileProvider. The listener must be set before downFile, because
 * every callback uses it without a null check. downFile blocks the calling thread for the whole
 * transfer. instanll needs a finished download, since it reads the file recorded by downFile.
 */
package com.pelmebex.sanguo.Service;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateHelper {
	public interface OnDownFileListener {
		void onProgress(int percent);

		void onCompleted();

		void onError(Exception ex, String message);
	}

	private final String _file_url;
	private final String _tempFileName;
	private File _tempFile = null;
	private OnDownFileListener _onDownFileListener;

	/**
	 * Holds the last percent reported. It is compared against so that the listener only sees
	 * increases of at least one point.
	 */
	private int _download_progress = 0;

	public UpdateHelper(final String file_url, final String tempFileName) {
		_file_url = file_url;
		_tempFileName = tempFileName;
	}

	public File getFile() {
		return _tempFile;
	}

	public void setOnDownFileListener(OnDownFileListener downFileListener) {
		_onDownFileListener = downFileListener;
	}

	public boolean checkSDCard() {
		// 检测SD卡是否已挂载
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Exceptions thrown during the download are routed to onError with an empty message, so none
	 * reach the caller.
	 */
	public void downFile() {
		try {
			_downFile();
		} catch (Exception ex) {
			_onDownFileListener.onError(ex, "");
		}
	}

	private void _downFile() throws Exception {

		// A missing or unmounted external storage is reported as an error, and no request is made.
		if (!checkSDCard()) {
			_onDownFileListener.onError(new Exception(), "没有找到SD卡,无法下载安装包.");
			return;
		}

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(_file_url);
		HttpResponse response = httpclient.execute(httpget);
		HttpEntity entity = response.getEntity();

		long length = entity.getContentLength();
		InputStream is = entity.getContent();
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		if (is != null) {
			try {

			File rootFile = new File(Environment.getExternalStorageDirectory(),
					"/download");
			// Only the download folder itself is created. mkdir fails if the external storage root
			// is missing.
			if (!rootFile.exists() && !rootFile.isDirectory()) {
				rootFile.mkdir();
			}

			_tempFile = new File(
					Environment.getExternalStorageDirectory(), "/download/" + _tempFileName);
			// An existing file with the same name is deleted first, so each download starts from
			// an empty file.
			if (_tempFile.exists())
				_tempFile.delete();
			_tempFile.createNewFile();
			bis = new BufferedInputStream(is);
			fos = new FileOutputStream(_tempFile);
			bos = new BufferedOutputStream(fos);
			byte[] buf = new byte[1024];
			int ch = -1;
			long count = 0;

			// 1.更新当前已经下载的大小。

			while ((ch = bis.read(buf)) != -1) {
				bos.write(buf, 0, ch);
				count += ch;
				// The percent comes from the Content-Length header. For example, 512 of 2048 bytes
				// gives 25.
				int precent = (int) ((double) count / (double) length * 100);
				if (precent - _download_progress >= 1) {
					_download_progress = precent;
					_onDownFileListener.onProgress(_download_progress);
				}
			}
			bos.flush();
			bos.close();

			fos.flush();
			fos.close();

			is.close();
			bis.close();
			} finally {
				// The finally block closes the streams even when the copy throws. closeQuietly
				// swallows errors from streams that were already closed above.
				closeQuietly(bos);
				closeQuietly(fos);
				closeQuietly(bis);
				closeQuietly(is);
			}

			// onCompleted runs only when the response had a body stream.
			_onDownFileListener.onCompleted();

		}
	}

	/**
	 * A null stream is skipped, and close failures are ignored so the remaining streams still get
	 * closed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * The file is shared through the app's ".fileprovider" authority with read permission granted.
	 * This requires a matching provider declaration with a path that covers the download folder.
	 */
	public void instanll(Context context) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", _tempFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
