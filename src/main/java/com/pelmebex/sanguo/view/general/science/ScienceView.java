/*
 * Holds the level array read from the science model and the selected science id, and builds a
 * button list from them; a science is listed only when ScienceRawDataMgr has a row for its index.
 * The selection stays in showId. The list sets it to the first listed science when none is chosen,
 * and showScienceInfo replaces it unless given -1. doUpgrade totals the merit cost and checks the
 * balance before sending, and setUpgradeSuccess rebuilds the list. The controller is attached
 * after the first load and build.
 */
package com.pelmebex.sanguo.view.general.science;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

/**
 * 学宫 (general page, tab "科 技"): each science with its level; the chosen one is upgraded with
 * merit (815, reply 10820), one level or ten when ticked.
 */
public class ScienceView extends GeneralTabViewBase<IScienceView> implements IScienceView {

	private LinearLayout llScienceList;
	private TextView tvScienceInfo;
	private Button btnUpgrade;
	private CheckBox cbBatch;

	/**
	 * Starts empty rather than null so length checks and loops work before data arrives; the index
	 * is the science id.
	 */
	private short[] levels = new short[0];
	/**
	 * -1 means nothing is chosen; once set it indexes levels.
	 */
	private int showId = -1;

	public ScienceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		llScienceList = (LinearLayout) findViewById(R.id.science_llScienceList);
		tvScienceInfo = (TextView) findViewById(R.id.science_tvScienceInfo);
		btnUpgrade = (Button) findViewById(R.id.science_btnUpgrade);
		cbBatch = (CheckBox) findViewById(R.id.science_cbBatch);
		setNewData(0);
		showScienceList();
		setController(new ScienceController(this));
	}

	@Override
	public void setUpgradeOnClickListener(View.OnClickListener listener) {
		btnUpgrade.setOnClickListener(listener);
	}

	// The cost is merit: the science's base cost times its next level (ten levels when batched).
	@Override
	public void doUpgrade() {
		if (showId < 0)
			return;
		ScienceRaw raw = ScienceRawDataMgr.getInstance().getData((short) showId);
		int next = levels[showId] + 1;
		int cost = 0;
		// Example: base cost 20 at level 4 gives next = 5; a single upgrade costs 20*5 = 100, a
		// batch costs 20*(5+6+...+14) = 20*95 = 1900.
		for (int i = 0; i < (isBatchUpgrade() ? 10 : 1); i++)
			cost += raw.getUpgradeCostJunGongBase() * (next + i);
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJungong() < cost) {
			ToastMgr.getInstance().showToast("军功不足");
			return;
		}
		// Nothing local changes here; new levels appear only after setNewData reloads levels and
		// the list is rebuilt.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(815, showId, isBatchUpgrade()), 10820);
	}

	@Override
	public void setNewData(int dType) {
		short[] list = GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList();
		// A null list from the model becomes an empty array, which builds an empty list and blanks
		// the info text.
		levels = list == null ? new short[0] : list;
	}

	@Override
	public void showScienceList() {
		llScienceList.removeAllViews();
		for (int i = 0; i < levels.length; i++) {
			ScienceRaw raw = ScienceRawDataMgr.getInstance().getData((short) i);
			// Ids without raw data are skipped and never become the default selection.
			if (raw == null)
				continue;
			Button item = new Button(getContext());
			item.setText(raw.getName() + " LV" + levels[i]);
			final int id = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showScienceInfo((short) id, true);
				}
			});
			llScienceList.addView(item);
			// Only the first listed science becomes the default, and only while nothing is chosen,
			// so an existing choice survives a rebuild.
			if (showId < 0)
				showId = i;
		}
		// -1 redraws the info for whatever showId now holds.
		showScienceInfo((short) -1, true);
	}

	@Override
	public void showScienceInfo(short scienceId, boolean refresh) {
		// -1 keeps the current selection; any other value replaces it.
		if (scienceId != -1)
			showId = scienceId;
		// No selection or an id past the end of levels, including an empty array, blanks the text.
		if (showId < 0 || showId >= levels.length) {
			tvScienceInfo.setText("");
			return;
		}
		ScienceRaw raw = ScienceRawDataMgr.getInstance().getData((short) showId);
		// The shown cost is always the single-level cost, base times next level, even when batch
		// is ticked; base 20 at level 4 shows 100.
		tvScienceInfo.setText(String.format("%s\n等级：%s\n%s\n升级消耗军功：%s", raw.getName(), levels[showId], raw.getDescription(),
				raw.getUpgradeCostJunGongBase() * (levels[showId] + 1)));
	}

	@Override
	public int getShowId() {
		return showId;
	}

	@Override
	public boolean isBatchUpgrade() {
		return cbBatch.isChecked();
	}

	@Override
	public void setUpgradeSuccess() {
		// Rebuilds from the levels array as it stands; the list only shows new levels if
		// setNewData has reloaded it first.
		showScienceList();
	}

	@Override
	public void startButtonAnim() {
		// Fades the button from full to 30% opacity over 500 ms; repeat count 3 means four runs in
		// all.
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.3f);
		anim.setDuration(500);
		anim.setRepeatCount(3);
		btnUpgrade.startAnimation(anim);
	}

	@Override
	public void showGirlGuide() {
		// Only redraws the info for the current selection.
		showScienceInfo((short) -1, true);
	}

	// Science has no guide record of its own.
	@Override
	public void recordScienceInfo(int result) {
	}

	// Answers -4714 with -4715 (where the upgrade button is).
	@Override
	public void respUpgradeBtnCoords() {
		int[] coords = new int[2];
		// Screen coordinates of the button's top-left corner travel to the main thread in arg1 and
		// arg2.
		btnUpgrade.getLocationOnScreen(coords);
		Message resp = MessageFactory.creatMessage(-4715);
		resp.arg1 = coords[0];
		resp.arg2 = coords[1];
		GameMain.getInstance().sendMsgToMainThread(resp);
	}
}
