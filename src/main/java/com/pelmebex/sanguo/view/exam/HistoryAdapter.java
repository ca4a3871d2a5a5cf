/*
 * Binds exam-history rows to a ListView. Each row is a map from string keys to string values,
 * built by HistoryView.update with the keys num, name1 to name3 and kindomId1 to kindomId3. A row
 * shows a year heading, three underlined names and three kingdom names coloured by kingdom id.
 * Tapping a name sends a server request (protocol 407) carrying that name's text.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private LayoutInflater _inflater;
	private List<HashMap<String, String>> _data;
	/**
	 * Indexed directly by kingdom id, so only ids 0 to 2 have a colour. Any other id throws
	 * ArrayIndexOutOfBoundsException wherever a colour is looked up.
	 */
	public static final String[] KINDOM_COLOR = new String[] {
		"#4e5dd7",
		"#61a83c",
		"#d55439",
	};

	/**
	 * The list is kept by reference, not copied, so getCount and getView read whatever the
	 * caller's list holds.
	 */
	HistoryAdapter(Context context, List<HashMap<String, String>> data) {
		_data = data;
		_inflater = LayoutInflater.from(context);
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
		// Views are inflated and looked up only when no recycled view is given. The name listeners
		// are attached once here, and recycled rows reuse the holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.exam_history_item, null);
			holder._tvNum = (TextView) convertView.findViewById(R.id.examHistoryItem_tvNum);
			holder._tvName1 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvName1);
			holder._tvName2 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvName2);
			holder._tvName3 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvName3);
			holder._tvKindomName1 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvKindomName1);
			holder._tvKindomName2 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvKindomName2);
			holder._tvKindomName3 = (TextView) convertView.findViewById(R.id.examHistoryItem_tvKindomName3);
			holder._tvName1.setOnClickListener(nameOnClicklistener);
			holder._tvName2.setOnClickListener(nameOnClicklistener);
			holder._tvName3.setOnClickListener(nameOnClicklistener);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Byte.parseByte throws NumberFormatException if a kingdom id key is missing or is not a
		// number.
		byte kindomId1 = Byte.parseByte(_data.get(position)
				.get("kindomId1"));
		byte kindomId2 = Byte.parseByte(_data.get(position)
				.get("kindomId2"));
		
		byte kindomId3 = Byte.parseByte(_data.get(position)
				.get("kindomId3"));
		// The colour is looked up only for a non-empty name, so an empty slot never indexes
		// KINDOM_COLOR. Its kingdom text keeps whatever colour the view already had.
		if (!"".equals(_data.get(position).get("name1")))
			holder._tvKindomName1.setTextColor(Color.parseColor(KINDOM_COLOR[kindomId1]));
		if (!"".equals(_data.get(position).get("name2")))
			holder._tvKindomName2.setTextColor(Color.parseColor(KINDOM_COLOR[kindomId2]));
		if (!"".equals(_data.get(position).get("name3")))
			holder._tvKindomName3.setTextColor(Color.parseColor(KINDOM_COLOR[kindomId3]));
		// The num value is inserted before the fixed suffix; for example, "12" gives "12年科举殿试三甲".
		holder._tvNum.setText(String.format("%1$s年科举殿试三甲", _data.get(position).get("num")));
		// Each name is wrapped in underline markup to show it can be clicked; the name text is
		// escaped first, so it shows as it is.
		holder._tvName1.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(_data.get(position).get("name1")) + "</u>"));
		holder._tvName2.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(_data.get(position).get("name2")) + "</u>"));
		holder._tvName3.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(_data.get(position).get("name3")) + "</u>"));
		holder._tvKindomName1.setText(KindomDefine.getName(kindomId1));
		holder._tvKindomName2.setText(KindomDefine.getName(kindomId2));
		holder._tvKindomName3.setText(KindomDefine.getName(kindomId3));
		return convertView;
	}

	/**
	 * Caches the seven row TextViews so findViewById runs once per inflated row.
	 */
	public final class ViewHolder {
		public TextView _tvNum;
		public TextView _tvName1;
		public TextView _tvName2;
		public TextView _tvName3;
		public TextView _tvKindomName1;
		public TextView _tvKindomName2;
		public TextView _tvKindomName3;
		public ViewHolder() {
			_tvNum = null;
			_tvName1 = null;
			_tvName2 = null;
			_tvName3 = null;
			_tvKindomName1 = null;
			_tvKindomName2 = null;
			_tvKindomName3 = null;
		}
	}
	/**
	 * One listener serves every name view. getText returns the displayed text without the
	 * underline markup, so the request carries the plain name. The waiting call is given 10403 as
	 * the reply code.
	 */
	View.OnClickListener nameOnClicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String nickName = ((TextView) v).getText().toString();
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, nickName), 10403);
		}
	};
}
