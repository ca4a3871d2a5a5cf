/*
 * Shows one castle checkpoint: setData binds a build id to the name label and the handle panel,
 * updateTents rebuilds the tent map from the castle page model, and the controller created on
 * inflate is handed this view. Continuous attack is a self-rescheduling Runnable on a Handler.
 * Each run sends one 5804 request for the stored grid, raises the count and posts itself again two
 * seconds later, until ten sends have gone out or the shared CastleConstant.isContinousAttatck
 * flag is cleared. Duel results and the final tip go to the info window opened by
 * initContinuousAtkView, and they are dropped while no window exists.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.Tent;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;

import java.util.ArrayList;

/**
 * One checkpoint (pass) of the castle game: the tents of the current page placed on the map, the
 * handle panel at the bottom, and the continuous attack that sends up to ten attacks two seconds
 * apart.
 */
public class CheckpointView extends GameViewBase<IChcekpointView> implements IChcekpointView {

	/**
	 * Upper bound on sends per run. The check comes before the increment, so sends 1 to 10 go out
	 * and the eleventh run stops.
	 */
	private static final int CONTINUOUS_ATTACK_TIMES = 10;
	/**
	 * Delay in milliseconds between sends: with 10 sends the first goes out at 0 s, the tenth at
	 * 18 s, and the stop happens at 20 s.
	 */
	private static final long CONTINUOUS_ATTACK_INTERVAL = 2000;

	/**
	 * Stays -1 until setData is called; updateTents passes it to each TentView, so setData should
	 * come first.
	 */
	private int _buildId = -1;
	private TextView _tvName = null;
	private RelativeLayout _rlTents = null;
	private HandleCheckpointView _handleView = null;
	private ContinousAttackInfoView _continousAttackInfoView = null;
	private ArrayList<TentView> _tentViews = new ArrayList<TentView>();

	/**
	 * Handler() binds to the looper of the thread that builds the view, so every posted attack
	 * runs on that thread.
	 */
	private Handler _handler = new Handler();
	/**
	 * Grid and count of the running continuous attack; startContinuousAtk resets both.
	 */
	private int _atkGridId = -1;
	private int _atkTimes = 0;
	private Runnable _atkTask = new Runnable() {
		@Override
		public void run() {
			continuousAtkOnce();
		}
	};

	public CheckpointView(Context context) {
		super(context);
	}

	public CheckpointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_tvName = (TextView) findViewById(R.id.castleCheckpoint_tvName);
		_rlTents = (RelativeLayout) findViewById(R.id.castleCheckpoint_rlTents);
		_handleView = (HandleCheckpointView) findViewById(R.id.castleCheckpoint_handle);
		// The views are looked up before setController so that they already exist when the
		// controller is attached.
		setController(new CheckpointViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		// Drops a pending attack run so that no 5804 request is sent after the view leaves the
		// window.
		_handler.removeCallbacks(_atkTask);
		super.onDetachedFromWindow();
	}

	public void setData(int buildId) {
		_buildId = buildId;
		// Needs onFinishInflate to have run first, since _handleView and _tvName are set there.
		_handleView.setData(buildId);
		_tvName.setText(CastleBuildRawDataMgr.getInstance().getData(buildId).getName());
	}

	@Override
	public int getBuildId() {
		return _buildId;
	}

	@Override
	public void updateTents() {
		// The views and the list are cleared together so that playAnimByGridId never sees a tent
		// that is no longer on screen.
		_rlTents.removeAllViews();
		_tentViews.clear();
		Tent[] tents = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents();
		// With no tents the map stays empty and the handle panel is not refreshed.
		if (tents == null) {
			return;
		}
		for (int i = 0; i < tents.length; i++) {
			TentView tentView = (TentView) GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.castle_tent, null);
			tentView.setData(tents[i], _buildId);
			// Grid ids run from 0 to 15; tentOrder maps each to one of the 16 map positions.
			int[] pos = CastleConstant.tentPos[CastleConstant.tentOrder[tents[i].getGridId() % CastleConstant.tentOrder.length]];
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Positions are in base layout units scaled per axis, so x 100 at a width scale of 1.5
			// becomes a 150-pixel margin.
			params.leftMargin = (int) (pos[0] * ClientConfig.getScreenScaleW());
			params.topMargin = (int) (pos[1] * ClientConfig.getScreenScaleH());
			_rlTents.addView(tentView, params);
			_tentViews.add(tentView);
		}
		_handleView.updateAll();
	}

	@Override
	public void playAnimByGridId(int gridId) {
		// Every tent on the grid plays its animation; tents without data are skipped.
		for (TentView tentView : _tentViews) {
			if (tentView._tent != null && tentView._tent.getGridId() == gridId) {
				tentView.playAnim();
			}
		}
	}

	@Override
	public void initContinuousAtkView() {
		_continousAttackInfoView = (ContinousAttackInfoView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.castle_continous_attack, null);
		_continousAttackInfoView.setParentView(this);
		// The info window replaces the current main window, and duelResult and afterContinuousAtk
		// only write to it once it exists.
		GameMain.getInstance().getGameStage().setMainWindow(_continousAttackInfoView, true);
	}

	@Override
	public void startContinuousAtk(int gridId) {
		_atkGridId = gridId;
		_atkTimes = 0;
		// Shared flag; clearing it elsewhere ends the loop at its next run.
		CastleConstant.isContinousAttatck = true;
		// Cancels a run left over from an earlier start so that two loops never overlap and the
		// count follows one sequence.
		_handler.removeCallbacks(_atkTask);
		// The first attack goes out at once; the later ones come from the posted task.
		continuousAtkOnce();
	}

	private void continuousAtkOnce() {
		// Checked before the increment so that at most 10 attacks are sent.
		if (!CastleConstant.isContinousAttatck || _atkTimes >= CONTINUOUS_ATTACK_TIMES) {
			stopContinuousAtk();
			return;
		}
		_atkTimes++;
		int castleId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCastleId();
		int pageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
		// Asks for reply 15804 with the castle, the current page and the stored grid. The ids are
		// read on each run, so a page change affects later sends.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5804, castleId, pageId, _atkGridId), 15804);
		CastleConstant.targetIsRunning = true;
		// Reschedules itself; the loop ends only through the check above or through
		// stopContinuousAtk.
		_handler.postDelayed(_atkTask, CONTINUOUS_ATTACK_INTERVAL);
	}

	@Override
	public void stopContinuousAtk() {
		_handler.removeCallbacks(_atkTask);
		CastleConstant.isContinousAttatck = false;
		// The null check is needed because a stop can run before initContinuousAtkView, for
		// example after ten sends with no info window open.
		if (_continousAttackInfoView != null) {
			_continousAttackInfoView.stopAttack();
		}
	}

	@Override
	public void duelResult(int result, int duelScore, String reportUrl) {
		if (_continousAttackInfoView == null) {
			return;
		}
		// The attempt number is the count of sends so far, so a reply handled after the third send
		// reads 第3次.
		String text = String.format("第%1$s次进攻%2$s，获得%3$s战绩 <a href=''>战报</a>", _atkTimes,
				result == 1 ? "胜利" : "失败", duelScore);
		_continousAttackInfoView.addInfo(text, reportUrl);
	}

	@Override
	public void afterContinuousAtk(String tip, String reportUrl) {
		// Null or empty tips are skipped, as is every tip that arrives before the info window
		// exists.
		if (_continousAttackInfoView != null && tip != null && !tip.equals("")) {
			_continousAttackInfoView.addInfo(tip, reportUrl);
		}
	}
}
