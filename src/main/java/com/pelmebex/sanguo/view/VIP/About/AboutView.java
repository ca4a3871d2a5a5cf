/*
 * Shows the VIP privilege text one level at a time, with previous and next buttons that step
 * between levels 1 and 10. On inflation it parses recharge.json from assets into a RechargeText,
 * finds its child views and opens at the player's current VIP level. editPrivilege is the one path
 * that rebuilds the privilege lines, the level label and the button states. Both click handlers
 * pass CurrentLevel plus or minus one to it and rely on it to clamp the value.
 */
package com.pelmebex.sanguo.view.VIP.About;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.Recharge.IRechargeView;
import com.pelmebex.sanguo.view.VIP.RechargeText;

import java.lang.reflect.Modifier;

public class AboutView extends GameViewBase<IRechargeView>{

	private RechargeText rechargeText=null;
	
	private LinearLayout Privilege=null;
	private TextView showLevel=null;
	private int CurrentLevel=0;
	private Button btnLast=null; 
	private Button btnNext=null;
	
	/**
	 * Text colours of btnLast as inflated, kept so that a button can get its colour back after it
	 * has been greyed.
	 */
	private ColorStateList oldColor=null;
	
	public AboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.setPrettyPrinting().serializeNulls().create();
		rechargeText = gson.fromJson(AssetsFileLoader.getInstance()
				.loadFileToString("c_common/vip/recharge.json"),
				RechargeText.class);
		
		Privilege=(LinearLayout) this.findViewById(R.id.vipabout_ll_privilege);
		showLevel=(TextView) this.findViewById(R.id.vipabout_et_levelshow);
		btnLast=(Button) this.findViewById(R.id.vipabout_btn_levellast);
		btnNext=(Button)this.findViewById(R.id.vipabout_btn_levelnext);
		
		// Read before editPrivilege runs, because that first call may already grey the button.
		oldColor=btnLast.getTextColors();
		
		btnLast.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editPrivilege(CurrentLevel-1);
			}
		});
		
		btnNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editPrivilege(CurrentLevel+1);
			}
		});
		
		// A VIP level of 0 is clamped to 1, so a player without VIP sees the first level.
		editPrivilege(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel());
	}

	private void editPrivilege(int level)
	{
		// Clamping keeps the privileges index in range: level 0 gives index 0 and level 12 gives
		// index 9.
		if(level<1)
			level=1;
		if(level>10)
			level=10;
		CurrentLevel=level;
		
		String nextPrivilege = rechargeText.getPrivileges()[level - 1];
		nextPrivilege=nextPrivilege.replace("\t", "");
		nextPrivilege=nextPrivilege.replace("\r", "");
		// Each privilege entry holds a format placeholder that receives the coloured VIP label;
		// for example, level 3 inserts the font tag wrapped around VIP3.
		nextPrivilege=String.format(nextPrivilege, vipText(level));
		String[] aboutArray=nextPrivilege.split("\n");
		
		
		Privilege.removeAllViews();
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		if(Log.enable)
			Log.e("VIP", "length:"+aboutArray.length);
		int margin=3;
		if(ClientConfig.isOver800x480())
		{
			margin=6;
		}
		int fontsize= ClientConfig.getTextSize(21);
		// The first line is the heading and is rendered as HTML so the VIP label keeps its colour.
		// Later lines get the title colour only up to their colon.
		for(int i=0;i<aboutArray.length;i++)
		{
			TextView textView=new TextView(getContext());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
			if(i==0)
			{
				textView.setTextColor(getResources().getColor(R.drawable.VIP_Title));
				textView.setText(Html.fromHtml(aboutArray[i]));
			}
			else
			{
				textView.setTextColor(getResources().getColor(R.drawable.VIP_Info));
				textView.setText(HtmlText(aboutArray[i]));
			}
			// One LayoutParams object is shared by every line, which works because each line gets
			// the same margins.
			lp.setMargins(0, margin, 0, margin);
			textView.setLayoutParams(lp);
			Privilege.addView(textView);
			
		}
		showLevel.setText(String.format("%s/10", level));
		{
			// At either end the button gets the disabled look, but its click still calls
			// editPrivilege, which clamps back to the same level.
			if(level<=1)
			{
				btnLast.setBackgroundResource(R.drawable.btn_3_disable);
				btnLast.setTextColor(Color.GRAY);
			}
			else
			{
				btnLast.setBackgroundResource(R.drawable.btn_3);
				btnLast.setTextColor(oldColor);
			}
			if(level>=10)
			{
				btnNext.setBackgroundResource(R.drawable.btn_3_disable);
				btnNext.setTextColor(Color.GRAY);
			}
			else
			{
				btnNext.setBackgroundResource(R.drawable.btn_3);
				btnNext.setTextColor(oldColor);
			}
			}
		
	}
	/**
	 * 拼写VIPx格式文字
	 */
	private String vipText(int level)
	{
		String text="<font color=\"#fdab59\">VIP%s</font>";
		return String.format(text, level);
	}
	
	/**
	 * Colours the part of a line before its first full-width colon in the title colour. If the
	 * line has no such colon, split returns the whole line, so the whole line is coloured.
	 */
	private SpannableStringBuilder HtmlText(String text){
		ForegroundColorSpan  titleSpan=new   ForegroundColorSpan(getResources().getColor(R.drawable.VIP_Title));
		final SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		if(Log.enable)
			Log.e("vip", "length:"+text.split("：")[0].length()+ text.split(":")[0]);
		spannable.setSpan(titleSpan, 0, text.split("：")[0].length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
}
