/*
 * A Gallery that reports every touch event as unhandled, so swipes do not scroll it;
 * DailyFirstChargeView moves it only through key events sent by its arrow buttons.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}
}
