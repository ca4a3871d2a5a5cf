/*
 * A ScrollView whose touch handling catches IllegalArgumentException, logs it when logging is
 * enabled and reports the event as unconsumed.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pelmebex.lib.utils.Log;

public class GameSV extends ScrollView
{

	public GameSV(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		try
		{
			return super.onTouchEvent(event);
		}
		catch (IllegalArgumentException e)
		{
			if (Log.enable) Log.e("GameSV", "GameSV onTouchEvent");
		}
		
		// Reached only after the exception.
		return false;
	}
}
