/*
 * Builds the legion team window by hand inside the inflated layout: the team list panel gets one
 * text row and one join button per team, and the in-team panel lists members and shows the
 * founder's or a member's buttons. Each panel call first removes the rows it built before, then
 * rewrites the button tag Bundles from the data passed in. The window must be inflated before init
 * is called, because onFinishInflate looks up every child and creates the controller that init
 * forwards to.
 */
package com.pelmebex.sanguo.view.npcLegion;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.team.TeamInfo;
import com.pelmebex.sanguo.model.team.TeamMemberInfo;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

/**
 * Team window of an NPC legion on the warpath: the list of open teams (join), a create button,
 * and once in a team its members with invite, attack, dissolve or leave. Each button carries in its
 * tag the Bundle that NpcLegionViewController reads.
 */
public class NpcLegionView extends GameViewBase<INpcLegionView> implements INpcLegionView {

	private TextView _tvTitle = null;
	private TextView _tvReward = null;
	private TextView _tvHelp = null;
	private LinearLayout _llTeamList = null;
	private LinearLayout _llInTeam = null;
	private LinearLayout _llMembers = null;
	private Button _btnClose = null;
	private Button _btnHelp = null;
	private Button _btnCreate = null;
	private Button _btnRefresh = null;
	private Button _btnInvite = null;
	private Button _btnAttack = null;
	private Button _btnDissolve = null;
	private Button _btnExit = null;

	private View.OnClickListener _joinListener = null;
	/**
	 * Kept so that init can forward the map, army and reward to it.
	 */
	private NpcLegionViewController _controller = null;
	/**
	 * Helpers from setHelpLegion; null until then and again after setHelpLegio.
	 */
	private HelpNpcLegionModel[] _helpLegions = null;
	/**
	 * Title of the chosen army. It stays empty if init finds no army with the id, and it also goes
	 * into the invite Bundle.
	 */
	private String _armyName = "";

	public NpcLegionView(Context context) {
		super(context);
	}

