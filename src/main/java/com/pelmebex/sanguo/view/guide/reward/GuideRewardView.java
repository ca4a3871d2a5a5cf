/*
 * Shows the reward box, made of a clickable box layout, a reward image and an overlay layout. The
 * controller sets the box click listener. After a successful reply, setBoxState(true) disables the
 * box and shows the open image, and nextGuide hides the overlay and closes the guide step two
 * seconds later.
 */
package com.pelmebex.sanguo.view.guide.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.GameViewBase;

public class GuideRewardView extends GameViewBase<IGuideRewardView> implements IGuideRewardView {
	
	private RelativeLayout boxLayout = null;
	private RelativeLayout rlBoxLayout=null;
	private ImageView guide_boxIV = null;
	private ImageView guide_rewradIV = null;
	private ImageView guide_clickIV = null;
	
	public GuideRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * view初始化
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		boxLayout = (RelativeLayout) findViewById(R.id.guide_llBox_layout);
		rlBoxLayout = (RelativeLayout) findViewById(R.id.guide_rlBoxLayout);
		guide_boxIV = (ImageView) findViewById(R.id.guide_ivBox);
		guide_rewradIV = (ImageView) findViewById(R.id.guide_ivReward);
		guide_clickIV = (ImageView) findViewById(R.id.guide_ivClickBox);
		// The box starts enabled so the first tap is accepted.
		boxLayout.setEnabled(true);
	}
	/**
	 * 设置点击事件
	 */
	@Override
	public void setBoxClick(View.OnClickListener o) {
		boxLayout.setOnClickListener(o);
	}
	/**
	 * 设置获得奖励图片
	 */
	public void setGetRewradInfo(int rewradType) {
		// Known values map to images, for example 860 shows reward_food; any other value keeps the
		// image from the layout.
		switch (rewradType) {
		case 730:
			guide_rewradIV.setImageResource(R.drawable.reward_equipment);
			break;
		case 860:
			guide_rewradIV.setImageResource(R.drawable.reward_food);
			break;
		case 997:
			guide_rewradIV.setImageResource(R.drawable.reward_ww);
			break;
		case 610:
			guide_rewradIV.setImageResource(R.drawable.rewrad_silve);
			break;
		default:
			break;
		}
	}
	/**
	 * 设置动画层显示或隐藏
	 */
	@Override
	public void setRlBoxlayoutVisiblity(boolean flag) {
		if (flag) {
			rlBoxLayout.setVisibility(VISIBLE);
		} else {
			rlBoxLayout.setVisibility(GONE);
		}
	}
	/**
	 * 切换宝箱状态
	 */
	@Override
	public void setBoxState(boolean flag) {
		if (flag) {
			// A disabled layout does not fire its click listener, so a second tap cannot send
			// another request.
			boxLayout.setEnabled(false);
			guide_boxIV.setImageResource(R.drawable.guide_open_box);
			guide_clickIV.setVisibility(GONE);
			guide_rewradIV.setVisibility(GONE);
		} else {
			boxLayout.setEnabled(true);
			guide_boxIV.setImageResource(R.drawable.guide_close_box);
		}
	}
	/**
	 * 设置宝盒layout状态
	 */
	@Override
	public void setBoxLayoutState(final boolean flag){
		if (flag) {
			boxLayout.setVisibility(VISIBLE);
		}else {
			// Hiding is delayed 2000 ms while showing is immediate, so a show call made within
			// that delay is undone when the delayed hide runs.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					boxLayout.setVisibility(GONE);
				}
			}, 2000L);
		}
	}
	/**
	 * 设置隐藏显示
	 */
	public void setVisiblity(boolean flag) {
		if (flag) {
			boxLayout.setVisibility(VISIBLE);
		} else {
			boxLayout.setVisibility(GONE);
		}
	}
	/**
	 * 下一步引导
	 */
	@Override
	public void nextGuide(final GuideDataRaw guideData) {
		// Both steps run together 2000 ms later on the view's UI thread, which leaves the open box
		// visible until then.
		this.postDelayed(new Runnable() { 
			@Override
			public void run() {
				setRlBoxlayoutVisiblity(false);
				GuideManager.getInstance().colseGuide(guideData);
			}
		}, 2000L);
		
	}
}
