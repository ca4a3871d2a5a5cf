/*
 * Client side of the update service: a lazily created singleton that binds to UpdateService and
 * exchanges Messenger messages with it. The calls must come in order: connect, then wait for its
 * listener, then checkServiceState to register the reply Messenger, then beginDownload and
 * checkDownloadProgress. Replies arrive on the main looper through ClientHandler. Each reply
 * stores arg1 or the file name in a field before firing the matching listener, so listeners read
 * results through the getters.
 */
package com.pelmebex.sanguo.Service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.pelmebex.lib.utils.Log;

public class UpdateServiceChecker {
	/**
	 * The callback carries no data; callers read the getters inside onReply.
	 */
	public interface Listenner {
		public void onReply();
	}

	/**
	 * These codes must match the ones UpdateService's handler checks; request and result codes
	 * share one numbering.
	 */
	public static final int MSG_Check_Request = 0;
	public static final int MSG_Check_Result = 1;

	/**
	 * State values are carried in arg1 of check and begin-download results.
	 */
	public static final int Service_State_Waiting = 1;
	public static final int Service_State_Downloading = 2;
	public static final int Service_State_Error = 3;

	public static final int MSG_Begin_Download_Request = 3;
	public static final int MSG_Begin_Download_Result = 4;

	public static final int MSG_Check_Download_Progress_Result = 6;

	public static final int MSG_Download_Completed_Result = 7;

	

	private static UpdateServiceChecker _instance = null;

	public static synchronized UpdateServiceChecker getInstance() {
		if (_instance == null) {
			_instance = new UpdateServiceChecker();
		}
		return _instance;
	}

	private UpdateServiceChecker() {

	}

	private Context _context;
	private ServiceConnection _conn;
	private Messenger _server_messenger;
	private Messenger _client_messenger;

	/**
	 * Built on the context's main looper, so every listener runs on the UI thread.
	 */
	private class ClientHandler extends Handler {
		public ClientHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			if(msg ==null)
			{
				Log.e("UpdateServiceCheck", "ClientHandler.handleMessage.. msg==null ");
				return;
			}
			
			
			try {
				Log.i("UpdateService","UpdateServiceChecker._handleMessage msg:" + msg.what);
				_handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * When an error occurs, the service reports it as MSG_Check_Result with arg1 3, so it
		 * reaches _onCheckListenner.
		 */
		public void _handleMessage(Message msg) throws Exception {
			if (msg.what == MSG_Check_Result) {
				_server_state = msg.arg1;

				if(_onCheckListenner != null){
					_onCheckListenner.onReply();
				}
				
			} else if (msg.what == MSG_Begin_Download_Result) {
				_server_state = msg.arg1;

				if(_onBeginDownload != null){
					_onBeginDownload.onReply();
				}
			} else if (msg.what == MSG_Check_Download_Progress_Result) {
				_download_progress = msg.arg1;

				if(_onCheckDownload != null){
					_onCheckDownload.onReply();
				}
				
			} else if (msg.what == MSG_Download_Completed_Result) {
				// Holds the downloaded file's name, which is sent only in the completed message.
				_info = msg.getData().getString("file");

				if (_onDownloadCompleted!=null) {
					_onDownloadCompleted.onReply();
				}
			}
		}
	}

	private class UpdateServiceConnection implements ServiceConnection {

		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i("UpdateService","UpdateServiceConnection.onServiceConnected");

			// Both Messengers exist only after this callback, so request methods called before it
			// have nothing to send through.
			_server_messenger = new Messenger(service);

			Looper looper = _context.getMainLooper();
			ClientHandler cliendHander = new ClientHandler(looper);
			_client_messenger = new Messenger(cliendHander);

			// The listener passed to connect is invoked with no null check.
			_onServiceConnectedListenner.onReply();
		}
		
		public void onServiceDisconnected(ComponentName name) {
			Log.i("UpdateService", "UpdateServiceConnection.onServiceDisconnected");
		}
	};

	private int _server_state;
	private int _download_progress;
	private String _info;

	private Listenner _onCheckListenner;
	private Listenner _onServiceConnectedListenner;

	private Listenner _onBeginDownload;
	private Listenner _onCheckDownload;
	private Listenner _onDownloadCompleted;



	public String getServerInfo() {
		return _info;
	}

	public int getServiceState() {
		return _server_state;
	}

	public int getDownloadProgress() {
		return _download_progress;
	}

	public void connect(Context context, Listenner listenner) {
		Log.i("UpdateService", "UpdateServiceChecker.connect");

		// A previous binding is released with the context it was made on, before _context is
		// replaced.
		if (_conn != null) {
			_context.unbindService(_conn);
			_conn = null;
		}

		_context = context;

		_onServiceConnectedListenner = listenner;
		
		Intent intent = new Intent(context, UpdateService.class);
		
		ServiceConnection conn = new UpdateServiceConnection();
		_conn = conn;
		
		// Binding and also starting keeps the service running after unbind until it stops itself
		// on completion.
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		context.startService(intent);

		
	}

	public void checkServiceState(Listenner listenner) {
		Log.i("UpdateService", "UpdateServiceChecker.checkServiceState");

		_onCheckListenner = listenner;

		try {
			Message msg_out = Message.obtain();
			msg_out.what = UpdateServiceChecker.MSG_Check_Request;
			// Attaching replyTo is what lets the service store this client's Messenger for every
			// later reply.
			msg_out.replyTo = _client_messenger;

			_server_messenger.send(msg_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike checkServiceState, send failures propagate to the caller; the message has no replyTo
	 * and relies on an earlier check.
	 */
	public void beginDownload(final String apk_url,
			final String notification_title, Listenner listenner)
			throws Exception {
		Log.i("UpdateService", "UpdateServiceChecker.beginDownload");

		_onBeginDownload = listenner;

		Message msg_out = Message.obtain();
		msg_out.what = MSG_Begin_Download_Request;

		msg_out.getData().putString("apkurl", apk_url);
		msg_out.getData().putString("apktitle", notification_title);

		_server_messenger.send(msg_out);

	}

	/**
	 * Only registers listeners; progress and completion messages are pushed by the service
	 * unasked.
	 */
	public void checkDownloadProgress(Listenner on_download_progress, Listenner on_download_completed) {
		Log.i("UpdateService", "UpdateServiceChecker.checkDownloadProgress");

		_onCheckDownload = on_download_progress;
		_onDownloadCompleted = on_download_completed;
	}


	

}
