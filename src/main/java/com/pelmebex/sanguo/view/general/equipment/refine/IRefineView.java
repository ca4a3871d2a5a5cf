/*
 * Contract between the refine page and its controller. The controller sets the list and button
 * listeners, selects and scrolls by equipment id, and sets the detail of one equipment. Before
 * sending a request it reads back the refine settings: type, locks, gold cost and whether to
 * alert.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import android.view.View;
import android.widget.AdapterView;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRefineView extends IGameViewBase {
	void setEquipmentItemOnClickListener(AdapterView.OnItemClickListener listener);
	void setOpenButtonOnClickListener(View.OnClickListener listener);
	void setRefineButtonOnClickListener(View.OnClickListener listener);
	void setBatchRefineButtonOnClickListener(View.OnClickListener listener);
	void setBatchRefineResultButtonOnClickListener(View.OnClickListener listener);
	void setAttributeExchangeButtonOnClickListener(View.OnClickListener listener);
	void setEquipmentShowOnClickListener(View.OnClickListener listener);
	void setKeepButtonOnClickListener(View.OnClickListener listener);
	void setChangeButtonOnClickListener(View.OnClickListener listener);
	void sortOnClickListener(View.OnClickListener listener);
	void selectById(int equipmentId);
	void scrollById(int equipmentId);
	void setDetail(Equipment equipment);
	int getSelectedEquipmentId();
	int getRefineType();
	int getRequireGoldToLockRefine();
	boolean isLockAll();
	/**
	 * RefineView returns the positions of locked attribute rows, not attribute types.
	 */
	int[] getLockedIndexes();
	/**
	 * In RefineView this is true after a piece with rolled attributes is shown, until
	 * resetNeedAlert clears it.
	 */
	boolean getNeedAlert();
	void resetNeedAlert();
	void updateEquipmentList();
	void sortByUsed();
	void updateSpecialLabel();
}
