package com.pelmebex.sanguo.view.friends;

import com.pelmebex.sanguo.model.friends.FriendListData;

/**
 * State shared by the friend pages: which list is open, the last page shown of each, the names
 * last added or accepted, and the friend list last received.
 */
public class FriendCommon {
	public static boolean isInit = true;
	public static boolean isFLOpend = false;
	public static boolean isALLOpend = false;
	public static int FL_LAST_PAGE = 1;
	public static int ALL_LAST_PAGE = 1;
	public static String addFriendName = "";
	public static String passFriendName = "";
	public static FriendListData friendListData = null;
}
