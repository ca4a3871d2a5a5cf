/*
 * View contract whose only own method updates it from a number.
 */
package com.pelmebex.sanguo.view.friends.blackFriendPanel;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBlackFriend extends IGameViewBase {
	void upData(int num);
}
