/*
 * RelativeLayout subclass with the three standard constructors used when a layout is inflated or
 * built in code. It takes part in back-key handling through IOnKeyBackDown.
 */
package com.pelmebex.sanguo.view.opening;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.view.IOnKeyBackDown;

public class LogoView extends RelativeLayout implements IOnKeyBackDown {

	public LogoView(Context context) {
		super(context);
	}

	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns false for every back press, so the caller gets the result it uses for an unhandled
	 * press.
	 */
	@Override
	public boolean onKeyBackDown() {
		return false;
	}


}
