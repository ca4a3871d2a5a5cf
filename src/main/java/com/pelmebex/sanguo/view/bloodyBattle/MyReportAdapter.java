/*
 * Fills a ListView with the player's own bloody-battle reports from the game model, using the same
 * row layout, recycling and mirrored ordering as the all-reports list. Each row is drawn from the
 * player's side: the winner is compared with the player's nickname from the model, that side is
 * left blank, and only the opponent's name stays clickable. Name clicks send message 407 with the
 * shown name, and the report link posts the assembled address to the main thread.
 */
package com.pelmebex.sanguo.view.bloodyBattle;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import com.pelmebex.sanguo.model.bloodyBattle.BloodyBattleReportListItem;

public class MyReportAdapter extends BaseAdapter
{

	/**
	 * Created once from the constructor's context and reused to inflate every new row.
	 */
	private LayoutInflater _inflater;

	public MyReportAdapter(Context c)
	{

		_inflater = LayoutInflater.from(c);

	}

	@Override
	public int getCount()
	{

		// Read fresh from the model on every call, so the count follows whatever array the model
		// currently holds.
		return GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getMyBattleReports().length;
	}

	@Override
	public Object getItem(int position)
	{
		int readlength = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getMyBattleReports().length;
		// Mirrored index: with 3 reports, position 0 reads index 2 and position 2 reads index 0.
		return GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getMyBattleReports()[readlength - 1 - position];
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the display position, so it shifts for a report once newer ones are appended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ReportListItemView myView;
		String winner;
		String loser;
		// A new row inflates the layout and stores a holder of its six TextViews as the tag; a
		// recycled row takes that holder back.
		if (convertView == null)
		{
			myView = new ReportListItemView();
			// 获取components布局
			convertView = _inflater.inflate(R.layout.bloody_battle_report_item, null);
			myView.bloodyWinnerNameTv = (TextView) convertView.findViewById(R.id.bloody_winnerName);
			myView.bloodyActionDecTV = (TextView) convertView.findViewById(R.id.bloody_actionDec);
			myView.bloodyLoserNameTv = (TextView) convertView.findViewById(R.id.bloody_looserName);
			myView.bloodywinningStreakNumTv = (TextView) convertView.findViewById(R.id.bloody_winningStreakNum);
			myView.bloodyRewardsTv = (TextView) convertView.findViewById(R.id.bloody_getReward);
			myView.bloodyReportLinkTv = (TextView) convertView.findViewById(R.id.bloody_reportLinkTv);
			convertView.setTag(myView);
		}
		else
		{
			myView = (ReportListItemView) convertView.getTag();
		}

		int readlength = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData().getMyBattleReports().length;
		final BloodyBattleReportListItem battlereport = GameModel.getInstance().getModelDataRoot().getBloodyBattleModelData()
				.getMyBattleReports()[readlength - 1 - position];

		// Result 1 or -1 makes the attacker the winner; any other value, for example 0, makes the
		// defender the winner.
		short result = (short) battlereport.getBattleResults();
		String attackerNickName = battlereport.getAttackerNickName();
		String defenderNickName = battlereport.getDefenderNickName();
		// 结果为1或-1时攻击方列为胜者
		winner = result == 1 || result == -1 ? attackerNickName
				: defenderNickName;
		loser = result == 1 || result == -1 ? defenderNickName
				: attackerNickName;

		// 当挑战名单为空的时候
		if (result == -1)
		{
			// 两侧无名称
			myView.bloodyWinnerNameTv.setText("");
			myView.bloodyLoserNameTv.setText("");
			// 两侧不可点击
			myView.bloodyWinnerNameTv.setClickable(false);
			myView.bloodyLoserNameTv.setClickable(false);
			// 显示“您暂无对手可战”
			myView.bloodyActionDecTV.setText("您暂无对手可战");
			// 不显示查看战报
			myView.bloodyReportLinkTv.setVisibility(View.GONE);
			// On a -1 row both names are blank and the link is hidden; the streak and the reward
			// line below are still shown.
			myView.bloodywinningStreakNumTv.setText(String.format("%s连胜", new Object[]
			{ battlereport.getWinningStreakNum() }));
		}
		// 挑战名单不为空的时候
		else
		{
			// The player's nickname from the model must be non-null here, since equals is called
			// on it.
			String myName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
			myView.bloodyReportLinkTv.setVisibility(View.VISIBLE);

			// 我击败别人
			if (myName.equals(winner))
			{
				// The player won: the left side is emptied, so only the defeated opponent on the
				// right is shown and clickable.
				myView.bloodyWinnerNameTv.setText("");
				myView.bloodyWinnerNameTv.setClickable(false);
				myView.bloodyActionDecTV.setText("您击败 ");
				myView.bloodyLoserNameTv.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(loser) + "</u>"));
				// 连胜数
				myView.bloodywinningStreakNumTv.setText(String.format("%s连胜", new Object[]
				{ battlereport.getWinningStreakNum() }));
			}
			// 别人击败我
			else
			{
				// Any row whose winner differs from the player's nickname is drawn as the player
				// losing, with the opponent on the left and the streak line prefixed by a tinted
				// "您".
				myView.bloodyWinnerNameTv.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(winner) + "</u>"));
				myView.bloodyActionDecTV.setText("击败您");
				myView.bloodyLoserNameTv.setText("");
				myView.bloodyLoserNameTv.setClickable(false);
				// 连胜数
				myView.bloodywinningStreakNumTv.setText(Html.fromHtml(String.format("<font color='#fffbcc'>您</font>%s连胜", new Object[]
				{ battlereport.getWinningStreakNum() })));
			}

		}

		// Rewards are written in every branch, so they never carry over from a recycled row.
		myView.bloodyRewardsTv.setText(String.format("获得%1$s魂石%2$s银币", new Object[]
		{ battlereport.getGetStone(), battlereport.getSilverReward() }));
		myView.bloodyReportLinkTv.setText(Html.fromHtml("<u>战报</u>"));

		// 设置点击事件，显示其他用户的查看界面
		final String winnnerName = myView.bloodyWinnerNameTv.getText().toString();
		// The captured name is empty whenever that side was blanked above, so the listener on a
		// blank side would send an empty name.
		myView.bloodyWinnerNameTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, winnnerName),
						10403);
			}
		});

		// setOnClickListener turns clickability back on, so clickability is set after it from the
		// captured text: for example, a row the player won has an empty left name and stays
		// unclickable.
		myView.bloodyWinnerNameTv.setClickable(winnnerName.length() > 0);

		final String loserName = myView.bloodyLoserNameTv.getText().toString();
		myView.bloodyLoserNameTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, loserName),
						10403);
			}
		});

		// Same rule on the right: a row the player lost, or a -1 row, leaves this name empty and
		// unclickable.
		myView.bloodyLoserNameTv.setClickable(loserName.length() > 0);

		// Joins the connected server's report base URL, the fixed "br_blood/" folder, the report's
		// file, a slash and the report's name.
		final String reportAddress = ServerInfo.connectedServerInfo.getBrUrl() + "br_blood/" + battlereport.getReportFile() + "/"
				+ battlereport.getReportName();

		if (Log.enable)
		{
			Log.i("MyreportAdapter", "reportAddress=" + reportAddress);
		}
		// 打开战报网页
		myView.bloodyReportLinkTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Shows waiting panel -506 before posting message -509 with the address captured
				// at this bind, so a recycled row opens its current report.
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, reportAddress));
			}
		});

		return convertView;
	}

	/**
	 * Holder kept as each row's tag; its fields are filled once at inflation and reused on every
	 * later bind.
	 */
	public final class ReportListItemView
	{
		public TextView bloodyWinnerNameTv;
		public TextView bloodyActionDecTV;
		public TextView bloodyLoserNameTv;
		public TextView bloodywinningStreakNumTv;
		public TextView bloodyRewardsTv;
		public TextView bloodyReportLinkTv;
	}
}
