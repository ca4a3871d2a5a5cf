/*
 * Shows one season's team score table in a popup list. Inflation wires the views, the controller
 * and the close button. sendUpdateReq asks the server for a season's results with 6216. The
 * controller's 16216 handler then calls updateView, which rebuilds the row list, sorts it by rank
 * and notifies the adapter. The adapter holds this same list instance, so rows change in place
 * rather than being handed over.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamScoreListModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreBoard extends GameViewBase<IScoreBoard> implements IScoreBoard {
	private TextView 				 titleTv				= null;
	private ImageView closeBtnImg										 = null;
	private ListView scoreListView 								 = null;
	private ScoreBoardAdapter adapter 							= null;
	/**
	 * Shared by reference with ScoreBoardAdapter. It is only cleared and refilled, never
	 * reassigned, so the adapter always sees the current rows.
	 */
	private List<HashMap<String, String>> scoreListData = new ArrayList<HashMap<String, String>>();
	
	public ScoreBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The views are looked up first because setOnClicks dereferences closeBtnImg.
		initViews();
		
		setController(new ScoreBoardController(this));
		setOnClicks();
	}
	
	public void initViews() {
		closeBtnImg      		 = (ImageView) findViewById(R.id.battleNetTeamScoreBoard_tloseBtn);
		titleTv 							 	 			= (TextView) findViewById(R.id.battleNetTeamScoreBoard_titleTv);
		scoreListView           	 		=  (ListView) findViewById(R.id.battleNetTeamScoreBoard_listview);
		adapter															 = new ScoreBoardAdapter(scoreListData ,this.getContext());
		scoreListView.setAdapter(adapter);
	}
	
	public void setOnClicks() {
		closeBtnImg					.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}
	
	@Override
	public void updateView(BattleNetTeamScoreListModelData _model) {
		titleTv.setText(String.format("%s积分榜", _model.getSeasonName()));
		scoreListData.clear();
		for(int i = 0; i < _model.getScoreListArray().length; i++) {
			// Each row array is read by position: 1 is the name, 2 the team number, 3 the score
			// and 4 the rank.
			String[] singleServer 											 = _model.getScoreListArray()[i];
	
			HashMap<String, String> item 								 = new HashMap<String, String>();
			String rank																 = singleServer[4];
			String name																 = singleServer[1];
			String score															 	 = singleServer[3];
			String number																 = singleServer[2];
			

			item.put("rank",   rank);
			item.put("name",   name);
			item.put("score",  score);
			item.put("number", number);
			scoreListData.add(item);
		}
		sortData();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Exchange sort, ascending by rank, with quadratic comparisons. Every rank must parse as an
	 * integer or NumberFormatException is thrown. Example: ranks 3,1,2 swap at (0,1) to give
	 * 1,3,2, then at (1,2) to give 1,2,3.
	 */
	public void sortData() {
		for (int i = 0; i< scoreListData.size() - 1; i++) {
			for (int j = i + 1; j < scoreListData.size(); j++) {
				HashMap<String, String> minItem = scoreListData.get(i);
				HashMap<String, String> maxItem = scoreListData.get(j);
				int min = Integer.parseInt(minItem.get("rank"));
				int max = Integer.parseInt(maxItem.get("rank"));
				//按排名从小到大排列
				if (min > max) {
					// Removing and re-inserting at i keeps the size and indexes the same, so j
					// still points at maxItem for the second remove and add.
					scoreListData.remove(i);
					scoreListData.add(i, maxItem);
					scoreListData.remove(j);
					scoreListData.add(j, minItem);
				}
			}
		}
	}
	
	public void sendUpdateReq(int seasonNum) {
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6216, seasonNum), 16216);
	}
}
