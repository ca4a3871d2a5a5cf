/*
 * Contract of the add-friend panel: close and confirm listeners, the entered name, a mode and two
 * state checks.
 */
package com.pelmebex.sanguo.view.friends.addFriendPanel;

import android.view.View;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAddFriendView extends IGameViewBase {
	void setCloseOnClickListener(View.OnClickListener listener);
	void setOkOnClickListener(View.OnClickListener listener);
	boolean isFullFriends();
	boolean isExist();
	String getEnterName();
	int getMode();
}
