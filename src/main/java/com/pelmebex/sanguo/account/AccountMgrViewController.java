/*
 * Runs the account-management dialogs: switching login, registering, binding a guest account,
 * setting a security question, and recovering a password. Each button click from the view
 * interface starts a flow. The flow rewrites the title, fields and button listeners of one shared
 * MsgView, then posts an HTTP request through UnionCommon with a message id. Replies come back as
 * Android Messages to the BindProcessor method annotated with that id. That method parses the JSON
 * "msg" array and either advances the flow or closes the dialog. Entered values wait in fields
 * until the asynchronous reply arrives, and BindProcessor is bound on attach and unbound on
 * detach.
 */
package com.pelmebex.sanguo.account;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.UnderlineText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgView;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionCommon;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountMgrViewController extends GameViewControllerBase<IAccountMgrView>
{
	/**
	 * Each endpoint is built once from Config's Login_Domain when the controller is constructed.
	 * The set and get URLs serve setSecurity, and the get and reset URLs serve forgetPassWord.
	 */
	private final String SET_SECURITY_URL = "http://" + Config.instance().Login_Domain + "/client/account/set_safe_question/";
	private final String GET_SECURITY_URL = "http://" + Config.instance().Login_Domain + "/client/account/get_safe_question/";
	private final String RESET_PASSWORD_URL = "http://" + Config.instance().Login_Domain + "/client/account/reset_password/";

	/**
	 * This must be declared before _bindManager, because field initializers run in textual order
	 * and the manager is built with this processor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Created on first attach and reused by every flow, so each step overwrites the previous
	 * step's title, fields and listeners instead of building a new view.
	 */
	private MsgView msgView = null;
	/**
	 * Account through Newpass hold values typed in a click handler so that the matching reply
	 * handler in BindProcessor can read them later, for example to persist credentials after a
	 * successful reply.
	 */
	private String Account = null;
	private String Password = null;
	private String Question1 = null;
	private String Answer1 = null;
	private String Question2 = null;
	private String Answer2 = null;
	private String Newpass = null;
	private UnderlineText regText = null;
	/**
	 * Set by showLoginOnly and cleared on every view button click; changeLogin reads it to pick
	 * the title and the cancel behaviour.
	 */
	private boolean isLoginOnly = false;
	/**
	 * Both flows request the security question with the same reply id -3201, so Return_GetSecurity
	 * reads this field to decide which flow to continue.
	 */
	private byte CurrentDoing = 0;// 1设置密保 2找回密码

	public AccountMgrViewController(IAccountMgrView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow()
	{
		// Registering on each attach is paired with unbindAll on detach, so replies only reach
		// BindProcessor while the view is attached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		_bindManager.unbindAll();
	}

	private void setCloseListener()
	{
		msgView.setCloseListener(msgListener);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		// The dialog is created only once, on first attach, so it survives later detach and
		// reattach.
		msgView = new MsgView();
		setCloseListener();
		getViewInterface().setOnClickAction(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clears whatever the previous flow left in the shared dialog before a new flow
				// fills it.
				msgView.reset();
				isLoginOnly = false;

				// 0 means not logged in, 1 means guest, 2 means registered; for example, a
				// logged-in guest gives isGuest() true, so accountKind is 1.
				byte accountKind = 0;
				if (ServerInfo.loginInfo != null)
				{
					accountKind = (byte) (ServerInfo.loginInfo.isGuest() ? 1 : 2);
				}

				// The change and bind buttons skip the accountKind check; changeLogin and
				// guestBindAccount do their own checks.
				if (v.getId() == R.id.accountadmin_btn_change)
				{
					changeLogin(1);
				}
				else if (v.getId() == R.id.accountadmin_btn_bind)
				{
					guestBindAccount(1);
				}
				else
				{
					if (regText != null)
					{
						regText.setVisibility(View.GONE);
					}

					if (v.getId() == R.id.accountadmin_iv_close)
					{
						GameMain.getInstance().getGameStage().setChildWindow(null, false);
					}
					else
					{
						// The remaining buttons need a registered account: case 0 only shows a
						// toast, and case 1 shows a dialog asking the guest to bind first.
						switch (accountKind)
						{
						case 0:
							ToastMgr.getInstance().showToast("您还没有登录");
							break;
						case 1:
							// 例外，不能进行密保问题设置
							final MsgDialog dialog = MsgDialog.getInstance();
							dialog.setMessage("您当前是游客账号，无法进行此项设置，请先绑定账号。");
							dialog.setConfirm("").setOnClickListener(new OnClickListener()
							{
								public void onClick(View v)
								{
									dialog.close();
								}
							});
							dialog.setCancel(null);
							dialog.showAuto();
							break;
						default:
							if (v.getId() == R.id.accountadmin_btn_setmb)
							{
								msgView.setTitle("设置密保");
								setSecurity(1);

							}
							else if (v.getId() == R.id.accountadmin_btn_editpass)
							{
								msgView.setTitle("修改密码");
								forgetPassWord(1);
							}
							else if (v.getId() == R.id.accountadmin_btn_getpass)
							{
								msgView.setTitle("找回密码");
								forgetPassWord(1);
							}
							break;
						}
					}

				}
			}
		});

	}

	/**
	 * Handles the dialog's close action. A guest closing the dialog titled "已有账号登录" is sent back
	 * to the bind form, and any other guest close clears the child window. A non-guest posts -2604
	 * to the main thread, where the value 3 matches the showFrame case in showLoginWindows.
	 */
	private OnClickListener msgListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			boolean isGuest = false;
			if (ServerInfo.loginInfo != null)
			{
				isGuest = ServerInfo.loginInfo.isGuest();
			}

			if (isGuest)
			{
				Log.i("ACCOUNT", "OnClickListener=" + msgView.getTitle());
				if (msgView.getTitle().equals("已有账号登录"))
				{
					// The listener is set again before the bind form is rebuilt, following the
					// existing comment that it must be refreshed.
					setCloseListener();// 刷新再置关闭事件监听器
					guestBindAccount(1);
				}
				else
				{
					// 关闭子窗口
					GameMain.getInstance().getGameStage().setChildWindow(null, true);
				}
			}
			else
			{
				Log.i("ACCOUNT", "OnClickListener=" + isGuest);
				setCloseListener();// 刷新再置关闭事件监听器
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-2604, 3));
			}
		}
	};

	// 切换登录 1-填入资料 5-关闭
	private void changeLogin(int i)
	{
		switch (i)
		{
		case 1:
			// Switching accounts is refused while the game is connected, so the form is never
			// shown in that state.
			if (GameMain.getInstance().isConnected())
			{
				ToastMgr.getInstance().showToast("请退出游戏点击账号管理切换");
				return;
			}
			// msgListener compares the title against "已有账号登录", so changing this text changes how a
			// guest's close is handled.
			msgView.setTitle(isLoginOnly ? "登录账号" : "已有账号登录");
			msgView.setMessage("输入账号：");
			msgView.setEditText("");
			msgView.setEditText2("登录密码：", "");

			final SharedPreferences sp = PreferenceManager.getInstance();
			if (sp != null)
			{
				sp.getString("account", "");
			}

			// For a guest, the register link first warns that registering loses guest data and
			// offers to bind instead; a registered user goes straight to RegistUser.
			setRightText("注册新账号").setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					byte accountKind = 0;
					if (ServerInfo.loginInfo != null)
					{
						accountKind = (byte) (ServerInfo.loginInfo.isGuest() ? 1 : 2);
					}
					if (accountKind == 1)
					{
						msgView.setTitle("注册账号");
						msgView.setMessage("注意：注册新账号会导致现有游客账号信息丢失！要先将目前的游客账号绑定注册吗？");
						msgView.setEditText(null);
						msgView.setEditText2(null, null);
						msgView.hideProtocalLayout();
						setRightText(null);
						msgView.setConfirm("绑定注册").setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								msgView.showProtocalLayout(true);
								guestBindAccount(1);
							}
						});
						msgView.setCancel("注册新号").setOnClickListener(new OnClickListener()
						{
							public void onClick(View v)
							{
								msgView.showProtocalLayout(false);
								RegistUser(1);
							}
						});
						msgView.changeBtnConfirmState(true);
						msgView.show();
					}
					else
					{
						RegistUser(1);
					}
				}
			});

			msgView.setConfirm("登录").setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					String inAccount = msgView.getEditString();
					String inPassword = msgView.getEditString2();
					// Null field contents are normalised to "" so the emptiness checks below
					// cannot throw.
					inAccount = (inAccount == null) ? "" : inAccount;
					inPassword = (inPassword == null) ? "" : inPassword;
					if (inAccount.equals(""))
					{
						ToastMgr.getInstance().showToast("账号输入不能为空");
					}
					else if (inPassword.equals(""))
					{
						ToastMgr.getInstance().showToast("密码输入不能为空");
					}
					else
					{
						// The plain values are stored before the request so that
						// Change_Login_Return can persist them if the login succeeds.
						Account = inAccount;
						Password = inPassword;
						// With Login_Type 12 only the sent password is converted through
						// conveyText; the stored Password stays as typed.
						if (Config.instance().Login_Type == 12)
						{
							inPassword = UnionLoginViewCreator.getInstance().conveyText(inPassword);
						}
						// The reply comes back as -3009 and is handled by Change_Login_Return.
						UnionCommon.postLogin(GameMain.getInstance().getActivity(), ServerInfo.HTTP_URL_LOGIN, -3009, Config.instance().Login_Type, inAccount, inPassword);
					}
				}
			});
			// In login-only mode cancel exits the game, because the dialog was made non-cancelable
			// there.
			msgView.setCancel(isLoginOnly ? "退出" : "返回").setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (isLoginOnly)
					{
						GameMain.getInstance().exit();
					}
					else
					{
						msgView.close();
					}
				}
			});
			msgView.show();
			break;
		case 5:
			msgView.close();
			break;
		}
	}

	private void RegistUser(int i)
	{
		// Registration is blocked while connected, with the same toast as changeLogin.
		if (GameMain.getInstance().isConnected())
		{
			ToastMgr.getInstance().showToast("请退出游戏点击账号管理切换");
			return;
		}
		msgView.setTitle("注册账号");
		msgView.setMessage("输入账号：");
		msgView.setEditText("");
		msgView.setEditText2("登录密码：", "");
		msgView.showProtocalLayout(false);
		setRightText(null);
		msgView.setConfirm("注册").setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The user-agreement checkbox must be ticked before any field is validated.
				if (!msgView.isProtocalChecked())
				{
					showPromptMessage("注册");
				}
				else
				{
					String inAccount = msgView.getEditString();
					String inPassword = msgView.getEditString2();
					inAccount = (inAccount == null) ? "" : inAccount;
					inPassword = (inPassword == null) ? "" : inPassword;
					if (inAccount.equals(""))
					{
						ToastMgr.getInstance().showToast("账号输入不能为空");
					}
					else if (inPassword.equals(""))
					{
						ToastMgr.getInstance().showToast("密码输入不能为空");
					}
					else
					{
						Account = inAccount;
						Password = inPassword;
						// checkAccountPassword shows its own toast on failure, so nothing more is
						// reported here. A valid form posts to the register URL, and the reply
						// arrives as -3002 in Regist_Return.
						if (checkAccountPassword(inAccount, inPassword))
						{
							UnionCommon.postLogin(GameMain.getInstance().getActivity(), ServerInfo.HTTP_URL_REGIST, -3002, Config.instance().Login_Type, inAccount, inPassword);
						}
					}
				}
			}
		});
		msgView.setCancel("返回").setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Back hides the agreement row and rebuilds the login form in the same dialog.
				msgView.hideProtocalLayout();
				changeLogin(1);
			}
		});
		msgView.show();
	}

	// 设置密保 1-获取密保 2-设置问题回答 3-关闭
	private void setSecurity(int i)
	{
		// Marks the set-security flow so that the shared -3201 reply continues here. Step 1 asks
		// the server, and a reply code of 3 calls step 2 to show the input form.
		CurrentDoing = 1;
		switch (i)
		{
		case 1:
			// 获取密保问题再判断是否能进行下一步操作
			UnionCommon.PostGetSecurity(GameMain.getInstance().getActivity(), GET_SECURITY_URL, -3201, ServerInfo.loginInfo.getAccount());// 1-等待服务器返回
			break;
		case 2:
			msgView.setMessage("输入密保问题：");
			msgView.setEditText2("密保问题答案：", "");
			// The question field is prefilled with a sample question that the user may edit.
			msgView.setEditText("我的手机号码是？");

			msgView.setConfirm("").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showSecurityConfirmInfo();
				}
			});
			msgView.setCancel("").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					msgView.close();
				}
			});
			msgView.show();
			break;
		case 3:
			msgView.close();
			break;
		}
	}

	public void showSecurityConfirmInfo()
	{
		final String Question = msgView.getEditString();
		final String Answer = msgView.getEditString2();
		// Question and answer must each be 1 to 20 characters of any kind, line breaks included;
		// for example, an empty question or a 21-character answer fails.
		if (!Common.chkStr(Question,"^[\\s\\S]{1,20}$"))
		{
			ToastMgr.getInstance().showToast("请输入正确的密保问题");
		}
		else if(!Common.chkStr(Answer,"^[\\s\\S]{1,20}$"))
		{
			ToastMgr.getInstance().showToast("请输入正确的密保答案");
		}
		else
		{
			final MsgDialog msg = MsgDialog.getInstance();
			msg.setMessage("密保问题一旦设定将不可修改，确定使用现在设置的密保问题吗？\n（请牢记您的密保问题及答案，以便找回密码）");
			// Nothing is sent until the user confirms this warning, because the server treats the
			// question as unchangeable.
			msg.setConfirm("设置").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					msg.close();
					setPasswordSecurityInfo(Question, Answer);
				}
			});

			msg.setCancel("").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					msg.close();
				}
			});

			msg.show();
		}
	}

	private void setPasswordSecurityInfo(String Question,String Answer)
	{
			// Sends the logged-in account's own credentials with the new question and answer; the
			// reply arrives as -3202 in Return_SetSecurity.
			UnionCommon.PostSetSecurity(GameMain.getInstance().getActivity(), SET_SECURITY_URL, -3202, ServerInfo.loginInfo.getAccount(), ServerInfo.loginInfo.getPassWord(), Question, Answer);
	}

	// 注册 检查注册信息
	private boolean checkAccountPassword(String account, String password)
	{
		// Checks run in order and only the first failure shows a toast. For example, "ab" fails
		// the length check, "1abcdef" passes length and charset but fails the rule that the first
		// character is a letter, and "abc#def" fails the charset. Only letters, digits, '.' and
		// '@' are allowed, for 6 to 20 characters.
		boolean result = true;
		if (account.length() < 6)
		{
			ToastMgr.getInstance().showToast("账号名不可少于6个字符");
			result = false;
		}
		else if (account.length() > 20)
		{
			ToastMgr.getInstance().showToast("账号名不可大于20个字符");
			result = false;
		}
		else if (!Common.chkStr(account, "^[a-zA-Z0-9\\.\\@]{6,20}$"))
		{
			ToastMgr.getInstance().showToast("用户名不可使用非法字符");
			result = false;
		}
		else if (!Common.chkStr(account, "^[a-zA-Z].*$"))
		{
			ToastMgr.getInstance().showToast("账号名首位必须为字母");
			result = false;
		}
		else if (password.length() < 6)
		{
			ToastMgr.getInstance().showToast("密码不可少于6个字符");
			result = false;
		}
		else if (password.length() > 20)
		{
			ToastMgr.getInstance().showToast("密码不可大于20个字符");
			result = false;
		}
		else
		{
			if (!Common.chkStr(password, "^[a-zA-Z0-9\\.\\@]{6,20}$"))
			{
				ToastMgr.getInstance().showToast("密码不可使用非法字符");
				result = false;
			}
		}
		return result;
	}

	// 放弃修改密码确认
	private void closeForgetPassWord()
	{
		// Confirming closes both the confirmation dialog and the form behind it; cancelling closes
		// only the confirmation.
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("您确定放弃修改密码吗？");
		dialog.setConfirm("").setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.close();
				msgView.close();
			}
		});
		dialog.setCancel("").setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.close();
			}
		});
		dialog.showAuto();
	}

	private void guestBindAccount(int i)
	{
		// Binding applies only to a logged-in guest; any other state shows a toast and returns
		// before the dialog is touched.
		if (ServerInfo.loginInfo == null)
		{
			ToastMgr.getInstance().showToast("您还没有登录");
			return;
		}

		if (!ServerInfo.loginInfo.isGuest())
		{
			ToastMgr.getInstance().showToast("您的账号已经绑定");
			return;
		}

		switch (i)
		{
		case 1:
			msgView.setTitle("绑定注册");
			msgView.setMessage("输入账号：");
			msgView.setEditText("");
			msgView.setEditText2("输入密码：", "");
			msgView.showProtocalLayout(true);

			final SharedPreferences sp = PreferenceManager.getInstance();
			if (sp != null)
			{
				sp.getString("account", "");
			}

			msgView.setConfirm("绑定注册").setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (!msgView.isProtocalChecked())
					{
						showPromptMessage("注册");
					}
					else
					{
						String inAccount = msgView.getEditString();
						String inPassword = msgView.getEditString2();
						inAccount = (inAccount == null) ? "" : inAccount;
						inPassword = (inPassword == null) ? "" : inPassword;

						if (inAccount.equals(""))
						{
							ToastMgr.getInstance().showToast("账号输入不能为空");
						}
						else if (inPassword.equals(""))
						{
							ToastMgr.getInstance().showToast("密码输入不能为空");
						}
						else if (checkAccountPassword(inAccount, inPassword))
						{
							Account = inAccount;
							Password = inPassword;
							UnionCommon.PostBindAccount(GameMain.getInstance().getActivity(), ServerInfo.loginInfo.getAccount(), ServerInfo.loginInfo.getPassWord(), inAccount, inPassword);
						}
					}

				}
			});

			// Switching to an existing account would discard guest data, so this link first offers
			// binding. Confirm reopens this form, and cancel goes to the login form.
			setRightText("已有账号登录").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 确认会丢失数据
					msgView.setTitle("切换已有账号");
					msgView.setMessage("注意：切换已有账号会导致现有游客账号信息丢失！要先将目前的游客账号绑定注册吗？");
					msgView.setEditText(null);
					msgView.setEditText2(null, null);
					msgView.hideProtocalLayout();
					setRightText(null);
					msgView.setConfirm("绑定注册").setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							guestBindAccount(1);
						}
					});
					msgView.setCancel("确认切换").setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							changeLogin(1);
						}
					});
					msgView.changeBtnConfirmState(true);
					msgView.show();
				}
			});

			msgView.setCancel("取消").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					msgView.close();
				}
			});
			msgView.show();
			break;
		case 3:
			msgView.close();
			break;
		}

	}

	/**
	 * Lazily creates the underlined link once, positions it for the screen class, and attaches it
	 * to msgView. Later calls only change its text and make it visible, and passing null hides the
	 * existing link and returns it.
	 */
	private UnderlineText setRightText(String text)
	{
		if (text == null)
		{
			regText.setVisibility(View.GONE);
			return regText;
		}
		else
		{
			if (regText == null)
			{
				regText = new UnderlineText(GameMain.getInstance().getActivity());
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Margins here are raw pixels for the smaller layouts. On high-definition screens
				// the horizontal margin switches to dip2px(320) and the text size to 13.3sp,
				// replacing the values set just above.
				if (ClientConfig._800X480WithVirtualBoard())
				{
					layoutParams.setMargins(450, 152, 0, 0);
					regText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
				}
				else if (ClientConfig.isOver800x480())
				{

					layoutParams.setMargins(495, 152, 0, 0);
					regText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);

					if (ClientConfig.isHighDefinitionMode())
					{
						layoutParams.setMargins(ClientConfig.dip2px(320), 152, 0, 0);
						regText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.3f);
					}

					// Only the larger-screen branch schedules a position correction after layout.
					reRegTextXY();
				}
				else
				{
					layoutParams.setMargins(305, 100, 0, 0);
					if (ClientConfig._800X480WithVirtualBoard())
					{
						layoutParams.setMargins(270, 100, 0, 0);
					}
					regText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
				}

				msgView.setRightClick1(regText, layoutParams);
			}

			regText.setText(text);
			regText.setVisibility(View.VISIBLE);
			regText.setTextColor(Color.YELLOW);

			return regText;
		}

	}

	private void reRegTextXY()
	{
		// This runs only on screens above 854x480. The work is posted so it happens after layout,
		// when widths are measured, and it is skipped if any size is still 0. It right-aligns the
		// link with the edit field: for example, a face-text x of 100, an edit width of 300 and a
		// link width of 80 give a left margin of 320.
		if (ClientConfig.isOver854x480())
		{
			regText.post(new Runnable()
			{
				@Override
				public void run()
				{
					int[] xywh = Common.getViewXYWH(msgView.getFaceText());
					int regWidth = regText.getWidth();
					int ediWidth = msgView.getEditText().getWidth();
					if (xywh[0] > 0 && xywh[1] > 0 && xywh[2] > 0 && xywh[3] > 0 && regWidth > 0 && ediWidth > 0)
					{
						RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) regText.getLayoutParams();
						xywh[0] = (xywh[0] + ediWidth - regWidth);

						llp.setMargins(xywh[0], xywh[1], 0, 0);

						regText.setLayoutParams(llp);
					}
				}
			});
		}
	}

	private void showPromptMessage(final String act)
	{
		// act is inserted into the agreement prompt, for example "注册".
		ToastMgr.getInstance().showToast(String.format("您必须同意用户协议才可%s", act));
	}

	// 忘记密码 1-输入账号 2-获取密保问题 3-回答密保问题并输入新密码 4-重置密码
	private void forgetPassWord(final int i)
	{
		// Starts any step with an empty question text; only step 3 uses the question.
		forgetPassWord(i, "");
	}

	private void forgetPassWord(final int step, final String quest)
	{
		// Steps chain through the server: step 1 takes the account, and step 2 posts the question
		// request. Return_GetSecurity calls step 3 with the question text, step 3 collects the
		// answer and new password, and step 4 posts the reset, whose reply is -3203.
		CurrentDoing = 2;
		switch (step)
		{
		case 1:
			msgView.setMessage("请输入账号：");
			msgView.setEditText2(null, null);
			// The saved account from preferences prefills the field, and it stays empty when no
			// preferences are available.
			SharedPreferences sp = PreferenceManager.getInstance();
			String account = "";
			if (sp != null)
			{
				account = sp.getString("account", "");
			}
			msgView.setEditText(account);

			msgView.setConfirm("确定").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String editText = msgView.getEditString();
					editText = (editText == null) ? "" : editText;
					if (editText.equals(""))
					{
						ToastMgr.getInstance().showToast("输入不能为空");
					}
					else
					{
						Account = editText;
						// step + 1 is 2, which sends the question request at once; the next screen
						// appears only when the reply arrives.
						forgetPassWord(step + 1);// 1-等待服务器返回进行下一步
					}
				}
			});

			msgView.setCancel("取消").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					msgView.close();
				}
			});
			msgView.show();
			break;
		case 2:
			// 获取密保问题再判断是否能进行下一步操作
			UnionCommon.PostGetSecurity(GameMain.getInstance().getActivity(), GET_SECURITY_URL, -3201, Account);// 1-等待服务器返回进行下一步
			break;
		case 3:

			msgView.setMessage("密保问题：" + quest);
			// The answer field starts empty and shows a hint.
			msgView.setEditText("", "请输入密保答案");
			msgView.setEditText2("请输入新密码：", "");

			msgView.setConfirm("确定").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String answer = msgView.getEditString();
					String newPassword = msgView.getEditString2();
					answer = (answer == null) ? "" : answer;

					if (answer.equals(""))
					{
						ToastMgr.getInstance().showToast("密保答案输入不能为空");
					}
					else
					{
						newPassword = (newPassword == null) ? "" : newPassword;
						if (newPassword.equals(""))
						{
							ToastMgr.getInstance().showToast("新的密码输入不能为空");
						}
						else
						{
							Question1 = quest;
							Answer1 = answer;
							Newpass = newPassword;

							// The new password must be 6 to 20 letters, digits, '.' or '@'; the
							// answer is only checked for emptiness.
							if (Common.chkStr(Newpass, "^[a-zA-Z0-9\\.\\@]{6,20}$"))
							{
								forgetPassWord(step + 1);// 1-等待服务器返回进行下一步
							}
							else
							{
								ToastMgr.getInstance().showToast("密码限6-20字，不可使用非法字符");
							}
						}
					}
				}
			});

			msgView.setCancel("取消").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					msgView.close();
				}
			});
			// There is no show() here: Return_GetSecurity returns before closing msgView, so the
			// dialog opened in step 1 stays up and is only refilled.
			break;
		case 4:
			// Uses the account from step 1 and the question, answer and password captured in step
			// 3.
			UnionCommon.PostResetPassword(GameMain.getInstance().getActivity(), RESET_PASSWORD_URL, -3203, Account, Question1, Answer1, Newpass);// 3-等待服务器返回反馈信息
			break;
		}
	}

	// 是否有密保的通知
	private void hasPasswordProtection(boolean hasPP)
	{
		final MsgDialog dialog = MsgDialog.getInstance();
		// The flag only chooses the message text. Confirming closes both the notice and the form,
		// and the dialog has no cancel button.
		dialog.setMessage(hasPP ? "该账号已设置密保，如忘记密保请联系游戏客服解决。" : "您的账号还未绑定过密保，请先设置密保问题或联系客服。");

		dialog.setConfirm("").setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.close();
				msgView.close();
			}
		});
		dialog.setCancel(null);
		dialog.showAuto();
	}

	// 错误码通用弹框
	private void HttpReturnError(int code, String data)
	{
		// The status code and body are only logged; the user sees a generic toast, and the waiting
		// panel is hidden so the screen is not left blocked.
		if (Log.enable)
		{
			Log.i("TIGER", "HttpReturnError=" + code + ":" + data);
		}

		GameMain.getInstance().getGameStage().hideWaitingPanel();
		ToastMgr.getInstance().showToast("网络连接错误");
	}

	/**
	 * Bindable events processor
	 */
	private class BindProcessor implements IBindable
	{
		@BindToMessage(-2604)
		public void showLoginWindows(final Message msg)
		{
			// arg1 selects the screen: 1 is the login form, 2 is guest binding, and 3 shows the
			// account frame.
			switch (msg.arg1)
			{
			case 1:
				changeLogin(1);
				break;
			case 2:
				guestBindAccount(1);
				break;
			case 3:
				getViewInterface().showFrame();
				break;
			}
		}

		@BindToMessage(-3204)
		public void showLoginOnly(final Message msg)
		{
			// The flag is set before changeLogin so that the title and cancel button take their
			// login-only variants. The close icon is then hidden and the dialog made
			// non-cancelable, so the user must log in or exit. If the game is connected,
			// changeLogin returns early and no form is built.
			isLoginOnly = true;
			changeLogin(1);
			msgView.setCloseIcon(View.GONE);
			msgView.setCancelAble(false);
		}

		@Override
		public boolean isBindValid()
		{
			return true;
		}

		// 注册账号返回
		@BindToMessage(-3002)
		public void Regist_Return(final Message msg)
		{
			// obj carries the response body and arg1 the HTTP status; anything other than 200 goes
			// to HttpReturnError.
			String Result = (String) msg.obj;
			JSONArray ja;
			if (msg.arg1 != 200)// 连接失败
			{
				HttpReturnError(msg.arg1, Result);
			}
			else
			// 连接正常
			{
				if (Log.enable)
				{
					Log.i("TIGER", "Regist_Return=" + Result);
				}

				try
				{
					JSONObject jo = new JSONObject(Result);
					ja = jo.optJSONArray("msg");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return;
				}

				int regResult = ja.optInt(0);
				// Result codes: 1 means the account exists, -1 means incomplete data, and 0 means
				// success; any other value is shown with its code.
				if (regResult == 1)
				{
					ToastMgr.getInstance().showToast("该账号已存在，请重新输入");
				}
				else if (regResult == -1)
				{
					ToastMgr.getInstance().showToast("注册信息不全");
				}
				else if (regResult == 0)
				{
					String account = Account;
					String password = Password;
					ToastMgr.getInstance().showToast("注册成功，账号已切换至" + account);
					// After a successful registration the credentials are saved and an automatic
					// login is posted with reply id -3001, not -3009, so Change_Login_Return does
					// not run for it. Both dialogs are then closed.
					UnionCommon.WriterLoginInfo(Account, Password);

					if (Config.instance().Login_Type == 12)
					{
						password = UnionLoginViewCreator.getInstance().conveyText(password);
					}
					UnionCommon.postLogin(GameMain.getInstance().getActivity(), ServerInfo.HTTP_URL_LOGIN, -3001, Config.instance().Login_Type, account, password);
					msgView.close();
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
				}
				else
				{
					ToastMgr.getInstance().showToast("注册失败，错误码：" + ja.optInt(0));
				}
			}
		}

		@BindToMessage(-3200)
		public void RechargeRecord(Message msg)
		{
			if (Log.enable)
			{
				Log.i("TIGER", "判断是否有密保" + msg.toString());
			}
			// Any -3200 message only produces a network-error toast.
			ToastMgr.getInstance().showToast("网络错误");
		}

		// 设置密保返回
		@BindToMessage(-3202)
		public void Return_SetSecurity(final Message msg)
		{
			JSONArray ja;
			String Result = (String) msg.obj;
			if (msg.arg1 != 200) // 连接失败
			{
				ToastMgr.getInstance().showToast("服务器连接错误");
			}
			else
			// 连接正常
			{
				try
				{
					JSONObject jo = new JSONObject(Result);
					ja = jo.optJSONArray("msg");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return;
				}
				// The server's text at index 2 is shown whatever the result code, and the form is
				// then closed.
				ToastMgr.getInstance().showToast(ja.optString(2));
				msgView.close(); // 关闭
			}
		}

		// 获取密保返回
		@BindToMessage(-3201)
		public void Return_GetSecurity(final Message msg)
		{
			JSONArray ja;
			String Result = (String) msg.obj;
			if (msg.arg1 != 200) // 连接失败
			{
				ToastMgr.getInstance().showToast("服务器连接错误");
			}
			else
			// 连接正常
			{
				try
				{
					JSONObject jo = new JSONObject(Result);
					ja = jo.optJSONArray("msg");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return;
				}
				// Code 0 means a question exists. The set flow reports that it is already set,
				// while recovery moves to step 3 with the question at index 2 and returns to keep
				// the dialog open. Code 3 means no question: the set flow opens the input form and
				// returns, while recovery shows a notice. Any other code shows the server text.
				// Every path that does not return closes the form.
				switch (ja.optInt(0))
				{
				case 0:
					if (CurrentDoing == 1)
					{
						MsgDialog.getInstance().OpenMessage("该账号已设置密保，如忘记密保请登入游戏联系客服确认身份后找回密码");
					}
					else
					{
						forgetPassWord(3, ja.optString(2));
						return;
					}
					break;
				case 3:
					if (CurrentDoing == 1)
					{
						setSecurity(2);
						return;
					}
					MsgDialog.getInstance().OpenMessage("该账号还未绑定过密保，请先绑定密保");
					break;
				default:
					ToastMgr.getInstance().showToast(ja.optString(2));
					break;
				}
				msgView.close();
			}
		}

		// 找回密码返回
		@BindToMessage(-3203)
		public void Return_Reset_Password(final Message msg)
		{
			JSONArray ja;
			String Result = (String) msg.obj;
			if (msg.arg1 != 200)// 连接失败
			{
				ToastMgr.getInstance().showToast("服务器连接错误");
			}
			else
			// 连接正常
			{
				try
				{
					JSONObject jo = new JSONObject(Result);
					ja = jo.optJSONArray("msg");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return;
				}
				ToastMgr.getInstance().showToast(ja.optString(2));
				// On code 0 the new password is saved and the form closes; otherwise focus returns
				// to the answer field so the user can retry.
				if (ja.optInt(0) == 0)
				{
					UnionCommon.WriterLoginInfo(Account, Newpass);
					msgView.close(); // 如果密码修改成功，自动关闭
				}
				else
				{
					msgView.getEditText().requestFocus(); // 选中
				}
			}
		}

		// 登录其他账号返回(登录界面已更新登录信息，出错时由其提示)：成功则保存账号，关闭输入框，显示账号
		@BindToMessage(-3009)
		public void Change_Login_Return(final Message msg)
		{
			try
			{
				// A non-200 status, a "result" other than 0, a missing "result" (which defaults to
				// -1), or an unparsable body all return silently. Only success saves the
				// credentials, closes the form and refreshes the frame.
				if (msg.arg1 != 200 || new JSONObject((String) msg.obj).optInt("result", -1) != 0)
				{
					return;
				}
			}
			catch (JSONException e)
			{
				return;
			}
			UnionCommon.WriterLoginInfo(Account, Password);
			changeLogin(5);
			getViewInterface().changeStatus();
			getViewInterface().showFrame();
		}

		@BindToMessage(-3008)
		public void Guest_Bind(Message msg)
		{
			JSONArray ja;
			final String Result = (String) msg.obj;
			if (msg.arg1 != 200)// 连接失败
			{
				ToastMgr.getInstance().showToast("服务器连接错误");
			}
			else
			// 连接正常
			{
				try
				{
					JSONObject jo = new JSONObject(Result);
					ja = jo.optJSONArray("msg");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return;
				}

				int regResult = ja.optInt(0);
				String resultMsg = ja.optString(2);
				// On success the stored credentials and loginInfo are switched to the bound
				// account. The dialogs are closed and the new account name and password are shown;
				// any other code shows the server text.
				if (regResult == 0)
				{
					UnionCommon.WriterLoginInfo(Account, Password);
					ServerInfo.loginInfo.bindAccount(Account, Password);

					msgView.close();
					getViewInterface().changeStatus();
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
					// 绑定完成弹框
					MsgDialog.getInstance().OpenMessage(resultMsg + "\n账号为：" + Account + "\n密码为：" + Password);
				}
				else
				{
					ToastMgr.getInstance().showToast(resultMsg);
				}
			}
		}
	}

}
