/*
 * A TextView that turns face codes in a string into inline images, optionally cutting the text at
 * given bounds, and can later make link ranges call back into the game. Text with no slash is set
 * as plain text; otherwise face keys are rewritten to img tags and the string is parsed as HTML,
 * with image names resolved as drawable resources of the app. setClickableSpan works on whatever
 * text is already set, so it is called after setFaceText.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;

import java.util.Map;
import java.util.Set;

/*
 * 可以显示表情的TextView
 */
public class FaceText extends TextView{

	public FaceText(Context context) {
		super(context);
	}

	public FaceText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean setFaceText(Map<String, String> faceMap,String str,int sinceLen, int endLen){
		boolean flag=false;
		if(str==null){
			setText(str);
			flag=false;
		}else if(str.indexOf("/") < 0){
			// Cutting needs sinceLen of at least 0 and endLen above 0; example: a 30-character
			// string with bounds 0 and 10 shows its first 10 characters plus "...".
			if(sinceLen >= 0 && endLen > 0 && str.length() > endLen){
				setText(str.substring(sinceLen, endLen) + "...");
			}else{
				setText(str);
			}
			flag=false;
		}else{
			Spanned span = getFaceSpan(faceMap, str);
			if(sinceLen >= 0 && endLen > 0 && span.length() > endLen){
				setText(span.subSequence(sinceLen, endLen));
				append("...");
			}else{
				setText(span);
				append(" ");
			}
			// True only on the HTML path, where faces may have been turned into images.
			flag=true;
		}
		
		return flag;
	}
	
	public boolean setFaceText(Map<String, String> faceMap,String str,int endLen){
		return setFaceText(faceMap,str, 0, endLen);
	}

	public boolean setFaceText(Map<String, String> faceMap,String str){
		// Bounds of -1 turn off cutting.
		return setFaceText(faceMap,str, -1, -1);
	}
	
	public boolean setFaceText(String str){
		return setFaceText(null,str, -1, -1);
	}
	
	private Spanned getFaceSpan(Map<String, String> faceMap, CharSequence text) {
		final Context context =this.getContext();
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				String sourceName = context.getPackageName() + ":drawable/" + source;
				
				int id = context.getResources().getIdentifier(sourceName,null, null);
				if (id != 0) {
					drawable = context.getResources().getDrawable(id);
					if(drawable != null){
						// 高分辨率模式下使用固定尺寸
						if(ClientConfig.isHighDefinitionMode()){
							// High-definition mode draws every face as a fixed 29 dp square.
							drawable.setBounds(0, 0, ClientConfig.dip2px(29),  ClientConfig.dip2px(29));
						}else{
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  drawable.getIntrinsicHeight());
						}
					}
				}
				return drawable;
			}
		};
		
		String emojExp = text.toString();
		if(faceMap!=null){
			Set<String> keys = faceMap.keySet();
			for(String key:keys){
				if(emojExp.contains(key)){
					// The alt text is the key without its first character, and the src is the
					// map's drawable name.
					emojExp=emojExp.replace(key, "<img src=\""+faceMap.get(key)+"\" alt=\""+key.substring(1)+"\"/>");
				}
			}
		}
		
		return Html.fromHtml(emojExp, imgGetter, null);
	}
	
	//给内嵌部分设置点击 用户点击后回调
	public void setClickableSpan(final IComfirmClickListener listener){
		// The link movement method lets taps reach clickable spans.
		this.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = this.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) text;
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style=new SpannableStringBuilder(text);
			// clearSpans removes every span from the copy, then each URLSpan's range gets a
			// MyURLSpan that reports its URL to the listener.
			style.clearSpans();
			for(URLSpan url : urls){
				if(Log.enable){
					Log.i("TIGER", "url.getURL()="+url.getURL());
				}
				MyURLSpan myURLSpan=new MyURLSpan(this.getContext(),url.getURL(),listener);
				style.setSpan(myURLSpan,sp.getSpanStart(url), sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			this.setText(style);
		}
	}
	
	private class MyURLSpan extends ClickableSpan {

		private String mUrl;
		
		private IComfirmClickListener listener;

		public MyURLSpan(Context context,String url,IComfirmClickListener listener) {
			mUrl = url;
			this.listener=listener;
		}

		@Override
		public void onClick(View widget) {
			listener.onClick(mUrl);
		}
	}
}
