/*
 * A popup layout that asks the player to confirm a refine action, showing three HTML-formatted
 * lines of text and a checkbox. After inflation it binds its child views and handles the close
 * icon and cancel button itself by clearing the game stage's popup. The confirm button does
 * nothing until a caller installs its action through setSendMessage or setOnConfirmClickListener.
 * The checkbox writes a shared static flag on RefineBatchView unless a caller replaces its
 * listener.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class RefineConfirmView extends RelativeLayout implements  CompoundButton.OnCheckedChangeListener, View.OnClickListener{

	public RefineConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	ImageView refine_confirm_close;
	Button refine_confirm_btn;
	Button refien_cancel_btn;
	TextView refine_text_1;
	TextView refine_text_2;
	TextView refine_text_3;
	CheckBox refine_display_ck;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		refine_confirm_close = (ImageView)findViewById(R.id.refine_confirm_close);
		refine_confirm_btn = (Button)findViewById(R.id.refine_confirm_btn);
		refien_cancel_btn = (Button)findViewById(R.id.refien_cancel_btn);
		refine_text_1 = (TextView)findViewById(R.id.refine_text_1);
		refine_text_2 = (TextView)findViewById(R.id.refine_text_2);
		refine_text_3 = (TextView)findViewById(R.id.refine_text_3);
		refine_display_ck = (CheckBox)findViewById(R.id.refine_display_ck);
		// The view is its own checkbox listener here; a later setOnCheckBoxListener call replaces
		// it, and the shared flag is then no longer updated by this class.
		refine_display_ck.setOnCheckedChangeListener(this);
		refine_confirm_close.setOnClickListener(this);
		// No listener is set on the confirm button here, so it must come from setSendMessage or
		// setOnConfirmClickListener.
		refien_cancel_btn.setOnClickListener(this);
		
	}
	/**
	 * Each string is parsed as HTML, so tags in it are rendered rather than shown as text.
	 */
	public void setTextInfo(String str1,String str2,String str3)
	{
		refine_text_1.setText(Html.fromHtml(str1));
		refine_text_2.setText(Html.fromHtml(str2));
		refine_text_3.setText(Html.fromHtml(str3));
	}
	/**
	 * The message is sent with waitMsgId before the popup is cleared; a later call, or
	 * setOnConfirmClickListener, replaces this listener.
	 */
	public void setSendMessage(final Message msg,final int waitMsgId)
	{
		refine_confirm_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(msg,  waitMsgId);
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}
	
	public void setOnConfirmClickListener(OnClickListener confirm_btn_listener)
	{
		refine_confirm_btn.setOnClickListener(confirm_btn_listener);
	}
	public void setOnCheckBoxListener(OnCheckedChangeListener ckListener)
	{
		refine_display_ck.setOnCheckedChangeListener(ckListener);
	}
	
	/**
	 * Checking the box turns the shared RefineBatchView.isRefineShow flag off; unchecking turns it
	 * back on.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RefineBatchView.isRefineShow = !isChecked;
	}
	/**
	 * Shared by the close icon and the cancel button: either one only clears the popup and sends
	 * nothing.
	 */
	public void onClick(View v) {
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);
	}
}
