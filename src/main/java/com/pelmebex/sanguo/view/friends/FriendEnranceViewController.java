/*
 * Ties an IFriendEntranceView to the base game controller without adding any behaviour.
 */
package com.pelmebex.sanguo.view.friends;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class FriendEnranceViewController extends GameViewControllerBase<IFriendEntranceView>{

	public FriendEnranceViewController(IFriendEntranceView view) {
		super(view);
	}

}
