/*
 * Feeds the past-seasons list, where each row is a map with seasonId, seasonName and championName
 * keys. The list is the same object PreviousCompetitionView clears and refills before calling
 * notifyDataSetChanged. Rows reuse views through a ViewHolder kept in the view tag. Tapping a
 * row's ranking link closes the child window and sends -6207 with that season id, the message
 * FixtureListViewCreator binds to open a fixture list.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

import java.util.HashMap;
import java.util.List;

/**
 * 战况view中的适配器，用来显示恶心的一堆数据
 * 
 *
 */
public class PreviousCompetitionAdapter extends BaseAdapter {
	private List<HashMap<String, String>> data =null;
	private LayoutInflater _inflater; 
	
	public PreviousCompetitionAdapter(List<HashMap<String, String>> d, Context context)
	{
		this.data = d;
        _inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 自定义BaseAdapter适配器
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.battlenetteam_precompetition_item, null);
			holder.competitionTitleTv = (TextView) convertView.findViewById(R.id.battleNetTeamPreCompetitionItme_competitionNameTv);
			holder.championNameTv = (TextView) convertView.findViewById(R.id.battleNetTeamPreCompetitionItme_championNameTv);
			holder.seeAllRankingTv = (TextView) convertView.findViewById(R.id.battleNetTeamPreCompetitionItme_seeAllRankingTv);
			
			convertView.setTag(holder);
		} 
		else 
		{
			// A recycled row already carries its holder in the tag set above, so the child lookups
			// are not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		String seasonId = data.get(position).get("seasonId");
		String competitionName = data.get(position).get("seasonName");
		String championName = data.get(position).get("championName");
		// An empty string or the literal text null both mean no champion yet, and the in-progress
		// label is shown instead.
		championName = "".equals(championName) || "null".equals(championName)? "正在进行中" : championName;
		holder.competitionTitleTv.setText(competitionName);
		holder.championNameTv.setText(championName);
		holder.seeAllRankingTv.setText(Html.fromHtml("<u>查看所有名次</u>"));
		
		// seasonId must parse as an int, or binding the row throws NumberFormatException.
		final int sid = Integer.parseInt(seasonId);
		// The listener is replaced on every bind, since a recycled row must open the season it now
		// shows, not the one it showed first.
		holder.seeAllRankingTv.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//模拟GameStage中关闭弹出式窗口
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
				//向主线程发送消息，打开fixlist
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-6207, sid) );
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public TextView competitionTitleTv = null;
		public TextView championNameTv = null;
		public TextView seeAllRankingTv = null;
	}
}
