/*
 * Image view that keeps its own click listener and fires it from raw touch events: a press arms a
 * click and the next release reports it.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** 可随分辨率缩放的ImageView */
public class ScaleableImageView extends ImageView{
	
	private OnClickListener _onClickListener = null;
	private boolean isClickDown = false;
	
	public ScaleableImageView(Context context) {
		super(context);
	}

	public ScaleableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Stored here rather than passed to the base view, so only onTouchEvent below calls it.
		_onClickListener = l;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event == null)
			isClickDown = false;
		else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
			isClickDown = true;
		}
		else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
			if(isClickDown && _onClickListener != null)
				_onClickListener.onClick(this);
			isClickDown = false;
		}
		
		// Returns false, so the event is never reported as consumed.
		return false;
	}

}
