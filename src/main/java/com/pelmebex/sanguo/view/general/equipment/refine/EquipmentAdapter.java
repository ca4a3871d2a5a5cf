/*
 * Shows a list of equipment rows, each given as a string map with the keys "equipmentRawId",
 * "heroName" and "selected". getView looks up the raw equipment record by id for the name and its
 * colour. It marks selected rows with a pressed background and shows the hero name in brackets
 * when one is set. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

import java.util.HashMap;
import java.util.List;

/**
 * The caller owns the list, and the adapter reads it on each getView call.
 */
public class EquipmentAdapter extends BaseAdapter {

	private List<HashMap<String, String>> _data;
	private LayoutInflater _inflater;

	public EquipmentAdapter(List<HashMap<String, String>> data, Context context) {
		this._data = data;
		this._inflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		// A new view is inflated and its two TextViews are looked up only when there is no
		// recycled view, and the holder is saved in the tag so later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.refine_equipment_item,
					null);
			holder._tvEquipmentName = (TextView) convertView
					.findViewById(R.id.refineEquipment_tvEquipmentName);
			holder._tvHeroName = (TextView) convertView
					.findViewById(R.id.refineEquipment_tvHeroName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// "equipmentRawId" must hold a decimal integer string, because a missing key or a
		// non-numeric value makes parseInt throw.
		int erId = Integer.parseInt(_data.get(position).get("equipmentRawId"));
		EquipmentRaw er = EquipmentRawDataMgr.getInstance().getData(erId);

		String equipmentName = er.getName();
		String heroName = _data.get(position).get("heroName");
		// Boolean.valueOf is true only for "true", ignoring case, so a missing or other value
		// shows the row unselected.
		boolean selected = Boolean.valueOf(_data.get(position).get("selected"));
		convertView.setBackgroundResource(selected ? R.drawable.btn_1_down
				: R.drawable.btn_1);
		// An empty hero name hides the label, and a name X is shown as "(X)".
		holder._tvHeroName.setVisibility("".equals(heroName) ? View.GONE
				: View.VISIBLE);
		holder._tvHeroName.setText("".equals(heroName) ? "" : "(" + heroName
				+ ")");
		holder._tvEquipmentName.setText(equipmentName);
		holder._tvEquipmentName.setTextColor(er.getEquipmentColor());
		return convertView;
	}

	public final class ViewHolder {
		public TextView _tvEquipmentName = null;
		public TextView _tvHeroName = null;
	}

}
