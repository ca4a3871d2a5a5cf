/*
 * Lets a controller wire the reward button, read a key string, clear the page and show a tip
 * message.
 */
package com.pelmebex.sanguo.view.gift;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGiftView extends IGameViewBase {
	void setRewardButtonOnClickListener(View.OnClickListener listener);
	String getKey();
	void clear();
	void showTips(String msg);
}
