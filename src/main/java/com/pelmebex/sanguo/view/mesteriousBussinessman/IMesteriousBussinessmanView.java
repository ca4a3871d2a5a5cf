/*
 * Shop event contract: init from HungryShopActivityModelData, a time tick taking a long, per-goods
 * arrays of stock, last buy times and buy counts, and calls to disable buying or flag success and
 * config changes.
 */
package com.pelmebex.sanguo.view.mesteriousBussinessman;

import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivityModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMesteriousBussinessmanView extends IGameViewBase {
	void init(HungryShopActivityModelData modelData);
	void onTimeTick(long currentTime);
	void updateGoodsNumber(int[] goodsnum_list);
	void updateLastBuyTime(long[] lasttimeslist);
	void updateBuyNumberList(int[] buy_number_list);
	void disableRobbuyBtn();
	void showSuccessTips();
	void setConfigChanged();
}
