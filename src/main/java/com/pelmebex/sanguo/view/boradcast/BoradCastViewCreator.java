/*
 * Listens for game messages and opens the broadcast overlay for each one. The page comes as a
 * Notice in msg.obj, as a URL in the message bundle, or as a JSON body from an HTTP response
 * parsed with Gson. Each handler inflates a fresh BoradCastView, attaches it to the game stage as
 * a top window or a child window, and then calls loadUrl. When loading throws, the view is
 * detached again so that no empty overlay stays on screen. Game-entry and world-notice messages
 * instead show the in-game and scrolling broadcasts.
 */
package com.pelmebex.sanguo.view.boradcast;

import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.boradcast.scroll.ScrollBoradCast;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.GuideCommonParameters;

/******************************************************************************/
/**
 * class: BoradCastViewCreator
 */
public class BoradCastViewCreator implements IBindable
{
	public boolean isBindValid()
	{
	    return true;
	}

	@BindToMessage(-2602)
	public void onCreatRoleSuccess(Message msg){
		BoradCastView boradCastView = (BoradCastView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.boradcast, null);
		boradCastView.setClickable(true);
		// The view is added before loadUrl so the catch can remove it again; a payload that is not
		// a Notice fails the cast and is handled the same way.
		GameMain.getInstance().getGameStage().addTopWindow(boradCastView);
		try{
            Notice notice = (Notice) msg.obj;
            boradCastView.loadUrl(notice);
        }catch (Exception e){
            GameMain.getInstance().getGameStage().removeTopWindow(boradCastView);
            e.printStackTrace();
        }
	}
	
	@BindToMessage(-2606)
	public void onShowShareAuthWeb(Message msg)
	{
		BoradCastView boradCastView = (BoradCastView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.boradcast, null);
		boradCastView.setBackgroundColor(0xAF000000);
		boradCastView.setClickable(true);
		// The caller's listener arrives in msg.obj and is wrapped so that it runs before the child
		// window is cleared.
		final BoradCastView.OnCloseListener _onCloseListener = (BoradCastView.OnCloseListener) msg.obj;
		final BoradCastView.OnCloseListener onCloseListener = new BoradCastView.OnCloseListener()
		{
			@Override
			public void onClose()
			{
				_onCloseListener.onClose();
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		};
		GameMain.getInstance().getGameStage().setChildWindow(boradCastView, false);
		try
        {
            String url = msg.getData().getString("url");
            // The framed full-screen constructor is used here: a size of 1,1 means full screen
            // width and height, and a position of 0,0 means the top-left corner.
            Notice notice = new Notice(url, true);
            boradCastView.setOnCloseListener(onCloseListener);
            boradCastView.loadUrl(notice);
        }
        catch (Exception e)
        {
        	// On failure the child window is cleared and the wrapped listener is still posted to
        	// the view, so the caller is told that the window closed.
        	GameMain.getInstance().getGameStage().setChildWindow(null, true);
            try
            {
            	boradCastView.post(new Runnable()
				 {
					 public void run()
					 {
						 onCloseListener.onClose();
					 }
				 });
            }
            catch (Exception e1)
            {
            	e.printStackTrace();
            }
            
            e.printStackTrace();
        }
	}
	
	@BindToMessage(-2603)
	public void onShowGameBoradCast(Message msg)
	{
		BoradCastView boradCastView = (BoradCastView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.boradcast, null);
		// Translucent black backdrop behind the page.
		boradCastView.setBackgroundColor(0xAF000000);
		boradCastView.setClickable(true);
		GameMain.getInstance().getGameStage().setChildWindow(boradCastView, false);
		try
        {
            Notice notice = (Notice) msg.obj;
            boradCastView.loadUrl(notice);
        }
        catch (Exception e)
        {
        	GameMain.getInstance().getGameStage().setChildWindow(null, true);
            e.printStackTrace();
        }
	}
	
	@BindToMessage(-2605)
	public void onHttpShow(Message msg)
	{
		 Log.i("BROAD", "BORADCAST_HTTP_SHOW=" + msg.toString());
		 int statusCode = msg.arg1;
		 String body = (String) msg.obj;
		
		 // Any status other than 200 only shows a connection-failure toast; a body that Gson
		 // parses to null, such as an empty one, shows a busy toast instead.
		 if (statusCode != 200)
		 {
		     ToastMgr.getInstance().showToast("服务器连接失败！");
		 }
		 else
		 {
		     Gson gson = new Gson();
		     Notice notice = gson.fromJson(body, Notice.class);
		     if (notice == null)
		     {
		    	 ToastMgr.getInstance().showToast("服务器忙，请稍后重试");
		     }
		     else
		     {
		    	 BoradCastView boradCastView = (BoradCastView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.boradcast, null);
		    	 boradCastView.setClickable(true);
		    	 GameMain.getInstance().getGameStage().addTopWindow(boradCastView);
				 boradCastView.loadUrl(notice);
		     }
		 }
	}
	
	@BindToMessage(-50)
	public void game_ENTER(Message message){
		// The broadcasts show only when notices are turned on and war progress is at least 1020;
		// the log line runs either way.
		if(GuideCommonParameters.isOpenNotice&&GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress()>=1020){
			GameBoradCast.show();
			ScrollBoradCast.show();
		}Log.i("gg", "跟新手引导中断比较一下，呵呵 可以无视");
	}
	
	@BindToMessage(10302)
	public void world_notice_resp(Message msg){
		// Every world-notice response shows the scrolling broadcast again.
		ScrollBoradCast.show();
	}
	
}
