/*
 * Declares what the VIP gift pack view offers: click listeners for three buttons, the selected
 * pack index, the checkbox state, the per-pack claim flags, a re-claim flag and a way to refresh
 * the claim button.
 */
package com.pelmebex.sanguo.view.VIP.giftBag;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IVipGiftBag extends IGameViewBase {
	boolean getRewardAgain();
	void setRewardAgain(boolean rewardAgain);
	void setSeePrivilege_btnOnClickListener(View.OnClickListener listener);
	void setGetGiftbag_btnOnClickListener(View.OnClickListener listener);
	void setToRecharge_btnOnClickListener(View.OnClickListener listener);
	int getGiftIndex();
	boolean getBoxIsCheck();
	void changeGetRewardBtn();
	void setBoxArray(boolean[] boxArray);
	void initUI(boolean[] boxArray);
}
