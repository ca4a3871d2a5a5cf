/*
 * Shows a team's battle roster in a list and lets the captain reorder it by ascending or
 * descending ranking, by a random shuffle, or by moving the selected row up one or ten places. The
 * controller fills the roster when a server reply arrives. It stores the model for captain checks
 * and rebuilds nameListData, a list of string maps that the adapter shares by reference. Every
 * reorder changes that shared list in place and then calls notifyDataSetChanged. Save sends the
 * chosen sort type plus the current player id order to the server, and the controller shows the
 * outcome toast.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNetTeam.NameListModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class ExchangeCompetitionOrder extends GameViewBase<IExchangeCompetitionOrder> implements IExchangeCompetitionOrder{
	private ImageView closeBtn = null;
	private ListView playerListView = null;
	private Button increaseBtn = null;
	private Button decreaseBtn = null;
	private Button randomBtn = null;
	private Button saveBtn = null;
	private Button lastSelectBtn = null;
	/**
	 * Stays -1 until a sort button or a row move sets it. 0 means random, 1 ascending and 2
	 * descending, and it is the type sent with save.
	 */
	private int lastBtnType = -1;
	/**
	 * Each row map has the keys playerId, name, isCaptain, level, kindomId, ranking and captainId.
	 * The adapter holds this same list, so it is changed in place and never replaced.
	 */
	private List<HashMap<String, String>> nameListData = new ArrayList<HashMap<String, String>>();
	/**
	 * Set only through updateListModel; while it is null, isCaptain returns false.
	 */
	NameListModelData nameListModel = null;
	private ExchangeCompetitionOrderAdapter adapter = null;
	public ExchangeCompetitionOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// Runs once the child views are inflated, which the findViewById lookups in initViews and
		// setOnClicks need.
		super.onFinishInflate();
		setController(new ExchangeCompetitionOrderController(this));
		initViews();
		setOnClicks();
	}


	public void initViews() {
		closeBtn = (ImageView) findViewById(R.id.battleNetTeamExchangeOrder_closeBtn);
		playerListView = (ListView) findViewById(R.id.battleNetTeamExchangeOrder_playerListView);
		increaseBtn = (Button) findViewById(R.id.battleNetTeamExchangeOrder_increaseBtn);
		decreaseBtn = (Button) findViewById(R.id.battleNetTeamExchangeOrder_decreaseBtn);
		randomBtn = (Button) findViewById(R.id.battleNetTeamExchangeOrder_randomBtn);
		saveBtn = (Button) findViewById(R.id.battleNetTeamExchangeOrder_saveBtn);
		adapter = new ExchangeCompetitionOrderAdapter(nameListData, getContext());
		playerListView.setAdapter(adapter);
	}
	
	/**  
	 * 名         称：setBtnStatus()  
	 * 功         能：设置按钮状态
	 * 参         数: @param type
	 * 返         回：void
	 */          
	@Override
	public void setBtnStatus(int type) {
		// Clears the previous highlight first, so at most one sort button shows the pressed state.
		// A type other than 0, 1 or 2 only clears the old highlight.
		if(lastSelectBtn != null){
			lastSelectBtn.setBackgroundResource(R.drawable.battle_net_team_btn01_normal);
		}
		lastBtnType = type;
		if(type == 0){ //随机
			randomBtn.setBackgroundResource(R.drawable.battle_net_team_btn01_down);
			lastSelectBtn = randomBtn;
		}else if (type == 1){ //升序
			increaseBtn.setBackgroundResource(R.drawable.battle_net_team_btn01_down);
			lastSelectBtn = increaseBtn;
		}else if (type == 2){ //降序
			decreaseBtn.setBackgroundResource(R.drawable.battle_net_team_btn01_down);
			lastSelectBtn = decreaseBtn;
		}
	}

	public void setOnClicks() {
		playerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				// Records the tapped row as the adapter's current position, which shows that row's
				// move buttons and background.
				adapter.updateSelectPos(pos);
				adapter.notifyDataSetChanged();
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
		
		increaseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isCaptain()) {
					ToastMgr.getInstance().showToast("只有队长才能更改出场顺序");
				} else {
					setBtnStatus(1);
					increaseSort();
				}
				
			}
		});
		
		decreaseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isCaptain()) {
					ToastMgr.getInstance().showToast("只有队长才能更改出场顺序");
				} else {
					setBtnStatus(2);
					decreaseSort();
				}
				
			}
		});
		
		randomBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isCaptain()) {
					ToastMgr.getInstance().showToast("只有队长才能更改出场顺序");
				} else {
					setBtnStatus(0);
					randomSort();
				}
				
			}
		});
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isCaptain()) {
					ToastMgr.getInstance().showToast("只有队长才能更改出场顺序");
				} else {
					int stage = GameModel.getInstance().getModelDataRoot().getBattleNetTeamProcessStatusModelData().getStage();
					// Stages 3 to 5 block saving; for example, stage 4 shows the lockout toast and
					// sends nothing.
					if(stage >= 3 && stage < 6){
						ToastMgr.getInstance().showToast("积分赛前1小时不可更改出场顺序");
					}else if(lastBtnType == -1){
						ToastMgr.getInstance().showToast("更改出场顺序成功，下一次战斗生效");
					}else{
						// Sends request 6210 with the sort type and the ordered id list. The reply
						// arrives under 16210, where the controller shows the result toast.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										6210, lastBtnType, getSortedPlayerIdList()), 16210);
					}
				}
				
			}
		});
	}
	
	/***
	 * 获取当前当前player的排序列表
	 * @return
	 */
	public JSONArray getSortedPlayerIdList(){
		JSONArray ja = new JSONArray();
		for(int i = 0; i < nameListData.size(); i++){
			// Ids are stored as strings in the row maps and parsed back to ints, so the array
			// holds numbers in the current display order.
			int itemId = Integer.parseInt(nameListData.get(i).get("playerId"));
			ja.put(itemId);
		}
		return ja;
	}
	public boolean isCaptain(){
		boolean IamCaption = false;
		if( nameListModel == null){
			
		}else{
			// The player is captain only when the stored model's leader id equals the logged-in
			// player's id.
			int captainId = nameListModel.getLeaderId();
			int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
			IamCaption = (captainId == playerId);
		}
		return IamCaption;
	}

	/**  
	 * 名         称：updateListView()  
	 * 功         能：更新
	 * 参         数: void
	 * 返         回：void
	 */          
	@Override
	public void updateListView(NameListModelData data) {
		NameListModelData nameListModel = data;
		//先清空
		nameListData.clear();
		// Each name-list entry is a string array read by index: 0 player id, 1 name, 2 level, 3
		// kingdom id, 4 ranking. Every row also carries the captain id, so the adapter can check
		// captaincy per row without the model.
		int captainId = nameListModel.getLeaderId();
		for(int i = 0; i < nameListModel.getNameList().length; i++){
			String[] itemData = nameListModel.getNameList()[i];
			HashMap<String, String> item = new HashMap<String, String>();
			int playerId = Integer.parseInt(itemData[0]);
			item.put("playerId", playerId + "");
			item.put("name", itemData[1]);
			item.put("isCaptain", (playerId == captainId) ? "true" : "false");
			item.put("level", itemData[2]);
			item.put("kindomId", itemData[3]);
			item.put("ranking", itemData[4]);
			item.put("captainId", captainId + "");
			nameListData.add(item);
		}
		// Selection goes back to the first row after each refresh.
		adapter.updateSelectPos(0);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void playerUpOne(int pos) {
		// Needs pos ≥ 1, which the adapter ensures by hiding up-one on row 0. The row is removed,
		// reinserted one place earlier, and the selection follows it.
		HashMap<String, String> item = nameListData.get(pos);
		nameListData.remove(item);
		nameListData.add(pos - 1, item);
		
		adapter.updateSelectPos(pos - 1);
		adapter.notifyDataSetChanged(); 
	}

	@Override
	public void playerUpTen(int pos) {
		// Needs pos ≥ 10, which the adapter ensures by hiding up-ten on rows 0–9. For example,
		// with pos 12 the row is reinserted at 2, the selection moves to 2 and the list scrolls
		// there.
		HashMap<String, String> item = nameListData.get(pos);
		nameListData.remove(item);
		nameListData.add(pos - 10, item);
		adapter.updateSelectPos(pos - 10);
		adapter.notifyDataSetChanged();
		playerListView.setSelection(pos - 10);
	}
	
	public void increaseSort(){
		// Exchange sort on numeric ranking: each out-of-order pair i<j is swapped with remove/add
		// at both indices. For example, rankings 3,1,2 become 1,3,2 after swapping 0 and 1, then
		// 1,2,3 after swapping 1 and 2. The selected position is left unchanged.
		for(int i = 0; i < nameListData.size() - 1; i++){
			for(int j = i + 1; j < nameListData.size(); j++){
				HashMap<String, String> itemI = nameListData.get(i);
				HashMap<String, String> itemJ = nameListData.get(j);
				int rankingI = Integer.parseInt(itemI.get("ranking"));
				int rankingJ = Integer.parseInt(itemJ.get("ranking"));
				if(rankingI > rankingJ){
					nameListData.remove(i);
					nameListData.add(i, itemJ);
					//交换j
					nameListData.remove(j);
					nameListData.add(j, itemI);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public void decreaseSort(){
		// Same pass as increaseSort with the comparison reversed, so higher rankings come first;
		// for example, 1,3,2 becomes 3,1,2 and then 3,2,1.
		for(int i = 0; i < nameListData.size() - 1; i++){
			for(int j = i + 1; j < nameListData.size(); j++){
				HashMap<String, String> itemI = nameListData.get(i);
				HashMap<String, String> itemJ = nameListData.get(j);
				int rankingI = Integer.parseInt(itemI.get("ranking"));
				int rankingJ = Integer.parseInt(itemJ.get("ranking"));
				if(rankingI < rankingJ){
					nameListData.remove(i);
					nameListData.add(i, itemJ);
					//交换j
					nameListData.remove(j);
					nameListData.add(j, itemI);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public void randomSort(){
		// randomIndexList only supplies a shrinking bound: pass i draws a target from 0 to n−1−i
		// and swaps row i with it, then drops one entry. For example, with 3 rows the draws range
		// over 0–2, then 0–1, then only 0, so the last pass swaps row 2 with row 0.
		List<Integer> randomIndexList = new ArrayList<Integer>();
		for(int i = 0; i < nameListData.size(); i++){
			randomIndexList.add(i);
		}
		for(int i = 0; i < nameListData.size(); i++){ 
			//选择一个随机数, 本次i项将与该随机数的项交换, 后将该随机数项剔除下次的抽签队列
			int moveToIndex = new Random().nextInt(randomIndexList.size());
			HashMap<String, String> itemI = nameListData.get(i);
			HashMap<String, String> itemMoveToIndex = nameListData.get(moveToIndex);
			nameListData.remove(i);
			nameListData.add(i, itemMoveToIndex);
			//交换j
			nameListData.remove(moveToIndex);
			nameListData.add(moveToIndex, itemI);
			
			randomIndexList.remove(moveToIndex);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void updateListModel(NameListModelData data) {
		// isCaptain can return true only after this runs; the controller calls it before
		// updateListView.
		this.nameListModel = data;
	}

}
