/*
 * Game view for the friend entrance that implements IFriendEntranceView but only passes the three
 * standard Android view constructors through to its base class, adding no state or behaviour.
 */
package com.pelmebex.sanguo.view.friends;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.GameViewBase;

public class FriendEntranceView extends GameViewBase<IFriendEntranceView> implements IFriendEntranceView {

	public FriendEntranceView(Context context) {
		super(context);
	}

	public FriendEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendEntranceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
