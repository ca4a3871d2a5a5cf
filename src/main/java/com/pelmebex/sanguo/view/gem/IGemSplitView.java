/*
 * Contract of the gem split page: an equipment list with selection by position, a split button
 * that can be hidden, the selected equipment, gem count refresh and a gold-split choice.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemSplitView extends IGameViewBase {
	void selected(int position);
	void updateInfo(int position);
	void updateEquipmentList();
	void setSplitButtonOnClickListener(View.OnClickListener l);
	void setEquipmentOnClickListener(AdapterView.OnItemClickListener l);
	Equipment getSelectedEquipment();
	void updateGemNum();
	int useGoldSplit();
	void hiddenSplitButton();
}
