/*
 * Rewrites the links in a text view so that a tap sends the link's URL to a caller-supplied
 * listener. Each URLSpan already in the text is replaced, over the same range, by a ClickableSpan
 * holding its URL and the listener of the same index. The second variant works on FaceText and
 * also colours the second link.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.common.FaceText;

public class PathTextOnClick  {
	/**
	 * Span that passes its URL to the given listener when tapped.
	 */
	public class MyURLSpan extends ClickableSpan {
		private String mUrl;
		private IComfirmClickListener listener;

		
		public MyURLSpan(Context context, String url,IComfirmClickListener listener) {
			super();
			this.mUrl = url;
			this.listener = listener;
		}
			
		@Override
		public void onClick(View widget) {
			listener.onClick(mUrl);
		}

	}
	
	/** 两个PathTextOnClick方法区别在于第二个还可以设置字体颜色 */
	public void setClickableSpan(Context context, TextView view,IComfirmClickListener... listener){
		// Only text that is already Spannable is changed; listener i pairs with the i-th URLSpan
		// in getSpans order, so there must be at least as many listeners as links.
		TextView tv = (TextView) view;
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if(listener.length>=0){
				for (int i = 0; i < urls.length; i++) {
					MyURLSpan myURLSpan = new MyURLSpan(context, urls[i].getURL(),
							listener[i]);
					// The link span is swapped for the clickable one over the range read from the
					// original text; EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join
					// it.
					style.removeSpan(urls[i]);
					style.setSpan(myURLSpan, sp.getSpanStart(urls[i]), sp
							.getSpanEnd(urls[i]),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				// Setting the rebuilt copy is what puts the new spans on screen.
				tv.setText(style);
				
			}
		
		}
	}
	
	
	public class MyURLSpan2 extends ClickableSpan {
		private String mUrl;
		private IComfirmClickListener listener;

		
		public MyURLSpan2(Context context, String url,IComfirmClickListener listener) {
			super();
			this.mUrl = url;
			this.listener = listener;
		}
			
		@Override
		public void onClick(View widget) {
			listener.onClick(mUrl);
		}

	}
	
	public void setClickableSpan2(Context context, FaceText view,IComfirmClickListener[] comfirmClickListenertwo,int equipmentColor){
		FaceText tv = (FaceText) view;
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if(comfirmClickListenertwo.length>=0){
				for (int i = 0; i < urls.length; i++) {
					MyURLSpan2 myURLSpan = new MyURLSpan2(context, urls[i].getURL(),
							comfirmClickListenertwo[i]);
					style.removeSpan(urls[i]);
					style.setSpan(myURLSpan, sp.getSpanStart(urls[i]), sp
							.getSpanEnd(urls[i]),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					// Only the second link, index 1, gets equipmentColor as its text colour.
					if(i==1){
						style.setSpan(new ForegroundColorSpan(equipmentColor), sp.getSpanStart(urls[i]), sp
								.getSpanEnd(urls[i]),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
				tv.setText(style);
				
			}
		
		}
	}
	
}
