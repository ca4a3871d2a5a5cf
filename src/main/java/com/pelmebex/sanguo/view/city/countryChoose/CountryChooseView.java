/*
 * Shows the country-choice screen. After inflation it looks up three country buttons, a
 * random-join button and a reward label, attaches a CountryChooseViewController, and fills the
 * label with the silver reward. The controller later wires click listeners through the
 * ICountryChooseView setters, and those setters dereference the buttons found in onFinishInflate.
 * The reward is derived from the whole days since the server opened, read from the game model. The
 * back key is consumed by this view.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class CountryChooseView extends GameViewBase<ICountryChooseView> implements
		ICountryChooseView {

	private ImageButton weiguo_btn;
	private ImageButton shuguo_btn;
	private ImageButton wuguo_btn;
	private Button random_enter_btn;
	private TextView reward_gold;
	
	private Boolean hasChoose;
	
	public CountryChooseView(Context context) {
		super(context);
		hasChoose = false;
	}

	public CountryChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		weiguo_btn = null;
		shuguo_btn = null;
		wuguo_btn = null;
		random_enter_btn = null;
		reward_gold = null;
		hasChoose = false;
	}

	public CountryChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		weiguo_btn = null;
		shuguo_btn = null;
		wuguo_btn = null;
		random_enter_btn = null;
		reward_gold = null;
		hasChoose = false;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The lookups must run before initText and the Vietnam sizing below, because both
		// dereference reward_gold and random_enter_btn.
		weiguo_btn = (ImageButton) findViewById(R.id.weiguo);
		shuguo_btn = (ImageButton) findViewById(R.id.shuguo);
		wuguo_btn = (ImageButton) findViewById(R.id.wuguo);
		random_enter_btn = (Button) findViewById(R.id.random_enter);
		reward_gold = (TextView) findViewById(R.id.reward_gold);
		// The controller receives this view as its ICountryChooseView and calls the listener
		// setters below when the view attaches to the window.
		super.setController(new CountryChooseViewController(this));
		initText();
		setFocusable(true);
		setFocusableInTouchMode(true);
		// For the Vietnam build the three texts are shrunk: to 8 scaled pixels in high-definition
		// mode, otherwise to 10 raw pixels that don't scale with density.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				((TextView)this.findViewById(R.id.choose_info)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				random_enter_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				reward_gold.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}else{
				((TextView)this.findViewById(R.id.choose_info)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				random_enter_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				reward_gold.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	public void initText(){
		// The reward is computed once, at inflation, so the label does not refresh if a server day
		// boundary passes while the screen is open.
		String text = String.format("随机加入国家可获%s银币", getRewardSilver());
		reward_gold.setText(text);
		TextPaint tp = reward_gold.getPaint();
		tp.setFakeBoldText(true);
	}
	@Override
	public void setWeiguoOnClickListener(OnClickListener listener) {
		weiguo_btn.setOnClickListener(listener);
	}

	@Override
	public void setShuguoOnClickListener(OnClickListener listener) {
		shuguo_btn.setOnClickListener(listener);
	}

	@Override
	public void setWuguoOnClickListener(OnClickListener listener) {
		wuguo_btn.setOnClickListener(listener);
	}
	
	@Override
	public void setRandomOnClickListener(OnClickListener listener) {
		random_enter_btn.setOnClickListener(listener);
	}
	@Override
	public int getRewardSilver() {
		long openTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getOpenServerTime();
		long currentTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		if(Log.enable)Log.i("serverTime", "开服时间：" + openTime);
		long delta = currentTime - openTime;
		// Dividing by 86400 turns the elapsed time into whole days, if the times are in seconds.
		// Integer division drops any partial day, and the increment makes opening day count as day
		// 1.
		delta = delta / (24*60*60);
		delta++;
		// Worked example: on opening day delta is 1 and log10(3) is about 0.477, giving 23+477=500
		// and then 200000 silver. Seven full days later delta is 8 and log10(10)=1, giving 1023
		// and then 409200 silver. The growth is logarithmic, so each later day adds less.
		int value = 23 +(int)(1000 * Math.log10((double)delta+2));
		value *= 400;
		return value;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the back key from reaching the base class; every other key falls
		// through to it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}
	
}
