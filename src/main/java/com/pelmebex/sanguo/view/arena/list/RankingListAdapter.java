/*
 * Shows arena ranking rows in a ListView. Each row is a map of string fields built by
 * RankingListView.setRankingList, and getView parses it and draws it into a recycled item layout.
 * The current player's own row is tinted green through HTML font tags, while other rows color the
 * kingdom column by kindomId. The reward text joins three values from the ArenaRewardRawMgr table,
 * found by ranking minus one, with a fourth value computed from the ranking. Tapping a name sends
 * a server request carrying that name.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.HashMap;
import java.util.List;

public class RankingListAdapter extends BaseAdapter {
	/**
	 * Holds one map per row, read by the keys ranking, name, kindom, kindomId, level and pid. The
	 * ranking, pid and, for other players' rows, kindomId values must parse as int, or getView
	 * throws NumberFormatException.
	 */
	private List<HashMap<String, String>> data = null;
	private LayoutInflater inflater = null;

	public RankingListAdapter(Context context, List<HashMap<String, String>> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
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
		// A null convertView means there is no row to reuse, so a fresh item is inflated, its
		// TextViews are cached in a ViewHolder tag, and text sizes are set once. Reused rows take
		// the holder from the tag and keep those sizes.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.arena_rankinglist_item, null);
			holder.tvRanking = (TextView) convertView.findViewById(R.id.arenaRankingList_tvRanking);
			holder.tvName = (TextView) convertView.findViewById(R.id.arenaRankingList_tvName);
			holder.tvKindom = (TextView) convertView.findViewById(R.id.arenaRankingList_tvKindom);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.arenaRankingList_tvLevel);
			holder.arenaRankingList_tvReward = (TextView) convertView.findViewById(R.id.arenaRankingList_tvReward);
			convertView.setTag(holder);
			// Under UnionSet.isVietnamVersion the four text columns are resized, in scaled sp in
			// high-definition mode and in raw pixels otherwise. The reward column keeps its layout
			// size.
			if(UnionSet.isVietnamVersion){
				if(ClientConfig.isHighDefinitionMode()){
					holder.tvRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					holder.tvKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					holder.tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				}else{
					holder.tvRanking.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
					holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
					holder.tvKindom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
					holder.tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				}
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int pid = Integer.parseInt(data.get(position).get("pid"));
		// Compared with the row's pid to decide whether this row belongs to the current player.
		int playid = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		int ranking = Integer.parseInt(data.get(position).get("ranking"));
		// Reward table entries start at zero while rankings start at 1, so ranking 1 reads entry
		// 0.
		ArenaRewardRaw rawdata = ArenaRewardRawMgr.getInstance().getData(ranking - 1);
		if(playid == pid){
			holder.tvRanking.setText(Html.fromHtml("<font color=\"#77d253\">" + data.get(position).get("ranking") + "</font>"));
			// The name is HTML-encoded before it is wrapped in tags, so characters such as < in a
			// player name show as written instead of being read as markup.
			holder.tvName.setText(Html.fromHtml("<u>"+"<font color=\"#77d253\">" + TextUtils.htmlEncode(data.get(position).get("name")) + "</font>" + "</u>"));
			holder.tvKindom.setText(Html.fromHtml("<font color=\"#77d253\">" + data.get(position).get("kindom") + "</font>"));
			holder.tvLevel.setText(Html.fromHtml("<font color=\"#77d253\">" + data.get(position).get("level") + "</font>"));
			/** 前300名每10名递减30，之后固定为700 */
			int ranknum = 0;
			if(ranking < 301){
				// Example: ranking 1 gives 1600, ranking 11 gives 1600 - 1*30 = 1570, ranking 300
				// gives 1600 - 29*30 = 730, and ranking 301 falls to the fixed 700.
				ranknum = 1600 - ((ranking - 1) / 10) * 30;						
			}else{
				ranknum = 700;
			}
			// The reward text shows getSil, getGold, getWeiwang and ranknum in that order,
			// separated by " /".
			holder.arenaRankingList_tvReward.setText(Html.fromHtml("<font color=\"#77d253\">" 
					+ String.format("%1$s /%2$s /%3$s /%4$s", rawdata.getSil(), rawdata.getGold(), rawdata.getWeiwang(), ranknum)
					+ "</font>"));
			
		}else{
			holder.tvRanking.setText(data.get(position).get("ranking"));
			holder.tvName.setText(Html.fromHtml("<u>"+TextUtils.htmlEncode(data.get(position).get("name")) + "</u>"));
			holder.tvKindom.setText(data.get(position).get("kindom"));
			holder.tvLevel.setText(data.get(position).get("level"));
			int kindomId = Integer.parseInt(data.get(position).get("kindomId"));
			// kindomId values 0, 1 and 2 each get a fixed color. Any other id leaves the text
			// color as it was.
			switch(kindomId){
				case 0:
					holder.tvKindom.setTextColor(Color.parseColor("#4e5dd7"));
					break;
				case 1:
					holder.tvKindom.setTextColor(Color.parseColor("#61a83c"));
					break;
				case 2:
					holder.tvKindom.setTextColor(Color.parseColor("#d55439"));
					break;
			}

			/** 前300名每10名递减30，之后固定为700 */
			int ranknum = 0;		
			if(ranking < 301){
				ranknum = 1600 - ((ranking - 1) / 10) * 30;				           
			}else{
				ranknum = 700;
			}
			
			holder.arenaRankingList_tvReward.setText(String.format("%1$s /%2$s /%3$s /%4$s", rawdata.getSil(), rawdata.getGold(), rawdata.getWeiwang(), ranknum));
		}
		String nickName = null;
		if (ClientConfig._800X480WithVirtualBoard()) {
			nickName = data.get(position).get("name");
		} else {
			nickName = data.get(position).get("name");
		}
		final String finalnickName = nickName;
		// A new listener is set on every bind, so a reused row sends the name of the row it now
		// shows and not the one it was first made for.
		holder.tvName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 请求玩家信息面板
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(
						407, new Object[]{finalnickName}), 10403);
			}
		});

		return convertView;
	}
	

	/**
	 * Holds the row's five TextViews, found once at inflation and stored as the view tag, so
	 * reused rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView tvRanking = null;
		public TextView tvName = null;
		public TextView tvKindom = null;
		public TextView tvLevel = null;
		public TextView arenaRankingList_tvReward = null;
	}
}
