/*
 * Shows an activity explanation page as a popup: a title, a WebView and a close icon.
 * onFinishInflate looks up the child views and wires the icon to dismiss the popup. showWeb
 * configures the WebView and loads the URL, so it only works after inflation has finished, because
 * until then infoWeb is null.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.activityDeclareation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 活动说明界面
 */
public class DeclareationView extends GameViewBase<IDeclareationView> implements IDeclareationView {

    private TextView topicTv = null;
    private TextView topicBackTv = null;
    private WebView infoWeb = null;
    private ImageView closeBtn = null;

    public DeclareationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topicTv = (TextView) findViewById(R.id.cgbDeclareation_topic);
        topicBackTv = (TextView) findViewById(R.id.cgbDeclareation_topicBack);
        infoWeb = (WebView) findViewById(R.id.cgbDeclareation_webview);
        closeBtn = (ImageView) findViewById(R.id.cgbDeclareation_close);
        // 关闭按钮的点击事件
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the stage a null popup to take this view down. DeclareationViewCreator
                // opens it with the same call and a non-null view.
                GameMain.getInstance().getGameStage().setPopupWindow(null, false);
            }
        });
    }

    /**
     * The settings are reapplied on every call before loading. JavaScript is enabled, UTF-8 is
     * used when a page declares no encoding, and LOAD_NO_CACHE makes each load fetch the page
     * again instead of reusing a cached copy.
     */
    public void showWeb(String url) {
        infoWeb.getSettings().setJavaScriptEnabled(true);
        infoWeb.getSettings().setDefaultTextEncodingName("utf-8");
        infoWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        infoWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        infoWeb.loadUrl(url);
    }
}
