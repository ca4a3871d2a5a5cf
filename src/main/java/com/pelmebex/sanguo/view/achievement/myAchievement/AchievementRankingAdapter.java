/*
 * Adapts an array of ranking entries to list rows and recycles row views through a ViewHolder kept
 * in each row's tag. Each row shows the rank, an underlined clickable name, a coloured country,
 * the level and the score. Tapping the name sends a server request carrying that nickname.
 */
package com.pelmebex.sanguo.view.achievement.myAchievement;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.achievement.AchievementInfoModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;

public class AchievementRankingAdapter extends BaseAdapter {

	/**
	 * Kept as passed in and read in array order; a row's shown rank is its index plus one.
	 */
	private AchievementInfoModelData[] achievementInfoModelDatas;
	
	public AchievementRankingAdapter(AchievementInfoModelData[] achievementInfoModelDatas){
		this.achievementInfoModelDatas = achievementInfoModelDatas;
	}
	

	public int getCount() {
		return achievementInfoModelDatas.length;
	}
	

	public Object getItem(int position) {
		return this.achievementInfoModelDatas[position];
	}
	

	public long getItemId(int position) {
		return position;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		final AchievementInfoModelData achievementInfoModelData = this.achievementInfoModelDatas[position];
		ViewHolder holder;
		// New rows are inflated once and their text views are cached in the tag. Recycled rows
		// reuse that holder, so findViewById is not repeated while scrolling.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.my_achievement_list_item, null);
			holder.achievementPlayerRanking = (TextView)convertView.findViewById(R.id.achievement_playRanking);
			holder.achievementPlayerName = (TextView)convertView.findViewById(R.id.achievement_playName);
			holder.achievementPlayerCountry = (TextView)convertView.findViewById(R.id.achievement_playCountry);
			holder.achievementPlayerLevel = (TextView)convertView.findViewById(R.id.achievement_playLevel);
			holder.achievementPlayerIntegral = (TextView)convertView.findViewById(R.id.achievement_playIntegral);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The rank comes only from the position, e.g. index 0 shows 1, so the array must already
		// be sorted by rank.
		holder.achievementPlayerRanking.setText(position + 1 + "");
		// The nickname is HTML-escaped before it is wrapped in underline tags, so characters such
		// as < or & display as text instead of markup.
		holder.achievementPlayerName.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(achievementInfoModelData.getNickName()) + "</u>"));
		// A new listener is set on every bind, so a recycled row sends the nickname of the entry
		// it now shows rather than the one it showed before.
		holder.achievementPlayerName.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// request the clicked player's info
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, achievementInfoModelData.getNickName()), 10403);
			}
		});
		// The kingdom id is narrowed to a byte for both the name lookup and the colour lookup.
		holder.achievementPlayerCountry.setText(KindomDefine.getName(((byte)achievementInfoModelData.getKingId())));
		holder.achievementPlayerCountry.setTextColor(KindomDefine.getColor((byte)achievementInfoModelData.getKingId()));
		holder.achievementPlayerLevel.setText(achievementInfoModelData.getLevel() + "");
		holder.achievementPlayerIntegral.setText(achievementInfoModelData.getScore() + "");
		return convertView;
	}
	
	class ViewHolder{
		public TextView achievementPlayerRanking;
		public TextView achievementPlayerName;
		public TextView achievementPlayerCountry;
		public TextView achievementPlayerLevel;
		public TextView achievementPlayerIntegral;
	}

}
