/*
 * Gift-code view contract over IGameViewBase: listeners for the reward button and link, reading
 * the entered code, clearing, plain and red tips, and two format checks.
 */
package com.pelmebex.sanguo.view.newgift;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGiftView extends IGameViewBase {
	void setRewardButtonOnClickListener(View.OnClickListener listener);
	void setRewardLinkOnClickListener(View.OnClickListener listener);
	String getGiftNo();
	void clear();
	void showTips(String info);
	void showRedTips(String info);
	boolean isLegal(String giftNumber);
	boolean isCorrectFormat(String str);
}
