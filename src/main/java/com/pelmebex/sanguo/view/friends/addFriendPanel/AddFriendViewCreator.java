/*
 * Binds the same two messages that FriendViewCreator handles: -6300 opens the add-friend panel in
 * the mode carried by msg.obj, and 16301 turns the add-friend reply status into a toast. This
 * version maps only codes -1, 0, 1, 2 and 4; codes 3 and 5 fall to default and show nothing.
 */
package com.pelmebex.sanguo.view.friends.addFriendPanel;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AddFriendViewCreator implements IBindable
{
	/**
	 * Reports the binding as valid unconditionally.
	 */
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-6300)
	public void showAddFriends(Message msg) 
	{	
		// msg.obj must be an Integer; null or any other type makes the cast or the unboxing throw.
		int mode = (Integer) msg.obj;

		AddFriendView addFriendView = (AddFriendView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.add_friend_panel, null); // 通过LayoutInflater实例化一个xml布局文件
		addFriendView.setMode(mode);
		GameMain.getInstance().getGameStage().setChildWindow(addFriendView, true);
	}

	//------ 关于添加好友的消息处理
	@BindToMessage(16301)
	public void onReceiver_friends_add_apply_resp(final Message msg) 
	{
		Log.i("007","onReceiver_add_friends_resp "+msg.obj);
		JSONArray jsonArray = (JSONArray) msg.obj;
		Log.i("007","onReceiver_add_friends_resp "+jsonArray);
		// Only status 0 closes the panel; every other handled code leaves it open so the name can
		// be changed.
		switch (jsonArray.optInt(0)) {		
			case -1:
				ToastMgr.getInstance().showToast("other error!");
				break;
			case 0:  //申请成功
				ToastMgr.getInstance().showToast("已向对方发起好友申请，请耐心等待对方通过");
				// Closes the panel shown as a child window by showAddFriends.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				break;
			case 1: //对方不存在
				ToastMgr.getInstance().showToast("此玩家不存在");
				break;
			case 2: //对方已经是你的好友
				ToastMgr.getInstance().showToast("该玩家已经是你的好友，不再需要添加");
				break;
			case 4: //自己的好友已满
				ToastMgr.getInstance().showToast("您的好友名单已满，请先删除一些好友再申请");
				break;
			default:
				break;
		}	
	}
	//------ 关于添加好友的消息处理

}
