/*
 * Text view that rescales its font by the ratio of its laid-out width to its declared layout
 * width.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** 可随分辨率缩放的TextView */
public class ScaleableTextView extends TextView{
	
	private float _orgTextSize = -1.0f;
	
	public ScaleableTextView(Context context) {
		super(context);
	}

	public ScaleableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(changed){
			// The first size is kept so later layouts scale from it and do not compound; e.g. 20
			// px with declared width 480 laid out at 720 becomes 30 px.
			if(_orgTextSize < 0)
				_orgTextSize = getTextSize();
			float newTextSize = _orgTextSize * (r - l) / getLayoutParams().width;
			setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
		}
	}

}
