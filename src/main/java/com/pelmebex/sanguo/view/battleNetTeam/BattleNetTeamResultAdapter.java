/*
 * Binds each string map in a list to one row of the final results table, reusing recycled rows
 * through a ViewHolder kept in the view tag. Server, kingdom name, player name, level and win
 * count come from the keys serverName, kindomId, name, levelStr and winNum. The local player's row
 * is drawn wholly in one resource color. Other rows color the kingdom name by kingdom and the
 * remaining fields in one fixed color.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

/**
 * 跨服战 最终结算适配器
 */
public class BattleNetTeamResultAdapter extends BaseAdapter {
	private List<HashMap<String, String>> _data = null;
	private LayoutInflater _inflater = null;
	/**
	 * Kept so the highlight color can be read from resources.
	 */
	private Context _context = null;
	/**
	 * 自定义控件集合
	 * 
	 */
	public final class ViewHolder {
		public TextView tvServer = null;
		public TextView tvKindomName = null;
		public TextView tvName = null;
		public TextView tvLevel = null;
		public TextView tvWinNum = null;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param data
	 */
	public BattleNetTeamResultAdapter(Context context, List<HashMap<String, String>> data) {
		this._inflater = LayoutInflater.from(context);
		this._data = data;
		this._context = context;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Children are looked up only when a new row is inflated; recycled rows take them from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获得布局
			convertView = _inflater.inflate(R.layout.battlenetteam_result_item, null);			
			holder.tvServer= (TextView)convertView.findViewById(R.id.battleNetTeamResultItem_tvServer);
			holder.tvKindomName = (TextView) convertView.findViewById(R.id.battleNetTeamResultItem_tvKindomName);
			holder.tvName = (TextView) convertView.findViewById(R.id.battleNetTeamResultItem_tvName);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.battleNetTeamResultItem_tvLevel);		
			holder.tvWinNum = (TextView) convertView.findViewById(R.id.battleNetTeamResultItem_tvWinNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取国家ID
		byte kindomId = Byte.parseByte(_data.get(position).get("kindomId"));
		String name = _data.get(position).get("name");

		// 赋值
		holder.tvServer.setText(_data.get(position).get("serverName"));
		holder.tvKindomName.setText(KindomDefine.getName(kindomId));
		holder.tvName.setText(name);
		holder.tvLevel.setText(_data.get(position).get("levelStr"));		
		holder.tvWinNum.setText(_data.get(position).get("winNum"));
		
		// 是否为自己
		if (name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName()))
		{
			// All five fields of the player's own row use the same color.
			int color = _context.getResources().getColor(R.drawable.green);
			holder.tvServer.setTextColor(color);
			holder.tvKindomName.setTextColor(color);
			holder.tvName.setTextColor(color);
			holder.tvLevel.setTextColor(color);
			holder.tvWinNum.setTextColor(color);
			
		}
		else
		{
			// All five colors are set in this branch too, since a recycled row may still carry the
			// highlight from the player's own row.
			holder.tvKindomName.setTextColor(KindomDefine.getColor(kindomId));
			int color = Color.parseColor("#fdab59");
			holder.tvServer.setTextColor(color);			
			holder.tvName.setTextColor(color);
			holder.tvLevel.setTextColor(color);
			holder.tvWinNum.setTextColor(color);
		}	
		
		return convertView;
	}
}
