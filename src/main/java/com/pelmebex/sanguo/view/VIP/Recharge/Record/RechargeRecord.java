/*
 * Holds one recharge entry, filled by Gson from the record list JSON, and turns its raw fields
 * into display text: a channel name, a whole amount, a formatted time and a status line that can
 * be wrapped in a colored font tag.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.VIP.Recharge.PayChannel;

import java.util.Iterator;
import java.util.List;

public class RechargeRecord
{
	public RechargeRecord()
	{}

	private int index=0;
	private String order_id="";

	private float post_amount=0;
	private int pay_gold=0;

	private long post_time=0;

	private int pay_type=0;
	private short pay_status=0;
	private String remark="";
	public int getIndex()
	{
		return index;
	}
	public void setIndex(int index)
	{
		this.index=index;
	}
	public String getOrderId()
	{
		return order_id;
	}

	private String pay_type_name="";
	/**
	 * Returns pay_type_name when it is non-empty; otherwise returns the name of the first
	 * ServerInfo.channelData entry whose id equals pay_type, or else the fixed fallback text. A
	 * null name is first turned into an empty string, so equals cannot throw.
	 */
	public String getChannel()
	{
		if (pay_type_name==null) pay_type_name="";
		if (!pay_type_name.equals(""))return pay_type_name;

		List<PayChannel> LoginChannels=ServerInfo.channelData;
		if (LoginChannels!=null)
		{
			for (PayChannel pay:LoginChannels)
			{
				if (pay.getId()==pay_type)return pay.getName();
			}
		}
		return "系统";
	}

	public int getAmount()
	{
		// The cast truncates, so 9.99 becomes 9.
		return (int)post_amount;
	}

	public String getTime()
	{
		return Common.CTime(post_time, "yyyy-MM-dd HH:mm");
	}
	public String getStatus()
	{
		return getStatus(true);
	}
	public String getStatus(boolean isColor)
	{
		String text="";
		String color="";
		
		// A negative status is a failure, 4 is a success and any other value is pending. The
		// failure text strips a leading number and colon from the remark, so "105:timeout" shows
		// as "timeout".
		if(pay_status<0)
		{
			text=String.format("失败:%s", remark!=null?remark.replaceAll("^\\d+:",""):"未知原因");
			color="ff0000";
		}
		else if(pay_status==4)
		{
			color="79dea8";
			text=String.format("充值成功！您充值获得%d金币", pay_gold);
			if(extra>0)
			{
				text+=String.format("，游戏特别赠送您%1$s金币","" + extra);
			}
			text+="。";
		}
		else
		{
			text="正在充值中";
			color="ffff00";
		}
		if(!color.equals("") && isColor)
			text=String.format("<font color=\"#%s\">%s</font>", color,text);
		
		return text;
	}
	private String unit="元";
	private int extra=0;

	public String getUnit()
	{
		return unit;
	}
}
