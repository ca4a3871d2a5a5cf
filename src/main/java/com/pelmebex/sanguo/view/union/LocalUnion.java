/*
 * Implements UnionInterface with no channel behaviour. Most methods are empty, conveyText returns
 * its input unchanged and getNickName returns null. receiveMsg only writes a log line when
 * Log.enable is set, and openUserCenter acts only when given no view.
 */
package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * 本地渠道(替身)：不带任何渠道SDK，用游戏自己的账号登陆(UnionLoginView)与账号管理，
 * 渠道的通知都不做处理，充值不经渠道
 */
public class LocalUnion implements UnionInterface {
	
	@Override
	public void receiveMsg(Message msg) {
		if (Log.enable)
			Log.i("UNION", "receiveMsg what=" + msg.what + " arg1=" + msg.arg1);
	}
	
	@Override
	public String conveyText(String text) {
		// Returns the text unchanged, so a login with Login_Type 12 sends the password exactly as
		// typed.
		return text;
	}
	
	@Override
	public void ServerLogin(int serverId) {
	}
	
	@Override
	public void GameExit() {
	}
	
	@Override
	public void openWindows(int type) {
	}
	
	@Override
	public void openUserCenter(View view) {
		//没有渠道用户中心，登陆页的账号按钮保持隐藏；其他入口打开游戏的账号管理
		if (view == null) {
			// Posts message -2604 with int argument 3 to the main thread; with a non-null view
			// nothing happens.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-2604, 3));
		}
	}
	
	@Override
	public String getNickName() {
		return null;
	}
	
	@Override
	public void updateNickName(String name, int type) {
	}
	
	@Override
	public void updateLevel(short level) {
	}
	
	@Override
	public void rechargeReceive(boolean result, String text) {
	}
	
	@Override
	public void openRecharge(String info) {
	}
	
	@Override
	public void cardRecharge(int id, byte type, int amount, String cardId, String cardPass, String linkId) {
	}
	
	@Override
	public void cardRecharge(int id, byte type, int amount) {
	}
	
	@Override
	public void takeHeartbeat(int type, String info) {
	}
}
