/*
 * Adapter that renders each string map from the result view's shared list as one row. A row shows
 * kingdom name, player name, level, win count and reward. Rows are recycled through a ViewHolder
 * kept in the view's tag. The current player's row is drawn entirely in green. Other rows use
 * their kingdom's color for the kingdom name and one fixed color for the other fields.
 */
package com.pelmebex.sanguo.view.kindomFight;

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

public class KindomFightResultViewAdapter extends BaseAdapter {
	/**
	 * Owned by the result view and not copied here, so changes appear after notifyDataSetChanged.
	 */
	private List<HashMap<String, String>> _data = null;
	private LayoutInflater _inflater = null;
	private Context _context = null;
	
	public KindomFightResultViewAdapter(Context context, List<HashMap<String, String>> data) {
		_inflater = LayoutInflater.from(context);
		this._data = data;
		_context = context;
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
		// Ids are positions, so they are not stable when the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A fresh row is inflated and its text views are cached in a holder once; recycled rows
		// reuse that holder from the tag.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.kindomfight_result_item, null);
			holder.tvKindomName = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvKindomName);
			holder.tvName = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvName);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvLevel);
			holder.tvWinNum = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvWinNum);
			holder.tvReward = (TextView) convertView.findViewById(R.id.kindomFightResultItem_tvReward);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The kindomId key must be present and numeric, or Byte.parseByte throws a
		// NumberFormatException.
		byte kindomId = Byte.parseByte(_data.get(position).get("kindomId"));
		String name = _data.get(position).get("name");
		
		holder.tvKindomName.setText(KindomDefine.getName(kindomId));
		holder.tvName.setText(name);
		holder.tvLevel.setText(_data.get(position).get("level"));
		holder.tvWinNum.setText(_data.get(position).get("winNum"));
		holder.tvReward.setText(_data.get(position).get("reward"));
		
		// Both branches set every color, because a recycled row would otherwise keep the colors of
		// the row it last showed.
		if(name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
			// A resource from R.drawable is read as a color through getColor.
			holder.tvKindomName.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvName.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvLevel.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvWinNum.setTextColor(_context.getResources().getColor(R.drawable.green));
			holder.tvReward.setTextColor(_context.getResources().getColor(R.drawable.green));
		} else {
			holder.tvKindomName.setTextColor(KindomDefine.getColor(kindomId));
			holder.tvName.setTextColor(Color.parseColor("#fdab59"));
			holder.tvLevel.setTextColor(Color.parseColor("#fdab59"));
			holder.tvWinNum.setTextColor(Color.parseColor("#fdab59"));
			holder.tvReward.setTextColor(Color.parseColor("#fdab59"));
		}
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView tvKindomName = null;
		public TextView tvName = null;
		public TextView tvLevel = null;
		public TextView tvWinNum = null;
		public TextView tvReward = null;
	}
}
