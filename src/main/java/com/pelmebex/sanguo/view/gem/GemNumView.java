/*
 * Custom View that stores a text string given through setText; its onDraw defers entirely to
 * View's own drawing.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GemNumView extends View
{
	Paint _paint = null;
	String _text = "";

	public GemNumView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public GemNumView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GemNumView(Context context)
	{
		super(context);
	}

	public void setText(String text)
	{
		_text = text;
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}


}
