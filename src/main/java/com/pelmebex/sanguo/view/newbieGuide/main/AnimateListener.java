/*
 * Callback receiving the View whose animation ended.
 */
package com.pelmebex.sanguo.view.newbieGuide.main;

import android.view.View;

public interface AnimateListener {
	void onAnimateEnd(View view);
}
