/*
 * Displays a boss's ranking screen: a list of ranked players plus a separate row for the local
 * player. The controller first hands over the boss config map through initBossInfo, which sets
 * bossId and bossData. setBossRankings and setMyRanking then read dropItemId, level and
 * rewardJunGong from that map, so they depend on it being set first. Each ranked player becomes a
 * string map for BossRankListAdapter, with stone and jungong rewards filled locally through
 * BossUtils when the server sends zero or less.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BossRankListView extends GameViewBase<IBossRankListView> 
										implements IBossRankListView{

	private TextView myRanking = null;
	private TextView myName = null;
	private TextView myLevelAndKindom = null;
	private TextView myReward = null;
	private TextView myreportTime = null;
	private ListView rankingList = null;
	/**
	 * Zero until initBossInfo runs; it is used in each row's rid.
	 */
	int bossId ;
	/**
	 * Starts empty and is replaced wholesale by initBossInfo, and the reward fallbacks parse its
	 * entries.
	 */
	HashMap<String, String> bossData = new HashMap<String, String>();
	
	public BossRankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		myRanking = (TextView) findViewById(R.id.bossRanking_myRanking);
		myName = (TextView) findViewById(R.id.bossRanking_myName);
		myLevelAndKindom = (TextView) findViewById(R.id.bossRanking_myLevelAndKindom);
		myReward = (TextView) findViewById(R.id.bossRanking_myReward);
		myreportTime = (TextView) findViewById(R.id.bossRanking_myreportTime);
		rankingList = (ListView) findViewById(R.id.bossRanking_rankingList);
		
		setController(new BossRankListViewController(this));
	}
	
	@Override
	public void setBossRankings(BossRankingsPlayer[] bossP) {
		// A null array leaves the current adapter in place, while an empty array installs an empty
		// adapter.
		if(bossP!=null){
			List<HashMap<String, String>> bossRankings = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < bossP.length; i++) {
				BossRankingsPlayer rp = bossP[i];
				int stone = rp.getStone();
				int sureGetJunGong = rp.getJungong();
				// A server value of zero or less triggers a local estimate: the base stone from
				// dropItemId is adjusted for the level gap to the boss, then scaled by rank. For
				// example, base 100 with the player 5 levels above the boss gives 150, and rank
				// 350 then gives 450.
				if(stone<=0){		
					int baseDropStone = Integer.parseInt( bossData.get( "dropItemId" ));
					int levGap = BossUtils.calculateLevelGapStone(
							Integer.parseInt(bossData.get( "level" )),
							baseDropStone
					);
					stone = BossUtils.calculateStone(levGap, rp.getRanking(), false);
				}
				// The same fallback applies to jungong, using rewardJunGong and the rank.
				if(sureGetJunGong<=0){
					int baseJunGong = Integer.parseInt(bossData.get("rewardJunGong"));
					sureGetJunGong = BossUtils.calculateJungong(  rp.getRanking(), baseJunGong, false);
				}
				
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("ranking", rp.getRanking()+"");
				data.put("kindomId", rp.getCountry()+"");
				data.put("name", rp.getName());
				data.put("level", rp.getLevel()+"");
				data.put("stone", stone+"");
				data.put("jg", sureGetJunGong+"");
				data.put("time", dateFormat(rp.getTime())+"");
				if (Log.enable)
					Log.i("bossTime", "rp.getTime()=" + rp.getTime() +",dateFormat(rp.getTime())=" + dateFormat(rp.getTime()));
				// Builds the report key for each row; for example, bossId 12 and ranking 3 give
				// boss/12/3, and the adapter prefixes the server's report URL.
				data.put("rid", "boss/"+bossId+"/"+rp.getRanking());
				
				bossRankings.add(data);
			}
			
			// A new adapter is installed on each call, replacing the previous list.
			BossRankListAdapter bossRankAdapter = new BossRankListAdapter(getContext(),bossRankings);
			rankingList.setAdapter(bossRankAdapter);
		}
	}



	/**
	 * Takes a time in seconds, multiplies it by 1000 for Date's milliseconds, and formats it to
	 * the minute in the device's default time zone.
	 */
	public String dateFormat(long time){
		String date;
		SimpleDateFormat formatter= new SimpleDateFormat( "yyyy-MM-dd HH:mm" ); 
		date = formatter.format( new Date( time * 1000L)); 
		return date;    
	}

	@Override
	public void setMyRanking(BossRankingMyself bossRanking) {
		// Null means the local player has no entry, so only the nickname is shown and the other
		// fields get a dash.
		if(bossRanking == null){
			myRanking.setText("—");
			myName.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
			myLevelAndKindom.setText("—");
			myReward.setText("—");
			myreportTime.setText("—");
		}else{
			
			// Unlike the list rows, the own row always computes stone and jungong locally from
			// bossData and the rank, and never reads rewards from bossRanking.
			int baseDropStone = Integer.parseInt( bossData.get( "dropItemId" ));
			int levGap = BossUtils.calculateLevelGapStone(
						Integer.parseInt(bossData.get( "level" )),
						baseDropStone
			);
			int stone = BossUtils.calculateStone(levGap, bossRanking.getRanking(), false);
			int baseJunGong = Integer.parseInt(bossData.get("rewardJunGong"));
			int sureGetJunGong = BossUtils.calculateJungong(  bossRanking.getRanking(), baseJunGong, false);
			
			// The zero-based rank is shown as rank + 1, and the kingdom comes from the local
			// player's data rather than from bossRanking.
			myRanking.setText((bossRanking.getRanking()+1)+"");
			myName.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName());
			myLevelAndKindom.setText(bossRanking.getLevle()+"/"+KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()));
			myReward.setText(String.format("%1$s魂石 %2$s军功 ", stone, sureGetJunGong));
			myreportTime.setText(dateFormat(bossRanking.getTime()));
		}
	}


	@Override
	public void initBossInfo(HashMap<String, String> bossId) {
		// The map's id entry must parse as an integer, and the same map becomes bossData.
		this.bossId = Integer.parseInt(bossId.get("id"));
		this.bossData = bossId;
	}

	@Override
	public int getBossId() {
		return this.bossId ;
	}
}
