/*
 * Renders each roster row from the shared list of string maps and shows up-one and up-ten buttons
 * on the selected row. The list reference is held, so the view's in-place edits appear after
 * notifyDataSetChanged. The buttons do not change the list themselves. They post message -6201 or
 * -6202 with the row index, then -6203, to the main thread. There the controller calls back into
 * the view to move the row and mark the sort type.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.HashMap;
import java.util.List;

public class ExchangeCompetitionOrderAdapter extends BaseAdapter {
	
	private List<HashMap<String, String>> data;
	private LayoutInflater _inflater;
	/**
	 * -1 means no row is selected. The view sets this and must call notifyDataSetChanged for the
	 * change to show.
	 */
	private int curPos = -1;
	
	public void updateSelectPos(int pos){
		curPos = pos;
	}
	public ExchangeCompetitionOrderAdapter(List<HashMap<String, String>> data,
			Context context) {
		this.data = data;
		this._inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are plain positions, so they change whenever rows are reordered.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Recycled rows reuse the child views cached on the tag. Everything below is reset on each
		// call, because a recycled row may still show another row's state.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = _inflater.inflate(
					R.layout.battlenetteam_exchangecompetitionorderitem, null);
			viewHolder.backImg = (ImageView) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemBackgroundImg);
			viewHolder.number = (TextView) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemNumberTv);
			viewHolder.captainFlagImg = (ImageView) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemcCaptainFlagImg);
			viewHolder.name = (TextView) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemNameTv);
			viewHolder.level = (TextView) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemLevelTv);
			viewHolder.country = (TextView) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemCountryTv);
			viewHolder.ranking = (TextView) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemRankingTv);
			viewHolder.upOneImg = (Button) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemUpOneBtn);
			viewHolder.upTenImg = (Button) view
					.findViewById(R.id.battleNetTeam_exchangeOrderItemUpTenBtn);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();

		}
		// Captaincy is checked per row against the captainId each map carries.
		int myId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		String myName = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getNickName();
		
		int captainId =  Integer.parseInt(data.get(i).get("captainId"));
		final boolean IamCaption = (myId == captainId);
		
		String number = (i+1) +"";
		int kindomId = Integer.parseInt(data.get(i).get("kindomId"));
		String name = data.get(i).get("name");
		String level = data.get(i).get("level");
		String ranking = data.get(i).get("ranking");
		
		boolean thisPlayerIsCaptain = Boolean.parseBoolean(data.get(i).get("isCaptain"));
		
		viewHolder.number.setText(number);
		viewHolder.captainFlagImg.setVisibility(thisPlayerIsCaptain ? View.VISIBLE  :  View.INVISIBLE);
		viewHolder.name.setText(name);
		viewHolder.level.setText(level);
		viewHolder.ranking.setText(ranking);
		// A row's name is coloured differently when it equals the player's own nickname.
		if(myName.equals(name)){
			viewHolder.name.setTextColor(Color.parseColor("#215e21"));
		}else{
			viewHolder.name.setTextColor(Color.parseColor("#fffbcc"));
		}
		
		// The rules apply in order: the selected row shows both buttons, then row 0 hides up-one
		// and rows 0–9 hide up-ten using INVISIBLE. For example, selected row 5 shows only up-one,
		// and selected row 0 shows neither.
		if(curPos == i){
			viewHolder.upOneImg.setVisibility(View.VISIBLE);
			viewHolder.upTenImg.setVisibility(View.VISIBLE);
			viewHolder.backImg.setVisibility(View.VISIBLE);
		}else{
			viewHolder.upOneImg.setVisibility(View.GONE);
			viewHolder.upTenImg.setVisibility(View.GONE);
			viewHolder.backImg.setVisibility(View.GONE);
		}
		if(i < 10){
			viewHolder.upTenImg.setVisibility(View.INVISIBLE);
		}
		if(i < 1){
			viewHolder.upOneImg.setVisibility(View.INVISIBLE);
		}
		// Kingdom id 0, 1 or 2 picks a label and colour; any other id falls to the default label.
		switch(kindomId){
		case 0 :
			viewHolder.country.setTextColor(Color.parseColor("#4e5dd7"));
			viewHolder.country.setText("魏");
			break;
		case 1 :
			viewHolder.country.setTextColor(Color.parseColor("#61a83c"));
			viewHolder.country.setText("蜀");
			break;
		case 2 :
			viewHolder.country.setTextColor(Color.parseColor("#d55439"));
			viewHolder.country.setText("吴");
			break;	
		default:
			viewHolder.country.setText("无");
			viewHolder.country.setTextColor(Color.parseColor("#fffbcc"));
			break;
		}
		// Listeners are replaced on every bind and capture this row's index and captain flag, so a
		// recycled view moves the row it now shows.
		final int position = i;
		viewHolder.upOneImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(IamCaption){
					// Posting -6203 after the move makes the controller set sort type 0, so a
					// later save sends that type with the manual order.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6201, position));
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6203));
				}else{
					ToastMgr.getInstance().showToast("只有队长才能更改出场顺序");
				}
			}
		});
		viewHolder.upTenImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(IamCaption){
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6202,	position));
					GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-6203));
				}else{
					ToastMgr.getInstance().showToast("只有队长才能更改出场顺序");
				}
			}
		});
		
		return view;
	}

	/**
	 * Caches a row's child views on its tag so that rebinding skips the findViewById lookups.
	 */
	public final class ViewHolder {
		public ImageView backImg = null;
		public TextView number = null;
		public ImageView captainFlagImg = null;
		public TextView name = null;
		public TextView level = null;
		public TextView country = null;
		public TextView ranking = null;
		public Button upOneImg = null;
		public Button upTenImg = null;
	}

}
