/*
 * Binds a list of battle-history rows, each a map of string fields, into list items. getView
 * inflates a row or recycles one, keeps its child views in a ViewHolder stored as the row's tag,
 * then fills icons and texts from the row map. tvNameText builds the colored kingdom-and-name
 * line, and analysisBattleTime turns the stored battle time into an elapsed-time label. The report
 * link's click handler sends the row's jsonUrl to the main thread as a message. The adapter keeps
 * the list it is given, not a copy, so later changes to that list show through getCount and
 * getView.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

public class HistoryReportAdapter extends BaseAdapter {
	/**
	 * Holds the row's child views, looked up once when the row is inflated and reused each time
	 * the row is recycled.
	 */
	public final class ViewHolder {
		public ImageView ivIsWin = null;
		public ImageView ivIsAttack = null;
		public TextView tvName = null;
		public TextView tvReport = null;
		public TextView tvReward = null;
		public TextView tvLostDefValue = null;
		public TextView tvTime = null;
		public TextView tvBreak = null;
	}

	/**
	 * Each map is one report; the keys read are isWin, isAttack, lostDefValue, type, breakLevel,
	 * jsonUrl, kindomId, name, level and battleTime.
	 */
	private List<HashMap<String, String>> _data = null;
	private LayoutInflater _inflater = null;

	public HistoryReportAdapter(Context context, List<HashMap<String, String>> data) {
		_inflater = LayoutInflater.from(context);
		_data = data;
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
		// Row ids are just positions, so they do not stay tied to a report when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder = null;
		// A null convertView means a fresh row: inflate it, look up its children once and store
		// the holder as the view's tag; otherwise take the holder back from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = _inflater.inflate(R.layout.castle_historyreport_item, null);
			viewHolder.ivIsWin = (ImageView) view.findViewById(R.id.arena_ivIsWin);
			viewHolder.ivIsAttack = (ImageView) view.findViewById(R.id.arena_ivIsAttack);
			viewHolder.tvName = (TextView) view.findViewById(R.id.arena_tvName);
			viewHolder.tvReward = (TextView) view.findViewById(R.id.arena_tvReward);
			viewHolder.tvLostDefValue = (TextView) view.findViewById(R.id.arena_tvRanking);
			viewHolder.tvBreak = (TextView) view.findViewById(R.id.arena_tvBreak);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.arena_tvRankingTime);
			viewHolder.tvReport = (TextView) view.findViewById(R.id.arena_tvReport);
			viewHolder.tvReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.tvReport.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			viewHolder.tvReport.getPaint().setFakeBoldText(true);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Boolean.valueOf gives true only for the text true, ignoring case; a missing key gives
		// false.
		boolean isWin = Boolean.valueOf(_data.get(position).get("isWin"));
		boolean isAttack = Boolean.valueOf(_data.get(position).get("isAttack"));
		viewHolder.tvLostDefValue.setText(String.format("损失%1$s城防", _data.get(position).get("lostDefValue")));
		viewHolder.tvTime.setText(analysisBattleTime(position));
		// Storing the position on the link lets the click handler read whichever row this recycled
		// view currently shows.
		viewHolder.tvReport.setTag(position);
		// Visibility and icons are reset on every bind because a recycled view may still carry the
		// type 1 state of another row.
		viewHolder.tvReport.setVisibility(View.VISIBLE);

		viewHolder.ivIsWin.setImageResource(isWin ? R.drawable.arena_win : R.drawable.arena_lost);
		viewHolder.ivIsAttack.setImageResource(isAttack ? R.drawable.arena_attack : R.drawable.arena_defense);
		viewHolder.tvReport.setText(Html.fromHtml("<u>" + viewHolder.tvReport.getText() + "</u>"));
		viewHolder.tvBreak.setVisibility(View.INVISIBLE);
		// type 1 is a siege-order report: no battle report link is shown
		if (Integer.parseInt(_data.get(position).get("type")) == 1) {
			viewHolder.ivIsWin.setImageResource(R.drawable.arena_break);
			viewHolder.ivIsAttack.setImageResource(R.drawable.arena_defense);
			viewHolder.tvBreak.setVisibility(View.VISIBLE);
			viewHolder.tvBreak.setText("对您使用了" + _data.get(position).get("breakLevel") + "级破城令");
			viewHolder.tvReport.setVisibility(View.INVISIBLE);
		}
		// Each bind replaces the previous listener; it finds its row through the view's tag at
		// click time.
		viewHolder.tvReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String reportLink = _data.get((Integer) v.getTag()).get("jsonUrl");
				Log.e("reportLink", reportLink);
				Message msg = MessageFactory.creatMessage(-509);
				msg.obj = reportLink;
				msg.arg1 = 1;
				GameMain.getInstance().sendMsgToMainThread(msg);
			}

		});

		viewHolder.tvName.setText(tvNameText(position));
		viewHolder.tvReward.setVisibility(View.INVISIBLE);

		return view;
	}

	/**
	 * For kindomId 0 to 2 it puts the kingdom name in that id's KINDOM_COLOR, for any other id
	 * four non-breaking spaces, then the name and level. For example kindomId 1, name Lu and level
	 * 30 give kingdom 1's name in KINDOM_COLOR[1], then Lu 30 with the level suffix. Byte.valueOf
	 * throws on a missing value or on one outside -128 to 127.
	 */
	private Spanned tvNameText(int position) {
		byte kindomId = Byte.valueOf(_data.get(position).get("kindomId"));
		String name = _data.get(position).get("name");
		String level = _data.get(position).get("level");
		String tvText = "";
		switch (kindomId) {
			case 0:
			case 1:
			case 2:
				tvText += "<font color=\"" + KINDOM_COLOR[kindomId] + "\">" + KindomDefine.getName(kindomId) + "</font>";
				break;
			default:
				tvText += "&nbsp;&nbsp;&nbsp;&nbsp;";
		}
		tvText += String.format("    %1$s %2$s级", name, level);
		return Html.fromHtml(tvText);
	}

	/**
	 * battleTime and the server time are in seconds and are scaled to milliseconds, then split
	 * into whole days, leftover hours and leftover minutes. Later checks override earlier ones.
	 * For example a 12000 s gap gives 12,000,000 ms, so day 0, hour 3 and min 20, and the hours
	 * label wins.
	 */
	private String analysisBattleTime(int position) {
		String time = "";
		long battleTime = Long.valueOf(_data.get(position).get("battleTime"));
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		long timeLength = (currentServerTime - battleTime) * 1000;
		long day = timeLength / 86400000L;
		long hour = timeLength / 3600000L - day * 24;
		long min = timeLength / 60000L - day * 24 * 60 - hour * 60;
		if (day != 0) {
			time = String.format("  %s天前", day);
		}
		if (day == 0 && hour != 0) {
			time = String.format("  %s小时前", hour);
		}
		if (day == 0 && hour == 0 && min != 0) {
			time = String.format("  %s分钟前", min);
		}
		// With day and hour both 0 and at most 5 minutes, the minutes label is replaced by the
		// fixed recent label. This includes a zero gap and a negative gap from a battle time ahead
		// of the server.
		if (day == 0 && hour == 0 && min <= 5) {
			time = "  刚刚";
		}
		return time;
	}

	/**
	 * Indexed by kindomId; its three entries match the ids 0 to 2 that tvNameText colors.
	 */
	public static final String[] KINDOM_COLOR = new String[3];
	static {
		KINDOM_COLOR[0] = "#4e5dd7";
		KINDOM_COLOR[1] = "#61a83c";
		KINDOM_COLOR[2] = "#d55439";
	}
}
