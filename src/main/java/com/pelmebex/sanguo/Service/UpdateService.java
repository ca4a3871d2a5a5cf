/*
 * Runs an APK download in the background and reports on it to a bound client through a pair of
 * Messengers. ServerHandler receives requests from the client's Messenger, beginDownload starts
 * UpdateHelper on its own thread, and the helper's callbacks send progress, completion or error
 * back to the client. A check request must arrive before a begin-download request, because only
 * the check request records the client's reply Messenger that every later message is sent through.
 * _server_state moves from Waiting to Downloading, then either back to Waiting on completion or to
 * Error.
 */
package com.pelmebex.sanguo.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.pelmebex.lib.utils.Log;

public class UpdateService extends Service {
	private class ServerHandler extends Handler {  
		public void handleMessage(Message msg) {  
			if(msg ==null)
			{
				return;
			}
			
			try {
				Log.i("UpdateService", "UpdateService._handleMessage msg" + msg.what);
				_handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Dispatches on msg.what; any other code is ignored.
		 */
		private void _handleMessage(Message msg) throws Exception {
			if(msg.what == UpdateServiceChecker.MSG_Check_Request){
				Message msg_out = Message.obtain();
				msg_out.what = UpdateServiceChecker.MSG_Check_Result;
				msg_out.arg1 = _server_state;
				// Begin-download requests carry no replyTo, so this stored Messenger is the one
				// all later replies and progress pushes use.
				_clientMessenger = msg.replyTo;
				_clientMessenger.send(msg_out);
				
				// When a client checks during a download, the last known percentage is pushed at
				// once, so it does not have to wait for the next helper callback.
				if(_server_state == UpdateServiceChecker.Service_State_Downloading){
					onDownloadProgress();
				}
			}else if(msg.what == UpdateServiceChecker.MSG_Begin_Download_Request){
				String url = msg.getData().getString("apkurl");
				String title = msg.getData().getString("apktitle");
				// beginDownload sets the state to Downloading first, so the reply's arg1 is 2
				// rather than the earlier state.
				beginDownload(url,title);
				
				Message msg_out = Message.obtain();
				msg_out.what = UpdateServiceChecker.MSG_Begin_Download_Result;
				msg_out.arg1 = _server_state;
				_clientMessenger.send(msg_out);
			}
		}
	}
	
	public UpdateService() {
		// The handler runs on the looper of the thread that builds the service.
		_serverMessenger = new Messenger(new ServerHandler());
		_clientMessenger = null;
		_server_state = UpdateServiceChecker.Service_State_Waiting;
	}

	Messenger _serverMessenger;
	Messenger _clientMessenger;
	int _server_state;

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("UpdateService", "UpdateService.onBind");
		return _serverMessenger.getBinder();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i("UpdateService", "UpdateService.onRebind");
		
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("UpdateService", "UpdateService.onUnbind");
		
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		Log.i("UpdateService", "UpdateService.onCreate");
		

		
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("UpdateService", "UpdateService.onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("UpdateService", "UpdateService.onStartCommand");
		
		// The system will not recreate this service after killing it; the client's startService
		// keeps it alive past unbind until stopSelf.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i("UpdateService", "UpdateService.onDestroy");
		
		
		super.onDestroy();
	}

	/**
	 * 
	 * @param apk_url
	 *            服务端下载文件url
	 * @param notification_title
	 *            下载进度通知栏显示文字
	 */
	private void beginDownload(final String apk_url, String notification_title) {
		// Each call replaces the notification and helper, so only the newest download is reported.
		_server_state = UpdateServiceChecker.Service_State_Downloading;

		Log.i("UpdateService", "UpdateService.beginDownload");
		
		_notification = new UpdateNotification(this, notification_title);
		_notification.start();

		// The downloaded file is named fytx_install.apk; its name is later sent to the client on
		// completion.
		_updateHelper = new UpdateHelper(apk_url, "fytx_install.apk");
		
		_updateHelper.setOnDownFileListener(new UpdateHelper.OnDownFileListener() {
			public void onProgress(int progress) {
				_progress = progress;
				onDownloadProgress();
			}

			public void onCompleted() {
				UpdateService.this.onDownloadCompleted();
			}

			public void onError(Exception e,String info) {
				UpdateService.this.onDownloadError(e,info);
			}
		});

		
		Runnable runable = new Runnable(){
			public void run(){
				_updateHelper.downFile();
			}
		};
		
		// downFile runs on a new thread, so the message handler stays free to answer checks during
		// the download.
		_downloadThread = new Thread(runable);
		_downloadThread.start();
	
	}

	Thread _downloadThread;
	
	UpdateNotification _notification;

	UpdateHelper _updateHelper;
	int _progress;
	
	/**
	 * Reads the shared _progress field, which the helper callback writes and the check path
	 * reuses.
	 */
	public void onDownloadProgress() {
		Log.i("UpdateService", "UpdateService.onDownloadProgress " + _progress);
	
		try {
			_notification.notify(_progress);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		Message msg = Message.obtain();
		msg.what = UpdateServiceChecker.MSG_Check_Download_Progress_Result;
		msg.arg1 = _progress;

		try {
			_clientMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void onDownloadCompleted() {
		// Resetting to Waiting first means a later check reports 1 and does not trigger a progress
		// push.
		_server_state = UpdateServiceChecker.Service_State_Waiting;
		Log.i("UpdateService", "UpdateService.onDownloadCompleted ");

		Message msg = Message.obtain();
		msg.what = UpdateServiceChecker.MSG_Download_Completed_Result;
		msg.arg1 = 1;
		msg.getData().putString("file", _updateHelper.getFile().getName());

		try {
			_clientMessenger.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		try {
			// The install is attempted before the notification closes; both share one try block,
			// so an exception from the install skips the close.
			_updateHelper.instanll(this);
			_notification.close();
		} catch (Exception e3) {
			e3.printStackTrace();
		}

		try {
			// Ends the started service once the download has finished.
			this.stopSelf();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	public void onDownloadError(Exception e,String info) {
		_server_state = UpdateServiceChecker.Service_State_Error;
		Log.i("UpdateService", "UpdateService.onDownloadError ");

		Message msg = Message.obtain();
		// Sent as a check result carrying state 3, so the client's check listener fires and sees
		// Error; the state stays Error until the next beginDownload.
		msg.what = UpdateServiceChecker.MSG_Check_Result;
		msg.arg1 = UpdateServiceChecker.Service_State_Error;
		
		msg.getData().putString("info", info);
		try {
			_notification.error(info);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			_clientMessenger.send(msg);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	
	
	
}
