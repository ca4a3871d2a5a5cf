/*
 * A confirmation panel with a text and confirm and cancel buttons. It has no behaviour of its own:
 * callers supply the text and both click handlers through the interface setters. The child views
 * are looked up in onFinishInflate, so the setters work only after inflation. No controller is
 * attached here.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightCheerConfirmView extends
		GameViewBase<IKindomFightCheerConfirmView> implements
		IKindomFightCheerConfirmView {

	public KindomFightCheerConfirmView(Context context) {
		super(context);
	}

	public KindomFightCheerConfirmView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KindomFightCheerConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}
	
	private TextView _tvContent = null;
	private Button _btnConfirm = null;
	private Button _btnCancel = null;
	
	private void setupViews(){
		_tvContent = (TextView)findViewById(
				R.id.kindomFightCheerConfirm_tvContent);
		_btnConfirm = (Button)findViewById(
				R.id.kindomFightCheerConfirm_btnConfirm);
		_btnCancel = (Button)findViewById(
				R.id.kindomFightCheerConfirm_btnCancel);
	}

	/**
	 * Each call replaces the button's earlier listener, and the listener alone decides what a
	 * click does.
	 */
	@Override
	public void setConfirmButtonOnClickListener(
			View.OnClickListener listener) {
		_btnConfirm.setOnClickListener(listener);
	}

	@Override
	public void setCancelButtonOnClickListener(
			View.OnClickListener listener) {
		_btnCancel.setOnClickListener(listener);
	}

	@Override
	public void setContent(String content) {
		_tvContent.setText(content);
	}
}
