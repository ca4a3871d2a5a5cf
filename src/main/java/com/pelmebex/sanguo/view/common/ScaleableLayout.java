/*
 * Absolute layout that stretches its children's positions and sizes by how far its real size
 * differs from its declared layout size. It also handles clicks itself, arming on press and firing
 * on release like ScaleableImageView.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

/** 可随分辨率缩放的AbsoluteLayout */
public class ScaleableLayout extends AbsoluteLayout{
	
	private OnClickListener _onClickListener = null;
	private boolean isClickDown = false;
	
	public ScaleableLayout(Context context) {
		super(context);
	}

	public ScaleableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed again only when this layout's bounds change.
		if(changed){
			int count = getChildCount();
			for(int i = 0; i < count; i++){
				View child = getChildAt(i);
				AbsoluteLayout.LayoutParams lp = (LayoutParams)child.getLayoutParams();
				// Each edge is scaled by real size over declared size; e.g. declared width 480,
				// real 960, child x 10 and width 100 give left 20, right 220. The declared width
				// and height must be positive pixel sizes, as zero would divide by zero.
				child.layout(
						lp.x * (r - l) / getLayoutParams().width, 
						lp.y * (b - t) / getLayoutParams().height,
						(lp.x + lp.width) * (r - l) / getLayoutParams().width, 
						(lp.y + lp.height) * (b - t) / getLayoutParams().height);
			}
		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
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
		
		return false;
	}

}
