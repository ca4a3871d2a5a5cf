/*
 * Shows one list row per string map, each with a name, a level-and-realm line and a fixed report
 * label. getView inflates a row only when no recycled row is offered, caches the row's three text
 * views in a ViewHolder stored as its tag, and rebinds the texts on every call.
 */
package com.pelmebex.sanguo.view.warpath.raiders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

//★用raiders数据向listView里设置内容
public class RaidersAdapter extends BaseAdapter {
	/**
	 * Kept as given, not copied, so the count and the rows follow later changes to the caller's
	 * list.
	 */
	private List<HashMap<String, String>> _data = null;
	private LayoutInflater _inflater = null;
	
	public RaidersAdapter(Context context, List<HashMap<String, String>> data) {  
		_inflater = LayoutInflater.from(context);
		_data = data;
	}

	public int getCount() {
		return _data.size();
	}

	public Object getItem(int position) {
		return _data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.warpath_raiders_item, null);
			holder._tvName = (TextView) convertView.findViewById(R.id.warpath_raiders_tvName);
			holder._tvAbout = (TextView) convertView.findViewById(R.id.warpath_raiders_tvAbout);
			holder._tvDetail = (TextView) convertView.findViewById(R.id.warpath_raiders_tvDetail);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in its tag, so the three view lookups are
			// not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		String name = _data.get(position).get("name");
		String level = _data.get(position).get("level");
		String kindomName = _data.get(position).get("kindomName");
		
		holder._tvName.setText(name);
		// A key missing from the map gives null, which String.format prints as the text null. For
		// example, level 30 and realm X give (30级 X).
		holder._tvAbout.setText(String.format("(%1$s级 %2$s)", level, kindomName));
		holder._tvDetail.setText("[战报]");
		return convertView;
	}

	public final class ViewHolder {
		public TextView _tvName = null;  //武将名字
		public TextView _tvAbout = null; //武将所属
		public TextView _tvDetail = null;//战报详情
	}
	
}
