/*
 * Shows the formations from the model as one button each, with the generals placed in the selected
 * one listed below. setNewData loads the formation list (type 1) and the default index (type 2)
 * into fields that showFormationList and showFormation read, so both loads must come first. A
 * formation's list index is also its name index and the value sent to the server. doUseFormation
 * sends selectedId only when it differs from the default.
 */
package com.pelmebex.sanguo.view.general.formation;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

/**
 * 布阵 (general page, tab "布 阵"): the formations with the generals placed in each; the chosen
 * one is made the default formation (811, reply 10815).
 */
public class FormationView extends GeneralTabViewBase<IFormationView> implements IFormationView {

	/**
	 * Indexed by formation index; a formation past the end of this table is neither listed nor
	 * shown.
	 */
	private static final String[] FORMATION_NAMES = { "玄麟", "长蛇", "龙牙", "虎翼", "八卦", "奇煌", "背水", "玄甲", "乱剑", "偃月", "鹤翼", "上古遗" };

	private LinearLayout llFormationList;
	private TextView tvFormationInfo;
	private Button btnUseFormation;

	/**
	 * Starts empty, never null, so loops work before any data arrives.
	 */
	private int[][] formationList = new int[0][];
	private int defaultId = 0;
	/**
	 * -1 until a formation is shown; showFormationList then falls back to defaultId.
	 */
	private int selectedId = -1;
	private boolean needTimeTick = false;

	public FormationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		llFormationList = (LinearLayout) findViewById(R.id.formation_llFormationList);
		tvFormationInfo = (TextView) findViewById(R.id.formation_tvFormationInfo);
		btnUseFormation = (Button) findViewById(R.id.formation_btnUseFormation);
		setNewData(1);
		setNewData(2);
		showFormationList();
		setController(new FormationController(this));
	}

	@Override
	public void setUseFormationClickListener(View.OnClickListener listener) {
		btnUseFormation.setOnClickListener(listener);
	}

	@Override
	public void doUseFormation() {
		// Nothing is sent before any formation has been shown.
		if (selectedId < 0)
			return;
		if (selectedId == defaultId) {
			ToastMgr.getInstance().showToast("该阵型已设为默认");
			return;
		}
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(811, selectedId), 10815);
	}

	@Override
	public void setNewData(int dType) {
		if (dType == 1) {
			int[][] list = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
			// A null list from the model becomes empty, leaving no buttons and a blank info text.
			formationList = list == null ? new int[0][] : list;
		} else if (dType == 2) {
			defaultId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
		}
	}

	@Override
	public void showFormationList() {
		// Cleared first so repeated calls don't stack buttons.
		llFormationList.removeAllViews();
		for (int i = 0; i < formationList.length && i < FORMATION_NAMES.length; i++) {
			Button item = new Button(getContext());
			item.setText(FORMATION_NAMES[i] + (i == defaultId ? "(默认)" : ""));
			// A final copy per iteration, so each listener keeps its own index.
			final int id = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFormation(id);
				}
			});
			llFormationList.addView(item);
		}
		showFormation(selectedId < 0 ? defaultId : selectedId);
	}

	private void showFormation(int id) {
		// Out-of-range ids blank the text and keep selectedId, e.g. a default of 5 when only 3
		// formations exist.
		if (id < 0 || id >= formationList.length || id >= FORMATION_NAMES.length) {
			tvFormationInfo.setText("");
			return;
		}
		selectedId = id;
		StringBuilder sb = new StringBuilder(FORMATION_NAMES[id] + "阵" + (id == defaultId ? "(默认)" : "") + "<br>");
		int[] slots = formationList[id];
		for (int i = 0; slots != null && i < slots.length; i++) {
			// Values of 0 or below mark empty slots; a general the model doesn't return is left
			// out too.
			if (slots[i] <= 0)
				continue;
			General gen = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(slots[i]);
			if (gen != null)
				sb.append(String.format("%s号位：%s LV%s<br>", i + 1, gen.getGeneralRaw().getColorName(), gen.getLevel()));
		}
		tvFormationInfo.setText(Html.fromHtml(sb.toString()));
	}

	@Override
	public void setIfNeedTimeTick(boolean needTimeTick) {
		this.needTimeTick = needTimeTick;
	}

	@Override
	public void openFormationAnimForBigScreen() {
		showFormationList();
	}

	@Override
	public void openShowGirlGuide(boolean fromRecruit) {
		// Shows the default formation, which also makes it selectedId when it is in range.
		showFormation(defaultId);
	}
}
