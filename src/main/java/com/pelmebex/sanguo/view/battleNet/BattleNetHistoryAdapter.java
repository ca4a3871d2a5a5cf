/*
 * Feeds the battle-net history list. Each row is a map whose "session" entry names one past
 * tournament, and getView fills the row with that tournament's name and champion read from
 * PreferenceManager. Those values are cached per player and session under keys built as
 * playerId_session_winName and playerId_session_battleName, which BattleNetHistoryController
 * writes when a session's detail arrives. The list is held by reference, so changes its owner
 * makes show up after notifyDataSetChanged.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;

import java.util.HashMap;
import java.util.List;

public class BattleNetHistoryAdapter extends BaseAdapter {

	private static final String TAG = BattleNetLogAdapter.class.getSimpleName();
	/**
	 * Not copied: BattleNetHistoryView clears and refills this same list when paging.
	 */
	private List<HashMap<String, String>> _data;
	private LayoutInflater _inflater = null;
	public BattleNetHistoryAdapter(final List<HashMap<String, String>> data, final Context context) {

		_data = data;
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A new row is inflated and its three TextViews are looked up once, then kept in the tag
		// so recycled rows skip findViewById.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = _inflater.inflate(R.layout.battlenet_history_item,
					null);
			holder._tvNum = (TextView) convertView
					.findViewById(R.id.battleNetHistoryItem_tvNum);
			holder._tvWinName = (TextView) convertView
					.findViewById(R.id.battleNetHistoryItem_tvWinName);
			holder._tvReport = (TextView) convertView
					.findViewById(R.id.battleNetHistoryItem_tvProgress);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String session = _data.get(i).get("session");
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// For player 1001 and session 7 the key is "1001_7_winName".
		String winName = PreferenceManager.getInstance().getString(
				playerId+"_"+session+"_"+ "winName",
				"正在进行中");
		// A stored empty string means the detail came back with no champion, so the row shows the
		// same placeholder as when the key is missing.
		winName = "".equals(winName)?"正在进行中":winName;
		
		// With no cached name the title span stays empty until the detail is stored and the list
		// is redrawn.
		String battleName = PreferenceManager.getInstance().getString(
				playerId+"_"+session+"_"+ "battleName", "");
		holder._tvNum
				.setText(Html
						.fromHtml("<font color=\"#eb6f0b\">"
								+ battleName
								+ "</font>"));
		holder._tvWinName.setText(Html
				.fromHtml(String.format(
						"<font color=\"#fa2bfc\">冠军：</font><font color=\"#fffbcc\">%1$s</font>",
						winName)));
		holder._tvReport
				.setText(Html
						.fromHtml("<font color=\"#eb6f0b\"><u>查看所有名次</u></font>"));
		// A new listener is set on every bind, so a recycled row reports its current session,
		// captured in the final local.
		holder._tvReport
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts message -5301 carrying the session string to the main thread.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(
								-5301,
								session));
			}
		});
		
		return convertView;
	}

	public final class ViewHolder {
		public TextView _tvNum = null;
		public TextView _tvWinName = null; // 冠军
		public TextView _tvReport = null; // 查看所有名次
	}
}
