/*
 * Shows a list of reward rows built entirely in code. onFinishInflate adds a ListView that fills
 * this view, then attaches the controller. updateBigReward swaps the adapter's whole array and
 * refreshes it. Each row gets a text and a button bound to that row's player id.
 */
package com.pelmebex.sanguo.view.crashBox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

/**
 * "查看大奖": the big rewards players got from the crash box (reply 18103). Each row is
 * {player id, reward type, reward value}; its button shows that player (request 406).
 */
public class CrashBoxShowRewardView extends GameViewBase<ICrashBoxShowRewardView> implements ICrashBoxShowRewardView {

	private ListView _lvReward = null;
	private ListViewAdapter _adapter = null;

	public CrashBoxShowRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_lvReward = new ListView(getContext());
		_adapter = new ListViewAdapter();
		_lvReward.setAdapter(_adapter);
		addView(_lvReward, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setController(new CrashBoxShowRewardViewController(this));
	}

	@Override
	public void updateBigReward(int[][] rewards) {
		// The new array replaces the old one rather than merging with it. It must not be null,
		// since getCount reads its length.
		_adapter.rewards = rewards;
		_adapter.notifyDataSetChanged();
	}

	class ListViewAdapter extends BaseAdapter {
		/**
		 * Starts empty, so the list shows no rows until the first update.
		 */
		int[][] rewards = new int[0][];

		@Override
		public int getCount() {
			return rewards.length;
		}

		@Override
		public Object getItem(int position) {
			return rewards[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call builds a new row. Each entry needs at least
			// three values: player id, reward type and reward value.
			int[] reward = rewards[position];
			LinearLayout row = new LinearLayout(getContext());
			TextView tv = new TextView(getContext());
			Button btn = new Button(getContext());
			row.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.addView(btn);
			tv.setText(String.format("玩家%s 获得 %s", reward[0], RewardType.getRewardInfoByTypeAndNum(reward[1], reward[2])));
			btn.setText("查看");
			// The listener keeps the player id as it was when the row was bound.
			btn.setOnClickListener(new ShowPlayerTipsClickListener(this, reward[0]));
			return row;
		}
	}
}
