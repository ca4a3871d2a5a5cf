/*
 * Shows a list of cross-server teams as rows, each with the team name, its join rule and up to
 * three member heads with names. Callers hand in an array with setFormTeamList and mark one row
 * with setSelectedPosition. getView fills a recycled row through a cached ViewHolder, resetting
 * every slot before applying the current member's data. Tapping a head sends protocol message 407
 * carrying that member's name.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

public class FormTeamAdapter extends BaseAdapter{
	/**
	 * Stays null until setFormTeamList runs; getCount then reports 0, so getItem and getView are
	 * not asked for rows.
	 */
	private FormTeamMemberModelData[] formTeamMembers =null;
	/**
	 * A value of -1 highlights no row; it is reset with each new list so an old index does not
	 * mark a row in new data.
	 */
	private int selectedPosition=-1;
	private LayoutInflater inflater = null;
	private Context context = null;	
	
	/**
	 * The activity held by GameMain serves as the context, used both for inflating rows and for
	 * the resources behind head bitmaps.
	 */
	public FormTeamAdapter() {
		context = GameMain.getInstance().getActivity();
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Neither setter calls notifyDataSetChanged, so the list only redraws when the caller triggers
	 * it.
	 */
	public void setFormTeamList(FormTeamMemberModelData[] inFormTeamMembers){
		selectedPosition=-1;
		formTeamMembers = inFormTeamMembers;
	}
	public void setSelectedPosition(int index)	{
		selectedPosition=index;
	}
	@Override
	public int getCount() {
		return formTeamMembers==null?0:formTeamMembers.length;
	}

	@Override
	public Object getItem(int position) {
		return formTeamMembers[position];
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so ids do not stay with a team across list
		// replacements.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final FormTeamMemberModelData formTeamMember = formTeamMembers[position];
		
		// A fresh row is inflated only when no recycled view is offered; its looked-up children
		// are stored in the tag for reuse.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cross_server_build_team_item, null);

			viewHolder.teamName=(TextView) convertView.findViewById(R.id.team_name);
			viewHolder.teamJoinArea=(TextView) convertView.findViewById(R.id.team_join_area);
			viewHolder.teamJoinCondition=(TextView) convertView.findViewById(R.id.team_join_condition);	

			viewHolder.teamPlayerHead1 = (ImageView)convertView.findViewById(R.id.team_player_head1);
			viewHolder.teamPlayerHead2=(ImageView) convertView.findViewById(R.id.team_player_head2);
			viewHolder.teamPlayerHead3=(ImageView) convertView.findViewById(R.id.team_player_head3);
			
			viewHolder.teamPlayerName1=(TextView) convertView.findViewById(R.id.team_player_name1);
			viewHolder.teamPlayerName2=(TextView) convertView.findViewById(R.id.team_player_name2);
			viewHolder.teamPlayerName3=(TextView) convertView.findViewById(R.id.team_player_name3);
			
			viewHolder.teamPlayerBg = (ImageView) convertView.findViewById(R.id.team_player_bg);
		
			convertView.setTag(viewHolder);
		} 
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.teamName.setText(formTeamMember.getTeamName());
		// Cleared first because a recycled row may still show another team's area, and only
		// confirmed teams set a new one.
		viewHolder.teamJoinArea.setText("");
		
		// Checks run in order: confirmed shows area and score, then an arena condition above 0,
		// then password flag 1, else the no-condition text; an unconfirmed team with arena
		// condition 50 and password 1 shows the rank text for 50.
		if(formTeamMember.isConfirmed()	){
			viewHolder.teamJoinArea.setText(CrossServerTeamUtil.getAreaName(formTeamMember.getArea()));
			viewHolder.teamJoinCondition.setText("积分:"+formTeamMember.getScore());
		} else if(formTeamMember.getArenaCondition() > 0) {
			viewHolder.teamJoinCondition.setText(String.format("群英排名%s以内", formTeamMember.getArenaCondition()));
		} else {
			if(formTeamMember.getPassword() == 1) {
				viewHolder.teamJoinCondition.setText("输入口令");
			} else {
				viewHolder.teamJoinCondition.setText("无条件");
			}
				
		}
		
		int[] headList = formTeamMember.getHeadList();
		final String[] nameList = formTeamMember.getNameList();
		
		// All three slots are hidden and blanked so a recycled row never keeps heads from an
		// earlier team.
		viewHolder.teamPlayerHead1.setVisibility(View.GONE);
		viewHolder.teamPlayerHead2.setVisibility(View.GONE);
		viewHolder.teamPlayerHead3.setVisibility(View.GONE);
		viewHolder.teamPlayerName1.setText("");		
		viewHolder.teamPlayerName2.setText("");		
		viewHolder.teamPlayerName3.setText("");		
		
		// Slot i shows only when the member count exceeds i and headList[i] is not -1; count 2
		// with heads {5, -1} shows just the first.
		if(formTeamMember.getMemberCount() > 0 && headList[0] != -1){
			viewHolder.teamPlayerHead1.setBackgroundDrawable(new BitmapDrawable(context.getResources(),GeneralHeadImageMgr.getInstance().getData(headList[0])));			
			viewHolder.teamPlayerName1.setText(nameList[0]);		
			viewHolder.teamPlayerHead1.setVisibility(View.VISIBLE);
		}
	
		if(formTeamMember.getMemberCount() > 1 && headList[1] != -1 && formTeamMember.getMemberCount() > 1){
			viewHolder.teamPlayerHead2.setBackgroundDrawable(new BitmapDrawable(context.getResources(),GeneralHeadImageMgr.getInstance().getData(headList[1])));			
			viewHolder.teamPlayerName2.setText(nameList[1]);		
			viewHolder.teamPlayerHead2.setVisibility(View.VISIBLE);
		}
		
		if(formTeamMember.getMemberCount() > 2 && headList[2] != -1 && formTeamMember.getMemberCount() > 2){
			viewHolder.teamPlayerHead3.setBackgroundDrawable(new BitmapDrawable(context.getResources(),GeneralHeadImageMgr.getInstance().getData(headList[2])));			
			viewHolder.teamPlayerName3.setText(nameList[2]);		
			viewHolder.teamPlayerHead3.setVisibility(View.VISIBLE);
		}

		// Listeners are rebuilt on each bind so they capture this row's nameList rather than one
		// from a recycled binding; 10403 is passed along to sendMsgToServerCheckWaiting.
		viewHolder.teamPlayerHead1.setOnClickListener(new View.OnClickListener()	{
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(
						407, new Object[]{nameList[0]}), 10403);
			}
		});
		
		viewHolder.teamPlayerHead2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(
						407, new Object[]{nameList[1]}), 10403);
				
			}
			
		});
		viewHolder.teamPlayerHead3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(
						407, new Object[]{nameList[2]}), 10403);
			}
			
		});
		
		// Resource 0 removes the highlight so recycled rows drop a previous selection.
		if (selectedPosition==position)	{
			viewHolder.teamPlayerBg.setBackgroundResource(R.drawable.achievement_info_selected_bg);
		}
		else {
			viewHolder.teamPlayerBg.setBackgroundResource(0);
		}
		
	return convertView;

	}
	
	
	
	/**
	 * Holds the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder{
		public TextView teamName;
		public TextView teamJoinArea;
		public TextView teamJoinCondition;
				
		public ImageView teamPlayerHead1;
		public ImageView teamPlayerHead2;
		public ImageView teamPlayerHead3;
		
		public TextView teamPlayerName1;
		public TextView teamPlayerName2;
		public TextView teamPlayerName3;
		
		public ImageView teamPlayerBg;
	}

}
