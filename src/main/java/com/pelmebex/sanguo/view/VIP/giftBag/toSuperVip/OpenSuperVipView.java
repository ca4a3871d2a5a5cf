/*
 * A popup that congratulates the player on a VIP level and shows customer service contact details.
 * onFinishInflate looks up the child views, fills them through setViewInfo, and sets both the
 * close image and the confirm button to dismiss the popup. setViewInfo picks the congratulation
 * text from the login setting URL. When the player's VIP level is at least 5 and the service info
 * is not empty, it shows the contact part and an underlined link. Tapping the link dismisses the
 * popup and posts message -2207 to the main thread.
 */
package com.pelmebex.sanguo.view.VIP.giftBag.toSuperVip;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class OpenSuperVipView extends GameViewBase<IOpenSuperVipView> implements IOpenSuperVipView {

	private ImageView closeImg = null;
	private TextView congratulationStr = null;
	private TextView openVipView_QQ = null;
	private TextView infoLink = null;
	private Button confirmBtn = null;
	
	public OpenSuperVipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		closeImg = (ImageView) findViewById(R.id.openVipView_close);
		congratulationStr = (TextView) findViewById(R.id.openVipView_congratulationStr);
		openVipView_QQ = (TextView) findViewById(R.id.openVipView_QQ);
		infoLink = (TextView) findViewById(R.id.openVipView_infoLink);
		confirmBtn = (Button) findViewById(R.id.openVipView_confirmBtn);
		
		// This has to run after the findViewById calls, because setViewInfo writes into the fields
		// they fill and would hit null views if called earlier.
		setViewInfo();
		
		closeImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the stage's popup window is how this view dismisses itself; the confirm
				// button below does the same.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}


		});
		
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}

	public void setViewInfo() {
		if(Config.instance().get_QD_Partition_Login_Setting_Url().startsWith("http://ios"))
		{
			congratulationStr.setText("恭喜您成为VIP7并可享受VIP客服服务");
		}else{
			congratulationStr.setText("恭喜您成为VIP5并可享受VIP客服服务");
		}
		
		String customerServiceInfo = Config.instance().Customer_Service_Info;
		confirmBtn.setText("确定");
		// customer service info has the form "contact|link text"
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() >= 5
				&& !customerServiceInfo.equals("")){
			// split takes a regex, so the pipe is escaped. "a|b" gives two parts, but "abc" or
			// "a|" gives one part and "a|b|c" gives three, so the contact and link stay unset
			// unless there are exactly two parts.
			String [] arrayInfo = customerServiceInfo.split("\\|");
			if(arrayInfo.length==2){
				openVipView_QQ.setText(arrayInfo[0]);
				// Wrapping the text in <u> and parsing it with Html.fromHtml renders the link text
				// underlined.
				infoLink.setText(Html.fromHtml("<u>"+arrayInfo[1]+"</u>"));
				infoLink.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						// The popup is dismissed first, then message -2207 is posted to the main
						// thread.
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2207));
					}
				});
			}
		}
	}	
}
