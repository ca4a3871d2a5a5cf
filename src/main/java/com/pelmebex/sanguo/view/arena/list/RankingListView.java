/*
 * Shows the arena ranking screen: a list of ranked players plus a separate row for the current
 * player. After inflation it finds its child views and attaches a RankingListViewController, which
 * calls setRankingList and setMyRanking through IRankingListView when the server replies.
 * setRankingList turns each RankingPlayer into a string map and installs a new RankingListAdapter
 * over the maps. setMyRanking fills the player's own row directly, using the same reward lookup
 * and formula as the adapter.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.arena.RankingPlayer;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingListView extends GameViewBase<IRankingListView> implements
		IRankingListView {
	private ListView lvRankingList = null;
	private TextView tvRanking = null;
	private TextView tvName = null;
	private TextView tvkindom = null;
	private TextView tvLevel = null;
	private TextView tvReward = null;
	private TextView arenaRankingList_tvRewards;

	public RankingListView(Context context) {

		super(context);
	}

	public RankingListView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public RankingListView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {

		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		setupViews();
		// Views are looked up before the controller is created, so every field is set by the time
		// the controller can call back into this view.
		setController(new RankingListViewController(this));
	}

	/**
	 * Looks up the own-ranking row's fields by id within this view. The ListView has no adapter
	 * yet at this point, so it has no item rows to match.
	 */
	private void setupViews() {

		lvRankingList = (ListView) findViewById(R.id.arenaRankingList_lvRankingList);
		tvRanking = (TextView) findViewById(R.id.arenaRankingList_tvRanking);
		tvName = (TextView) findViewById(R.id.arenaRankingList_tvName);
		tvkindom = (TextView) findViewById(R.id.arenaRankingList_tvKindom);
		tvLevel = (TextView) findViewById(R.id.arenaRankingList_tvLevel);
		tvReward = (TextView) findViewById(R.id.arenaRankingList_tvReward);
		arenaRankingList_tvRewards = (TextView) findViewById(R.id.arenaRankingList_tvRewards);
	}

	@Override
	public void setMyRanking(RankingPlayer player) {
		tvRanking.setText(String.valueOf(player.getRankingId()));
		tvName.setText(player.getPlayerName());
		// Only the kingdom name is shown here, taken from KindomDefine by id. This row gets no
		// per-kingdom color.
		tvkindom.setText(KindomDefine.getName(player.getKindomId()));
		tvLevel.setText(String.valueOf(player.getPlayerLevel()));
		// Reads entry ranking minus one, as the adapter does. For example, rank 25 reads entry 24,
		// and ranknum = 1600 - (24/10)*30 = 1600 - 60 = 1540.
		ArenaRewardRaw rawdata = ArenaRewardRawMgr.getInstance().getData(
				player.getRankingId() - 1);
		int ranknum = 0;
		if (player.getRankingId() < 301) {
			ranknum = 1600 - ((player.getRankingId() - 1) / 10) * 30;

		} else {
			ranknum = 700;
		}
		arenaRankingList_tvRewards.setText(String.format(
				"%1$s /%2$s /%3$s /%4$s", rawdata.getSil(), rawdata.getGold(),
				rawdata.getWeiwang(), ranknum));
	}

	@Override
	public void setRankingList(RankingPlayer[] rankingList) {
		// Each call builds a new list and adapter, replacing whatever the ListView showed. An
		// empty array gives an empty list.
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < rankingList.length; i++) {
			RankingPlayer rp = rankingList[i];
			HashMap<String, String> item = new HashMap<String, String>();
			// These keys must match the ones RankingListAdapter.getView reads. Numbers are stored
			// as strings and parsed back there.
			item.put("ranking", rp.getRankingId() + "");
			item.put("name", rp.getPlayerName());
			item.put("kindom", KindomDefine.getName(rp
					.getKindomId()));
			item.put("kindomId",
					String.valueOf(rp.getKindomId()));
			item.put("level",
					String.valueOf(rp.getPlayerLevel()));
			item.put("pid", rp.getPlayerId() + "");
			data.add(item);
		}

		RankingListAdapter rankingListAdapter = new RankingListAdapter(
				getContext(), data);
		lvRankingList.setAdapter(rankingListAdapter);
	}

}
