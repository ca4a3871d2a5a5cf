/*
 * Drives the account login screen. Clicks route by view id to login, register, the register form
 * or the start page, and login and register post to the web login service. The replies come back
 * as bound messages -3001, -3009 and -3002, with a status code in arg1 and the body text in obj. A
 * successful login stores LoginInfo in ServerInfo and may save the account. It then loads the
 * setting and update info on a worker thread and hands the server list to the view on the UI
 * thread. Message bindings exist only while the view is attached to a window.
 */
package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.config.UpdateInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面控制：账号登陆、注册(登陆网页服务)，登陆成功后读取设置与服务器列表并显示开机页
 */
public class UnionLoginViewController extends GameViewControllerBase<IUnionLoginView> {
	
	/**
	 * One processor is both the handler given to BindManager and the bindable registered on each
	 * attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * Holds the credentials from the last login or register click, with the password as typed
	 * before any conveyText conversion, so a register reply can log straight in and save them.
	 */
	private String Account = null;
	private String Password = null;
	/**
	 * Guards Regist_Return: a -3002 reply is handled only after regist on this screen set the
	 * flag, and only once.
	 */
	private boolean isRegisting = false;		//由本界面发出的注册
	
	public UnionLoginViewController(IUnionLoginView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		// Binds on every attach and unbinds on detach, so replies that arrive while the view is
		// off screen are not handled here.
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setOnClickListen(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids not matched by any branch are ignored.
				if (v.getId() == R.id.unionlogin_btn_btnlogin) {
					//注册状态时为返回登陆
					if (!getViewInterface().backLogin()) {
						login();
					}
				} else if (v.getId() == R.id.unionlogin_btn_btnregist) {
					regist();
				} else if (v.getId() == R.id.unionlogin_tv_regist) {
					getViewInterface().RegistAccount();
				} else if (v.getId() == R.id.unionserver_iv_close) {
					getViewInterface().openLayout(UnionLoginView.OPEN_START);
				}
			}
		});
	}
	
	//账号密码是否为空
	private boolean checkInput(String account, String password) {
		// Only the first empty field gets a toast. The strings must be non-null, and only an
		// exactly empty string is rejected, so whitespace passes.
		if (account.equals("")) {
			ToastMgr.getInstance().showToast("账号输入不能为空");
			return false;
		} else if (password.equals("")) {
			ToastMgr.getInstance().showToast("密码输入不能为空");
			return false;
		}
		return true;
	}
	
	//账号登陆
	private void login() {
		String account = getViewInterface().getAccount();
		String password = getViewInterface().getPassWord();
		if (checkInput(account, password)) {
			Account = account;
			Password = password;
			// With Login_Type 12 the sent password goes through the channel's conveyText, while
			// the saved Password stays as typed.
			if (Config.instance().Login_Type == 12) {
				password = UnionLoginViewCreator.getInstance().conveyText(password);
			}
			// Nothing here waits for the reply; onLoginResult handles it when it arrives as a
			// bound message.
			UnionCommon.postLogin(GameMain.getInstance().getActivity(), account, password);
		}
	}
	
	//注册账号
	private void regist() {
		String account = getViewInterface().getAccount();
		String password = getViewInterface().getPassWord();
		if (checkInput(account, password)) {
			Account = account;
			Password = password;
			// Set before posting so that Regist_Return accepts the -3002 reply this call asks for.
			isRegisting = true;
			// Register posts to HTTP_URL_REGIST with reply code -3002 and the current Login_Type;
			// unlike login, the password is sent without conveyText.
			UnionCommon.postLogin(GameMain.getInstance().getActivity(), ServerInfo.HTTP_URL_REGIST, -3002,
					Config.instance().Login_Type, account, password);
		}
	}
	
	//网络错误
	private void HttpReturnError(int code, String data) {
		if (Log.enable) {
			Log.i("UNION", "HttpReturnError=" + code + ":" + data);
		}
		// Every error path ends here: the waiting panel is hidden and the same toast is shown
		// whatever the code.
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		ToastMgr.getInstance().showToast("网络连接错误");
	}
	
	/**
	 * 登陆结果：成功时记录登陆信息与账号，再读取设置与服务器列表
	 */
	private void onLoginResult(Message msg, boolean saveAccount) {
		String Result = (String) msg.obj;
		// Any status other than 200 is treated as a network error before the body is parsed.
		if (msg.arg1 != 200) {
			HttpReturnError(msg.arg1, Result);
			return;
		}
		LoginInfo loginInfo = null;
		JSONObject jo = null;
		try {
			// The body is parsed twice, once as a JSONObject for its msg text and once by Gson
			// into LoginInfo. An exception leaves the later value null, which the check below
			// routes to the error path.
			jo = new JSONObject(Result);
			loginInfo = AssetsFileLoader.getInstance().getGson().fromJson(Result, LoginInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jo == null || loginInfo == null) {
			HttpReturnError(msg.arg1, Result);
			return;
		}
		// A nonzero result is a refusal from the server: its msg text is shown in a dialog, and
		// nothing is stored or saved.
		if (loginInfo.getResult() != 0) {
			//服务器返回的错误
			MsgDialog.getInstance().OpenMessage(jo.optString("msg"));
			return;
		}
		ServerInfo.loginInfo = loginInfo;
		// Only -3001 passes true, so logging in another account from account management does not
		// rewrite the saved login. Account is null if no login or register ran on this screen.
		if (saveAccount && Account != null) {
			UnionCommon.WriterLoginInfo(Account, Password);
		}
		loadSetting();
	}
	
	/**
	 * 读取设置与服务器列表(网络线程)，取得后显示开机页
	 */
	private void loadSetting() {
		// The waiting panel stays up until the UI-thread runnable below hides it, on success and
		// on failure alike.
		GameMain.getInstance().getGameStage().showWaitingPanel(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Tries the partition setting URL first and falls back to Login_Setting_Url only
				// when that load returns null.
				Setting setting = Setting.load(Config.instance().get_QD_Partition_Login_Setting_Url());
				if (setting == null) {
					setting = Setting.load(Config.instance().Login_Setting_Url);
				}
				//版本更新信息，取不到时保留默认(提示更新数据获取失败)
				if (setting != null) {
					UpdateInfo updateInfo = UpdateInfo.load(setting.upgradeUrl);
					if (updateInfo != null) {
						ServerInfo.updateInfo = updateInfo;
					}
				}
				// Copied into a final local because the anonymous runnable can only capture
				// effectively final variables, and setting is reassigned above.
				final Setting loaded = setting;
				// The network loads above run on the worker thread; the view and
				// ServerInfo.setting are only touched here on the UI thread.
				GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameMain.getInstance().getGameStage().hideWaitingPanel();
						if (loaded == null) {
							// When neither URL loads, message -4 carrying SERVERS_ERROR_GET is
							// posted instead of starting the game.
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessageInt(-4, ServerInfo.SERVERS_ERROR_GET));
						} else {
							ServerInfo.setting = loaded;
							// Reads the loginInfo that onLoginResult stored before it called
							// loadSetting.
							getViewInterface().StartGame(ServerInfo.loginInfo.getAllServerList());
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Bindable events processor
	 */
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			// Always valid, so the bindings stay live until unbindAll runs on detach.
			return true;
		}
		
		//启动渠道登陆
		@BindToMessage(-3012)
		public void startUnionLogin(Message msg) {
			// Forwards the message unchanged to the current channel; with LocalUnion that only
			// writes a log line.
			UnionLoginViewCreator.getInstance().receiveMsg(msg);
		}
		
		//登陆返回
		@BindToMessage(-3001)
		public void Login_Return(Message msg) {
			onLoginResult(msg, true);
		}
		
		//账号管理中登陆其他账号的返回
		@BindToMessage(-3009)
		public void Change_Login_Return(Message msg) {
			onLoginResult(msg, false);
		}
		
		//本界面注册账号返回
		@BindToMessage(-3002)
		public void Regist_Return(Message msg) {
			// The flag is cleared before any check, so a failed or malformed reply also ends the
			// register attempt.
			if (!isRegisting) {
				return;
			}
			isRegisting = false;
			String Result = (String) msg.obj;
			if (msg.arg1 != 200) {
				HttpReturnError(msg.arg1, Result);
				return;
			}
			JSONArray ja = null;
			try {
				ja = new JSONObject(Result).optJSONArray("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (ja == null) {
				HttpReturnError(msg.arg1, Result);
				return;
			}
			// Reads the first element of the msg array: 1 means the account exists, -1 incomplete
			// info, 0 success, and any other value is shown with its number.
			int regResult = ja.optInt(0);
			if (regResult == 1) {
				ToastMgr.getInstance().showToast("该账号已存在，请重新输入");
			} else if (regResult == -1) {
				ToastMgr.getInstance().showToast("注册信息不全");
			} else if (regResult == 0) {
				ToastMgr.getInstance().showToast("注册成功");
				// On success the account is saved and the view returns to the login form. A login
				// is then posted at once with the same credentials, converted for Login_Type 12 as
				// in login(), so the reply goes through onLoginResult.
				UnionCommon.WriterLoginInfo(Account, Password);
				getViewInterface().backLogin();
				String password = Password;
				if (Config.instance().Login_Type == 12) {
					password = UnionLoginViewCreator.getInstance().conveyText(password);
				}
				UnionCommon.postLogin(GameMain.getInstance().getActivity(), Account, password);
			} else {
				ToastMgr.getInstance().showToast("注册失败，错误码：" + regResult);
			}
		}
	}
}
