/*
 * Builds the refine tab from the equipment model and lets a RefineViewController drive it. fill
 * turns a list of Equipment into string rows for EquipmentAdapter and keeps selectedId on a piece
 * the model knows. setDetail then writes the detail text and adds one lock check box per refine
 * attribute of that piece. The controller is created last; it sets the button listeners and reads
 * back the refine type, the locked indices and the gold cost. Locks and needAlert always describe
 * the piece from the last setDetail call, so showing another piece recomputes both.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 洗炼 (tab of the item page): the equipment with refine attributes, the chosen piece's attributes
 * (current and newly rolled), refine with silver or gold with locked attributes (514), ten at once
 * (523), keep (515 false) or take (515 true) the rolled ones and open one more attribute (516).
 */
public class RefineView extends GameViewBase<IRefineView> implements IRefineView {

	// Gold per locked attribute for a gold refine.
	private static final int LOCK_GOLD = 10;

	private ListView lvEquipment;
	private TextView tvDetail, tvSpecial;
	private LinearLayout llLocks;
	private CheckBox cbGoldRefine;
	private Button btnOpen, btnRefine, btnBatchRefine, btnBatchResult, btnAttributeExchange, btnShow, btnKeep, btnChange, btnSort;

	/**
	 * One map per listed piece with string values under equipmentId, equipmentRawId, heroName and
	 * selected ("true" or "false"); the adapter was given this list, so fill clears and refills it
	 * in place instead of assigning a new one.
	 */
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private EquipmentAdapter adapter;
	/**
	 * -1 means nothing chosen yet; fill moves it to the first row when the model has no equipment
	 * with this id.
	 */
	private int selectedId = -1;
	/**
	 * Written by setDetail to whether the shown piece has rolled attributes waiting, and cleared
	 * by resetNeedAlert.
	 */
	private boolean needAlert = false;

