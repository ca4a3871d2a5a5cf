/*
 * List adapter that renders gem rows from string maps. Each row view is inflated once from
 * gem_item, and its child views are cached in a ViewHolder stored as the view tag. On every bind,
 * the row's gemId, gemNum and selected values set the level text, the count and the icon, with
 * GemConstant choosing the normal or pressed icon for the level.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

public class GemAdapter extends BaseAdapter
{
	/**
	 * Rows are read by key: gemId holds the gem level and gemNum the count, both as integer
	 * strings, and selected holds a boolean string.
	 */
	private List<HashMap<String, String>> _data = null;
	private Context _context = null;
	
	class ViewHolder
	{
		ImageView ivIcon=null;
		TextView tvLevelBorder = null;
		TextView tvLevel = null;    
		TextView tvNum = null;
	}

	GemAdapter(List<HashMap<String, String>> data, Context context) 
	{
		this._context = context;
		this._data = data;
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
		ViewHolder viewHolder;
		View view=convertView;
		if(view == null)
		{
			//加载gem_item布局
			view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.gem_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivIcon=(ImageView)view.findViewById(R.id.gemItem_ivIcon);
			viewHolder.tvLevelBorder=(TextView)view.findViewById(R.id.gemItem_tvLevelBorder);
			viewHolder.tvLevel=(TextView)view.findViewById(R.id.gemItem_tvLevel);
			viewHolder.tvNum=(TextView)view.findViewById(R.id.gemItem_tvNum);
			
			//等级光圈效果
			viewHolder.tvLevelBorder.getPaint().setStrokeWidth(3);
			// Stroke plus fill with fake bold makes this copy of the level text render thicker
			// than tvLevel, which gives the ring effect around the level.
			viewHolder.tvLevelBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			viewHolder.tvLevelBorder.getPaint().setFakeBoldText(true);
			
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder =(ViewHolder) view.getTag();
		}
		
		// A missing selected value parses as false, but a missing or non-numeric gemId or gemNum
		// throws NumberFormatException.
		boolean selectedFlag = Boolean.valueOf(_data.get(position).get("selected"));
		int gemLv = Integer.parseInt(_data.get(position).get("gemId"));
		int gemNum = Integer.parseInt(_data.get(position).get("gemNum"));
		
		//根据数据对控件赋值
		if(gemLv!=0)
		{
			viewHolder.tvLevel.setText(String.format("%1$s级",gemLv));
			viewHolder.tvLevelBorder.setText(String.format("%1$s级",gemLv));
		}
		else
		{
			// Level 0 shows no text, so a recycled view is cleared here rather than keeping the
			// previous row's label.
			viewHolder.tvLevel.setText("");
			viewHolder.tvLevelBorder.setText("");
		}
		viewHolder.tvNum.setText(String.valueOf(gemNum));
		if(selectedFlag) 
		{
			viewHolder.ivIcon.setImageResource(GemConstant.getGemDownResourceId(gemLv));
		} 
		else 
		{
			viewHolder.ivIcon.setImageResource(GemConstant.getGemResourceId(gemLv));
		}
		return view;
	}
}
