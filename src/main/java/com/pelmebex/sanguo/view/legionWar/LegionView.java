/*
 * Shows the legion war screen and keeps it in step with the shared GameModel. After inflation it
 * binds its child views, wires the close button to a main-thread message and attaches a
 * LegionViewController; from then on the ILegionView methods are the entry points. Cavalry
 * refreshes read the battle member lists from the model root and rebuild all lane data, while join
 * state, the VS line, point ranks and fight results are text views redrawn from the arguments or
 * the model.
 */
package com.pelmebex.sanguo.view.legionWar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.BattleMemberInfo;
import com.pelmebex.sanguo.model.legion.BattleMemberInfoList;
import com.pelmebex.sanguo.model.legion.LegionCastleInfoModelData;
import com.pelmebex.sanguo.model.legion.LegionRankModelData;
import com.pelmebex.sanguo.model.legion.LegionVSInfo;
import com.pelmebex.sanguo.view.GameViewBase;

import org.json.JSONArray;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The legion war page (layout legion_war): the three lanes of cavalry drawn by CavalrySurfaceView
 * from the six queues of LegionFightingInfo, the two legions of the castle, the point ranks, the
 * fight results and the player's join state.
 */
public class LegionView extends GameViewBase<ILegionView> implements ILegionView {

	/**
	 * Draws the six cavalry queues; its data is replaced whole on each refresh.
	 */
	private CavalrySurfaceView _cavalrySurfaceView;
	private LegionFightAnimView _fightAnimView;
	private TextView _tvVSInfo;
	private TextView _tvJoinState;
	private TextView _tvIntegralRank;
	private TextView _tvFightingResult;
	private Button _btnClose;

	/**
	 * Both join fields are kept so either setter can redraw the whole join line from the pair.
	 */
	private boolean _isJoined = false;
	private int _joinCD = 0;

