/*
 * Turns a list of string maps, one per team member, into list rows showing number, name, level and
 * a country label. getView inflates a row only when no recycled view is passed in, and keeps the
 * row's child views in a ViewHolder stored as its tag. The player's own row, matched against the
 * model's nickname, gets a background and a different name colour. The captain's row shows a flag.
 * The list is held by reference, so a caller that changes it must call notifyDataSetChanged.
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

public class TeamMemberListAdapter extends BaseAdapter {

	private List<HashMap<String,String>> data = null;
	private LayoutInflater _inflater;
	
	public TeamMemberListAdapter(List<HashMap<String,String>> data,Context context){
		this.data = data;
		_inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and cached in the tag, so recycled rows
		// skip findViewById.
		if(null == convertView){
			holder = new ViewHolder();
			convertView  = _inflater.inflate(R.layout.battlenetteam_team_member_item, null);
			holder.background = (ImageView) convertView.findViewById(R.id.battleNetTeam_teamMemberItemBackgroundImg);
			holder.number = (TextView) convertView.findViewById(R.id.battleNetTeam_teamMemberItemNumber);
			holder.flag = (ImageView) convertView.findViewById(R.id.battleNetTeam_teamMemberItemcaptainFlagImg);
			holder.name = (TextView) convertView.findViewById(R.id.battleNetTeam_teamMemberItemName);
			holder.level = (TextView) convertView.findViewById(R.id.battleNetTeam_teamMemberItemLevel);
			holder.country = (TextView)convertView.findViewById(R.id.battleNetTeam_teamMemberItemCountry);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		// Each map must hold the keys read here; a missing name or level gives null, which then
		// fails at equals or parseInt.
		String captainName = data.get(position).get("captainName");
		String number = data.get(position).get("number");
		String name = data.get(position).get("name");
		boolean isCaptain = false;
		if(name.equals(captainName)){
			isCaptain = true;
		}
		String level = data.get(position).get("level");
		// parseBoolean is true only for "true" in any letter case, so an absent key hides the
		// number.
		boolean needShowNumber = Boolean.parseBoolean(data.get(position).get("needShowNum"));
		holder.number.setText(number);
		holder.name.setText(name);
		holder.level.setText(level);
		// The level text is shown as given unless it parses below zero, e.g. "-1" shows "--". A
		// non-numeric level throws NumberFormatException.
		if(Integer.parseInt(level) < 0){
			holder.level.setText("--");
		}
		
		// Both branches set visibility and colour because a recycled row still carries the state
		// of the member it showed before.
		if(needShowNumber){
			holder.number.setVisibility(View.VISIBLE);
		}else{
			holder.number.setVisibility(View.INVISIBLE);
		}
		if(isCaptain){
			holder.flag.setVisibility(View.VISIBLE);
		}else{
			holder.flag.setVisibility(View.INVISIBLE);
		}
		if(playerName.equals(name)){
			holder.background.setVisibility(View.VISIBLE);
			holder.name.setTextColor(Color.parseColor("#215e21"));
		}else{
			holder.background.setVisibility(View.INVISIBLE);
			holder.name.setTextColor(Color.parseColor("#fffbcc"));
		}
		// Ids 0, 1 and 2 each get their own label and colour; any other id shows "-" in the
		// default name colour.
		int kindomId = Integer.parseInt(data.get(position).get("kindomId"));
		switch(kindomId){
		case 0:
			holder.country.setTextColor(Color.parseColor("#4e5dd7"));
			holder.country.setText("魏");
			break;
		case 1:
			holder.country.setTextColor(Color.parseColor("#61a83c"));
			holder.country.setText("蜀");
			break;
		case 2:
			holder.country.setTextColor(Color.parseColor("#d55439"));
			holder.country.setText("吴");
			break;
		default:
			holder.country.setText("-");
			holder.country.setTextColor(Color.parseColor("#fffbcc"));
			break;
		}
		return convertView;
	}
	
	public final class ViewHolder{
		public ImageView background = null;
		public TextView number = null;
		public ImageView flag = null;
		public TextView name = null;
		public TextView level = null;
		public TextView country = null;
	}

}
