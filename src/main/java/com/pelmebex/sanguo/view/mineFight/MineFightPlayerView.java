/*
 * A player marker on the mine fight map shows a looping standing animation and a move cooldown
 * text drawn twice, as an outline and as a fill. Its position is read and written through
 * AbsoluteLayout.LayoutParams, so the view must sit inside an AbsoluteLayout or the casts fail.
 * setupViews runs after inflation to style the outline and, for pixel type 3, to fix the size of
 * the text views. onLayout then pins their vertical offset on every layout pass.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.ScaleableGameViewBase;

public class MineFightPlayerView extends ScaleableGameViewBase<IMineFightPlayerView>
		implements IMineFightPlayerView {
	
	private final static String TAG = MineFightPlayerView.class.getSimpleName();
	private ImageView _ivPlayer = null;
	private TextView _tvMoveCDBorder = null;
	private TextView _tvMoveCD = null;
	
	/** 玩家站立在地图上的动画 */
	private AnimationDrawable animationDrawable = null;
	public MineFightPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MineFightPlayerView(Context context) {
		super(context);
		
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}
	
	@Override
	public void onAttachedToWindow() {
		
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setupViews();
	}
	
	public void updateMoveCD(String moveCD){
		_tvMoveCD.setText(moveCD);
		// The outline view copies the fill view's text so the two always show the same string.
		_tvMoveCDBorder.setText(_tvMoveCD.getText());
	}
	
	public int getX_2(){
		// Reads the absolute-layout x rather than View.getX, so it returns the requested position
		// and not the drawn one.
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return layoutParams.x;
	}

	public int getY_2(){
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return layoutParams.y;
	}
	
	public void setPosition(int x, int y){
		// 设定位置
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
		// The params object is changed in place and passed back through setLayoutParams so the
		// parent lays the view out again at the new point.
		layoutParams.x = x;
		layoutParams.y = y;
		setLayoutParams(layoutParams);
	}
	
	public void play(){
		
		// Setting the background resource gives a fresh AnimationDrawable. Stopping it if it is
		// running makes start begin again from the first frame.
		_ivPlayer.setBackgroundResource(R.drawable.minefight_player);
		animationDrawable = (AnimationDrawable) _ivPlayer.getBackground();
		if (animationDrawable.isRunning()){
			animationDrawable.stop();
		}	
		animationDrawable.start();
		
	}
	
	private void setupViews(){
		_tvMoveCDBorder = (TextView) findViewById(R.id.mineFightPlayer_tvMoveCDBorder);
		// A 2px fill-and-stroke with fake bold turns this view into a border drawn behind the
		// plain move CD text.
		_tvMoveCDBorder.getPaint().setStrokeWidth(2);
		_tvMoveCDBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvMoveCDBorder.getPaint().setFakeBoldText(true);
		_tvMoveCD = (TextView) findViewById(R.id.mineFightPlayer_tvMoveCD);
		_ivPlayer = (ImageView)findViewById(R.id.mineFightPlayer_ivPlayer);
		// 该像素类型下固定移动CD文本的尺寸
		AbsoluteLayout.LayoutParams lpBorder = null;
		AbsoluteLayout.LayoutParams lp = null;
		switch (ClientConfig.getPixelsType()) {
		// Only pixel type 3 gets a fixed 60x52 box for both text views; other types keep the
		// inflated sizes.
		case 3:
		
			lpBorder = (AbsoluteLayout.LayoutParams)_tvMoveCDBorder.getLayoutParams();
			lpBorder.height = 52;
			lpBorder.width = 60;
			lp = (AbsoluteLayout.LayoutParams)_tvMoveCD.getLayoutParams();
			lp.height = 52;
			lp.width = 60;
			break;
		}
		
		// Above 960x640 both texts are set to 6 raw pixels, so outline and fill stay the same
		// size.
		if(ClientConfig.isOver960X640()){
			this._tvMoveCDBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			this._tvMoveCD.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		AbsoluteLayout.LayoutParams lpBorder = null;
		AbsoluteLayout.LayoutParams lp = null;
		switch (ClientConfig.getPixelsType()) {
		// For pixel type 3, both text views get y 25 after every layout pass, so the outline and
		// the fill stay at the same offset.
		case 3:
		
			lpBorder = (AbsoluteLayout.LayoutParams)_tvMoveCDBorder.getLayoutParams();
			lpBorder.y = 25;
			lp = (AbsoluteLayout.LayoutParams)_tvMoveCD.getLayoutParams();
			lp.y = 25;
			break;
		}
	}

}
