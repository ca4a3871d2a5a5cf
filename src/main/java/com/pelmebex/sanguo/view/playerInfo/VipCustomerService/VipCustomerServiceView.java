/*
 * Shows the VIP help page as a popup. Once the layout is inflated, it builds a page address from
 * the server setting, or from the help file url, plus the player's VIP level. It loads that
 * address into a WebView and wires a close button that clears the stage's popup slot.
 */
package com.pelmebex.sanguo.view.playerInfo.VipCustomerService;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class VipCustomerServiceView extends GameViewBase<IVipCustomerServiceView> implements IVipCustomerServiceView {

	String webUrl;
	private TextView topicTv = null;
	private TextView topicBackTv = null;
	private WebView infoWeb = null;
	private ImageView closeBtn = null;

	public VipCustomerServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation finishes, so the findViewById lookups in
		// initViews must run here rather than in the constructor.
		initViews();
	}

	@SuppressWarnings("deprecation")
	public void initViews() {
		// 放VIP后台帮助文件的地址路径
		webUrl = ServerInfo.setting.other.getVipUrl();
		// 玩家的VIP等级
		int vip = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		// With no VIP address set, the help file url is cut before its first "help" and
		// "vip/<level>.html" is added, e.g. "prefix/help/a.html" with level 3 gives
		// "prefix/vip/3.html", so that url must contain "help".
		if ("".equals(webUrl) || webUrl.length() == 0) {
			webUrl = Config.instance().Help_File_Url;
			int index = webUrl.indexOf("help");
			String urlHead = webUrl.substring(0, index);
			webUrl = urlHead + "vip" + "/" + vip + ".html";
		}else{
			// The level is appended with no separator, so a setting ending in "vip/" with level 3
			// yields "vip/3.html".
			webUrl = webUrl + vip + ".html";
		}
		Log.i("VipCustomerServiceView", "后台地址是：" + webUrl);

		// web标题
		topicTv = (TextView) findViewById(R.id.vipCustomerService_topic);
		// web下一级标题
		topicBackTv = (TextView) findViewById(R.id.vipCustomerService_topicBack);

		infoWeb = (WebView) findViewById(R.id.vipCustomerService_webview);
		infoWeb.getSettings().setJavaScriptEnabled(true);
		// 防止中文乱码
		infoWeb.getSettings().setDefaultTextEncodingName("utf-8");
		infoWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Skipping the cache makes each opening of the popup fetch the page afresh.
		infoWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		infoWeb.loadUrl(webUrl);

		closeBtn = (ImageView) findViewById(R.id.vipCustomerService_close);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the popup slot that VipCustomerServiceViewCreator filled with this view.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}
}
