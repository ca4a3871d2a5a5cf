/*
 * Feeds a ListView with war zone ranking rows, one per CompetitionRankModelData in the array last
 * given to setWarzoneRankData. getView reuses row views through a ViewHold kept in the view's tag,
 * so each row's child lookups happen only once. Each row is filled with rank, team, server, score,
 * and three member heads and names. The owning WarzoneRankView passes itself in so the adapter can
 * find a child view in it. That view calls notifyDataSetChanged after handing over new data.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.warzoneRank;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRankModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.crossServerTeam.fight.FightPlayerInfoTipsView;

public class WarzoneRankAdapter extends BaseAdapter {	
	
	private Context context = null;
	private WarzoneRankView warzoneRankView = null;
	private FightPlayerInfoTipsView tipsView = null; 
	/**
	 * Held by reference, not copied. A null array counts as empty in getCount.
	 */
	private CompetitionRankModelData[] warzoneRankDatas = null;
	
	public WarzoneRankAdapter(Context context, WarzoneRankView warzoneRankView) {
		this.context = context;
		this.warzoneRankView = warzoneRankView;
		tipsView = (FightPlayerInfoTipsView)warzoneRankView.findViewById(R.id.fight_player_info_tips_view);
	}
	
	public void setWarzoneRankData(CompetitionRankModelData[] warzoneRankDatas) {
		// Only stores the array. The list is not redrawn until notifyDataSetChanged is called.
		this.warzoneRankDatas = warzoneRankDatas;
	}
	
	@Override
	public int getCount() {
		return warzoneRankDatas == null ? 0 : warzoneRankDatas.length;
	}
	
	@Override
	public Object getItem(int position) {
		return warzoneRankDatas[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		CompetitionRankModelData warzoneRank = warzoneRankDatas[position];
		ViewHold viewHold = null;
		// A null convertView means no row is free for reuse, so the item layout is inflated and
		// its views are cached in a new ViewHold stored as the tag. Otherwise the tag is read
		// back, which relies on every row passed in having been built by this method.
		if(convertView == null){
			viewHold = new ViewHold();
			convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warzone_rank_list_item, null);
			viewHold.rank = (TextView)convertView.findViewById(R.id.warzone_rank);
			viewHold.teamName = (TextView)convertView.findViewById(R.id.warzone_rank_team_name);
			viewHold.serverName = (TextView)convertView.findViewById(R.id.warzone_rank_server_name);
			viewHold.score = (TextView)convertView.findViewById(R.id.warzone_rank_score);
			viewHold.playerHead1 = (ImageView)convertView.findViewById(R.id.warzone_rank_player_head1);
			viewHold.playerHead2 = (ImageView)convertView.findViewById(R.id.warzone_rank_player_head2);
			viewHold.playerHead3 = (ImageView)convertView.findViewById(R.id.warzone_rank_player_head3);
			viewHold.playerName1 = (TextView)convertView.findViewById(R.id.warzone_rank_player_name1);
			viewHold.playerName2 = (TextView)convertView.findViewById(R.id.warzone_rank_player_name2);
			viewHold.playerName3 = (TextView)convertView.findViewById(R.id.warzone_rank_player_name3);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold)convertView.getTag();
		}
		
		// The rank shown is position + 1, so the array must already be sorted best first: position
		// 0 shows 1.
		viewHold.rank.setText((position+1)+"");
		viewHold.teamName.setText(warzoneRank.getTeamName());
		viewHold.serverName.setText(Html.fromHtml(warzoneRank.getServerName()));
		viewHold.score.setText(Html.fromHtml(String.format("积分:<font color='#e0a338'>%s</font>", warzoneRank.getScore())));
		
		// Each head entry goes through Integer.valueOf to get the key for GeneralHeadImageMgr, and
		// the image becomes the view's background. The head list and the name list must each hold
		// at least three entries, one per shown player.
		viewHold.playerHead1.setBackgroundDrawable(new BitmapDrawable(context.getResources(), GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(warzoneRank.getHeadList()[0]))));
		viewHold.playerHead2.setBackgroundDrawable(new BitmapDrawable(context.getResources(), GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(warzoneRank.getHeadList()[1]))));
		viewHold.playerHead3.setBackgroundDrawable(new BitmapDrawable(context.getResources(), GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(warzoneRank.getHeadList()[2]))));
		
		viewHold.playerName1.setText(warzoneRank.getNameList()[0]);
		viewHold.playerName2.setText(warzoneRank.getNameList()[1]);
		viewHold.playerName3.setText(warzoneRank.getNameList()[2]);
		
		return convertView;
	}
	
	class ViewHold{
		public TextView rank;//名次
		public TextView teamName;//队名
		public TextView serverName;//服名
		public TextView score;//积分
		public ImageView playerHead1;//玩家头像1
		public ImageView playerHead2;//玩家头像2
		public ImageView playerHead3;//玩家头像3
		public TextView playerName1;//玩家名称1
		public TextView playerName2;//玩家名称2
		public TextView playerName3;//玩家名称3
	}

}
