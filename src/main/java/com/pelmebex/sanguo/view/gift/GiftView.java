/*
 * Implements the view side of the gift-code screen. Once inflation finishes it looks up its
 * button, input and tip widgets, then hands itself to a GiftViewController, which drives it
 * through the IGiftView methods. The view only reads and clears the typed code, attaches the
 * submit listener and shows toasts.
 */
package com.pelmebex.sanguo.view.gift;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class GiftView extends GameViewBase<IGiftView> 
	implements IGiftView
{
    
	private Button _btnReward = null;
	private EditText _etInput = null;
	private TextView _tvTip = null;
	
	public GiftView(Context context) {
		super(context);
	}
	
	
	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    public GiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * Widgets are looked up before the controller is created, so the fields are already set when
	 * the controller attaches its listener on window attach.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		setController(new GiftViewController(this));
	}
		
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	@Override
	public void setRewardButtonOnClickListener(View.OnClickListener listener) {
		_btnReward.setOnClickListener(listener);
	}

	@Override
	public String getKey() {
		return _etInput.getText().toString();
	}

	@Override
	public void clear() {
		_etInput.setText("");
	}

	/**
	 * A null or empty message shows nothing, so passing an empty string does nothing.
	 */
	@Override
	public void showTips(String msg) {
		if(msg != null && !msg.equals(""))
			ToastMgr.getInstance().showToast(msg);
	}

	private void setupViews(){
		_btnReward = (Button)findViewById(R.id.gift_btnSubmit);
		_etInput = (EditText)findViewById(R.id.gift_etInput);
		_tvTip = (TextView)findViewById(R.id.gift_tvTip);
		// The tip comes from configured HTML markup; when that setting is null or empty, the tip
		// is blanked instead of rendered.
		if(Config.instance().QD_Gift_Html == null || Config.instance().QD_Gift_Html.equals("")){
			_tvTip.setText("");
		}else{
			_tvTip.setText(Html.fromHtml(Config.instance().QD_Gift_Html));
		}
	}

}
