/*
 * Contract of the gem exchange page: an equipment list filled from GemExchangeModelData, selection
 * and info refresh by position or id, a chosen option and an exchange button listener.
 */
package com.pelmebex.sanguo.view.gem;

import android.view.View;
import android.widget.AdapterView;
import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGemExchangeView extends IGameViewBase {
	void setExchangeButtonOnClickListener(View.OnClickListener listener);
	void setEquipmentOnClickListener(AdapterView.OnItemClickListener listener);
	int selectedOption();
	void selectedByPostition(int position);
	void selectedById(int id);
	void updateInfoByPosition(int position);
	void updateInfoById(int id);
	void updateList(GemExchangeModelData data);
	int getSelectedEquipmentId();
}
