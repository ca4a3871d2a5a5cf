/*
 * Builds the silver-low panel's button row in code, choosing which buttons appear and in what
 * order from the player's level. Click wiring is then handed to SilverLowPanelController.
 * onFinishInflate creates all four ImageViews before it constructs the controller, so the
 * controller's setter calls always find them. Buttons left out of the row still get listeners but
 * are never shown. Layout parameters are applied twice: first a wrap-content default with a right
 * margin, then a fixed square size in high-definition mode.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;

/**
 * 文件名称 ：SilverLowPanelView.java <br>
 * 内容摘要 ：显示类<br>
 */
public class SilverLowPanelView extends GeneralTabViewBase<ISilverLowPanelView> implements ISilverLowPanelView 
{
	private LinearLayout _layButtons = null;
	private ImageView _ivQuest = null;
	private ImageView _ivLevy = null;
	private ImageView _ivTitleup = null;
	private ImageView _ivProduction = null;
	
	public SilverLowPanelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		
		_layButtons = (LinearLayout)findViewById(R.id.silverLowPanel_layButtons);
		_ivQuest = new ImageView(GameMain.getInstance().getActivity());
		_ivQuest.setImageResource(R.drawable.btn_quest);
		_ivLevy = new ImageView(GameMain.getInstance().getActivity());
		_ivLevy.setImageResource(R.drawable.btn_levy);
		_ivTitleup = new ImageView(GameMain.getInstance().getActivity());
		_ivTitleup.setImageResource(R.drawable.btn_titleup);
		_ivProduction = new ImageView(GameMain.getInstance().getActivity());
		_ivProduction.setImageResource(R.drawable.btn_production);
		
		// The level picks the row. Below 21 it shows quest and levy, and 21 to 33 adds title-up.
		// At 34 and above, production comes first and all four are shown. For example, level 30
		// gives quest, levy, title-up.
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		
		if (level < 21) {
			_layButtons.addView(_ivQuest);
			_layButtons.addView(_ivLevy);

			// Only the two lower bands highlight quest. The highlight background must be an
			// AnimationDrawable, or the cast in the posted runnable throws.
			_ivQuest.setBackgroundResource(R.drawable.btn_highlight);
			_ivQuest.setScaleType(ImageView.ScaleType.CENTER);

			// Starting is posted to the view's queue so that it runs after the view is attached;
			// an AnimationDrawable started earlier may not animate.
			_ivQuest.post(new Runnable() {
				public void run() {
					AnimationDrawable frameAnimation = (AnimationDrawable) _ivQuest.getBackground();
					frameAnimation.start();
				}
			});

		} else if (level >= 21 && level < 34) {
			_layButtons.addView(_ivQuest);
			_layButtons.addView(_ivLevy);
			_layButtons.addView(_ivTitleup);

			_ivQuest.setBackgroundResource(R.drawable.btn_highlight);
			_ivQuest.setScaleType(ImageView.ScaleType.CENTER);

			_ivQuest.post(new Runnable() {
				public void run() {
					AnimationDrawable frameAnimation = (AnimationDrawable) _ivQuest.getBackground();
					frameAnimation.start();
				}
			});
		} else {
			_layButtons.addView(_ivProduction);
			_layButtons.addView(_ivQuest);
			_layButtons.addView(_ivLevy);
			_layButtons.addView(_ivTitleup);
		}

		
		// One params object is shared by quest, levy and production, while title-up keeps the
		// default params that addView gave it. The right margin is 25 px when Common.getTypes() is
		// 0, otherwise 15.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, Common.getTypes() == 0? 25 : 15, 0);
		
		_ivQuest.setLayoutParams(lp);
		_ivLevy.setLayoutParams(lp);
		_ivProduction.setLayoutParams(lp);
		
		// Runs after the defaults so that, in high-definition mode, its sizes replace them.
		buttonsFixable();
		
		// The controller is built last, once every button exists.
		setController(new SilverLowPanelController(this));
		// Production is recorded under 314 for the guide even when its level band leaves it out of
		// the row.
		GuideWidgetManager.getInstance().recordLocation(314, _ivProduction);
	}
	
	/**
	 * 方法摘要：按钮适配<br>
	 */
	public void buttonsFixable(){
		//高清模式下按照分辨率进行适配
		if (ClientConfig.isHighDefinitionMode()) {
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					ClientConfig.dip2px(56),ClientConfig.dip2px(56));
			// All four buttons, title-up included, share this 56dp square. The margin also goes
			// through dip2px, so spacing scales with density like the size.
			ll.setMargins(0, 0, ClientConfig.dip2px(16), 0);
			_ivQuest.setLayoutParams(ll);
			_ivLevy.setLayoutParams(ll);
			_ivTitleup.setLayoutParams(ll);
			_ivProduction.setLayoutParams(ll);
		}
	}

	@Override
	public void setProductionButtonOnClickListener(OnClickListener clickListener)
	{
		_ivProduction.setOnClickListener(clickListener);
	}

	@Override
	public void setTitleupButtonOnClickListener(OnClickListener clickListener)
	{
		_ivTitleup.setOnClickListener(clickListener);
	}

	@Override
	public void setLevyButtonOnClickListener(OnClickListener clickListener)
	{
		_ivLevy.setOnClickListener(clickListener);
	}

	@Override
	public void setQuestButtonOnClickListener(OnClickListener clickListener)
	{
		_ivQuest.setOnClickListener(clickListener);
	}
}
