package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity notices shown on the second-level activity page, by activity id, and the ids in
 * the order they were added.
 */
public class TotalEventData {
	public static Map<Integer, EventNotice> noticeList = new HashMap<Integer, EventNotice>();
	public static List<Integer> list = new ArrayList<Integer>();
}
