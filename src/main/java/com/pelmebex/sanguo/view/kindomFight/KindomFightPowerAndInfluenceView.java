/*
 * Shows three per-kingdom values (Wei, Shu, Wu) from the kingdom-fight model, and slides itself
 * sideways to collapse or expand. Each value is written into two TextViews: a bold, 3-pixel
 * stroked border copy and a plain copy. Either switch arrow starts the slide. The slide flips
 * _isOpen only when the animation ends and fixes the final position with layout margins. The
 * controller is attached after the child views are looked up, and update() refreshes the texts
 * from the model.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class KindomFightPowerAndInfluenceView extends GameViewBase<IKindomFightPowerAndInfluenceView> 
				   							  implements IKindomFightPowerAndInfluenceView{

	/**
	 * Child views looked up once in setupViews; they are null until inflation finishes.
	 */
	private TextView _tvTitleBorder = null;
	
	private TextView _tvWeiBorder = null;
	private TextView _tvShuBorder = null;
	private TextView _tvWuBorder = null;
	
	private TextView _tvWei = null;
	private TextView _tvShu = null;
	private TextView _tvWu = null;
	
	private ImageView _ivSwitchLeft = null;
	private ImageView _ivSwitchRight = null;
	private ImageView _ivHelp = null;
	
	public KindomFightPowerAndInfluenceView(Context context) {
		super(context);
	}

	public KindomFightPowerAndInfluenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KindomFightPowerAndInfluenceView(Context context, AttributeSet attrs,
			int defStyle) {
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
		// Views are found before the controller is created, so the controller can use the setters
		// on this view straight away.
		setupViews();
		
		setController(new KindomFightPowerAndInfluenceViewController(this));
	}
	
	private void setupViews() {
		_tvTitleBorder = (TextView)findViewById(R.id.kindomFightPowerAndInfluence_tvTitleBoder);
		// Stroke style with fake bold draws only glyph outlines, which is what makes this the
		// border copy of the title.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		
		_tvWei = (TextView)findViewById(R.id.kindomFightPowerAndInfluence_tvWei);
		_tvShu = (TextView)findViewById(R.id.kindomFightPowerAndInfluence_tvShu);
		_tvWu = (TextView)findViewById(R.id.kindomFightPowerAndInfluence_tvWu);
		_tvWeiBorder = (TextView)findViewById(R.id.kindomFightPowerAndInfluence_tvWeiBorder);
		_tvWeiBorder.getPaint().setStrokeWidth(3);
		_tvWeiBorder.getPaint().setFakeBoldText(true);
		_tvWeiBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvShuBorder = (TextView)findViewById(R.id.kindomFightPowerAndInfluence_tvShuBorder);
		_tvShuBorder.getPaint().setStrokeWidth(3);
		_tvShuBorder.getPaint().setFakeBoldText(true);
		_tvShuBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvWuBorder = (TextView)findViewById(R.id.kindomFightPowerAndInfluence_tvWuBorder);
		_tvWuBorder.getPaint().setStrokeWidth(3);
		_tvWuBorder.getPaint().setFakeBoldText(true);
		_tvWuBorder.getPaint().setStyle(Paint.Style.STROKE);

		_ivSwitchLeft = (ImageView)findViewById(R.id.kindomFightPowerAndInfluence_ivSwitchLeft);
		_ivSwitchRight = (ImageView)findViewById(R.id.kindomFightPowerAndInfluence_ivSwitchRight);
		_ivHelp = (ImageView)findViewById(R.id.kindomFightPowerAndInfluence_ivHelp);
		
		_ivSwitchLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				play();
			}
		});
		
		_ivSwitchRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				play();
			}
		});
		
		// Under this flag the six value texts get smaller sizes: 8 sp in high-definition mode,
		// otherwise a fixed 10 pixels.
		if(UnionSet.isVietnamVersion) {
			if(ClientConfig.isHighDefinitionMode()) {
				_tvWeiBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvWei.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvShuBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvShu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvWuBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvWu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				_tvWeiBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvWei.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvShuBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvShu.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvWuBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvWu.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	/**
	 * True while the panel is fully visible. It starts open and flips only in onAnimationEnd, so
	 * it still describes the starting state while the slide runs.
	 */
	private boolean _isOpen = true;
	private void play() {
		TranslateAnimation translateAnimation;
		
		// Slide distance by pixel type: 110 pixels for type 1 and 150 for all others. Open slides
		// left (negative x) and closed slides back right.
		switch (ClientConfig.getPixelsType()) {
		case 1:
			if (_isOpen) {
				translateAnimation = new TranslateAnimation(0, -110, 0, 0);
			} else {
				translateAnimation = new TranslateAnimation(0, 110, 0, 0);
			}
			break;
		case 2:
		case 3:
			if (_isOpen) {
				translateAnimation = new TranslateAnimation(0, -150, 0, 0);
			} else {
				translateAnimation = new TranslateAnimation(0, 150, 0, 0);
			}
			break;
		default:
			if (_isOpen) {
				translateAnimation = new TranslateAnimation(0, -150, 0, 0);
			} else {
				translateAnimation = new TranslateAnimation(0, 150, 0, 0);
			}
			break;
		}
		
		// High-definition mode overrides the pixel-type distance with dip2px(100).
		if(ClientConfig.isHighDefinitionMode()){
			int distance = ClientConfig.dip2px(100);
			
			if (_isOpen) {
				translateAnimation = new TranslateAnimation(0, -distance, 0, 0);
			} else {
				translateAnimation = new TranslateAnimation(0, distance, 0, 0);
			}
		}
		
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The margins repeat the distance used by the animation, so the panel ends where
				// the animation left it. Collapsed it sits at left margin -distance with top 5;
				// open it returns to all-zero margins.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getLayoutParams());
				
				if (_isOpen) {
					switch (ClientConfig.getPixelsType()) {
					case 1:
						layoutParams.setMargins(-110, 5, 0, 0);
						break;
					case 2:
					case 3:
						layoutParams.setMargins(-150, 5, 0, 0);
						break;
					default:
						layoutParams.setMargins(-150, 5, 0, 0);
						break;
					}
					if(ClientConfig.isHighDefinitionMode()) {
						int distance = ClientConfig.dip2px(100);
						layoutParams.setMargins(-distance, 5, 0, 0);
					}
				} else {
					layoutParams.setMargins(0, 0, 0, 0);
				}
				setLayoutParams(layoutParams);
				
				// fillAfter keeps the translation applied after the animation. Clearing it here
				// stops the offset being added a second time on top of the new margins.
				clearAnimation();
				setEnabled(true);
				
				// Flipped only after the move completes. The right arrow is visible only while
				// collapsed.
				_isOpen = !_isOpen;
				_ivSwitchRight.setVisibility(_isOpen ? View.GONE : View.VISIBLE);
			}
		});

		translateAnimation.setDuration(500);
		translateAnimation.setFillAfter(true);
		// The panel is disabled while sliding and enabled again in onAnimationEnd.
		setEnabled(false);
		startAnimation(translateAnimation);
	}

	@Override
	public void setHelpButtonOnClickListener(OnClickListener listener) {
		_ivHelp.setOnClickListener(listener);
	}

	@Override
	public void update() {
		// Indices 0, 1 and 2 are Wei, Shu and Wu. For example, {120, 80, 95} writes "魏：120" into
		// both Wei TextViews. Both copies of each value get the same text so the outline and fill
		// stay matched.
		int[] kindomFightPowerAndInfluence = GameModel.getInstance().getModelDataRoot().getKindomFightModelData().getKindomFightPowerAndInfluence();
		
		_tvWeiBorder.setText(String.format("魏：%1$s", kindomFightPowerAndInfluence[0]));
		_tvWei.setText(String.format("魏：%1$s", kindomFightPowerAndInfluence[0]));
		
		_tvShuBorder.setText(String.format("蜀：%1$s", kindomFightPowerAndInfluence[1]));
		_tvShu.setText(String.format("蜀：%1$s", kindomFightPowerAndInfluence[1]));
		
		_tvWuBorder.setText(String.format("吴：%1$s", kindomFightPowerAndInfluence[2]));
		_tvWu.setText(String.format("吴：%1$s", kindomFightPowerAndInfluence[2]));
	}
}
