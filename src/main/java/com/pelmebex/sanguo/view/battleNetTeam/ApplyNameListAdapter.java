/*
 * Binds each map of string fields in a shared list to one row of the sign-up name list. getView
 * reuses recycled row views through a ViewHolder kept in the view tag. It parses the string fields
 * into numbers and flags, then sets text, visibility and colors for every child. The row whose
 * name equals the local player's nickname gets a visible background and a different name color.
 * The list is held by reference, so its owner refills it and calls notifyDataSetChanged to redraw.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

import java.util.HashMap;
import java.util.List;

/**
 * 跨服战报名界面  报名名单 listview 适配器
 */
public class ApplyNameListAdapter extends BaseAdapter {
	/**
	 * The same list object the caller passes in; each map needs the keys number, isCaptain, name,
	 * level, ranking, needShowNum and kindomId.
	 */
	private List< HashMap<String, String> > data = null; 
	private LayoutInflater _inflater = null;
	
	/**
	 * 自定义控件集合
	 *
	 */
	public final class ViewHolder
	{
		public ImageView background = null ;
		public TextView number = null;	
		public ImageView flag = null ;
		public TextView name = null;
		public TextView level = null;		
		public TextView country = null;
		public TextView ranking = null;
		
	}
	
	/**
	 * 	构造函数
	 * @param list
	 * @param context
	 */
	public ApplyNameListAdapter(List< HashMap<String, String> > list, Context context)
	{
		this.data = list;
		this._inflater = LayoutInflater.from(context);
	}
	
	/**
	 * @return List 长度
	 */
	@Override
	public int getCount()
	{
		return data.size();
	}

	/** 
	 * @param arg0 list 索引
	 * @return 返回某一列表
	 */
	@Override
	public Object getItem(int arg0)
	{
		return data.get(arg0);
	}

	/**
	 * 	返回列表项ID
	 */
	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	
	/**
	 * 	填充视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null ;		
		// A null convertView means there is no row to recycle, so one is inflated, its children
		// are looked up once and they are stored in the tag so later calls skip findViewById.
		if (convertView == null)
		{	
			holder = new ViewHolder() ;
			convertView = _inflater.inflate(R.layout.battlenetteam_applynamelistitem, null) ;
			holder.background = (ImageView) convertView.findViewById(R.id.battleNetTeam_applyNameListItemBackgroundImg) ;
			holder.number = (TextView) convertView.findViewById(R.id.battleNetTeam_applyNameListItemNumber) ;
			holder.flag = (ImageView) convertView.findViewById(R.id.battleNetTeam_applyNameListItemcaptainFlagImg) ;
			holder.name = (TextView) convertView.findViewById(R.id.battleNetTeam_applyNameListItemName) ;  
            holder.level = (TextView) convertView.findViewById(R.id.battleNetTeam_applyNameListItemLevel);
            holder.country = (TextView) convertView.findViewById(R.id.battleNetTeam_applyNameListItemCountry) ;
            holder.ranking = (TextView) convertView.findViewById(R.id.battleNetTeam_applyNameListItemRanking) ;
			convertView.setTag(holder) ;			
		}
		else
		{
			holder = (ViewHolder) convertView.getTag() ;
		}
		
		// 获取本地玩家昵称
		String localPlayName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName() ;
		/*
		 * 获取玩家信息
		 */
		String number = data.get(position).get("number");
		// Boolean.parseBoolean yields true only for "true" in any letter case, so a missing key or
		// any other text hides the captain flag.
		boolean isCaptain = Boolean.parseBoolean(data.get(position).get("isCaptain")) ;
		String name = data.get(position).get("name") ;
		String level = data.get(position).get("level");
		// Integer.parseInt throws NumberFormatException if ranking, or kindomId further down, is
		// absent or not a whole number.
		int ranking = Integer.parseInt(data.get(position).get("ranking"));
		boolean needShowNumber = Boolean.parseBoolean(data.get(position).get("needShowNum")) ;
		

		// 赋值
		holder.number.setText(number) ;
		holder.name.setText(name) ;
		holder.level.setText(level) ;	
		// A ranking of -1 shows "-"; any other value shows as its digits, so 15 becomes "15".
		holder.ranking.setText(ranking==-1? "-" : ranking+"") ;
		
		// Each visibility and color is set in both branches because a recycled row still carries
		// the state of the item it showed before.
		if (needShowNumber)
			holder.number.setVisibility(View.VISIBLE);
		else
			holder.number.setVisibility(View.INVISIBLE);
		
		if (isCaptain)
			holder.flag.setVisibility(View.VISIBLE) ;
		else
			holder.flag.setVisibility(View.INVISIBLE) ;
		
		// 背景加亮
		if (localPlayName.equals(name))
		{
			// Matching is by exact nickname text against the player data read at the start of each
			// call.
			holder.background.setVisibility(View.VISIBLE) ;
			// 颜色
			holder.name.setTextColor(Color.parseColor("#215e21")) ;			
		}
		else
		{
			holder.background.setVisibility(View.INVISIBLE) ;
			// 颜色 
			holder.name.setTextColor(Color.parseColor("#fffbcc")) ;
		}

		int kindomId = Integer.parseInt(data.get(position).get("kindomId")) ;

		// Kingdom ids 0, 1 and 2 each get their own label and color; any other id, such as 5,
		// falls to the default label in the plain name color.
		switch (kindomId)
		{
			case 0: //魏国
				holder.country.setTextColor(Color.parseColor("#4e5dd7")) ;
				holder.country.setText("魏") ;
				break ;
			case 1: //蜀国
				holder.country.setTextColor(Color.parseColor("#61a83c")) ;
				holder.country.setText("蜀") ;
				break ;
			case 2: //吴国
				holder.country.setTextColor(Color.parseColor("#d55439")) ;
				holder.country.setText("吴") ;
				break ;
			default: //默认 "无"
				holder.country.setText("无") ;
				holder.country.setTextColor(Color.parseColor("#fffbcc")) ;
				break ;
		}

		return  convertView ;
	}
}
