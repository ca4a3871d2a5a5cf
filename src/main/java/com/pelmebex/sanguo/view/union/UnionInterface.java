package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.view.View;

/**
 * 登陆渠道接口：游戏在登陆、进入游戏、充值、退出等时机通知渠道，
 * 由启动时UnionLoginViewCreator.setInstance设置的渠道实现
 */
public interface UnionInterface {
	
	//接收游戏发给渠道的消息(what 1001:选择的服务器; arg1 601:进入游戏, 102:选择国家, 301/302:渠道充值)
	public void receiveMsg(Message msg);
	
	//登陆密码的渠道转换
	public String conveyText(String text);
	
	//登陆游戏服务器
	public void ServerLogin(int serverId);
	
	//退出游戏
	public void GameExit();
	
	//打开/关闭渠道悬浮窗(-1001,-1002:主城显示/移除, -1003:充值)
	public void openWindows(int type);
	
	//打开渠道用户中心，view为登陆页的账号按钮(可为null)
	public void openUserCenter(View view);
	
	//渠道昵称，null为没有
	public String getNickName();
	
	//更新昵称
	public void updateNickName(String name, int type);
	
	//更新等级
	public void updateLevel(short level);
	
	//充值结果
	public void rechargeReceive(boolean result, String text);
	
	//打开渠道充值
	public void openRecharge(String info);
	
	//卡类充值
	public void cardRecharge(int id, byte type, int amount, String cardId, String cardPass, String linkId);
	
	//充值
	public void cardRecharge(int id, byte type, int amount);
	
	//渠道心跳
	public void takeHeartbeat(int type, String info);
}
