/*
 * Keeps the listed equipment and the ticked ids in step and reports every change of ticks to
 * BatchSwitchAttributeView.setEqIdList. setEquipmentList replaces the rows and drops ticks whose
 * equipment is no longer listed. Each row's check box adds or removes its own id.
 */
package com.pelmebex.sanguo.view.general.batchSwitchAttr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelmebex.sanguo.model.equipment.Equipment;

import java.util.ArrayList;
import java.util.List;

/**
 * One ticking row per equipment of the batch switch page; each change of the ticks hands the
 * ticked ids to the view.
 */
public class BatchSwitchAdapter extends BaseAdapter {

	private BatchSwitchAttributeView view;
	private List<Equipment> equipmentList = new ArrayList<Equipment>();
	/**
	 * Ids in the order they were ticked, kept free of duplicates.
	 */
	private List<Integer> checkedIds = new ArrayList<Integer>();

	public BatchSwitchAdapter(BatchSwitchAttributeView view) {
		this.view = view;
	}

	public void setEquipmentList(List<Equipment> list) {
		// Copies the caller's list so later changes to it don't alter the rows.
		equipmentList = new ArrayList<Equipment>(list);
		// Keeps only ticks still listed, e.g. ticks {5, 9} with new rows 5 and 7 leave {5}.
		List<Integer> kept = new ArrayList<Integer>();
		for (Equipment eq : equipmentList) {
			if (checkedIds.contains(eq.getId()))
				kept.add(eq.getId());
		}
		checkedIds = kept;
		// The view is told even when no tick changed, so it holds the pruned ids.
		view.setEqIdList(checkedIds);
	}

	@Override
	public int getCount() {
		return equipmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return equipmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return equipmentList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Equipment eq = equipmentList.get(position);
		// A new check box on every call; convertView is never reused.
		CheckBox row = new CheckBox(parent.getContext());
		row.setText(eq.getName() + "  " + eq.getLevelName());
		row.setTextColor(eq.getEquipmentRaw().getEquipmentColor());
		// Set before the listener is attached, so restoring the tick doesn't fire it.
		row.setChecked(checkedIds.contains(eq.getId()));
		row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (!checkedIds.contains(eq.getId()))
						checkedIds.add(eq.getId());
				} else {
					// Integer.valueOf makes remove drop the id value, not the element at that
					// index.
					checkedIds.remove(Integer.valueOf(eq.getId()));
				}
				view.setEqIdList(checkedIds);
			}
		});
		return row;
	}
}
