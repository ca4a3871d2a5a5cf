/*
 * Online reward dialog contract: a detail Bundle that is set and read back, plus listeners for the
 * confirm and close buttons.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IOnlineRewardDialogView extends IGameViewBase {
	void setDetail(Bundle detail);
	Bundle getDetail();
	void setComfirmButtonOnClickListener(OnClickListener onClickListener);
	void setCloseButtonOnClickListener(OnClickListener onClickListener);
}
