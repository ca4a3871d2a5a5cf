/*
 * Shows boss-battle records in a list in one of two modes: the kingdom-wide records or the current
 * player's own. Whichever data setter ran last picks the mode. For each row, getView fills the
 * attacker name, builds the damage sentence through getBattleContent, and wires a report link that
 * posts a report URL to the main thread. The boss name and the array for the active mode must be
 * set before the list asks for rows.
 */
package com.pelmebex.sanguo.view.killBoss;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.killBoss.MySituationModelData;
import com.pelmebex.sanguo.model.killBoss.TotalSituationModelData;
import com.pelmebex.sanguo.view.union.UnionSet;

public class BattleSituationAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private TotalSituationModelData[] totalSituationModelDatas = null;
	private MySituationModelData[] mySituationModelDatas = null;

	/**
	 * Goes into every damage sentence; rows built before setBossName runs show this empty default.
	 */
	private String bossName = "";

	/**
	 * Selects which array getCount, getItem and getView read. Each setter stores its array and
	 * flips this flag, so the last setter called wins.
	 */
	private boolean isTotalSituation = false;

	public BattleSituationAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setTotalSituationModelData(TotalSituationModelData[] totalSituationModelData) {
		this.totalSituationModelDatas = totalSituationModelData;
		isTotalSituation = true;
	}

	public void setMySituatoinModelData(MySituationModelData[] mySituationModelData) {
		this.mySituationModelDatas = mySituationModelData;
		isTotalSituation = false;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	@Override
	public int getCount() {
		// Reads the length of the active mode's array, so that array must be set before the list
		// calls this.
		return isTotalSituation ? totalSituationModelDatas.length
				: mySituationModelDatas.length;
	}

	@Override
	public Object getItem(int position) {
		return isTotalSituation ? totalSituationModelDatas[position]
				: mySituationModelDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String contentStr;
		// A recycled row already carries its ViewHolder as tag, which saves the findViewById
		// lookups; only a fresh row inflates the layout and stores a new holder.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.kill_boss_battle_situation_list_item, null);
			holder.battlePlayerName = (TextView) convertView
					.findViewById(R.id.battle_player_name);
			holder.battleSituationInfo = (TextView) convertView
					.findViewById(R.id.battle_situation_info);
			holder.battleReport = (TextView) convertView
					.findViewById(R.id.battle_report);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isTotalSituation) {
			final TotalSituationModelData data = totalSituationModelDatas[position];
			contentStr = getBattleContent(data.getDamage(), data.getDamageState());

			final String attackName = data.getAttackName();
			// A row by the current player shows the pronoun instead of the name; the attacker-name
			// click listener set earlier on a recycled view is removed here.
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
					.getNickName().equals(attackName)) {
				holder.battlePlayerName.setText(Html
						.fromHtml("<font color='#fffbcc'>您</font>"));
				holder.battlePlayerName.setOnClickListener(null);
			} else {
				holder.battlePlayerName.setText(Html
						.fromHtml("<u>" + "<font color='#ffbe21'>"
								+ data.getAttackName() + "</font></u>"));
				holder.battlePlayerName
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Sends protocol 407 with the attacker's name and waits for reply
								// 10403.
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, attackName), 10403);
							}
						});
			}

			// Kingdom-wide reports sit under the system path, keyed by the player's kingdom id and
			// then the record's link. The URL is held in a final so the listener below can capture
			// it.
			final String reportAddress = ServerInfo.connectedServerInfo
					.getBrUrl()
					+ "br_king_boss/system/"
					+ GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getKindomId()
					+ "/"
					+ data.getReportLink();
			// Set on every bind, so it replaces the listener a recycled row held for its earlier
			// record.
			holder.battleReport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("haha", "TotalReportAddress:" + reportAddress);
					// Shows the waiting panel first, then posts message -509 carrying the URL to
					// the main thread.
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, reportAddress));
				}
			});
		} else {
			MySituationModelData data = mySituationModelDatas[position];
			contentStr = getBattleContent(data.getDamage(), data.getDamageState());
			holder.battlePlayerName.setText(Html
					.fromHtml("<font color='#fffbcc'>您</font>"));
			holder.battlePlayerName.setOnClickListener(null);
			// The player's own reports use the player path, keyed by the player id instead of the
			// kingdom id.
			final String reportAddress = ServerInfo.connectedServerInfo
					.getBrUrl()
					+ "br_king_boss/player/"
					+ GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getPlayerId()
					+ "/"
					+ data.getReportLink();
			holder.battleReport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("haha", "MyReportAddress:" + reportAddress);
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, reportAddress));
				}
			});

		}
		// Both branches leave contentStr set, so the damage text and the underlined report label
		// are written once here.
		holder.battleSituationInfo.setText(Html.fromHtml(contentStr));
		holder.battleReport.setText(Html.fromHtml("<u>战报</u>"));
		// The damage text size is overridden only when this static flag is on: 8 scaled pixels in
		// high-definition mode, otherwise 10 raw pixels.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				holder.battleSituationInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);				
			} else {				
				holder.battleSituationInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);				
			}
		}

		return convertView;
	}

	class ViewHolder {
		public TextView battlePlayerName;
		public TextView battleSituationInfo;
		public TextView battleReport;

	}

	/**
	 * Builds the HTML damage sentence from the stored boss name and the damage. State 0 gives the
	 * plain sentence; any other state appends text from KillBossUtil.bossStateContent at index
	 * battleState minus 1, so state 2 reads element 1.
	 */
	public String getBattleContent(int damage,int battleState){
		String contentStr;

		if(battleState == 0){

			contentStr = String.format("<font color='#fffbcc'> 攻击</font> <font color='#ffbe21'>%1$s</font>，" +
					"<font color='#fffbcc'>使其受</font> <font color='#ff0000'>%2$d</font> <font color='#fffbcc'>伤害</font>", bossName, damage);
		}else{
			contentStr = String
					.format("<font color='#fffbcc'> 攻击</font> <font color='#ffbe21'>%1$s</font>，"
							+ "<font color='#fffbcc'>使其受</font> <font color='#ff0000'>%2$d</font> <font color='#fffbcc'>伤害，并陷入%3$s</font>",
							bossName, damage,KillBossUtil.bossStateContent[battleState-1]);
		}

		return contentStr;

	}

}
