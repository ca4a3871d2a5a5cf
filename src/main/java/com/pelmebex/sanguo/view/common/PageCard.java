/*
 * Builds a tabbed panel with a row of tab views in cardLayout and a content area, showLayout, that
 * holds the inflated layout of the selected tab. addCard creates a tab and records its title and
 * layout resource in TitleList and LayoutList at the same position as its view. selectCard finds a
 * tab by view id, highlights it and inflates its layout into the content area. removeCard keeps
 * the lists and views in step and moves the selection. Closing clears whichever game stage window
 * slot pageCard_mainwindowOrChildwindow names. Attaching hides other stage views, and detaching
 * clears all cards and shows those views again.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.util.ArrayList;
import java.util.HashMap;

public class PageCard extends FrameLayout implements IOnKeyBackDown {

	/**
	 * These two lists are parallel to cardLayout's children: entry i describes the i-th tab view,
	 * and selectCard and removeCard depend on that by indexing them with the child position.
	 */
	private ArrayList<String> TitleList = new ArrayList<String>();
	private ArrayList<Integer> LayoutList = new ArrayList<Integer>();
	
	private ViewGroup cardLayout = null;
	private ViewGroup showLayout = null;
	private LinearLayout layout_top_back = null;
	private View _selectedView;
	private ImageView  pagecard_iv_help = null;
	private ImageView  pagecard_close_button_img = null;
	/**
	 * Id of the selected tab, or -1 when none is selected. selectCard returns early for this id,
	 * so clearCards resets it to let the same id be selected again.
	 */
	private int CurrentId = -1;
	/**
	 * Chooses the stage slot that closeCard clears: 1 is the child window, 2 the popup, 3 the team
	 * window, and any other value the main window.
	 */
	public int pageCard_mainwindowOrChildwindow = 0;
	public OnClickListener cardOnClickListener = null;
	public OnClickListener closeButtonOnClickListener = null;	
	private View _selectedButton;
	/**
	 * When true, tab clicks still reach cardOnClickListener but leave the selection unchanged.
	 */
	private boolean _pagecardOnClickAbort = false;
	
	/**
	 * Read by the close button of the one-argument constructor after the external close listener
	 * runs; false keeps the panel open.
	 */
	private boolean _close = true;
	
	public void dontClose()
	{
		_close = false;
	}
	
	public void doClose()
	{
		_close = true;
	}
	
	public void setCloseButtonOnClickListener(OnClickListener closeButtonListener)	
	{
		closeButtonOnClickListener = closeButtonListener;
	}
	
	/**
	 * Rounds to the nearest pixel: at density 1.5, 450dp gives 450*1.5+0.5 = 675.5, which is cast
	 * to 675.
	 */
	public static int dip2px(float dpValue) {
		Context a = GameMain.getInstance().getActivity();
		final float scale = a.getResources().getDisplayMetrics().density;
		 if ( Log.enable ) Log.i("screenFix",  dpValue+"dp="+(int) (dpValue * scale + 0.5f) +"px" );
	    return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Inverse of dip2px with the same rounding: 675px at density 1.5 gives 450+0.5, which is cast
	 * to 450.
	 */
	public static int px2dip(float pxValue) {
		Context a = GameMain.getInstance().getActivity();
		final float scale = a.getResources().getDisplayMetrics().density;
		 if ( Log.enable ) Log.i("screenFix",  pxValue+"px="+(int) (pxValue /scale + 0.5f) +"dp" );
	    return (int) (pxValue /scale + 0.5f);
	}
	
	/**
	 * Fixed at 800x480 raw pixels when the pixel type is 3 or higher outside high definition mode;
	 * in every other case it fills the parent.
	 */
	public PageCard(Context context) {
		super(context);
		ViewGroup.LayoutParams vpl;
		if(ClientConfig.getPixelsType()>=3)
		{
			if ( Log.enable )
				Log.i("pagecardscreen","显示页卡ClientConfig.getPixelsType() ="+ClientConfig.getPixelsType());
			vpl = new ViewGroup.LayoutParams(800, 480);
			if(ClientConfig.isHighDefinitionMode())
				vpl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		else
		{
			if ( Log.enable )
				Log.i("pagecardscreen","全屏显示页卡");
			vpl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		setLayoutParams(vpl);
		ViewGroup vg = (ViewGroup) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.pagecard, null);
		addView(vg);
		
		layout_top_back = (LinearLayout)findViewById(R.id.pagecard_layout_top_back);
		
		// The top back strip stays visible only in high definition mode.
		if(ClientConfig.isHighDefinitionMode())
		{
		}else
		{
			layout_top_back.setVisibility(View.INVISIBLE);
		}
		
		pagecard_iv_help = (ImageView)findViewById(R.id.pagecard_iv_help);
		pagecard_close_button_img = (ImageView) findViewById(R.id.pagecard_close_button_img);
	
		findViewById(R.id.pagecard_close_button).setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				if(closeButtonOnClickListener != null)
				{
					closeButtonOnClickListener.onClick(v);
				}
				
				// The external listener runs first, so it can call dontClose to keep the panel
				// open for this click.
				if(_close)
				{
					closeCard();
				}
			}});
		findViewById(R.id.pagecard_iv_help).setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_PAGECARD);
				// _selectedButton is set only when selectCard inflates a layout, so no help
				// request is sent before that.
				if (getSelectedButton() == null) return;
				bundle.putString("viewTag", String.valueOf(getSelectedButton().getTag()));
				Log.e("pagecard", "pagecard:"+String.valueOf(getSelectedButton().getTag()));
				// -3900: open the help window for the selected card
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			
			
			}});
		
		cardLayout = (ViewGroup)findViewById(R.id.pagecard_layout);
		showLayout = (ViewGroup)findViewById(R.id.pagecard_child);
		cardLayout.removeAllViews();
		TitleList.clear();
		LayoutList.clear();

		// Only this constructor registers the close image with the guide manager at this point;
		// addCard also registers it, under 712.
		GuideWidgetManager.getInstance().recordLocation(401, pagecard_close_button_img);

	}

	/**
	 * Smaller panel: 450x320 raw pixels for pixel type 3 or higher outside high definition mode,
	 * and 450x320 dp otherwise.
	 */
	public PageCard(Context context, short closeId) {
		super(context);
		ViewGroup.LayoutParams vpl;
		if(ClientConfig.getPixelsType()>=3)
		{
			if ( Log.enable )
				Log.i("pagecardscreen","显示页卡ClientConfig.getPixelsType() ="+ClientConfig.getPixelsType());
			vpl = new ViewGroup.LayoutParams(450, 320);
			if(ClientConfig.isHighDefinitionMode())
				vpl = new ViewGroup.LayoutParams(dip2px(450), dip2px(320));
		}
		else
		{
			if ( Log.enable )
				Log.i("pagecardscreen","全屏显示页卡");
			vpl = new ViewGroup.LayoutParams(dip2px(450), dip2px(320));
		}

		setLayoutParams(vpl);
		ViewGroup vg = (ViewGroup) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.pagecard, null);
		addView(vg);
		
		layout_top_back = (LinearLayout)findViewById(R.id.pagecard_layout_top_back);
		
		if(ClientConfig.isHighDefinitionMode())
		{
		}else
		{
			layout_top_back.setVisibility(View.INVISIBLE);
		}
		
		pagecard_iv_help = (ImageView)findViewById(R.id.pagecard_iv_help);
		pagecard_close_button_img = (ImageView) findViewById(R.id.pagecard_close_button_img);
		
		// In this variant the close image handles closing. It always clears the main window and
		// does not consult _close or closeButtonOnClickListener.
		pagecard_close_button_img.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}});
		findViewById(R.id.pagecard_iv_help).setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_PAGECARD);
				if (getSelectedButton() == null) return;
				bundle.putString("viewTag", String.valueOf(getSelectedButton().getTag()));
				Log.e("pagecard", "pagecard:"+String.valueOf(getSelectedButton().getTag()));
				// -3900: open the help window for the selected card
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			
			
			}});
		
		
		cardLayout = (ViewGroup)findViewById(R.id.pagecard_layout);
		showLayout = (ViewGroup)findViewById(R.id.pagecard_child);
		cardLayout.removeAllViews();
		TitleList.clear();
		LayoutList.clear();


	}
	
	public void setCardHelpGone(){
		findViewById(R.id.pagecard_iv_help).setVisibility(View.GONE);
	}
	
	public void setCardHelpVisiable(){
		findViewById(R.id.pagecard_iv_help).setVisibility(View.VISIBLE);
	}
	
	public View getSelectedView()
	{
		return _selectedView;
	}
	
	public View getSelectedButton()
	{
		return _selectedButton;
	}
	
	/**
	 * Removes both the content and the tabs and resets CurrentId, so a later selectCard with any
	 * id goes through.
	 */
	public void clearCards()
	{
		showLayout.removeAllViews();
		cardLayout.removeAllViews();
		TitleList.clear();
		LayoutList.clear();
		CurrentId = -1;
	}
	
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with showViewsForPageCardClose in onDetachedFromWindow.
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearCards();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	

	/**
	 * Sets the tab title size by text length. Titles of 1 to 3 characters get 17px when
	 * Common.getTypes() is 1 and 26px otherwise. Titles of 4 or 5 characters get 14 or 22px, and
	 * longer titles keep 26. In high definition mode the size is reapplied in sp as fontsize/1.5,
	 * for example 26 becomes 17sp. The Vietnam flag overrides both sizes.
	 */
	private void TitleState(TextView tv, boolean select) {
		//彩色的字体
		int color = select ? 0xffce915b : 0xffffc896;
		
		int fontsize = 26;
		
		//这里设置字体大小。 
		switch (tv.getText().toString().length()) {
		case 1:
		case 2:
		case 3:
			fontsize = (Common.getTypes() == 1)?17:26;
			break;
		case 4:
		case 5:
			fontsize = (Common.getTypes() == 1)?14:22;
			break;
		}
		if ( Log.enable )
		 Log.i("screenFix",
	        		 "ClientConfig.getScreenScaleW()"+ClientConfig.getScreenScaleW()
		    	      +"ClientConfig.getScreenScaleH()="+ClientConfig.getScreenScaleH());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
		if(ClientConfig.isHighDefinitionMode())
		{
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) ((fontsize/1.5)));
		}
		tv.setTextColor(color);
		if(select)
		{
			tv.setShadowLayer(3, 0, 0,Color.BLACK);
		}else
		{
			tv.setShadowLayer(3, 0, 0,Color.BLACK);
		}
		
		if(UnionSet.isVietnamVersion) {
			if(ClientConfig.isHighDefinitionMode())
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			else
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
		}
	}
	
	/**
	 * Overloads default flagId to -1, isSelect to false and index to -1, which means append.
	 */
	public void addCard(String Title, int viewId)
	{
		addCard(Title, viewId, -1, false, -1);
	}

	public void addCard(String Title, int viewId, boolean isSelect)
	{
		addCard(Title, viewId, -1, isSelect, -1);
	}

	public void addCard(String Title, int viewId, int flagId)
	{
		addCard(Title, viewId, flagId, false, -1);
	}

	public void addCard(final String Title, final int viewId,int flagId, final boolean isSelect)
	{
		addCard(Title, viewId, flagId, isSelect, -1);
	}
	
	public void addCard(final String Title, final int viewId,int flagId, final boolean isSelect, int index)
	{
		// The tab id is flagId when it is non-negative, otherwise the layout resource id.
		// selectCard, getCard and removeCard match this id, so two tabs for the same layout need
		// distinct flagIds. The tag "viewId_flagId" is what the help button sends.
		final int thisCardId = (flagId>=0)? flagId: viewId;
		final LinearLayout card_click = new LinearLayout(getContext());
		final LinearLayout card_img = new LinearLayout(getContext());
		card_click.addView(card_img);
		// The tab is 40px high, or 60 when Common.getTypes() is 1. High definition mode switches
		// it to wrap content and gives the inner image 72x23dp, or 60dp wide for the Vietnam flag.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 40);
		if(Common.getTypes()==1) ll.height= 60 ;
		card_click.setLayoutParams(ll);
		card_click.setId(thisCardId);
		card_click.setTag(viewId+"_"+flagId);

		LinearLayout.LayoutParams il = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 35);
		if(Common.getTypes()==1) il.height= 23;
		il.rightMargin = 1;
		if(ClientConfig.isHighDefinitionMode())
		{
			ll.height= LinearLayout.LayoutParams.WRAP_CONTENT;
			il.width = ClientConfig.dip2px(72);
			il.height = ClientConfig.dip2px(23);
		}
		if(UnionSet.isVietnamVersion && ClientConfig.isHighDefinitionMode()){
			ll.height= LinearLayout.LayoutParams.WRAP_CONTENT;
			il.width = ClientConfig.dip2px(60);
			il.height = ClientConfig.dip2px(23);
		}
		card_img.setLayoutParams(il);
		card_img.setBackgroundResource(R.drawable.pagecard_tab);
		card_img.setGravity(Gravity.CENTER);
		
		
		TextView tv = new TextView(getContext());
		tv.setText(Title);
		
		// Keyed by tab id so updataTittleByCardId can rename the title later.
		tittle.put(thisCardId, tv);
		// An index within range inserts the entries at that position in both lists; anything else
		// appends them.
		if (index >= 0 && index < TitleList.size()) {
			TitleList.add(index, Title);
			LayoutList.add(index, viewId);
		} else {
		TitleList.add(Title);
		LayoutList.add(viewId);
		}
		// Places the view at the same position as its list entries, so the parallel indexing
		// holds.
		if(index >= 0 && index < TitleList.size())
			cardLayout.addView(card_click, index);
		else
			cardLayout.addView(card_click);
		card_click.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				if(cardOnClickListener!=null)
				{
					cardOnClickListener.onClick(v);
				}
				// cardOnClickListener runs before this check, so it can call abortSelectCard to
				// veto the switch.
				if(!_pagecardOnClickAbort)
				{
					selectCard(thisCardId);
				}
			}
		});
		card_img.addView(tv);
		
		// selectCard reads the title from card_img's first child, so tv must already be added at
		// this point.
		if(isSelect) {
			selectCard(thisCardId);
		}
		else {
			TitleState(tv, false);
		}
		
		// register tab positions for the newbie guide
		if(Title.equals("秀女册封"))
			GuideWidgetManager.getInstance().recordLocation(707, tv);
		if(viewId==R.layout.general_equipment)
			GuideWidgetManager.getInstance().recordLocation(403, tv);
		if(viewId==R.layout.general_recruit)
			GuideWidgetManager.getInstance().recordLocation(404, tv);

		if(viewId==R.layout.general_formation)
			GuideWidgetManager.getInstance().recordLocation(405, tv);
		if(Title.equals("微服选秀"))
			GuideWidgetManager.getInstance().recordLocation(708, tv);

		// These titles are recorded through getLocation, which waits for the next layout pass
		// before recording.
		if(Title.equals("东宫太子"))
			getLocation(709, tv);
		
		if(Title.equals("主线任务"))
			getLocation(716, tv);
		if(Title.equals("日常任务"))
			getLocation(717, tv);
		if(Title.equals("每日活跃"))
			getLocation(718, tv);

		// These register the first tab in the row, not the tab just added.
		if(viewId == R.layout.general_train)
		GuideWidgetManager.getInstance().recordLocation(402, cardLayout.getChildAt(0));
		if(viewId == R.layout.general_science)
			GuideWidgetManager.getInstance().recordLocation(406, cardLayout.getChildAt(0));
		if(viewId == R.layout.general_foster)
			GuideWidgetManager.getInstance().recordLocation(407, cardLayout.getChildAt(0));
		GuideWidgetManager.getInstance().recordLocation(712, pagecard_close_button_img);
		
	}
	
	/**
	 * One-shot listener: it removes itself on the first global layout callback, then records the
	 * target's location once.
	 */
	public void getLocation(final int founceId, final View target) {

		target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				GuideWidgetManager.getInstance().recordLocation(founceId, target);
			}
		});
	}
	
	public void abortSelectCard()
	{
		_pagecardOnClickAbort = true;
	}
	
	public void continueSelectCard()
	{
		_pagecardOnClickAbort = false;
	}
	/**
	 * Scales by the screen width factor and truncates, for example 100 at a scale of 1.5 gives
	 * 150.
	 */
	public int getFlexibleWidth(int i)
	{
		
	        if ( Log.enable )
	        	  Log.i("screenFix",
	        		"ClientConfig.getScreenScaleW()="+ClientConfig.getScreenScaleW());
	        return (int) (i*ClientConfig.getScreenScaleW());
	}

	public int getFlexibleHeigth(int i)
	{
	        if ( Log.enable )
	        	  Log.i("screenFix",
	        		"ClientConfig.getScreenScaleH()="+ClientConfig.getScreenScaleH());
	        return (int) (i*ClientConfig.getScreenScaleH());
	}
	
	public void setCardOnClickListener(OnClickListener ocl)
	{
		cardOnClickListener = ocl;
	}
	
	/**
	 * Linear scan over the tab views; returns null when no id matches.
	 */
	public View getCard(int CardId)
	{
		View vg = null;
		for(int i=0;i<cardLayout.getChildCount();i++)
		{
			View tempView = cardLayout.getChildAt(i);
			int tempId = tempView.getId();
			if(tempId == CardId)
				vg = cardLayout.getChildAt(i);
		}
		return vg;
	}
	
	/**
	 * selectCard gives the inflated content the tab's id, so passing a tab id finds its content
	 * view while that tab is selected.
	 */
	public View getCardContent(int magicId)
	{
		View vg = null;
		for(int i=0;i<showLayout.getChildCount();i++)
		{
			View tempView = showLayout.getChildAt(i);
			int tempId = tempView.getId();
			if(tempId == magicId)
				vg = showLayout.getChildAt(i);
		}
		return vg;
	}
	
	/**
	 * Removes the list entries and the view at the same index. If that tab was selected, the tab
	 * now at that position is selected, or the previous tab if the removed one was last. For
	 * example, removing the selected tab at index 2 of three selects index 1. Removing the only
	 * tab closes the panel.
	 */
	public void removeCard(int CardId)
	{
		for(int i=0;i<cardLayout.getChildCount();i++)
		{
			View tempView = cardLayout.getChildAt(i);
			int tempId = tempView.getId();
			if(tempId == CardId)
			{
				TitleList.remove(i);
				LayoutList.remove(i);
				cardLayout.removeViewAt(i);
				if(CurrentId == tempId)
				{
					int nextCard = i;
					if(nextCard>=cardLayout.getChildCount()) nextCard -= 1;
					if(nextCard < 0)
					{
						closeCard();
					}
					else
					{
						selectCard(cardLayout.getChildAt(nextCard).getId());
					}
				}
				break;
			}
		}
	}
	public void closeCard()
	{
		if(pageCard_mainwindowOrChildwindow==1)
		{
			GameMain.getInstance().getGameStage().setChildWindow(null,true);
		}
		else if(pageCard_mainwindowOrChildwindow==2)
		{
			GameMain.getInstance().getGameStage().setPopupWindow(null,true);
		}
		else if(pageCard_mainwindowOrChildwindow==3)
		{
			GameMain.getInstance().getGameStage().setTeamWindow(null,true);
		}
		else
		{
			GameMain.getInstance().getGameStage().setMainWindow(null,true);	
		}
	}
	
	public void setPageCardType(int MainOrChild)
	{
		pageCard_mainwindowOrChildwindow = MainOrChild;
	}
	
	/**
	 * Default top margin for the content area: 36 or 64 px depending on Common.getTypes(), or 41dp
	 * in high definition mode.
	 */
	public void setMarginTop()
	{
		int pix = (Common.getTypes() == 1)?36:64;
		if(ClientConfig.isHighDefinitionMode())
		{
			pix = ClientConfig.dip2px(41);
		}
		setMarginTop(pix);
	}

	public void setMarginTop(int pixs)
	{
		// Modifies the existing params object in place, so showLayout must already have margin
		// layout params.
		ViewGroup.MarginLayoutParams vc = (MarginLayoutParams) showLayout.getLayoutParams();
		vc.topMargin = pixs;
	}
	
	/**
	 * Single pass over the tabs. The matching tab gets the selected background, and the content is
	 * replaced by its inflated layout, which takes the tab id and has this panel as its tag. Every
	 * other tab is reset and every title is restyled. A layout id of 0 or less clears the content
	 * without inflating, and _selectedView keeps its old value.
	 */
	public void selectCard(int Id)
	{
		if(Log.enable) Log.i("PageCard","CurrentId="+CurrentId+"/ID="+Id);
		if(CurrentId == Id ) return;
		for(int i=0;i<cardLayout.getChildCount();i++)
		{
			LinearLayout card = (LinearLayout)cardLayout.getChildAt(i);
			final LinearLayout card_img = (LinearLayout) card.getChildAt(0);
			
			if(card.getId()==Id)
			{
				CurrentId = Id;
				card_img.setBackgroundResource(R.drawable.pagecard_tab_selected);
				showLayout.removeAllViews();
				if(LayoutList.get(i) > 0) {
					View av = GameMain.getInstance().getActivity().getLayoutInflater().inflate(LayoutList.get(i), null);
					av.setId(CurrentId);
					av.setTag(this);
					showLayout.addView(av);
					_selectedView = av;
					_selectedButton = card;
				}
			}
			else
			{
			card_img.setBackgroundResource(R.drawable.pagecard_tab);
			}
			TextView tv = (TextView)card_img.getChildAt(0);
			TitleState(tv, (card.getId()==Id));
		}
	}

	public int getCurrentId()
	{
		return CurrentId;
	}
	
	/**
	 * Returns true for every back press.
	 */
	@Override
	public boolean onKeyBackDown() {
		return true;
	}
	
	private HashMap<Integer, TextView> tittle = new HashMap<Integer, TextView>();

	/**
	 * The card id must have been passed through addCard, otherwise the map lookup returns null;
	 * the unselected style is then applied to the title.
	 */
	public void updataTittleByCardId(int CardId,String tittleName) {
		tittle.get(CardId).setText(tittleName);
		TitleState(tittle.get(CardId), false);
	
	}

}