	public LegionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Child lookups must wait for inflation; before this callback findViewById would not find
		// the children.
		super.onFinishInflate();
		_cavalrySurfaceView = (CavalrySurfaceView) findViewById(R.id.legion_war_cavalry);
		_fightAnimView = (LegionFightAnimView) findViewById(R.id.legion_war_fight_anim);
		_tvVSInfo = (TextView) findViewById(R.id.legion_war_vs_info);
		_tvJoinState = (TextView) findViewById(R.id.legion_war_join_state);
		_tvIntegralRank = (TextView) findViewById(R.id.legion_war_integral_rank);
		_tvFightingResult = (TextView) findViewById(R.id.legion_war_fighting_result);
		_btnClose = (Button) findViewById(R.id.legion_war_close);
		_btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing posts message -7501 to the main thread instead of removing the view
				// here.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7501));
			}
		});
		// The fight animation starts hidden until startFightingAnim shows it.
		_fightAnimView.setVisibility(View.GONE);
		// The controller is attached last, once every field is bound.
		this.setController(new LegionViewController(this));
	}

	@Override
	public void initFirstLegionCavalryAnimView() {
		// An empty list gives the surface something to draw before any member lists arrive.
		_cavalrySurfaceView.setAnimData(new CopyOnWriteArrayList<LinkedList<LegionCavalryModelData>>());
		_cavalrySurfaceView.start();
	}

	@Override
	public void refreshCavalryAnimView() {
		// Rebuilt from the model on every call, so add and delete notices need no per-item update.
		BattleMemberInfoList[] lists = GameModel.getInstance().getModelDataRoot()
				.getLegionFightingInfo().getBattleMemberInfoList();
		CopyOnWriteArrayList<LinkedList<LegionCavalryModelData>> animData = new CopyOnWriteArrayList<LinkedList<LegionCavalryModelData>>();
		// Always six queues, even when the model has fewer lists or none; a missing list becomes
		// an empty queue, so the surface always gets the same shape.
		for (int i = 0; i < 6; i++) {
			LinkedList<LegionCavalryModelData> team = new LinkedList<LegionCavalryModelData>();
			if (lists != null && i < lists.length && lists[i] != null) {
				for (BattleMemberInfo info : lists[i]) {
					LegionCavalryModelData data = new LegionCavalryModelData();
					// A null player name is drawn as an empty string.
					data.setName(info.getPlayerName() == null ? "" : info.getPlayerName());
					data.setStep(info.getDistance());
					data.setNumber(info.getLastWinN());
					team.add(data);
				}
			}
			animData.add(team);
		}
		// Lane heights are set only once layout has given a height; with h of 400 the lanes sit at
		// 100, 200 and 300, using integer division.
		int h = _cavalrySurfaceView.getHeight();
		if (h > 0) {
			_cavalrySurfaceView.setY(h / 4, h / 2, h * 3 / 4);
		}
		_cavalrySurfaceView.setAnimData(animData);
		// A surface that is already VISIBLE only gets the new data; start is not called again.
		if (_cavalrySurfaceView.getVisibility() != View.VISIBLE) {
			_cavalrySurfaceView.start();
		}
	}

	@Override
	public void playerAddNotice(int teamIndex) {
		// The team index is not used; the whole view is rebuilt from the model.
		refreshCavalryAnimView();
	}

	@Override
	public void playerDeleteNotice(int pos) {
		refreshCavalryAnimView();
	}

	@Override
	public void setIsJoined(boolean isJoined) {
		_isJoined = isJoined;
		updateJoinState();
	}

	@Override
	public void setJoinCD(int cd) {
		_joinCD = cd;
		updateJoinState();
	}

	/**
	 * Example: joined with a cooldown of 30 gives 已加入  CD:30.
	 */
	private void updateJoinState() {
		_tvJoinState.setText((_isJoined ? "已加入" : "未加入") + "  CD:" + _joinCD);
	}

	@Override
	public void addFightingResult(JSONArray msgData, int type) {
		// Entries are joined with single spaces and appended as one new line, e.g. ["a","b"] adds
		// a b; the type argument is not used, and an empty array adds a bare newline.
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < msgData.length(); i++) {
			if (i > 0) {
				line.append(' ');
			}
			line.append(msgData.optString(i));
		}
		_tvFightingResult.append(line.toString() + "\n");
	}

	@Override
	public void initVSInfo() {
		LegionCastleInfoModelData castleInfo = GameModel.getInstance().getModelDataRoot()
				.getLegionCastleInfoModelData();
		// Without compete castle info the VS text is left as it was.
		if (castleInfo.getCompeteLegionCastelInfo() == null) {
			return;
		}
		LegionVSInfo my = castleInfo.getMyLegionVSInfo();
		LegionVSInfo enemy = castleInfo.getEnemyLegionVSInfo();
		// A missing side shows as empty, e.g. only our legion known gives Name VS followed by
		// nothing.
		_tvVSInfo.setText((my == null ? "" : my.getLegionName()) + " VS "
				+ (enemy == null ? "" : enemy.getLegionName()));
	}

	@Override
	public void updateIntegralRank(LegionRankModelData[] playerRank,
			LegionRankModelData[] legionRank) {
		StringBuilder text = new StringBuilder();
		// Player ranks come first, then legion ranks, each numbered from 1 in one text, e.g. 1.
		// name 120; a null array adds nothing, and the text is replaced on each call.
		for (int i = 0; playerRank != null && i < playerRank.length; i++) {
			text.append(i + 1).append(". ").append(playerRank[i].getPlayerName())
					.append(' ').append(playerRank[i].getPoint()).append('\n');
		}
		for (int i = 0; legionRank != null && i < legionRank.length; i++) {
			text.append(i + 1).append(". ").append(legionRank[i].getPlayerName())
					.append(' ').append(legionRank[i].getPoint()).append('\n');
		}
		_tvIntegralRank.setText(text.toString());
	}

	@Override
	public void startFightingAnim() {
		_fightAnimView.setVisibility(View.VISIBLE);
		_fightAnimView.playAnim();
	}

	@Override
	public void stopFightingAnim() {
		// Stopping only hides the view; nothing here halts playAnim.
		_fightAnimView.setVisibility(View.GONE);
	}
}
