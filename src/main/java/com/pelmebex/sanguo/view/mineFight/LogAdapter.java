/*
 * Feeds a list of battle log entries, held in a JSONArray, to an Android list view. Each row shows
 * an attacker and a defender text plus an underlined "战报" label. The side whose name matches the
 * player's own nickname is replaced by a phrase chosen from the entry's "res" value. Row views are
 * reused through a ViewHolder stored in each row's tag.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;

import org.json.JSONArray;

public class LogAdapter extends BaseAdapter{		
	// 自定义控件集合  
	public final class ViewHolder{  
		/**
		 * Caches a row's three TextViews in the row's tag, so recycled rows skip findViewById.
		 */
		public TextView _tvAtkName = null;
		public TextView _tvDefName = null;
		public TextView _tvLink = null;
	}  
	
	/**
	 * The array is read directly on every call, so the count and rows follow whatever it holds at
	 * that moment.
	 */
	private JSONArray _data;
	private LayoutInflater _inflater;

	public LogAdapter(JSONArray data, Context context) {
		_data = data;
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return _data.length();
	}

	@Override
	public Object getItem(int position) {
		return _data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, since entries carry no id of their own.
		return position;
	}
	
	@Override  
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		// Styling of the link label happens only when a row is first inflated; recycled rows keep
		// it, and only the names and colours are set on every call.
		if (convertView == null) {
			hodler = new ViewHolder();
			convertView = _inflater.inflate(R.layout.minefight_log_item, null); 
			hodler._tvAtkName = (TextView) convertView.findViewById(R.id.minefightLogItem_tvAtkName);
			hodler._tvDefName = (TextView) convertView.findViewById(R.id.minefightLogItem_tvDefName);
			hodler._tvLink = (TextView) convertView.findViewById(R.id.minefightLogItem_tvLink);
			hodler._tvLink.setText("战报");
			hodler._tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			hodler._tvLink.getPaint().setFakeBoldText(true);
			hodler._tvLink.setTextColor(Color.parseColor("#ff8a00")); 
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag(); 
		}

		String an = _data.optJSONObject(position).optString("an");
		String dn = _data.optJSONObject(position).optString("dn");
		int res = _data.optJSONObject(position).optInt("res"); // 1:攻防赢  0:攻防输
		_data.optJSONObject(position).optString("rl");
		
		// The nickname decides the point of view: a match with "an" means the player attacked,
		// otherwise the row is treated as the player defending.
		String nick = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		
		// For example, with nickname "A", an "A", dn "B" and res 1, the row shows "您击败" in white
		// and "B" in teal. With an "B", dn "A" and res 0, it shows "B" in teal and "没战胜您" in
		// white.
		if (nick.equals(an)) {
			if (res == 1) {
				an = "您击败"; 
			} else {
				an = "您没能战胜";
			}
			hodler._tvAtkName.setTextColor(Color.parseColor("#ffffff"));
			hodler._tvDefName.setTextColor(Color.parseColor("#44c8b7"));
		} else {
			if (res == 1) {
				dn = "击败您"; 
			} else {
				dn = "没战胜您";
			}
			hodler._tvAtkName.setTextColor(Color.parseColor("#44c8b7"));
			hodler._tvDefName.setTextColor(Color.parseColor("#ffffff"));
		}
		hodler._tvAtkName.setText(an);
		hodler._tvDefName.setText(dn);
		
		return convertView;
	}
}
