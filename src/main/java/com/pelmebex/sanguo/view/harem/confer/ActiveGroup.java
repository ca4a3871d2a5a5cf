/*
 * Pairs a group number with the showgirl that belongs to that group, as a plain value holder.
 */
package com.pelmebex.sanguo.view.harem.confer;

import com.pelmebex.sanguo.model.showgirl.ShowGirl;

/**
 * 激活组信息：
 * 组编号及对应的秀女
 * 
 */
public class ActiveGroup {
	public ShowGirl showGirl;
	public int id;
	
	public ActiveGroup(int groupId, ShowGirl girl){
		id=groupId;
		showGirl=girl;
	}
}
