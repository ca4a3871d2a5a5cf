/*
 * Shows the activity reward entrance: a flashing image plus a label drawn twice, a yellow front
 * text over an outlined dark copy behind it. Inflation looks up the child views, sizes and colours
 * the labels, then attaches an ActiveEntranceViewController, which sets the click action and later
 * asks for visibility refreshes. The entrance is visible only once the player's game step reaches
 * 1000, checked both at setup and on each refresh.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class ActiveEntranceView extends GameViewBase<IActiveEntranceView> implements IActiveEntranceView {

	private ImageView _ivFlash = null;
	private AnimationDrawable animationDrawable = null;

	private TextView  player_activeEntranceName; //活跃奖励
	private TextView  player_activeEntranceNameBack;//活跃的字  的背影

	public ActiveEntranceView(Context context) {
		super(context);
	}
	
	public ActiveEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ActiveEntranceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are looked up before the controller is created, so the fields it reaches
		// through the view interface are already set.
		setupViews();		
		setController(new ActiveEntranceViewController(this));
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
	public void showFlash() {
		// Posting runs the change on the UI thread after any pending layout. When the flash is
		// hidden the first call only shows it; a call while it is visible starts the animation.
		_ivFlash.post(new Runnable() {
			@Override
			public void run() {
				if(_ivFlash.getVisibility() == View.INVISIBLE){
					_ivFlash.setVisibility(View.VISIBLE);
				}
				else{
					animationDrawable.start();
				}
			}
		});
	}

	@Override
	public void hiddenFlash() {
		_ivFlash.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void hidden() 
	{
		// The two labels are hidden too, in addition to the entrance itself.
		this.setVisibility(GONE);
		player_activeEntranceName.setVisibility(GONE);
		player_activeEntranceNameBack.setVisibility(GONE);
	}
	@Override
	public void onClickListener(OnClickListener l){
		this.setOnClickListener(l);
	}
	
	private void setupViews() {
		_ivFlash = (ImageView)findViewById(R.id.activeEntrance_ivFlash);
		_ivFlash.setBackgroundResource(R.drawable.active_entrance_flash);
		// The animation is taken from the background just set, so it must follow
		// setBackgroundResource.
		animationDrawable = (AnimationDrawable)_ivFlash.getBackground();

        player_activeEntranceName =(TextView) findViewById(R.id.player_activeEntranceName);
        player_activeEntranceNameBack =(TextView) findViewById(R.id.player_activeEntranceNameBack);

        player_activeEntranceName.setText("活跃奖励");
        player_activeEntranceNameBack.setText("活跃奖励");

        // Sizes are applied in order and the last match wins: 15 px by default, 10 sp in
        // high-definition mode, and 10 px when the client type is 1, which overrides both.
        player_activeEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX,15.0F);;
        player_activeEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0F);


        if(ClientConfig.isHighDefinitionMode())
        {
            player_activeEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_SP,10.0F);;
            player_activeEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP,10.0F);
        }


        if(Common.getTypes() == 1)//特定客户端类型使用较小字号
        {
            player_activeEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX,10.0F);
            player_activeEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.0F);
        }


        player_activeEntranceName.setTextColor(Color.parseColor("#ffe953"));
        player_activeEntranceNameBack.setTextColor(Color.parseColor("#452512"));
        // Only the back copy gets a 3-pixel fill-and-stroke outline and fake bold, so it shows as
        // a dark border around the yellow front text.
        player_activeEntranceNameBack.getPaint().setStrokeWidth(3);
        player_activeEntranceNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        player_activeEntranceNameBack.getPaint().setFakeBoldText(true);//设置粉加粗

		// For example a game step of 999 hides the entrance and 1000 shows it; setViewVisi below
		// repeats the same test.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 1000)
			this.setVisibility(View.VISIBLE);
		else 
			this.setVisibility(View.GONE);
	}

	@Override
	public void setViewVisi()
	{
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 1000) 
			this.setVisibility(View.VISIBLE);
		else 
			this.setVisibility(View.GONE);
	}
}
