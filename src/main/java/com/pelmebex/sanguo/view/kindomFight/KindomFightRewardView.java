/*
 * Reward popup for the kingdom fight. Once inflated, it finds the close image, the reward button
 * and the LingyanPavilion button. It draws the title as an outline and styles the reward button
 * according to the rewarded flag in the game model. In a Vietnam build it shrinks both buttons'
 * text. It then creates its controller, which reaches these widgets only through the three
 * listener setters.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class KindomFightRewardView extends GameViewBase<IKindomFightRewardView> implements IKindomFightRewardView {

	private TextView _tvTitleBorder = null;						//标题
	private ImageView _ivClose = null;							//关闭按钮
	private Button _btnReward = null;							//领取霸主奖励
	private Button _btnLingyanPavilion = null;	//麟烟阁
	public KindomFightRewardView(Context context) {
		super(context);
	}

	public KindomFightRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KindomFightRewardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setupViews();
		// The views are set up first, so the widget fields exist before the controller can pass
		// listeners to the setters.
		setController(new KindomFightRewardViewController(this));
	}
	
	/**
	 * 初始化界面
	 */
	private void setupViews() {
		_btnReward = (Button) findViewById(R.id.kindomFight_btnReward);
		_btnLingyanPavilion = (Button) findViewById(R.id.kindomFight_btnLingyanPavilion);
		_ivClose = (ImageView) findViewById(R.id.kindomFightReward_ivClose);
		
		_tvTitleBorder = (TextView) findViewById(R.id.kindomFightReward_tvTitleBorder);
		// A width of 3 with the STROKE style and fake bold draws the title text as a thick outline
		// instead of filled glyphs.
		_tvTitleBorder.getPaint().setStrokeWidth(3f);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		// The flag is read only once, at inflate. A later change to it does not restyle the button
		// while the view exists.
		if(GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getRewarded() == 1) {
			_btnReward.setBackgroundResource(R.drawable.btn_3_disable);
			// Resources from R.drawable are read as colors through getColor.
			_btnReward.setTextColor(getResources().getColor(R.drawable.color_over));
		} else {
			_btnReward.setBackgroundResource(R.drawable.btn_3);
			_btnReward.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
		}
		
		if (UnionSet.isVietnamVersion)
		{
			// In high-definition mode the size is 8 scaled pixels; otherwise it is 10 raw pixels,
			// which ignores screen density.
			if (ClientConfig.isHighDefinitionMode())
			{
				_btnReward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnLingyanPavilion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}
			else
			{
				_btnReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnLingyanPavilion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
		
		
	}
	
	@Override
	public void setCloseButtonOnClickListener(OnClickListener listener) {
		_ivClose.setOnClickListener(listener);
	}

	@Override
	public void setRewardButtonOnClickListener(OnClickListener listener) {
		_btnReward.setOnClickListener(listener);
	}

	@Override
	public void setLingyanPavilionButtonOnClickListener(OnClickListener listener) {
		_btnLingyanPavilion.setOnClickListener(listener);
	}
	
}
