/*
 * Refreshes gold, space, the shop list, limited purchases and resource packages on their buttons.
 * It takes the shop's click listener and buys warehouse space or equipment raws, handles server
 * time ticks and refresh timing, and answers with the chosen raw, resource, package flag and
 * equipment name.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.view.View;
import android.widget.Button;
import com.pelmebex.sanguo.model.equipment.ShopItem;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShopView extends IGameViewBase {
	void RefreshGold(int gold);
	void setShopViewOnclickListener(View.OnClickListener listener);
	void ShopWareHouseSpaceBuy();
	EquipmentRaw getCurrentEquipmentRaw();
	void RefreshSpace();
	void RefreshRestrictionsPurchase(boolean isFlicker);
	void RefreshShopList();
	void RefreshLimiteResourcePackage(ShopItem shopitem, Button button);
	void RefreshEquipmentRaw(ShopItem shopitem, Button button);
	void buyWareHouseSpace();
	void buyEquipmentRaw();
	void onTimeTick(long currentServerTime);
	void setLastGetTimeAndInitRefreshTime(long lastGetTime);
	void CDInfoChange();
	String getSelectedResource();
	boolean isPurchaseLimiteResoucePackage();
	String getEquipmentName();
}
