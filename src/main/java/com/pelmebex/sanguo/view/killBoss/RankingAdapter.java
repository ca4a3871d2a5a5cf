/*
 * Adapts an array of ranking records to list rows showing rank and name, then total damage with
 * its share of a stored total as formatted by KillBossUtil.getPercent. Both setters must run
 * before the list shows rows, since getCount reads the array length and every row divides by the
 * stored total.
 */
package com.pelmebex.sanguo.view.killBoss;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.killBoss.RankingModelData;

public class RankingAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private RankingModelData[] rankingList = null;
	private int kingTotalSodierNum = 0;

	public RankingAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setRankingListModelData(RankingModelData[] rankingList) {
		this.rankingList = rankingList;
	}
	public void setKingTotalSodierNum(int s){
		this.kingTotalSodierNum = s;
	}

	@Override
	public int getCount() {
		return rankingList.length;
	}

	@Override
	public Object getItem(int position) {
		return rankingList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Only a fresh row inflates the layout; recycled rows reuse the holder stored as their
		// tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.kill_boss_ranking_list_item, null);
			holder = new ViewHolder();
			holder.playerRanking = (TextView)convertView.findViewById(R.id.killBoss_playerRank);
			holder.playerTotalHurt = (TextView)convertView.findViewById(R.id.killBoss_playerTotalHurt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RankingModelData rankingModelData = rankingList[position];
		// Rank is the position plus one, so the first record shows as "1." followed by the
		// nickname.
		holder.playerRanking.setText((position + 1) + "." + rankingModelData.getNickName());
		holder.playerTotalHurt
				.setText(rankingModelData.getPlayerTotalDamage() + "("+ KillBossUtil.getPercent((float)rankingModelData.getPlayerTotalDamage()/kingTotalSodierNum) +")");
		// Positions 0, 1 and 2 each get their own colour and all later rows share one. The colour
		// is set on every bind because rows are recycled.
		if (position == 0) {
			holder.playerRanking.setTextColor(Color.parseColor("#ff28fc"));
			holder.playerTotalHurt.setTextColor(Color.parseColor("#ff28fc"));
		} else if (position == 1) {
			holder.playerRanking.setTextColor(Color.parseColor("#ff0000"));
			holder.playerTotalHurt.setTextColor(Color.parseColor("#ff0000"));
		} else if (position == 2) {
			holder.playerRanking.setTextColor(Color.parseColor("#0cff00"));
			holder.playerTotalHurt.setTextColor(Color.parseColor("#0cff00"));
		} else {
			holder.playerRanking.setTextColor(Color.parseColor("#ffbe21"));
			holder.playerTotalHurt.setTextColor(Color.parseColor("#ffbe21"));
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView playerRanking;
		public TextView playerName;
		public TextView playerTotalHurt;
	}

}
