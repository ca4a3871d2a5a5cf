/*
 * Binds the rich-list rows, each a map of string fields, to business_top_player item views. It
 * keeps a ViewHolder in each view's tag and shows rank, name, faction flag and ticket count.
 */
package com.pelmebex.sanguo.view.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

public class TopAdapter extends BaseAdapter 
{
	/**
	 * Holds one row's child views so that recycled rows skip the lookups.
	 */
	public final class ViewHolder 
	{
		/**排名*/
		public TextView _tvRanking = null;
		/**名字*/
		public TextView _tvName = null;
		/**所属势力*/
		public ImageView _ivKindom = null; 
		/**富豪指数（银票）*/
		public TextView _tvTicketNum = null; 
	}
	
	/** 富豪榜玩家信息 */
	private List<HashMap<String, String>> _data = null;
	/** 布局加载管理器 */
	private LayoutInflater _inflater = null;
	
	/**
	 * Keeps the given list itself, which TopView refills in place before calling
	 * notifyDataSetChanged.
	 */
	public TopAdapter(Context context, List<HashMap<String, String>> data)
	{
		_data = data;
		_inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() 
	{
		return _data.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return _data.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		// A null convertView inflates a new row and looks up its children once; otherwise the
		// holder from the tag is reused.
		if (convertView == null) 
		{
			convertView = _inflater.inflate(R.layout.business_top_player, null);
			holder = new ViewHolder();
			holder._tvRanking = (TextView)convertView.findViewById(R.id.businessTop_tvRanking);
			holder._tvName = (TextView)convertView.findViewById(R.id.businessTop_tvName);
			holder._ivKindom = (ImageView)convertView.findViewById(R.id.businessTop_ivKindom);
			holder._tvTicketNum = (TextView)convertView.findViewById(R.id.businessTop_tvTicketNum); 
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		//根据数据设置ListView中的各视图的内容
		int businessManId = Integer.parseInt(_data.get(position).get("businessManId"));
		int businessManKindomId = Integer.parseInt(_data.get(position).get("businessManKindomId")); 
		String businessManName = _data.get(position).get("businessManName");
		String businessManTicket = _data.get(position).get("businessManTicket");
		// Rank comes from the list order, not from the data: position 0 shows 1.
		holder._tvRanking.setText(String.valueOf(position+1));
		holder._tvName.setText(businessManName);
		// Faction ids 0, 1 and 2 each set a flag; any other id leaves the background unchanged.
		if(businessManKindomId == 0)
		{
			holder._ivKindom.setBackgroundResource(R.drawable.wei_flag);
		}
		else if(businessManKindomId == 1)
		{
			holder._ivKindom.setBackgroundResource(R.drawable.shu_flag);
		}
		else if(businessManKindomId == 2)
		{
			holder._ivKindom.setBackgroundResource(R.drawable.wu_flag);
		}
		// The ticket value is shown as the string it was stored as.
		holder._tvTicketNum.setText(String.valueOf(businessManTicket));
		return convertView;
	}
}
