/*
 * Shows one activity gift: a background image, a label with the activity points needed, and a
 * light image whose animation marks the gift. Besides drawing, it stores the index, enabled flag,
 * points, progress and alert text it is given, and returns them through IActiveGiftView getters.
 * Child views are looked up on inflation before its controller is attached.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class ActiveGiftView extends GameViewBase<IActiveGiftView> implements IActiveGiftView {

	private ImageView _ivGiftBackground = null;
	private TextView _tvActive = null;
	private ImageView _ivLight = null;
	/**
	 * Index, points and progress start at -1 and the gift starts enabled, until they are set
	 * through the interface.
	 */
	private int _index = -1;
	private boolean _enable = true;
	private int _active = -1;
	private int _progress = -1;
	private String _msg;
	private AnimationDrawable animationDrawable = null;
	public ActiveGiftView(Context context) {
		super(context);
	}
	
	public ActiveGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();		
		setupViews();		
		setController(new ActiveGiftViewController(this));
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
	public void setGiftBackground(int id) {
		_ivGiftBackground.setBackgroundResource(id);
	}

	@Override
	public void setActive(int active) {
		_active = active;
		// The number is placed before the fixed label, so 40 gives "40活跃".
		_tvActive.setText(String.format("%s活跃", active));
	}
	
	@Override
	public void setLightVisibility(boolean visiblity){
		if(visiblity){
			_ivLight.setVisibility(View.VISIBLE);
			// Starting the animation is posted so it runs on the UI thread after the view has been
			// made visible.
			_ivLight.post(new Runnable() {
				@Override
				public void run() {
					animationDrawable.start();
				}
			});
		}
		else{
			// Hiding only changes visibility and leaves any running animation as it is.
			_ivLight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setGiftOnClickListener(OnClickListener listener){
		// Clicks are taken by the background image, not the whole view.
		_ivGiftBackground.setOnClickListener(listener);
	}	

	@Override
	public void setIndex(int index){
		_index = index;
	}
	
	@Override
	public int getIndex(){
		return _index;
	}
	
	@Override
	public void setGiftEnable(boolean enable){
		_enable = enable;
	}
	@Override
	public boolean getGiftEnable(){
		return _enable;
	}
	
	@Override
	public void setProgress(int progress){
		_progress = progress;
	}
	@Override
	public int getProgress(){
		return _progress;
	}
	
	@Override
	public int getActive(){
		return _active;
	}
	
	@Override
	public void setAlertMsg(String msg){
		_msg = msg;
	}
	@Override
	public String getAlertMsg(){
		return _msg;
	}
	
	private void setupViews() {		
		_ivGiftBackground = (ImageView)findViewById(R.id.activeGift_ivGift);
		_tvActive = (TextView)findViewById(R.id.activeGift_tvName);
		_ivLight = (ImageView)findViewById(R.id.activeGift_ivLight);
		_ivLight.setBackgroundResource(R.drawable.active_light);
		// The animation comes from the background just set on the light image, so it depends on
		// the line above.
		animationDrawable = (AnimationDrawable)_ivLight.getBackground();
	}
}
