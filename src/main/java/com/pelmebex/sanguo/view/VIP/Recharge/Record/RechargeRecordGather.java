package com.pelmebex.sanguo.view.VIP.Recharge.Record;

/**
 * The recharge record page as filled in by Gson: the records of one page, the total count and the
 * index of the page's first record.
 */
public class RechargeRecordGather
{
	private int count = 0;
	private int start_index = 0;
	private RechargeRecord[] record = new RechargeRecord[0];

	public int getCount()
	{
		return count;
	}

	public int getStartIndex()
	{
		return start_index;
	}

	public RechargeRecord[] getRecord()
	{
		return record;
	}
}
