/*
 * Declares the friend view. It replaces the shown FriendListData, takes close, apply and add
 * listeners, and reads and sets two open flags, one plain and one for ALL.
 */
package com.pelmebex.sanguo.view.friends;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.friends.FriendListData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFriendView extends IGameViewBase {
	void replaceInfo(FriendListData fl);
	void setCloseOnClickListener(OnClickListener onClickListener);
	void setApplyOnClickListener(OnClickListener onClickListener);
	void setAddOnClickListener(OnClickListener onClickListener);
	boolean isOpened();
	void setOpened(boolean isOpened);
	boolean isALLOpened();
	void setALLOpened(boolean isOpened);
}
