package com.pelmebex.sanguo.view.VIP;

/**
 * The VIP texts read by Gson from c_common/vip/recharge.json.
 */
public class RechargeText
{
	private String first = "";
	private String currentLevel = "";
	private String[] privileges = new String[0];

	public String getFirst()
	{
		return first;
	}

	public String getCurrentLevel()
	{
		return currentLevel;
	}

	public String[] getPrivileges()
	{
		return privileges;
	}
}
