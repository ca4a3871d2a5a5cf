/*
 * Draws the cross-server expedition entrance icon with an outlined title and, when tapped, routes
 * the player by the current expedition stage read from `GameModel`. The title is two stacked
 * TextViews with the same text: the back one is painted with a thick dark stroke and the front one
 * in yellow, giving an outline effect. The player level gate applies to every stage except 13, and
 * the stage picks which message is sent or which scene is opened. `show`, `hide`, `showFlash` and
 * `hideFlash` toggle visibility and swap the icon between a still and an animated background.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * 跨服远征
 */
public class EntranceView extends GameViewBase<IEntranceView> implements IEntranceView{
	
	private ImageView iconImage = null;
	private TextView battleNetTeamEntranceName;
	private TextView battleNetTeamEntranceNameBack;
	private AnimationDrawable _animationDrawable = null;



	public EntranceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconImage = (ImageView)findViewById(R.id.battleNetTeamEntrance_iconImage);
		// Starts on the still image; `showFlash` later swaps in the animated drawable.
		iconImage.setBackgroundResource(R.drawable.battlenetteam_entrance0);
		battleNetTeamEntranceName = (TextView)findViewById(R.id.battleNetTeamEntranceName);
		battleNetTeamEntranceNameBack = (TextView)findViewById(R.id.battleNetTeamEntranceNameBack);
		battleNetTeamEntranceName.setText("跨服远征");
		battleNetTeamEntranceNameBack.setText("跨服远征");
   		
		// Size is set in layers and the last matching rule wins: 15px by default, 10sp in
		// high-definition mode, and 10px whenever `Common.getTypes()` is 1, even in
		// high-definition mode.
		battleNetTeamEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		battleNetTeamEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		if (ClientConfig.isHighDefinitionMode()){
			battleNetTeamEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
   			battleNetTeamEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    	}
            if(Common.getTypes()==1){
            	battleNetTeamEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
       			battleNetTeamEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
            }
		battleNetTeamEntranceName.setTextColor(Color.parseColor("#ffe953"));
		battleNetTeamEntranceNameBack.setTextColor(Color.parseColor("#452512"));
		// Stroke plus fake bold thicken only the back copy, so its dark edge shows around the
		// front text.
		battleNetTeamEntranceNameBack.getPaint().setStrokeWidth(3);
		battleNetTeamEntranceNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);	
		battleNetTeamEntranceNameBack.getPaint().setFakeBoldText(true);
		
		setController(new EntranceViewController(this));
		iconImage.setOnClickListener(new OnClickListener() {
			public void onClick (View v) {
				dealOnClick();
			}
		});;
	}

	/**
	 * 点击'跨服远征'
	 */
	public void dealOnClick () {
		// The stage decides both whether the level gate applies and which branch of the switch
		// runs.
		int stage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getStage();
		if(stage != 13){ //阶段13不检查主城等级
		    int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
			// Level 61 passes; 60 or lower shows the toast and returns before any message is sent.
			if(playerLev < 61){
				ToastMgr.getInstance().showToast("观赛需要主城达到61级");
				return;
			}
        }
	    
	      // Read only after the level gate; stage 0 asks for the previous season and the default
	      // branch asks for the current one, e.g. season 5 sends 4 or 5.
	      int season = GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber();
	      Log.i("entrance","当前跨服远征阶段是："+stage);
	      // Stage 13, and any value outside 0 to 12, falls to the default branch.
	      switch (stage) {
		           case 0:{

		                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6207, season - 1));
		                break;
		           }
		           case 1:
		           case 2:
		           case 3:
		           case 4:
		           case 5:{

			            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6200));
		
		                break;
		           }
		           case 6:
		           case 7:
		           case 8:
		           case 9:
		           case 10:
		           case 11:
		           case 12:{  
		        	    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
	                    // The layout root must be a `RacingView` or this cast throws; it is
	                    // inflated without a parent and becomes the new scene.
	                    RacingView view = (RacingView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_reacing_view, null);
	                    GameMain.getInstance().getGameStage().switchScene(view);
		                break;
		           }
		           default:{

		        	   GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6207,season));
		               break;
		           }
	      }
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
		// Children are set explicitly because `showFlash` and `hideFlash` change the icon's
		// visibility on their own.
		iconImage.setVisibility(View.VISIBLE);
		battleNetTeamEntranceName.setVisibility(View.VISIBLE);
		battleNetTeamEntranceNameBack.setVisibility(View.VISIBLE);
	}



	@Override
	public void hide() {
		this.setVisibility(View.GONE);
		iconImage.setVisibility(View.GONE);
		battleNetTeamEntranceName.setVisibility(View.GONE);
		battleNetTeamEntranceNameBack.setVisibility(View.GONE);
	}


	@Override
	public void showFlash() {
		Log.i("EntranceView","调用闪动动画");
		// Replacing the background makes `getBackground` return the new drawable, which must be an
		// `AnimationDrawable` for the cast below.
		iconImage.setBackgroundResource(R.drawable.battlenetteam_entrance);
		iconImage.setVisibility(View.VISIBLE);
		_animationDrawable = (AnimationDrawable)iconImage.getBackground();
		// The reference is kept so `hideFlash` can stop this same animation.
		_animationDrawable.start();
		
	}


	@Override
	public void hideFlash() {
		Log.i("EntranceView","关闭闪动动画");
		iconImage.setBackgroundResource(R.drawable.battlenetteam_entrance0);
		iconImage.setVisibility(View.VISIBLE);
		// _animationDrawable is only set by showFlash, so it is still null when hideFlash is
		// called before any showFlash.
		if (_animationDrawable != null && _animationDrawable.isRunning()) {
			_animationDrawable.stop();
		}
	}
}
