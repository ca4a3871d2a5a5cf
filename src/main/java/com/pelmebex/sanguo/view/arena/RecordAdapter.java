/*
 * Binds a list of arena battle records, each a map of string fields, to rows of the arena_record
 * layout. getView reuses row views through ViewHolder, then fills each row from its map: win and
 * attack icons, the ranking, a relative time from analysisBattleTime, a kingdom-colored name line
 * from tvNameText and an optional reward. The report link gets a listener from
 * battleReportOnClickListener that opens that record's battle report URL. Numeric fields are
 * parsed from their strings on every bind, so a missing or malformed kindomId, battleTime or
 * battleRankingIndex throws inside getView.
 */
package com.pelmebex.sanguo.view.arena;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.HashMap;
import java.util.List;

public class RecordAdapter extends BaseAdapter
{
	private List<HashMap<String, String>> _data = null;

	private LayoutInflater _inflater = null;

	/**
	 * Text colors for kingdom ids 0, 1 and 2, indexed directly by the id in tvNameText.
	 */
	public static final String[] KINDOM_COLOR = { "#4e5dd7", "#61a83c", "#d55439" };

	public RecordAdapter(Context context, List<HashMap<String, String>> data)
	{
		_inflater = LayoutInflater.from(context);
		_data = data;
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
		ViewHolder holder = null;
		// With no recycled view, this inflates the row, caches its child views in a ViewHolder
		// stored as the tag, and styles the report link once. Recycled rows skip this and read the
		// holder back from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.arena_record, null);
			holder.ivIsWin = (ImageView) convertView.findViewById(R.id.arena_ivIsWin);
			holder.ivIsAttack = (ImageView) convertView.findViewById(R.id.arena_ivIsAttack);
			holder.tvName = (TextView) convertView.findViewById(R.id.arena_tvName);
			holder.tvReward = (TextView) convertView.findViewById(R.id.arena_tvReward);
			holder.tvRanking = (TextView) convertView.findViewById(R.id.arena_tvRanking);
			holder.tvTime = (TextView) convertView.findViewById(R.id.arena_tvRankingTime);
			holder.tvReport = (TextView) convertView.findViewById(R.id.arena_tvReport);
			holder.tvReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.tvReport.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			holder.tvReport.getPaint().setFakeBoldText(true);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		boolean isWin = Boolean.valueOf(_data.get(position).get("isWin"));
		boolean _isAttack = Boolean.valueOf(_data.get(position).get("isAttack"));
		holder.tvRanking.setText(_data.get(position).get("ranking"));
		holder.tvTime.setText(analysisBattleTime(position));
		holder.ivIsWin.setImageResource(isWin ? R.drawable.arena_win : R.drawable.arena_lost);
		holder.ivIsAttack.setImageResource(_isAttack ? R.drawable.arena_attack : R.drawable.arena_defense);
		holder.tvReport.setText(Html.fromHtml("<u>" + holder.tvReport.getText() + "</u>"));
		holder.tvReport.setOnClickListener(battleReportOnClickListener(position));
		holder.tvName.setText(tvNameText(position));

		// 奖励。如果为空，不显示控件，非空才显示
		String reward = _data.get(position).get("reward");
		if (null != reward && !"".equals(reward))
		{
			holder.tvReward.setText(reward);
			holder.tvReward.setVisibility(View.VISIBLE);
		} else
		{
			holder.tvReward.setText("");
			holder.tvReward.setVisibility(View.INVISIBLE);
		}

		// When UnionSet.isVietnamVersion is set, both icons become 35 by 35 and the name and
		// ranking margins change. Text sizes are given in sp in high-definition mode and in raw
		// pixels otherwise.
		if (UnionSet.isVietnamVersion)
		{
			((RelativeLayout.LayoutParams) holder.ivIsWin.getLayoutParams()).width = 35;
			((RelativeLayout.LayoutParams) holder.ivIsWin.getLayoutParams()).height = 35;
			((RelativeLayout.LayoutParams) holder.ivIsAttack.getLayoutParams()).width = 35;
			((RelativeLayout.LayoutParams) holder.ivIsAttack.getLayoutParams()).height = 35;
			((RelativeLayout.LayoutParams) holder.tvName.getLayoutParams()).setMargins(10, 8, 0, 0);
			((RelativeLayout.LayoutParams) holder.tvRanking.getLayoutParams()).leftMargin = 0;
			if (ClientConfig.isHighDefinitionMode())
			{
				holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				holder.tvReport.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				holder.tvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				holder.tvRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else
			{
				holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
				holder.tvReport.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
				holder.tvReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				holder.tvRanking.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
			}
		}
		return convertView;
	}

	/**
	 * Builds the HTML name line. Ids 0 to 2 get a colored kingdom name (cases 0 and 1 fall through
	 * to case 2, so id 1 uses KINDOM_COLOR[1]), and any other id gets four non-breaking spaces.
	 * The nickname and the level field follow, with the level suffix. Byte.valueOf throws if
	 * kindomId is missing or out of byte range.
	 */
	private Spanned tvNameText(int position)
	{
		String tmp = "";
		final byte kindomId = Byte.valueOf(_data.get(position).get("kindomId"));
		final String nickName = _data.get(position).get("name");
		final String native_ = _data.get(position).get("level");
		switch (kindomId)
		{
		case 0:
			;
		case 1:
			;
		case 2:
			tmp += "<font color=\"" + KINDOM_COLOR[kindomId] + "\">" + KindomDefine.getName(kindomId) + "</font>";
			break;
		default:
			tmp += "&nbsp;&nbsp;&nbsp;&nbsp;";
			break;
		}
		tmp += String.format("    %1$s %2$s级", nickName, native_);
		return Html.fromHtml(tmp);
	}

	/**
	 * battleRankingIndex is parsed when the row is bound, not when it is clicked. On click, the
	 * report URL is built from the connected server's base URL, the player's id and that index.
	 * The click shows the waiting panel with -506, posts message -509 carrying the URL to the main
	 * thread, then clears the child window.
	 */
	private View.OnClickListener battleReportOnClickListener(int position)
	{
		final int rankingIndex = Integer.parseInt(_data.get(position).get("battleRankingIndex"));
		return new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				String url = ServerInfo.connectedServerInfo.getBrUrl() + "/arena/" + playerId + "/" + rankingIndex;
				if (Log.enable)
				{
					Log.w("RecordAdapter", "url : " + url);
				}
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-509, url));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		};
	}

	/**
	 * Treats the difference between server time and battleTime as seconds, converts it to
	 * milliseconds, and splits it into whole days, hours and minutes. Later checks overwrite
	 * earlier labels. A gap of 3700 gives day 0, hour 1, min 1, so the hours label stays. A gap of
	 * 200 gives min 3, whose minutes label is then replaced by "just now" because min <= 5; a zero
	 * gap also ends at "just now".
	 */
	private String analysisBattleTime(int position)
	{
		String battleTimeTmp = "";
		long battleTime = Long.valueOf(_data.get(position).get("battleTime"));
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime();

		long day = 0, hour = 0, min = 0;

		long s = (currentServerTime - battleTime) * 1000;
		day = s / (1000 * 60 * 60 * 24);
		hour = (s / (1000 * 60 * 60)) - (day * 24);
		min = (s / (1000 * 60)) - (day * 24 * 60) - (hour * 60);
		if (day != 0)
		{
			battleTimeTmp = String.format("  %s天前", day);
		}
		if (day == 0 && hour != 0)
		{
			battleTimeTmp = String.format("  %s小时前", hour);
		}
		if (day == 0 && hour == 0 && min != 0)
		{
			battleTimeTmp = String.format("  %s分钟前", min);
		}
		if (day == 0 && hour == 0 && min <= 5)
		{
			battleTimeTmp = "  刚刚";
		}

		return battleTimeTmp;
	}

	public final class ViewHolder
	{
		public ImageView ivIsWin = null;

		public ImageView ivIsAttack = null;

		public TextView tvName = null;

		public TextView tvReport = null;

		public TextView tvReward = null;

		public TextView tvRanking = null;

		public TextView tvTime = null;
	}
}
