/*
 * Contract of the gem mount page: equipment and gem lists with their own click listeners,
 * equipment selection by position or id, info refresh, and the selected equipment, gem and mount
 * level read back for mounting.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemMountView extends IGameViewBase {
	int updateEquipmentList();
	void updateGems();
	void setEquipmentOnClickListener(AdapterView.OnItemClickListener l);
	void setGemOnClickListener(AdapterView.OnItemClickListener l);
	void selectedEquipmentByPosition(int position);
	void selectedEquipmentById(int id);
	void selectedGem(int position);
	void updateInfoByPosition(int position);
	void updateInfoById(int id);
	Equipment getSelectedEquipment();
	int getSelectedGemId();
	void setMountButtonOnClickListener(View.OnClickListener l);
	byte getSelectedEquipmentMountLevel();
	void updateGemInfo(int id);
}
