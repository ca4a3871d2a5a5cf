/*
 * A TextView that sets its own paint's underline flag from every constructor, so the text it draws
 * is underlined without any span or markup.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderlineText extends TextView
	{

		public UnderlineText(Context context)
		{
			super(context);
			underline();
		}

		public UnderlineText(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			underline();
		}

		private void underline()
		{
			TextPaint tp = this.getPaint(); 
			tp.setUnderlineText(true);
		}
	}
