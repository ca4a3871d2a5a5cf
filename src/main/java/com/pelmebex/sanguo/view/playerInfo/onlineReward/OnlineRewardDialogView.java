/*
 * Dialog that shows the next online-time reward and a countdown until it can be claimed. setDetail
 * reads the index and timestamp, looks up the reward row, works out the amount from the player
 * level and the bonus rate, and draws the first countdown. While attached, the dialog is a tick
 * listener and onTimeTick redraws the countdown each tick; detaching unregisters it. The countdown
 * greys out the confirm button while waiting and gives it its normal background once the time is
 * reached; the controller handles the clicks.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.OnlineRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.OnlineRewardRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;

public class OnlineRewardDialogView extends GameViewBase<IOnlineRewardDialogView> implements IOnlineRewardDialogView, TimeTickTask.TimeTickListener {
	
	private static final String TAG = OnlineRewardDialogView.class.getSimpleName();
	private Bundle _detail = null;
	
	private Button _btnComfirm = null;
	private TextView _rewardDetail = null;
	/**
	 * Target time copied from the detail bundle; onTimeTick counts down to it.
	 */
	private long timestamp = 0;
	private TextView _tvTimestamp = null;
	private TextView _tvTitle1 = null;
	private  TextView _tvTitle2 = null;
	private ImageView _ivClose = null;


	private boolean isOnlineRewardDialogOpen = false;

	public OnlineRewardDialogView(Context context) {
		super(context);
	}
	
	public OnlineRewardDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public OnlineRewardDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		isOnlineRewardDialogOpen = true;
		GameMain.getInstance().addTimeTickListener(this);
		// Fills the parent in both directions, since inflating without a parent left no layout
		// parameters.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the grey filter so it is not still set on the background after the dialog
		// closes.
		_btnComfirm.getBackground().setColorFilter(null);
		isOnlineRewardDialogOpen = false;
		GameMain.getInstance().removeTimeTickListener(this);
	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		// setupViews runs first so that the views and the filter exist before the controller uses
		// them.
		setController(new OnlineRewardDialogViewController(this));
	
	}
	
	@Override
	public void setDetail(Bundle detail) {
		_detail = detail;
		timestamp = detail.getLong("timestamp");
		int index = detail.getInt("index");
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		
		OnlineRewardRaw onlineRewardRaw = OnlineRewardRawDataMgr.getInstance().getData(index);
		int timeStr = onlineRewardRaw.getTime();
		_tvTitle1.setText(String.format("在线%s分钟可领取奖励",timeStr));
		_tvTitle2.setText(String.format("在线%s分钟可领取奖励",timeStr));
		int number[] = onlineRewardRaw.getNumber();
		int num = 0;
		// Level brackets are ≤20, 21–40, 41–60, 61–80 and >80, using number[0] to number[4]. For
		// index 2 or less, every bracket above 20 multiplies by the level, e.g. level 35 with
		// number[1] = 10 gives 350; higher indexes use the table value as it is.
		if(index <= 2){
			if(level <= 20){
				 num = number[0];
			}else if(level > 20 && level <= 40){
				 num = level * number[1];
			}else if(level > 40 && level <= 60){
				 num = level * number[2];
			}else if(level > 60 && level <= 80){
				 num = level * number[3];
			}else if(level > 80){
				 num = level * number[4];
			}
		}else{
			if(level <= 20){
				 num = number[0];
			}else if(level > 20 && level <= 40){
				 num = number[1];
			}else if(level > 40 && level <= 60){
				 num = number[2];
			}else if(level > 60 && level <= 80){
				 num = number[3];
			}else if(level > 80){
				 num = number[4];
			}
		}
		// Maps the raw type code to its display label; an unknown code is shown unchanged.
		String type = onlineRewardRaw.getType();
		if(type.equals("sl")){
			type = "银币";
		}else if(type.equals("jg")){
			type = "军功";
		}else if(type.equals("jl")){
			type = "军令";
		}else if(type.equals("gl")){
			type = "金币";
		}
		double rate = GameSetting.getInstance().getOrp();
		num = (new BigDecimal(num)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		String rewardStr;
		// With no bonus the text is the amount and type; otherwise the bonus is rounded up, e.g.
		// 350 at rate 0.15 gives 52.5, shown as "350+53" and the type.
		if(rate == 0){
			rewardStr = String.format("%1$s%2$s",num,type);
			
		}else{
			rewardStr = String.format("%1$s+%2$s%3$s",num,(int)Math.ceil(num * rate),type);
		}
		_rewardDetail.setText(rewardStr);
		long serverTime=  GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		setCountdown(timestamp ,serverTime );
	}

	@Override
	public Bundle getDetail() {
		return _detail;
	}

	@Override
	public void setComfirmButtonOnClickListener(OnClickListener onClickListener) {
		_btnComfirm.setOnClickListener(onClickListener);
	}

	
	@Override
	public void setCloseButtonOnClickListener(OnClickListener onClickListener) {
		_ivClose.setOnClickListener(onClickListener);
	}

	private void setupViews(){
		_tvTitle1 = (TextView) findViewById(R.id.onlineReward_tvTitle1);
		_tvTitle2 = (TextView) findViewById(R.id.onlineReward_tvTitle2);
		_btnComfirm = (Button)findViewById(R.id.onlineReward_btnComfirm);
		_rewardDetail = (TextView) findViewById(R.id.onlineReward_tvRewardDetail);
		_tvTimestamp = (TextView)findViewById(R.id.onlineReward_tvTimestamp);
		_ivClose = (ImageView) findViewById(R.id.onlineReward_ivClose);
		_tvTitle1.getPaint().setStrokeWidth(3);//描边宽度
		_tvTitle1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTitle1.getPaint().setFakeBoldText(true);//实体文本
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		setCountdown( timestamp, currentServerTime);
	}
	
	private void setCountdown(long timestamp, long serverTime){
		String timestampString;
		// The difference is treated as seconds and turned into milliseconds; 125 s left gives min
		// 2 and second 5, shown as "02:05". Minutes are not capped, so 3725 s shows "62:05".
		long time = ( timestamp - serverTime)*1000;
		if(time > 0){
			long min = (time/(60*1000));
			long second = (time/1000-min*60);
			String minString,secondString;
			
			if(min<=9){
				minString = "0"+min;
			}else{
				minString = String.valueOf(min);
			}
			
			if(second<=9){
				secondString = minString +":0"+second;
			}else{
				secondString = minString+":"+second;
			}
			timestampString = String.format("在线倒计时：%s",secondString);
			_tvTimestamp.setText(timestampString);

			// The zero-saturation filter draws the button in grey while it cannot be claimed yet.
			_btnComfirm.getBackground().setColorFilter(colorMatrixFilter);
			_btnComfirm.setTextColor(Color.parseColor("#ffffff"));
			_btnComfirm.setShadowLayer(3, 0, 0, Color.parseColor("#000000"));
		}else{
			_tvTimestamp.setText("可领");
			// Setting a new background resource replaces the filtered drawable, so the grey goes
			// away without clearing the filter.
			_btnComfirm.setBackgroundResource(R.drawable.btn_3);
			_btnComfirm.setTextColor(Color.parseColor("#fffcd5"));
			_btnComfirm.setShadowLayer(3, 0, 0, Color.parseColor("#330b01"));
		}
	}
    /**
     * Initialized at construction, before onFinishInflate, so setupViews can set the saturation on
     * it.
     */
    ColorMatrix colorMatrix = new ColorMatrix(); 
   ColorMatrixColorFilter colorMatrixFilter = null;
	
	/**
	 * True only between attach and detach.
	 */
	public boolean isOnlineRewardDialogOpen(){
		return isOnlineRewardDialogOpen;
	}
}
