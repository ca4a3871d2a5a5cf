/*
 * Hosts the game's HTML help pages in a WebView that is looked up once the layout has inflated.
 * Every page request goes through openHelp, which raises the game stage's waiting panel and then
 * loads the URL on the activity's UI thread. The WebViewClient hides the panel again when a page
 * finishes, so each show is paired with a hide.
 */
package com.pelmebex.sanguo.view.help;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class HelpView extends GameViewBase<IHelpView> implements IHelpView {

	/**
	 * Stays null until onFinishInflate runs, so openHelp needs inflation to have finished first.
	 */
	private WebView wb = null;
	
	public HelpView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		
		// The WebView is a child of the inflated help layout, so it can only be found after
		// super.onFinishInflate.
		wb = (WebView) findViewById(R.id.help_wv_info);
		
		wb.setBackgroundColor(getResources().getColor(android.R.color.black));
		
		//启用网页脚本
		WebSettings wSet = wb.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(false);
        wSet.setSupportMultipleWindows(false);
        wSet.setBuiltInZoomControls(false);  // 不显示缩放按钮
		
        //初始界面
		openHelp(HelpToView.HELP_DATA_FILE+"index.html");
		
		// Each finished page load hides the waiting panel that openHelp showed.
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
		});
	}
	
	
	public void openHelp(final String url){
		GameMain.getInstance().getGameStage().showWaitingPanel(1010);
		// The load is posted to the activity's UI thread because WebView methods must run on the
		// thread that owns the view.
		GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wb.loadUrl(url);
			}
		});
	}
	
}