	public NpcLegionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_tvTitle = (TextView) findViewById(R.id.npcLegion_tvTitle);
		_tvReward = (TextView) findViewById(R.id.npcLegion_tvReward);
		_tvHelp = (TextView) findViewById(R.id.npcLegion_tvHelp);
		_llTeamList = (LinearLayout) findViewById(R.id.npcLegion_llTeamList);
		_llInTeam = (LinearLayout) findViewById(R.id.npcLegion_llInTeam);
		_llMembers = (LinearLayout) findViewById(R.id.npcLegion_llMembers);
		_btnClose = (Button) findViewById(R.id.npcLegion_btnClose);
		_btnHelp = (Button) findViewById(R.id.npcLegion_btnHelp);
		_btnCreate = (Button) findViewById(R.id.npcLegion_btnCreate);
		_btnRefresh = (Button) findViewById(R.id.npcLegion_btnRefresh);
		_btnInvite = (Button) findViewById(R.id.npcLegion_btnInvite);
		_btnAttack = (Button) findViewById(R.id.npcLegion_btnAttack);
		_btnDissolve = (Button) findViewById(R.id.npcLegion_btnDissolve);
		_btnExit = (Button) findViewById(R.id.npcLegion_btnExit);
		// Hidden until showInTeamPanel receives at least one member.
		_llInTeam.setVisibility(View.GONE);
		// Created last, after every child is looked up, and kept in _controller for init.
		_controller = new NpcLegionViewController(this);
		setController(_controller);
	}

	/**
	 * Opens the window for one legion army of a warpath map; the team list is asked for at once.
	 */
	public void init(int warpathMapId, int corpId, int rewardJunGong) {
		// The loop scans every army of the map and never breaks, so when two armies share corpId
		// the later name wins; e.g. ids [3,5,3] with corpId 3 take the third army's name.
		WarpathArmyRaw[] armies = WarpathMapRawDataMgr.getInstance().getData(warpathMapId).getArmyDatas();
		for (int i = 0; i < armies.length; i++) {
			if (armies[i].getId() == corpId) {
				_armyName = armies[i].getName();
			}
		}
		_tvTitle.setText(_armyName);
		// The title is set before the controller asks for the team list.
		_controller.init(warpathMapId, corpId, rewardJunGong);
	}

	@Override
	public void setCloseBTOnClickListener(View.OnClickListener listener) {
		_btnClose.setOnClickListener(listener);
	}

	@Override
	public void setHelpBTOnClickListener(View.OnClickListener listener) {
		_btnHelp.setOnClickListener(listener);
	}

	@Override
	public void setCreateBTOnClickListener(View.OnClickListener listener) {
		_btnCreate.setOnClickListener(listener);
	}

	@Override
	public void setJoinBTOnClickListener(View.OnClickListener listener) {
		// Only stored here. Join buttons exist per row, so each one gets this listener when
		// showNpcTeamListPanel builds it, and rows built before it is set get null and do nothing
		// on click.
		_joinListener = listener;
	}

	@Override
	public void setDisSolveBTOnClickListener(View.OnClickListener listener) {
		_btnDissolve.setOnClickListener(listener);
	}

	@Override
	public void setExitGroupBTOnClickListener(View.OnClickListener listener) {
		_btnExit.setOnClickListener(listener);
	}

	@Override
	public void setInviteBTOnClickListener(View.OnClickListener listener) {
		_btnInvite.setOnClickListener(listener);
	}

	@Override
	public void setAttckBTOnClickListener(View.OnClickListener listener) {
		_btnAttack.setOnClickListener(listener);
	}

	@Override
	public void setRefreshBTOnClickListener(View.OnClickListener listener) {
		_btnRefresh.setOnClickListener(listener);
	}

	@Override
	public void setRewardJunGong(int rewardJunGong) {
		// %1$s prints the int in decimal, e.g. 150 gives 奖励军功：150.
		_tvReward.setText(String.format("奖励军功：%1$s", rewardJunGong));
	}

	@Override
	public void showNpcTeamListPanel(int warpathMapId, int corpId, ArrayList<TeamInfo> teamInfoList) {
		// Create's tag is rebuilt on every list refresh with this map and army, with limitLevel
		// and limitType set to 0.
		Bundle createBundle = new Bundle();
		createBundle.putInt("warpathMapId", warpathMapId);
		createBundle.putInt("corpId", corpId);
		createBundle.putInt("limitLevel", 0);
		createBundle.putInt("limitType", 0);
		_btnCreate.setTag(createBundle);

		// Clearing first keeps a refresh from adding rows twice. An empty list then gets a single
		// placeholder line, and the loop adds nothing.
		_llTeamList.removeAllViews();
		if (teamInfoList.size() == 0) {
			TextView empty = new TextView(getContext());
			empty.setText("暂无队伍，请创建队伍");
			_llTeamList.addView(empty);
		}
		for (TeamInfo team : teamInfoList) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView info = new TextView(getContext());
			// e.g. founder A at level 30 with 2 members shows as A(30级) 人数:2 followed by the limit
			// type and the limit level.
			info.setText(String.format("%1$s(%2$s级) 人数:%3$s 限制:%4$s %5$s级", team.getFounderName(),
					team.getFounderLevel(), team.getJoinedMemberNum(), team.getLimitTypeDes(), team.getLimitLevel()));
			// Width 0 with weight 1 lets the text take all the width the join button leaves.
			row.addView(info, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			Button join = new Button(getContext());
			join.setText("加入");
			Bundle joinBundle = new Bundle();
			joinBundle.putInt("teamId", team.getId());
			join.setTag(joinBundle);
			// Uses whatever listener is stored at this moment; the tag carries only this team's
			// id.
			join.setOnClickListener(_joinListener);
			row.addView(join);
			_llTeamList.addView(row);
		}
	}

	@Override
	public void showInTeamPanel(int teamId, int corpId, ArrayList<TeamMemberInfo> teamMemberInfoList) {
		// Members are cleared first. For a null or empty list the panel hides and returns, and the
		// button tags from the previous call stay in place.
		_llMembers.removeAllViews();
		if (teamMemberInfoList == null || teamMemberInfoList.size() == 0) {
			_llInTeam.setVisibility(View.GONE);
			return;
		}
		_llInTeam.setVisibility(View.VISIBLE);
		for (TeamMemberInfo member : teamMemberInfoList) {
			TextView tv = new TextView(getContext());
			tv.setText(String.format("%1$s  %2$s级", member.getName(), member.getLevel()));
			_llMembers.addView(tv);
		}
		// The first member is the founder: the founder may dissolve the team, others may leave.
		boolean isFounder = teamMemberInfoList.get(0).getPlayerId() == GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		// The founder sees dissolve and attack, anyone else sees only exit; this method never
		// changes the invite button's visibility.
		_btnDissolve.setVisibility(isFounder ? View.VISIBLE : View.GONE);
		_btnAttack.setVisibility(isFounder ? View.VISIBLE : View.GONE);
		_btnExit.setVisibility(isFounder ? View.GONE : View.VISIBLE);

		// These tags are rebuilt on each call with this teamId. Their keys must match the ones the
		// controller reads, so renaming a key here alone breaks that button.
		Bundle dissolve = new Bundle();
		dissolve.putInt("dissovleId", teamId);
		_btnDissolve.setTag(dissolve);
		Bundle exit = new Bundle();
		exit.putInt("exitGroupId", teamId);
		_btnExit.setTag(exit);
		Bundle attack = new Bundle();
		attack.putInt("attckTeamId", teamId);
		_btnAttack.setTag(attack);
		Bundle invite = new Bundle();
		invite.putInt("teamId", teamId);
		invite.putInt("corpId", corpId);
		// Founder's name and head count, e.g. three members give teamMemberNum 3.
		invite.putString("teamName", teamMemberInfoList.get(0).getName());
		invite.putString("armyName", _armyName);
		invite.putInt("teamMemberNum", teamMemberInfoList.size());
		_btnInvite.setTag(invite);
	}

	@Override
	public void setHelpLegion(HelpNpcLegionModel[] helpNpcLegionModels) {
		// Only stores the array; nothing changes on screen until setHelpLegioView.
		_helpLegions = helpNpcLegionModels;
	}

	@Override
	public void setHelpLegioView() {
		// Each helper adds name(level级) and a space, e.g. two helpers give "A(30级) B(25级) "; with
		// none stored the text becomes empty.
		StringBuilder sb = new StringBuilder();
		if (_helpLegions != null) {
			for (HelpNpcLegionModel help : _helpLegions) {
				sb.append(String.format("%1$s(%2$s级) ", help.getName(), help.getLevel()));
			}
		}
		_tvHelp.setText(sb.toString());
	}

	@Override
	public void setHelpLegio() {
		// Clears both the stored helpers and the text, so a later setHelpLegioView shows nothing
		// until setHelpLegion is called again.
		_helpLegions = null;
		_tvHelp.setText("");
	}

	@Override
	public void setLossTip() {
		ToastMgr.getInstance().showToast("暂无可招募的援军");
	}

	@Override
	public void setTime() {
		ToastMgr.getInstance().showToast("招募成功");
	}
}
