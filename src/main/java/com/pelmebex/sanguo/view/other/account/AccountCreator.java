/*
 * Opens the account window only when none is attached, then hands the requested action on to that
 * window.
 */
package com.pelmebex.sanguo.view.other.account;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.account.AccountMgrView;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * 账号管理窗口(account/AccountMgrView)的创建器。
 * -2604: arg1 1-登陆其他账号 2-游客绑定 3-显示账号管理；窗口已打开时由其控制器处理
 */
public class AccountCreator implements IBindable {
	
	private AccountMgrView _accountMgrView = null;
	
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-2604)
	public void open_account_mgr(Message msg) {
		// Returns early while the window is still attached. That also keeps the -2604 posted again
		// below from opening a second window.
		if (_accountMgrView != null && _accountMgrView.getParent() != null) {
			return;
		}
		_accountMgrView = (AccountMgrView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.account_mgr, null);
		GameMain.getInstance().getGameStage().setChildWindow(_accountMgrView, true);
		//窗口打开后再交给其控制器处理登陆或绑定
		if (msg.arg1 != 3) {
			// arg1 3 only needs the window to be open; any other value is posted again as -2604
			// with the same arg1.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-2604, msg.arg1));
		}
	}
}
