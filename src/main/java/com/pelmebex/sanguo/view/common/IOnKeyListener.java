/*
 * Callback that takes a key code and a KeyEvent and returns a boolean result.
 */
package com.pelmebex.sanguo.view.common;

import android.view.KeyEvent;

//按键监听
public interface IOnKeyListener {
	public boolean onKey(int keyCode, KeyEvent event);
}
