/*
 * Online reward entry contract: a detail Bundle that is set and read back, a click listener and a
 * visibility setter.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IOnlineRewardView extends IGameViewBase {
	void setDetail(Bundle detail);
	Bundle getDetail();
	void setOnClickListener(View.OnClickListener l);
	void setVisibility(int visibility);
}
