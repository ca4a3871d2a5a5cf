/*
 * Shows the gift-card redemption form: an input box, a tip line, a submit button and a link to the
 * gift activity page. The view only displays things and checks card numbers. Its
 * GiftViewController, created at inflation, attaches the click listeners through IGiftView and
 * drives the tip line. isLegal checks the card number against a check character, and
 * isCorrectFormat checks its shape.
 */
package com.pelmebex.sanguo.view.newgift;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftView extends GameViewBase<IGiftView> implements IGiftView {
	private EditText giftNo = null;
	private TextView giftTips = null;
	private TextView giftLink = null;
	private Button giftRewardGet = null;
	
	public GiftView(Context context) {
		super(context);
	}
	
	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		giftNo = (EditText)findViewById(R.id.gift_new_etInput);
		giftTips = (TextView)findViewById(R.id.gift_new_tvTip);
		giftRewardGet = (Button)findViewById(R.id.gift_new_btnSubmit);
		giftLink = (TextView)findViewById(R.id.gift_new_link);
		// Underlines the link by hand on its paint.
		giftLink.getPaint().setUnderlineText(true);
		giftLink.setText(Html.fromHtml("<a href='" + Config.instance().Gift_Activity_Url + "'>" + Config.instance().Gift_Activity_Name + "</a>"));
		// Without LinkMovementMethod the anchor in the HTML text would not respond to taps.
		giftLink.setMovementMethod(LinkMovementMethod.getInstance());
		
		// The initial tip is the channel's configured HTML. A null or empty setting leaves the tip
		// line blank.
		if(Config.instance().QD_Gift_Html != null && !Config.instance().QD_Gift_Html.equals("")){
			giftTips.setText(Html.fromHtml(Config.instance().QD_Gift_Html));
		}else{
			giftTips.setText("");
		}
		
		// Created after every child lookup, because the controller puts its listeners on these
		// views through IGiftView.
		setController(new GiftViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void setRewardButtonOnClickListener(android.view.View.OnClickListener listener) {
		giftRewardGet.setOnClickListener(listener);
	}
	
	@Override
	public void setRewardLinkOnClickListener(
			View.OnClickListener listener) {
		giftLink.setOnClickListener(listener);		
	}
	
	@Override
	public String getGiftNo(){
		// Leading and trailing spaces are dropped, so an input of only spaces counts as empty.
		return giftNo.getText().toString().trim();
	}
	
	@Override	
	public void clear(){
		giftTips.setText("");
	}

	@Override
	public void showTips(String info) {
		// A null or empty info keeps the current text; only the colour changes.
		if(info != null && !info.equals("")){
			giftTips.setText(info);
		}
		giftTips.setTextColor(Color.parseColor("#fdab59"));
	}

	@Override
	public void showRedTips(String info) {
		if(info != null && !info.equals("")){
			giftTips.setText(info);
		}
		giftTips.setTextColor(Color.RED);
	}
	
	/**
	 * 对卡号进行校验，采用的是类似身份证的校验方法
	 */
	@Override
	public boolean isLegal(String giftNumber) {

		boolean isRight = false;
		// 23 letters, one for each possible value of sum % 23, which picks the expected last
		// character.
		String key = "abcdefghjkmnpqrstuvwxyz";
		int sum = 0;
		char[] numbers = giftNumber.toLowerCase().toCharArray();

		try {
			// Every character except the last adds to the sum, and the last one is the check
			// character. Characters at odd index (i even) are doubled before the modulo.
			for (int i = 1; i < numbers.length; i++) {
				if (i % 2 == 0) {
					// A letter adds its char code mod 23; for example, 'a' (97) adds 5, or 194 %
					// 23 = 10 when doubled. A digit adds its value, or twice its value mod 10 when
					// doubled.
					if (Character.isLetter(numbers[i - 1]))
						sum += numbers[i - 1] * 2 % 23;
					else
						sum += Integer.parseInt(numbers[i - 1] + "") * 2 % 10;
				} else {
					if (Character.isLetter(numbers[i - 1]))
						sum += numbers[i - 1] % 23;
					else
						sum += Integer.parseInt(numbers[i - 1] + "");
				}
			}
		} catch (Exception e) {
			// Any character that is neither a letter nor a digit makes parseInt throw, so the
			// number is rejected.
			return isRight;
		}
		// Example "12a": '1' adds 1 and '2' doubled adds 4, so the sum is 5. key[5] is 'f', which
		// differs from 'a', so the result is false.
		isRight = (key.toCharArray())[sum % 23] == numbers[numbers.length - 1];
		return isRight;
	}
	
	@Override
	public boolean isCorrectFormat(String str) {
		// Exactly 9 digits followed by 6 letters of either case, 15 characters in all.
		String regEx = "^[0-9]{9}[a-zA-Z]{6}$";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}
}
