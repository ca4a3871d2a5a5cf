/*
 * Renders boss ranking rows from a list of string maps, one map per player, and wires two taps on
 * each row. Each map must hold name, ranking, kindomId, level, stone, jg, time and rid strings;
 * getView parses ranking and kindomId as integers. The row whose name equals the local player's
 * nickname is drawn in one highlight color, and other rows color only the kingdom by kindomColor.
 * Tapping a name sends a server request carrying that nickname, and tapping the time opens a
 * report whose address joins the connected server's report URL with rid.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class BossRankListAdapter extends BaseAdapter {
	// 填充数据的List
	private List<HashMap<String, String>> rankingList = null;

	// 视图容器
	private LayoutInflater inflater = null;
	
	public BossRankListAdapter(Context context,
			List<HashMap<String, String>> list) {
		inflater = LayoutInflater.from(context);
		// Stores the caller's list reference, not a copy, so every count and row reads whatever
		// the list holds at that moment.
		rankingList = list;
	}

	// 获取列表数
	@Override
	public int getCount() {
		return rankingList.size();
	}

	// 获取列表对应下标的项
	@Override
	public Object getItem(int position) {
		return rankingList.get(position);
	}

	// 获取列表CellView的ID
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, since rows carry no separate key.
		return position;
	}

	// 获取列表对应下标的CellView
	@Override
	public View getView(final int position,
			View convertView, ViewGroup parent) {
		ItemView itemView;
		
		// Rows are recycled. A new row is inflated once and its five text views are cached in an
		// ItemView tag, while a reused row takes the cached holder. Every field below must
		// therefore be set on each call to overwrite the previous row's content.
		if (convertView == null) {
			itemView = new ItemView();
			
			convertView = inflater.inflate(R.layout.boss_rankings_item, null);
			itemView.ranking = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_ranking);
			itemView.name = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_name);
			itemView.levelAndKindom = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_levelAndKindom);
			itemView.reward = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_reward);
			itemView.defeatedTime = (TextView) convertView
					.findViewById(R.id.bossRankingsItem_defeatedTime);

			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		
		int countryId;
		final String nickName = rankingList.get(position).get("name");
		String myNickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		
		// Ranking arrives zero-based, so adding one gives the shown place; for example, 0 becomes
		// 1.
		int mRanking = Integer.parseInt(rankingList.get(position).get("ranking")) + 1;
		countryId = Integer.parseInt(rankingList.get(position).get("kindomId"));
		
		// A kindomId of -1 shows the text 无 and is then mapped to 3, the last kindomColor entry,
		// so the color lookup in the else branch has an index.
		String country = countryId == -1 ? "无" : KindomDefine.getName((byte)countryId);
		countryId = countryId == -1 ? 3 : countryId;
		// Rows are matched by nickname string, and the own row uses one highlight color for
		// ranking, name, level, kingdom and reward.
		if (nickName.equals(myNickName)) {
			itemView.ranking.setText(Html.fromHtml("<font color=\"" + "#77d253" + "\">"
					+ mRanking + "</font>"));
			itemView.name.setText(Html.fromHtml("<u><font color=\"" + "#77d253" 
					+ "\">" + rankingList.get(position).get("name")
					+ "</font></u>"));
			itemView.levelAndKindom.setText(Html.fromHtml("<font color=\"" + "#77d253"
					+ "\">" + rankingList.get(position).get("level") + "</font>" + "/" 
					+ "<font color=\"" + "#77d253" + "\">" + country + "</font>"));
			itemView.reward.setText(Html
					.fromHtml("<font color=\"" + "#77d253" + "\">" +
					String.format("%1$s魂石 %2$s军功 ", rankingList.get(position).get("stone"), rankingList.get(position).get("jg")) + "</font>"));
			itemView.defeatedTime.setText(Html.fromHtml("<u>"
					+ rankingList.get(position).get("time") + "</u>"));
		} else {
			itemView.ranking.setText(mRanking + "");
			itemView.name.setText(Html.fromHtml("<u>"
					+ rankingList.get(position).get("name") + "</u>"));
			itemView.levelAndKindom.setText(Html.fromHtml(rankingList.get(position).get("level") + "/" + 
					String.format("<font color=\"%1$s\">%2$s</font>", kindomColor[countryId], country)));
			itemView.reward.setText(Html
					.fromHtml("<font color=\"" + "#fffbcc" + "\">" +
							String.format("%1$s魂石 %2$s军功 ", rankingList.get(position).get("stone"), rankingList.get(position).get("jg")) + "</font>"));
			itemView.defeatedTime.setText(Html.fromHtml("<u>"
					+ rankingList.get(position).get("time") + "</u>"));
		}
		
		// The listener is replaced on every bind, so a recycled row sends the nickname of the row
		// it now shows, captured in the final nickName.
		itemView.name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends message code 407 with the tapped nickname through the waiting variant,
				// passing 10403 as the second argument.
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, nickName), 10403);
			}
		});
		
		// Built on each bind from the connected server's report URL plus rid, which the view sets
		// as boss/<bossId>/<ranking>.
		final String reportId = ServerInfo.connectedServerInfo.getBrUrl() + rankingList.get(position).get("rid");
		itemView.defeatedTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing while _isTeaming is set.
				if (!GameMain.getInstance()._isTeaming) {
					// Clears the current child window first, then shows waiting panel -506 and
					// posts message -509 with the report address to the main thread.
					GameMain.getInstance().getGameStage().setChildWindow(null, false); // 清除原有窗口
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-509, reportId));
					if (Log.enable)
						Log.i("BossRankListAdapter", "reportId=" + reportId);
				}
			}
		});

		return convertView;
	}

	/**
	 * This holder is cached in each row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	final class ItemView {
		public TextView ranking = null;
		public TextView name = null;
		public TextView levelAndKindom = null;
		public TextView reward = null;
		public TextView defeatedTime = null;
	}

	/**
	 * Kingdom text colors indexed by kindomId; entry 3 is used for -1 after the remap in getView.
	 */
	String[] kindomColor = new String[] { "#4e5dd7", "#61a83c", "#d55439", "#ffffff" };
}