	public RefineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		lvEquipment = (ListView) findViewById(R.id.refine_lvEquipment);
		tvDetail = (TextView) findViewById(R.id.refine_tvDetail);
		tvSpecial = (TextView) findViewById(R.id.refine_tvSpecial);
		llLocks = (LinearLayout) findViewById(R.id.refine_llLocks);
		cbGoldRefine = (CheckBox) findViewById(R.id.refine_cbGoldRefine);
		btnOpen = (Button) findViewById(R.id.refine_btnOpen);
		btnRefine = (Button) findViewById(R.id.refine_btnRefine);
		btnBatchRefine = (Button) findViewById(R.id.refine_btnBatchRefine);
		btnBatchResult = (Button) findViewById(R.id.refine_btnBatchResult);
		btnAttributeExchange = (Button) findViewById(R.id.refine_btnAttributeExchange);
		btnShow = (Button) findViewById(R.id.refine_btnShow);
		btnKeep = (Button) findViewById(R.id.refine_btnKeep);
		btnChange = (Button) findViewById(R.id.refine_btnChange);
		btnSort = (Button) findViewById(R.id.refine_btnSort);
		// Created before the first fill, which calls notifyDataSetChanged on it.
		adapter = new EquipmentAdapter(data, getContext());
		lvEquipment.setAdapter(adapter);
		// The starting order comes from RefineConstant.isSortByUsed rather than from this
		// instance.
		if (RefineConstant.isSortByUsed)
			sortByUsed();
		else
			updateEquipmentList();
		// Set only after the list and detail are in place, so the controller starts from filled
		// views.
		setController(new RefineViewController(this));
	}

	private EquipmentModelData model() {
		return GameModel.getInstance().getModelDataRoot().getEquipmentModelData();
	}

	private void fill(List<Equipment> list) {
		data.clear();
		for (Equipment e : list) {
			// A piece is hidden only when it has no refine attribute and its raw colour is under
			// 3: colour 2 without attributes is hidden, colour 3 without attributes stays listed.
			if (!e.hasRefineAtt() && e.getEquipmentRaw().getColor() < 3)
				continue;
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("equipmentId", String.valueOf(e.getId()));
			item.put("equipmentRawId", String.valueOf(e.getRawId()));
			item.put("heroName", e.getEquipedGeneralName());
			// Taken from selectedId at build time; selectById later rewrites the flag on every
			// row.
			item.put("selected", String.valueOf(e.getId() == selectedId));
			data.add(item);
		}
		adapter.notifyDataSetChanged();
		// Falls back to the first row when the model has no piece with selectedId, e.g. -1 on
		// first fill; an id still in the model but filtered out of the rows stays selected.
		if (data.size() > 0 && model().getEquipment(selectedId) == null) {
			selectById(Integer.parseInt(data.get(0).get("equipmentId")));
		}
		// Runs even with no rows; when the lookup yields null, setDetail shows the no-equipment
		// text and clears the locks.
		setDetail(model().getEquipment(selectedId));
	}

	@Override
	public void updateEquipmentList() {
		fill(model().getValidEquipmentList());
	}

	@Override
	public void sortByUsed() {
		fill(Arrays.asList(model().getValidEquipmentListByUsed()));
	}

	@Override
	public void setEquipmentItemOnClickListener(AdapterView.OnItemClickListener listener) {
		lvEquipment.setOnItemClickListener(listener);
	}

	@Override
	public void setOpenButtonOnClickListener(View.OnClickListener listener) {
		btnOpen.setOnClickListener(listener);
	}

	@Override
	public void setRefineButtonOnClickListener(View.OnClickListener listener) {
		btnRefine.setOnClickListener(listener);
	}

	@Override
	public void setBatchRefineButtonOnClickListener(View.OnClickListener listener) {
		btnBatchRefine.setOnClickListener(listener);
	}

	@Override
	public void setBatchRefineResultButtonOnClickListener(View.OnClickListener listener) {
		btnBatchResult.setOnClickListener(listener);
	}

	@Override
	public void setAttributeExchangeButtonOnClickListener(View.OnClickListener listener) {
		btnAttributeExchange.setOnClickListener(listener);
	}

	@Override
	public void setEquipmentShowOnClickListener(View.OnClickListener listener) {
		btnShow.setOnClickListener(listener);
	}

	@Override
	public void setKeepButtonOnClickListener(View.OnClickListener listener) {
		btnKeep.setOnClickListener(listener);
	}

	@Override
	public void setChangeButtonOnClickListener(View.OnClickListener listener) {
		btnChange.setOnClickListener(listener);
	}

	@Override
	public void sortOnClickListener(View.OnClickListener listener) {
		btnSort.setOnClickListener(listener);
	}

	@Override
	public void selectById(int equipmentId) {
		// Only marks rows; the detail text and lock boxes stay as they were until setDetail is
		// called.
		selectedId = equipmentId;
		for (HashMap<String, String> item : data)
			item.put("selected", String.valueOf(item.get("equipmentId").equals(String.valueOf(equipmentId))));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void scrollById(int equipmentId) {
		// No break: if an id were listed twice the last match wins, and with no match the list
		// doesn't scroll.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).get("equipmentId").equals(String.valueOf(equipmentId)))
				lvEquipment.setSelection(i);
		}
	}

	// Rows of the attributes: [type, value, new type, new value, backup]; a new type of -1 means
	// nothing was rolled.
	@Override
	public void setDetail(Equipment equipment) {
		// Old lock boxes go first, so lock indices always match the attributes of the piece shown
		// now, and a null piece leaves none.
		llLocks.removeAllViews();
		if (equipment == null) {
			tvDetail.setText("没有可洗炼的装备");
			return;
		}
		StringBuilder sb = new StringBuilder(equipment.getName() + "  +" + equipment.getLevel());
		int[][] atts = equipment.getAllRefineAtts();
		// Bounded by getRefineAttNum rather than atts.length; a null atts shows no attribute rows
		// but still the cost line.
		for (int i = 0; atts != null && i < equipment.getRefineAttNum(); i++) {
			String name = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[atts[i][0]];
			sb.append("\n").append(name).append("+").append(RefineConstant.getRefineAttValue(atts[i]));
			// Slot 2 holds the rolled type; a row shorter than four entries or with -1 there has
			// no pending roll, otherwise the arrow and new value follow.
			if (atts[i].length > 3 && atts[i][2] != -1)
				sb.append("  →  ").append(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[atts[i][2]]).append("+")
						.append(RefineConstant.getRefineAttValue(new int[] { atts[i][2], atts[i][3] }));
			// One box per attribute in the same order, so child i of llLocks locks attribute i,
			// which is what getLockedIndexes returns.
			CheckBox lock = new CheckBox(getContext());
			lock.setText("锁定" + name);
			llLocks.addView(lock);
		}
		sb.append("\n洗炼消耗：").append(RefineConstant.getRefineSilverFormEquipmentId(equipment.getId())).append("银币");
		tvDetail.setText(sb.toString());
		boolean rolled = equipment.hasAttForChange();
		// Keep and change are offered only while a rolled result waits for a decision.
		btnKeep.setVisibility(rolled ? View.VISIBLE : View.GONE);
		btnChange.setVisibility(rolled ? View.VISIBLE : View.GONE);
		// The results of a ten-at-once refine are offered only for a piece that has them.
		btnBatchResult.setVisibility(GameModel.getInstance().getModelDataRoot().getRefineBatchModelData()
				.getRefineBatchItemById(equipment.getId()) != null ? View.VISIBLE : View.GONE);
		// Recomputed for every shown piece, so switching to a piece without a roll clears a
		// pending alert.
		needAlert = rolled;
	}

	@Override
	public int getSelectedEquipmentId() {
		return selectedId;
	}

	// 0 refine with silver, 1 refine with gold keeping the locked attributes.
	@Override
	public int getRefineType() {
		return cbGoldRefine.isChecked() ? 1 : 0;
	}

	@Override
	public int getRequireGoldToLockRefine() {
		// One unit more than the number of locks: no locks cost 10, two locks cost 10 × 3 = 30
		// gold.
		return LOCK_GOLD * (getLockedIndexes().length + 1);
	}

	@Override
	public boolean isLockAll() {
		// Needs at least one attribute, so a piece with none is never fully locked; e.g. 3 of 3
		// boxes ticked gives true, 2 of 3 false.
		return llLocks.getChildCount() > 0 && getLockedIndexes().length == llLocks.getChildCount();
	}

	// The indices of the locked attributes.
	@Override
	public int[] getLockedIndexes() {
		List<Integer> locked = new ArrayList<Integer>();
		for (int i = 0; i < llLocks.getChildCount(); i++) {
			if (((CheckBox) llLocks.getChildAt(i)).isChecked())
				locked.add(i);
		}
		int[] result = new int[locked.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = locked.get(i);
		return result;
	}

	@Override
	public boolean getNeedAlert() {
		return needAlert;
	}

	@Override
	public void resetNeedAlert() {
		needAlert = false;
	}

	@Override
	public void updateSpecialLabel() {
		Equipment e = model().getEquipment(selectedId);
		// Blank when the selection is unknown to the model or RefineConstant.checkHighAtt finds no
		// high-quality attribute.
		tvSpecial.setText(e != null && RefineConstant.checkHighAtt(e) ? "有高品质副属性" : "");
	}
}
