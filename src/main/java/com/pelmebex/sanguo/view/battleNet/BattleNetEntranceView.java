/*
 * The entrance icon for the cross-server contest on the main screen. After inflation it styles two
 * copies of the label, prepares the icon's frame animation, and installs its controller. show/hide
 * and showFlash/hideFlash toggle visibility and the animation. onClick turns the current contest
 * state and sign-up flag into a main-thread message that opens the matching screen.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 跨服争霸入口界面
 */
public class BattleNetEntranceView extends GameViewBase<IBattleNetEntranceView> implements IBattleNetEntranceView{

	private ImageView _ivEntrance;
	private AnimationDrawable _animationDrawable;

	private TextView player_battleNetEntranceName;
	private TextView player_battleNetEntranceNameBack;

	public BattleNetEntranceView(final Context context) {
		super(context);
		_ivEntrance = null;
		_animationDrawable = null;
	}

	public BattleNetEntranceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		_ivEntrance = null;
		_animationDrawable = null;
	}

	public BattleNetEntranceView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		_ivEntrance = null;
		_animationDrawable = null;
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
		_ivEntrance = (ImageView) findViewById(R.id.battleNetEntrance_ivEntrance);
		_ivEntrance.setBackgroundResource(R.drawable.battlenet_entrance);
		// The background resource is read back as an AnimationDrawable, so it must be a frame
		// animation. It is only prepared here and not started.
		_animationDrawable = (AnimationDrawable) _ivEntrance.getBackground();

		//战网名称
		player_battleNetEntranceName = (TextView) findViewById(R.id.player_battleNetEntranceName);
		player_battleNetEntranceNameBack = (TextView) findViewById(R.id.player_battleNetEntranceNameBack);

		//显示文字为战网
		player_battleNetEntranceName.setText("跨服争霸");
		// The back label carries the same text. It is drawn in a dark colour with a fake-bold
		// 3-pixel fill-and-stroke paint, so its glyphs come out wider than the front label's.
		player_battleNetEntranceNameBack.setText(player_battleNetEntranceName.getText().toString());

		// The sizes are applied in order: 15 px by default, then 10 dip in high-definition mode,
		// then 10 px when Common.getTypes() is 1. Because the last check runs after the
		// high-definition one, it wins when both hold.
		player_battleNetEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		player_battleNetEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		
		if(ClientConfig.isHighDefinitionMode()) {
			player_battleNetEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
			player_battleNetEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		}
		
		if(Common.getTypes() == 1){
			player_battleNetEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			player_battleNetEntranceNameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
		}
		player_battleNetEntranceName.setTextColor(Color.parseColor("#ffe953"));
		player_battleNetEntranceNameBack.setTextColor(Color.parseColor("#452512"));
		player_battleNetEntranceNameBack.getPaint().setStrokeWidth(3.0f);
		player_battleNetEntranceNameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		player_battleNetEntranceNameBack.getPaint().setFakeBoldText(true);

		BattleNetEntranceViewController controller = new BattleNetEntranceViewController(this);
		setController(controller);
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
		player_battleNetEntranceName.setVisibility(View.VISIBLE);
		player_battleNetEntranceNameBack.setVisibility(VISIBLE);
	}

	@Override
	public void hide() {
		setVisibility(GONE);
		player_battleNetEntranceName.setVisibility(View.GONE);
		player_battleNetEntranceNameBack .setVisibility(View.GONE);
	}

	@Override
	public void showFlash() {
		// The view is looked up and its background reset each time, so the field always points to
		// the animation that is being started.
		_ivEntrance = (ImageView) findViewById(R.id.battleNetEntrance_ivEntrance);
		_ivEntrance.setBackgroundResource(R.drawable.battlenet_entrance);
		_ivEntrance.setVisibility(View.VISIBLE);
		_animationDrawable = (AnimationDrawable) _ivEntrance.getBackground();
		_animationDrawable.start();
	}

	@Override
	public void hideFlash() {
		_ivEntrance = (ImageView) findViewById(R.id.battleNetEntrance_ivEntrance);
		//第一帧图片。
		_ivEntrance.setBackgroundResource(R.drawable.battlenet_entrance1);
		_ivEntrance.setVisibility(View.VISIBLE);
		if (_animationDrawable != null && _animationDrawable.isRunning()) {
			_animationDrawable.stop();
		}
	}
	@Override
	public void setIconOnClickListener(OnClickListener l) {
		setOnClickListener(l);
	}
	@Override
	public void onClick() {
		int state = GameModel.getInstance().getModelDataRoot()
			.getBattleNetStateModelData().getBattleNetState();
		int signed =  GameModel.getInstance().getModelDataRoot()
				.getBattleNetSignUpModelData().getSigned();
		
		// Every state except a finished final requires the watch level check. Players below level
		// 61 get only the toast, while the history screen stays open to everyone.
		if(state != BattleNetConstant.PromotionFinal_FINISH){
			if(!BattleNetConstant.checkWatchAvailble()){
				return ;
			}
		}
		int messageType = -1;
		// Not open and both sign-up states post -5300. The preliminary states post -5300 if the
		// player has not signed up (signed == 0) and -5303 otherwise. Every promotion state up to
		// the final's start posts -5304, and a finished final posts -5301. BattleNet_FINISH and
		// unknown states leave -1, so nothing is sent.
		switch (state) {
		case BattleNetConstant.SignUp_START:
		case BattleNetConstant.SignUp_FINISH:
		case BattleNetConstant.BattleNet_START:
			messageType = -5300;
			break;

		case BattleNetConstant.Preliminary_START:
		case BattleNetConstant.Preliminary_FINISH:
			if(signed == 0){
				messageType = -5300;
			}else{
				messageType = -5303;
			}
				
			break;

		case BattleNetConstant.Promotion32_START:
		case BattleNetConstant.Promotion32_FINISH:
		case BattleNetConstant.Promotion16_START:
		case BattleNetConstant.Promotion16_FINISH:
		case BattleNetConstant.Promotion8_START:
		case BattleNetConstant.Promotion8_FINISH:
		case BattleNetConstant.Promotion4_START:
		case BattleNetConstant.Promotion4_FINISH:
		case BattleNetConstant.PromotionFinal_START:
			//决战页面
			messageType = -5304;
			break;
		case BattleNetConstant.PromotionFinal_FINISH:
			//历史记录
			messageType = -5301;
			break;

		default:
			break;
		}
		//状态不在上述范围内时不发送消息
		if(messageType != -1){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(messageType));
		}
	}
}
