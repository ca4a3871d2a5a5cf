/*
 * Binds score rows, held as string maps with keys rank, name, score and number, to inflated
 * battlenetteam_score_board_item views. The list comes from the caller and is read on every call.
 * The caller therefore edits it in place and calls notifyDataSetChanged. Recycled item views keep
 * their child lookups in a ViewHolder stored as the view's tag.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

public class ScoreBoardAdapter extends BaseAdapter {
	private LayoutInflater _inflater;
	private List<HashMap<String, String>> data;

	public ScoreBoardAdapter(List<HashMap<String, String>> data, Context context) {
		this.data = data;
		_inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so ids change when the rows are re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.battlenetteam_score_board_item, null);
			holder.background = (ImageView) convertView.findViewById(R.id.battleNetTeamScoreBoardItemBackgroundImg);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.battleNetTeamScoreBoardItemLayout);
			holder.rankingTv	= (TextView)  convertView.findViewById(R.id.battleNetTeamScoreBoardItem_rankingTv);
			holder.teamName   = (TextView)  convertView.findViewById(R.id.battleNetTeamScoreBoardItem_teamNameTv);
			holder.teamNumberTv = (TextView)  convertView.findViewById(R.id.battleNetTeamScoreBoardItem_teamNumberTv);
			holder.score      = (TextView)  convertView.findViewById(R.id.battleNetTeamScoreBoardItem_scoreTv);

			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String rank	  = data.get(position).get("rank");
		String name   = data.get(position).get("name");
		String score  = data.get(position).get("score");
		String number = data.get(position).get("number");
		
		holder.rankingTv.setText(rank);
		holder.teamName.setText(name);
		holder.teamNumberTv.setText(number);
		holder.score.setText(score);

		// The background image is hidden on every row. Positions 0 to 7 get black at alpha 51 of
		// 255, about 20 percent opacity. Later rows have their background removed, which also
		// clears a tint left on a recycled view.
		holder.background.setVisibility(View.GONE);
		if (position < 8) {
			holder.itemLayout.setBackgroundDrawable(null);
			holder.itemLayout.setBackgroundColor(Color.parseColor("#000000"));
			holder.itemLayout.getBackground().setAlpha(51);
			holder.itemLayout.setVisibility(View.VISIBLE);
		}
		else {
			holder.itemLayout.setBackgroundDrawable(null);
		}
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so that a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public LinearLayout itemLayout = null;
		public ImageView background = null;
		public TextView rankingTv   = null;
		public TextView teamName    = null;
		public TextView teamNumberTv = null;
		public TextView score			= null;
	}
}
