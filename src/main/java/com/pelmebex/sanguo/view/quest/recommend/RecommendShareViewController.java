/*
 * Drives the invite-share panel. Each time the view attaches, it sets a share listener that reads
 * the channel from the tapped icon's tag, and a title listener that copies the player's invite
 * code to the clipboard. A share builds its message from the invite code and the connected
 * server's name. For the "efun" channel it sends that message to UnionLoginViewCreator; for every
 * other channel it opens a confirm dialog whose confirm button starts a QuestShareHelper send
 * behind a waiting panel. The helper for the current share is kept in a field, so the completion
 * callback can read its result.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.content.Context;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.quest.share.QuestShareHelper;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

public class RecommendShareViewController extends GameViewControllerBase<IRecommendShareView>
{
	/**
	 * This is the shared MsgDialog instance, so title, message, buttons and listeners are all set
	 * again on each share before showAuto.
	 */
	MsgDialog msgDialog = MsgDialog.getInstance();
	QuestShareHelper _helper = null;
	
	public RecommendShareViewController(IRecommendShareView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();

		// Listeners are set again on every attach; setOnClickListener replaces the earlier one, so
		// they do not stack up.
		getViewInterface().setShareButtonOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view)
			{
				// The tag is the channel name that RecommendShareView put on the icon.
				String type = view.getTag().toString();
				shareWeb(view, type);
			}});

		getViewInterface().setTitleOnClickListener(new OnClickListener(){

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v)
			{
				// This uses the older android.text.ClipboardManager API, hence the deprecation
				// suppression.
				ClipboardManager cm = (ClipboardManager) GameMain.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);   
				cm.setText(GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode());
				ToastMgr
				.getInstance()
				.showToast("该玩家邀请Id已复制，请使用手机粘贴功能");
			}});
	}
	
	private void shareWeb(View view, final String type)	
	{
		String mycode = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode();
		String serverName = ServerInfo.connectedServerInfo.getName();
		// The format gets the invite code as its first argument and the server name as its second.
		final String msg = String.format(Strings.recommend.$分享的内容$, mycode, serverName);
		
		// The "efun" channel shares through the union login view instead of the share dialog
		if ( type.equals("efun") )
		{
			final Message msgObj = new Message();
			// obj carries a two-element array: the dialog title first, then the message body.
			msgObj.arg1 = 201;
			msgObj.obj = new String[]{"您分享的内容:\r\n", msg};
			UnionLoginViewCreator.getInstance().receiveMsg(msgObj);
		}
		else
		{
			// The helper is kept in a field because send_share_event reads send_share_result from
			// it after the send completes.
			_helper = new QuestShareHelper(view);

			msgDialog.setTitle("您分享的内容:\r\n");
			msgDialog.setMessage(msg);
			msgDialog.setCloseIcon(8);
			msgDialog.setCancelAble(false);
			msgDialog.setConfirm("分享")
		 	.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					// The dialog is closed before the waiting panel appears, and the panel stays
					// up until one of the callbacks below hides it.
					msgDialog.close();
					GameMain.getInstance().getGameStage().showWaitingPanel(0);
					// sendShare gets two callbacks: the first only hides the waiting panel, and
					// the second reports the share result.
					_helper.sendShare(msg, type, new Runnable() {
						@Override
						public void run() {
							open_auth_web_listener();
						}
					}, new Runnable() {
						@Override
						public void run() {
							send_share_event(type);
							GameMain.getInstance().getGameStage().hideWaitingPanel();
						}
					});

				}});

			msgDialog.setCancel("取消")
			.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					msgDialog.close();
				}});
			msgDialog.showAuto();
		}
	}
	
    private void open_auth_web_listener()
    {
    	GameMain.getInstance().getGameStage().hideWaitingPanel();
    }
    
    private void send_share_event(String type)
    {
    	GameMain.getInstance().getGameStage().hideWaitingPanel();
		// A result of 1 shows a success toast. Any other value opens a failure dialog, and the
		// Facebook channel adds a hint about granting permission again at login.
		if (_helper.send_share_result == 1)
		{
			ToastMgr
			.getInstance()
			.showToast("分享成功");
		}
		else
		{
			if ( type.equals("facebook") )
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限\r\n请于游戏自动登入时点击'取消'即可重新登入设定权限");
			else
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限");
		}
    }

	@Override
	public void onViewDetachedFromWindow()
	{
    	super.onViewDetachedFromWindow();
	}
}
