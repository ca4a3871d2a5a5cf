/*
 * Keeps one shared FriendListData behind a singleton that is created on first use: callers store
 * the list with setFriendListData and read it with getFriendListData, and dispose drops the
 * instance so the next getInstance starts with no data.
 */
package com.pelmebex.sanguo.model.friends;

import com.pelmebex.lib.utils.Log;

import java.util.Arrays;

public class FriendListDataMgr {
    private static FriendListDataMgr _instance = null;
	private FriendListData friendListData = null;
	public FriendListData getFriendListData() {
		// Logs the friend array on every read once friendListData has been set.
		if (friendListData != null) {
			Log.i("007", "_instance "+Arrays.toString(friendListData.getSimpleFriendInfos()));
		}
		return friendListData;
	}
	public void setFriendListData(FriendListData friendListData) {
		this.friendListData = friendListData;
	}
    public static FriendListDataMgr getInstance(){
        if (_instance == null){            
            _instance = new FriendListDataMgr();
        }
        return _instance;
    }
    
    public static void dispose(){
        _instance = null;
    }
}
