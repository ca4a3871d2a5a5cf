/*
 * Logs in to the chosen game server when socket message -54 reaches the main thread, using the
 * stored login info, and always reports its binding as valid.
 */
package com.pelmebex.sanguo.view.noticeReceive;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;

/**
 * 接收GameMain转到主线程的socket通知：连接失败(-55)与断开(-56)由开场界面处理，
 * 这里接收连接成功(-54)，用登陆信息登陆所选的游戏服务器，服务器以角色信息(10202)应答
 */
public class NoticeReceive implements IBindable {
	
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-54)
	public void onSocketConnected(Message msg) {
		if (Log.enable)
			Log.i("NoticeReceive", "onSocketConnected");
		LoginInfo li = ServerInfo.loginInfo;
		// ServerInfo.loginInfo and connectedServerInfo must both be set before -54 arrives,
		// because this line reads them with no null check.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(200, li.getOpenId(), li.getKey(), li.getTimeStamp(),
						ServerInfo.connectedServerInfo.getId()), 10202);
	}
}
