/*
 * Full-screen overlay that shows a web page described by a Notice in an embedded WebView, and
 * sizes and places its inner frame from that notice. onFinishInflate must run before loadUrl: it
 * finds the child views, configures the WebView and stretches the outer layout to the screen size.
 * loadUrl adds a cache-busting time parameter and, while a server is connected, player and server
 * query parameters before loading. Links that begin with app:close or open: are handled in the app
 * instead of being followed. Closing removes the view from the game stage and then runs the close
 * listener on a later pass of the UI thread.
 */
package com.pelmebex.sanguo.view.boradcast;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.TotalEventData;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.TwoLevViewAnimationHelp;

/******************************************************************************/
/**
 * class: BoradCastView
 */
public class BoradCastView extends GameViewFrameLayoutBase<IBoradCastView> implements IBoradCastView
{
	private WebView webView = null;
	private LinearLayout lyLoading = null;

	private BorderText btTitle = null;
	private LinearLayout lyFull = null;
	private LinearLayout lyFrame = null;
	private LinearLayout lyTitle = null;
	/**
	 * Screen size is captured in onFinishInflate and applied to the outer layout.
	 */
	private int sWidth = 0;
	private int sHeight = 0;

	public BoradCastView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Default close action, used unless setOnCloseListener replaces it. It clears the stage's
	 * child window. For a logged-in player (login time not 0) with war progress of at least 1020
	 * and a non-empty notice list, it posts message -220 with the stored touch coordinates when no
	 * earlier time is stored or at least 86,400,000 ms have passed since it.
	 */
	private OnCloseListener _onCloseListener = new OnCloseListener()
	{
		public void onClose()
		{
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
			if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLoginTime()!=0){
				// The preference file keeps the server time of the last animation trigger under
				// PreLoginTime; -1 means no time has been stored yet.
				SharedPreferences sp = getContext().getSharedPreferences("com.pelmebex.sanguo.view.boradcast.BoradCastViewOpenTwoLevViewAnimation", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				long pre_login_time = sp.getLong("PreLoginTime", -1);
				long cur_login_time = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTimeMillis();
				// 每天最多播放一次二级界面动画
				if((GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress()>=1020)&&
						(pre_login_time==-1||(cur_login_time-pre_login_time)>=86400000L)&& (
								TotalEventData.noticeList.size()>0)){
					editor.putLong("PreLoginTime", cur_login_time);
					// commit writes synchronously, so the new time is saved before the message is
					// posted.
					editor.commit();
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage
							(-220, TwoLevViewAnimationHelp.totalActivityTouchX, TwoLevViewAnimationHelp.totalActivityTouchY));
					}
			}
		}
	};
	/**
	 * Replaces the default listener entirely, so the child-window reset and the animation check
	 * run only if the new listener does them itself.
	 */
	public void setOnCloseListener(OnCloseListener onCloseListener)
	{
		_onCloseListener = onCloseListener;
	}
	public interface OnCloseListener
	{
		void onClose();
	}
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		lyFull = (LinearLayout) this.findViewById(R.id.boradcast_ly_full);
		lyFrame = (LinearLayout) this.findViewById(R.id.boradcast_ly_frame);
		lyTitle = (LinearLayout) this.findViewById(R.id.boradcast_ly_title);
		btTitle = (BorderText) this.findViewById(R.id.boradcast_bt_title);
		webView = (WebView) this.findViewById(R.id.boradcast_wv_webview);
		lyLoading = (LinearLayout) this.findViewById(R.id.boradcast_ly_loading);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient()
		{
		 @Override
		 public void onProgressChanged(WebView view, int newProgress)
		 {
		     if (Log.enable)
		     Log.i("BORAD", "newProgress=" + newProgress);
		     // The loading overlay is hidden once progress reaches 100, and nothing in this class
		     // shows it again for later pages.
		     if (newProgress >= 100)
		         lyLoading.setVisibility(View.GONE);
		 }
		});
		webView.setWebViewClient(new WebViewClient()
		{
		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url)
		 {
		     // Returning true means the WebView never navigates by itself: ordinary links are
		     // loaded explicitly here, and special links are consumed by doWithUrl.
		     if (!doWithUrl(url))
		         webView.loadUrl(url);
		     return true;
		 }
		});
		
		this.findViewById(R.id.boradcast_iv_close).setOnClickListener(new View.OnClickListener()
		{
		 @Override
		 public void onClick(View view)
		 {
		     closeBoradCastView();
		 }
		});
		sWidth = ClientConfig.getScreenWidth();
		sHeight = ClientConfig.getScreenHeight();
		// The outer layout gets explicit screen pixel sizes, so the overlay covers the whole
		// screen whatever the parent's own params are.
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(sWidth, sHeight);
		lyFull.setLayoutParams(fParams);
	}
	
	// 处理 app:close 和 open: 开头的特殊链接，已处理时返回 true
	private boolean doWithUrl(String url)
	{
		if (Log.enable)
		Log.i("BORAD", "URL:" + url + "===" + url.indexOf("app:close"));
		boolean ignored = false;
		// app:close must appear at index 0. open: is matched by a regex that needs at least one
		// character after it, and the text after the 5-character prefix goes to Common.OpenUrl,
		// e.g. "open:abc" opens "abc".
		if (url.indexOf("app:close") == 0)
		{
		 ignored = true;
		 closeBoradCastView();
		}
		else if (Common.chkStr(url, "^open:.+$"))
		{
		 Common.OpenUrl(url.substring(5));
		 ignored = true;
		}
		return ignored;
	}

	public void loadUrl(Notice notice)
	{
		// For example, "a.html" becomes "a.html?_time=<ms>" and "a.html?x=1" becomes
		// "a.html?x=1&_time=<ms>", so each load has a unique URL.
		String url = notice.getUrl();
		if(url.contains("?")){
			url += "&_time=" + System.currentTimeMillis();
		}else{
			url += "?_time=" + System.currentTimeMillis();
		}

		String title = notice.getTitle();
		int widthP = notice.getWidth();
		int heightP = notice.getHeight();
		// A size below 1 falls back to 500x400 on screens over 800x480 and to 375x300 otherwise;
		// left and top stay -1 when they are not set.
		if(ClientConfig.isOver800x480()){
			if(widthP<1) widthP = 500;
			if(heightP<1) heightP = 400;
		}else{
			if(widthP<1) widthP = 375;
			if(heightP<1) heightP = 300;
		}
		int left = notice.getLeft();
		int top = notice.getTop();
		notice.isClose();
		boolean isframe = notice.isFrame();
		if (Log.enable)
		Log.i("BORAD", "url=" + url);
		btTitle.setText(title == null ? "" : title);
		if(url.contains("?")){
			// The sid, pid, pn and t parameters are added only while a server is connected, and
			// the nickname is URI-encoded so spaces and non-ASCII characters survive in the query.
			if(ServerInfo.connectedServerInfo != null){
				url += "&sid=" +this.getServerId() + 
						"&pid=" + this.getPlayerId() + 
						"&pn=" + Uri.encode(this.getNickName()) +
						"&t=" + this.getCurrentServerTime(); 
			} 
		}else{
			if(ServerInfo.connectedServerInfo != null){
				url += "?sid=" +this.getServerId() + 
						"&pid=" + this.getPlayerId() + 
						"&pn=" + Uri.encode(this.getNickName()) +
						"&t=" + this.getCurrentServerTime(); 
			} 
		}
		 webView.loadUrl(url);
		// -1 is the value of LayoutParams.MATCH_PARENT; it is kept unless both resolved dimensions
		// exceed 1 pixel.
		int width = -1;
		int height = -1;
		if (widthP > 1 && heightP > 1)
		{
		 width = widthP;
		 height = heightP;
		}
		if (Log.enable)
		{
		Log.i("BORAD", "width=" + width + "/height=" + height + "/left=" + left + "/top=" + top);
		}

		// A framed notice shows the title bar; an unframed one hides it and removes the frame's
		// padding so the page fills the frame.
		if (isframe)
		{
		 lyTitle.setVisibility(View.VISIBLE);
		 if(!ClientConfig.isOver800x480()){
		 }
		}
		else
		{
		 lyTitle.setVisibility(View.GONE);
		 lyFrame.setPadding(0, 0, 0, 0);
		}

		if (width > 1 && height > 1)
		{
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		 // Left and top both at -1 mean no position was given, so the frame is centered. Otherwise
		 // it is pinned to the top with pixel margins, e.g. a position of 0.1,0.2 on a 1280x720
		 // screen gives margins of 128 and 144.
		 if (left == -1 && top == -1)
		 {
		     lyFull.setGravity(Gravity.CENTER);
		 }
		 else
		 {
		     lyFull.setGravity(Gravity.TOP);
		     params.setMargins(left, top, 0, 0);
		 }
		 lyFrame.setLayoutParams(params);
		}
		webView.requestFocus();
	}

	public void closeBoradCastView()
	{
		// The window is removed first, and the listener is posted so that it runs on the UI thread
		// after the current call returns.
		GameMain.getInstance().getGameStage().removeTopWindow(this);
		post(new Runnable()
		 {
			 public void run()
			 {
				 _onCloseListener.onClose();
			 }
		 });
	}
	
	public int getPlayerId()
	{
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
	}

	public String getNickName()
	{
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
	}

	public long getCurrentServerTime()
	{
		return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
	}

	public String getServerName()
	{
		return ServerInfo.connectedServerInfo.getName();
	}

	/**
	 * This reads ServerInfo.connectedServerInfo directly; loadUrl calls it only after checking
	 * that the value is non-null.
	 */
	public int getServerId()
	{
		return ServerInfo.connectedServerInfo.getId();
	}
	


}
