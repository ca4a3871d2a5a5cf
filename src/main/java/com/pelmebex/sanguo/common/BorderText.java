/*
 * Draws outlined text by stacking two TextViews with the same text: the lower one is stroked in
 * the border color and the upper one is filled in the text color, so the stroke shows as an edge
 * around the letters. The constructor reads text, size, colors and border width from raw layout
 * attributes, and the setters keep both views in step where a change applies to both.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.config.ClientConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 描边文字显示
 */
public class BorderText extends FrameLayout{

	private final int TEXT_COLOR_DEFAULT = Color.WHITE;

	private final float TEXT_SIZE_DEFAULT = 21;

	private final int BORDER_COLOR_DEFAULT = Color.BLACK;

	private final int BORDER_LINE_DEFAULT = 3;

	private TextView beforeText = null;

	private TextView afterText = null;

	private TextPaint textPaint = null;

	public BorderText(Context context) {
		this(context,null);
	}

	public BorderText(Context context, AttributeSet attrs) {
		super(context, attrs);

		beforeText = new TextView(context);
		afterText = new TextView(context);

		// Order matters: the view added first draws underneath, so the outlined copy sits behind
		// the filled one.
		addView(afterText);
		addView(beforeText);

		String text="";
		String textSize = "";
		float textSizei = TEXT_SIZE_DEFAULT;
		int textColor = TEXT_COLOR_DEFAULT;
		int border = BORDER_LINE_DEFAULT;
		int border_color = BORDER_COLOR_DEFAULT;

		int resid = 0;
		int color_resid=0;
		int border_color_resid=0;

		if(attrs != null){

			text = attrs.getAttributeValue(null, "text");
			if(text==null){
				text="";
			}

			textSize = attrs.getAttributeValue(null, "textSize");
			if(textSize==null){
				textSize="";
			}
			// Example: "30px" becomes "30" and parses to 30; a value like "30.5px" fails IsNumeric
			// and keeps the default 21.
			textSize = textSize.replace("px", "");
			if(IsNumeric(textSize)){
				textSizei = Float.parseFloat(textSize);
			}
			if (ClientConfig.isHighDefinitionMode()) {
				// In high-definition mode the size is divided by 1.5, so 30 becomes 20, and it is
				// later applied in sp instead of px.
				textSizei /= 1.5;
			}
			textColor = attrs.getAttributeIntValue(null, "textColor", TEXT_COLOR_DEFAULT);
			border = attrs.getAttributeIntValue(null, "border", BORDER_LINE_DEFAULT);
			border_color = attrs.getAttributeIntValue(null, "borderColor", BORDER_COLOR_DEFAULT);
			resid = 0;
			if(text.indexOf("@")==0){
				resid = attrs.getAttributeResourceValue(null, "text",0);
			}

			// Only when the parsed color still equals the default is the attribute tried as a
			// color resource; a resource id of 0 keeps the default.
			if(textColor == TEXT_COLOR_DEFAULT){
				color_resid = attrs.getAttributeResourceValue(null, "textColor",0);
				if(color_resid>0){
					textColor = context.getResources().getColor(color_resid);
				}
			}

			if(border_color == BORDER_COLOR_DEFAULT){
				border_color_resid = attrs.getAttributeResourceValue(null, "borderColor", 0);
				if(border_color_resid>0){
					border_color = context.getResources().getColor(border_color_resid);
				}
			}
		}

		if(resid==0){
			beforeText.setText(text);
			afterText.setText(text);
		}else{
			beforeText.setText(resid);
			afterText.setText(resid);
		}

		beforeText.setTextSize(TypedValue.COMPLEX_UNIT_PX ,textSizei);
		afterText.setTextSize(TypedValue.COMPLEX_UNIT_PX ,textSizei);
		if (ClientConfig.isHighDefinitionMode()) {
			beforeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizei);
			afterText.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizei);
		}
		beforeText.setTextColor(textColor);
		afterText.setTextColor(border_color);

		// Stroke and fill on the lower view's paint widen each glyph by the border width, forming
		// the outline.
		textPaint = afterText.getPaint();
		textPaint.setStrokeWidth(border);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setFakeBoldText(true);
	}

	public void setText(String text){
		beforeText.setText(text);
		afterText.setText(text);
	}

	public String getText(){
		return beforeText.getText().toString();
	}

	public void setTextSize(int size) {
		// Integer compound division truncates: 31 becomes 20, and the division happens whatever
		// the display mode.
		size /= 1.5;
		beforeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
		afterText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
	}

	public void setGravity(int gravity){
		// Both views receive the same params object, so they stay aligned.
		FrameLayout.LayoutParams textParms = (FrameLayout.LayoutParams) beforeText.getLayoutParams();
		textParms.gravity = gravity;
		beforeText.setLayoutParams(textParms);
		afterText.setLayoutParams(textParms);
	}

	public void setTextColor(int color){
		beforeText.setTextColor(color);
	}

	public void setBorder(int size){
		textPaint.setStrokeWidth(size);
	}

	public void setBorderColor(int color){
		afterText.setTextColor(color);
	}

	private boolean IsNumeric(String str){
		if(str==null){
			str="";
		}
		boolean isnum=true;
		try
		{
			Pattern p = Pattern.compile("^\\d+$", Pattern.CASE_INSENSITIVE);

			Matcher m = p.matcher(str);
			isnum = m.find();
		}catch (PatternSyntaxException pex){
			pex.printStackTrace();
			isnum = false;
		}catch(Exception ex){
			ex.printStackTrace();
			isnum = false;
		}
		return isnum;
	}
}
