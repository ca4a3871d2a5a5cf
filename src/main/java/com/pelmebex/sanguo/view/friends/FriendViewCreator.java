/*
 * Handles the friend-related messages bound through @BindToMessage: it opens the add-friend panel,
 * turns server replies for the friend list and the application list into stored data and main
 * windows, and reports add, delete, accept and reject results as toasts. The static flags in
 * FriendCommon (isInit, isFLOpend, isALLOpend) decide what a list reply does, so they must be set
 * before the matching request goes out. Successful deletes send request 6300 again, and its reply
 * comes back to the 16300 handler. Accepts and rejects send 6305 again, which is answered at
 * 16305, so the open page redraws itself.
 */
package com.pelmebex.sanguo.view.friends;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.friends.ApplyListData;
import com.pelmebex.sanguo.model.friends.FriendListData;
import com.pelmebex.sanguo.model.friends.FriendListDataMgr;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.friends.addFriendPanel.AddFriendView;
import com.pelmebex.sanguo.view.friends.apply.ApplyInfoView;

import org.json.JSONArray;

// 这个类主要是处理各种和好友相关的消息，以及显示好友主页面的问题
public class FriendViewCreator implements IBindable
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
		// msg.obj must hold an Integer: null fails on unboxing and any other type fails the cast.
		// Mode 1 gives the panel its blacklist wording (see AddFriendView.setMode).
		int mode = (Integer) msg.obj;

		AddFriendView addFriendView = (AddFriendView) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.add_friend_panel, null); // 通过LayoutInflater实例化一个xml布局文件
		addFriendView.setMode(mode);
		// The panel opens as a child window over the current stage and is closed later by
		// setChildWindow(null, false).
		GameMain.getInstance().getGameStage().setChildWindow(addFriendView, true);
	}

	//------ 关于显示好友页面的消息处理
	@BindToMessage(16300)
	public void onReceiver_show_friends_resp(Message msg) {
		JSONArray jsonArray = (JSONArray) msg.obj;	
		// isInit is checked first, so a reply that arrives while it is set only stores the data
		// and clears the flag, and no page opens even if isFLOpend is also true.
		if(FriendCommon.isInit)  //判断是否在开始的时候初始化好友数据
		{
			FriendCommon.isInit = false;
			// Element 0 is a status where 0 means success; optInt also yields 0 when that element
			// is missing or not numeric.
			if (jsonArray.optInt(0) == 0) {
				// The object at index 1 is turned back into a string so Gson can map it onto
				// FriendListData.
				String strFriendsList = jsonArray.optJSONObject(1).toString();
				FriendListData friendListData = GameModel.getGson().fromJson(strFriendsList,
						FriendListData.class);
				FriendListDataMgr.getInstance().setFriendListData(friendListData);		
			}
		}
		else if(FriendCommon.isFLOpend) //判断是否是点击了好友列表主页面
		{
			if (jsonArray.optInt(0) == 0) {
				// Builds a two-tab page keyed 1 (friends) and 2 (blacklist); selectCard(1) below
				// opens the friends tab.
				PageCard pacard = new PageCard(GameMain.getInstance()
						.getActivity(), (short) 1);
				pacard.addCard("好 友", R.layout.friend_show, 1);
				pacard.addCard("黑名单", R.layout.friend_black_show, 2);
				String strFriendsList = jsonArray.optJSONObject(1).toString();
				FriendListData friendListData = GameModel.getGson().fromJson(strFriendsList,
						FriendListData.class);
				FriendListDataMgr.getInstance().setFriendListData(friendListData);
				// The same instance is kept in the manager and in FriendCommon, so code reading
				// either one sees this reply.
				FriendCommon.friendListData = friendListData;
				pacard.selectCard(1);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-6301));
				GameMain.getInstance().getGameStage().setMainWindow(pacard, true);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-6301));
			}
		}	
	}
	//------ 关于显示好友页面的消息处理
	
	//------ 关于显示好友申请列表的消息处理
	@BindToMessage(16305)
	public void onReceiver_show_apply_resp(Message msg) {
		Log.i("007","FriendCommon.isALLOpend "+FriendCommon.isALLOpend);
		// The reply is ignored unless the application page was requested, and a nonzero status is
		// ignored without a message.
		if(FriendCommon.isALLOpend) //判断是否是点击了好友列表主页面
		{
			JSONArray jsonArray = (JSONArray) msg.obj;	
			if (jsonArray.optInt(0) == 0) {
				ApplyInfoView applyInfoView = (ApplyInfoView) GameMain.getInstance()
						.getActivity().getLayoutInflater()
						.inflate(R.layout.apply_friend_show, null); // 通过LayoutInflater实例化一个xml布局文件
				
				String strFriendsApplyList = jsonArray.optJSONObject(1).toString();
				
				ApplyListData friendListData = GameModel.getGson().fromJson(strFriendsApplyList,
						ApplyListData.class);
				// The view is filled before it becomes the main window.
				applyInfoView.updateApplyInfo(friendListData);
				
				GameMain.getInstance().getGameStage().setMainWindow(applyInfoView, true);
			}
		}	
	}
	//------ 关于显示好友申请列表的消息处理
	
	//------ 关于添加好友的消息处理
	@BindToMessage(16301)
	public void onReceiver_friends_add_apply_resp(final Message msg) 
	{
		Log.i("007","onReceiver_add_friends_resp "+msg.obj);
		JSONArray jsonArray = (JSONArray) msg.obj;
		Log.i("007","onReceiver_add_friends_resp "+jsonArray);
		Log.i("007","FriendCommon.addFriendName "+FriendCommon.addFriendName);
		// Status -1 and 0 to 5 each map to a toast, and any other value is ignored. Only success
		// closes the panel, so on failure the user can correct the name and retry.
		switch (jsonArray.optInt(0)) {		
			case -1:
				ToastMgr.getInstance().showToast("网络异常，稍后尝试");
				break;
			case 0:  //申请成功
				ToastMgr.getInstance().showToast("已向对方发起好友申请，请耐心等待对方通过");
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				break;
			case 1: //对方不存在
				ToastMgr.getInstance().showToast("此玩家不存在");
				break;
			case 2: //对方已经是你的好友
				ToastMgr.getInstance().showToast("该玩家已经是你的好友，不再需要添加");
				break;
			case 3: //重复添加
				ToastMgr.getInstance().showToast("您已经在对方好友申请列表中");
				break;
			case 4: //自己的好友已满
				ToastMgr.getInstance().showToast("您的好友名单已满，请先删除一些好友再申请");
				break;
			case 5: //对方的好友申请列表已经满了
				ToastMgr.getInstance().showToast("对方好友申请列表已满");
				break;
			default:
				break;
		}	
	}
	//------ 关于添加好友的消息处理
	
	//------ 关于删除好友的消息处理
	@BindToMessage(16304)
	public void onReceive_friends_del_resp(final Message msg) {
		JSONArray jsonArray = (JSONArray) msg.obj;
		if (jsonArray.optInt(0) == 0) //删除成功
		{
			ToastMgr.getInstance().showToast("删除成功");
			// Re-requests the list with 6300. Its 16300 reply redraws the page only while
			// isFLOpend is set (or only stores the data if isInit is set).
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(6300),
					16300);
		}
	}
	//------ 关于删除好友的消息处理
	
	//------ 关于通过好友申请的消息处理
	@BindToMessage(16302)
	public void onReceiver_friends_add_confirm_resp(final Message msg) {
		Log.i("007", "通过好友申请:" + FriendCommon.passFriendName);
		JSONArray jsonArray = (JSONArray) msg.obj;
		// Any nonzero status is reported as the other player's friend list being full.
		if (jsonArray.optInt(0) == 0) //通过成功
		{
			ToastMgr.getInstance().showToast("已通过该好友申请");
			// Refreshes the application list. The 16305 handler redraws it only while isALLOpend
			// is set.
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(6305),
					16305);
		}
		else
		{
			ToastMgr.getInstance().showToast("对方好友列表已满");
		}
	}
	//------ 关于通过好友申请的消息处理
	
	//------ 关于删除好友申请的消息处理
	@BindToMessage(16303)
	public void onReceiver_friends_add_reject_resp(final Message msg) {
		JSONArray jsonArray = (JSONArray) msg.obj;
		if (jsonArray.optInt(0) == 0) //删除成功
		{
			ToastMgr.getInstance().showToast("已删除该好友申请");
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(6305),
					16305);
		}
		else
		{
			// Any nonzero status is reported as a network error.
			ToastMgr.getInstance().showToast("网络异常，稍后尝试");
		}
	}
	//------ 关于删除好友申请的消息处理
}
