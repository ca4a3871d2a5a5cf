/*
 * Fills a grid with the results of one batch refine of a single equipment. Each row of
 * itemData.getA() is one result, stored as a flat array of (attribute type, value) pairs. The
 * constructor looks up the equipment and its raw record once from the item's equipment id, and
 * every cell uses them to format attribute text and colour. Tapping a cell's marker stores its
 * index in selectedIndex, runs the callback set by setRunnable and redraws the grid, so only the
 * tapped cell keeps the highlight.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.equipment.RefineBatchItem;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

import java.math.BigDecimal;

public class RefineBatchAdapter extends BaseAdapter {

	/**
	 * These are Chinese numerals one to ten used as row labels, and index % 10 makes the eleventh
	 * row reuse the first label.
	 */
	private String numberStr[] = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十" };
	/**
	 * -1 means no result has been chosen, and the owning view reads it through getSelectedIndex.
	 */
	private int selectedIndex = -1;
	private RefineBatchItem itemData;
	private EquipmentRaw equipmentRaw;
	private Equipment equipment;
	/**
	 * The holder is kept in a field, but each getView call reassigns it before use, so it only
	 * holds the holder of the cell being drawn.
	 */
	private ViewHold viewHold;
	private Runnable selectCallback;

	public RefineBatchAdapter(RefineBatchItem rbi) {
		this.itemData = rbi;
		equipment = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipment(rbi.getEid());
		equipmentRaw = EquipmentRawDataMgr.getInstance().getData(
				equipment.getRawId());
	}

	@Override
	public int getCount() {
		// There is one grid cell per refine result.
		return itemData.getA().length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(R.layout.refine_batch_item,
							null);
			viewHold.refine_batch_order = (TextView) convertView
					.findViewById(R.id.refine_batch_order);
			viewHold.refine_batch_att_[0] = (TextView) convertView
					.findViewById(R.id.refine_batch_att1);
			viewHold.refine_batch_att_[1] = (TextView) convertView
					.findViewById(R.id.refine_batch_att2);
			viewHold.refine_batch_att_[2] = (TextView) convertView
					.findViewById(R.id.refine_batch_att3);
			viewHold.refine_batch_selected = (ImageView) convertView
					.findViewById(R.id.refine_batch_selected);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		viewHold.refine_batch_order.setText(numberStr[index % 10]);
		// Each pair fills one attribute label. For example, a row {3, 120, 8, 1550} gives two
		// pairs, (3, 120) and (8, 1550), for labels 0 and 1.
		for (int i = 0; i < itemData.getA()[index].length / 2; i++) {
			int[] attr = new int[2];
			attr[0] = itemData.getA()[index][i * 2];
			attr[1] = itemData.getA()[index][i * 2 + 1];
			this.setAttrText(viewHold.refine_batch_att_[i], attr);
		}
		// The background is cleared on cells that are not selected, because a recycled view may
		// still carry the highlight from another position.
		if (selectedIndex == index) {
			viewHold.refine_batch_selected
					.setBackgroundResource(R.drawable.achievement_info_selected_bg);
		} else {
			viewHold.refine_batch_selected.setBackgroundDrawable(null);
		}
		viewHold.refine_batch_selected
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// setRunnable must be called before any click, or selectCallback is null
						// and this throws.
						selectedIndex = index;
						selectCallback.run();
						// Redrawing makes every visible cell recheck selectedIndex, which moves
						// the highlight away from the cell chosen before.
						notifyDataSetChanged();
					}
				});
		return convertView;
	}

	private class ViewHold {
		TextView refine_batch_order;
		TextView[] refine_batch_att_ = new TextView[3];
		ImageView refine_batch_selected;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Types 7 to 10 hold values in hundredths of a percent, so 1550 is shown as name+15.50%(max%).
	 * Other types show the raw integer, as in name+120(max). The text colour is the entry of
	 * RefineConstant.colorArr picked by getRefineIndex for this equipment colour, type and value.
	 */
	private void setAttrText(TextView tv, int[] arr) {
		byte equipmentColor = equipmentRaw.getColor();
		String max = RefineConstant.getRefineMax(equipmentColor, arr[0]);
		String att;
		switch (arr[0]) {
		// 百分比类属性
		case 7:
		case 8:
		case 9:
		case 10:
			BigDecimal percent = new BigDecimal(arr[1] / 100.);
			// Rounding half up to two places fixes the printed form, because a BigDecimal built
			// from a double would otherwise print its full binary expansion.
			percent = percent.setScale(2, BigDecimal.ROUND_HALF_UP);
			att = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[arr[0]] + "+"
					+ percent + "%" + "(" + max + "%" + ")";
			break;
		default:
			att = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[arr[0]] + "+" + arr[1]
					+ "(" + max + ")";
		}
		int type = RefineConstant.getRefineIndex(equipmentColor, arr[0], arr[1]);
		tv.setTextColor(RefineConstant.colorArr[type]);
		tv.setText(att);
	}

	public void setRunnable(Runnable r) {
		this.selectCallback = r;
	}
}
