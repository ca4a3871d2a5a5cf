/*
 * Declares the trading screen: the caller pushes goods, repertory, ticket and cooldown values, and
 * wires listeners to its exchange, top, buy, sell and clear buttons and to its goods list. The
 * view keeps a selected goods index and answers for that item's price, name, volume and stock, for
 * whether the business cooldown is running and for the gold needed to clear it. It can also open
 * its exchange and top views.
 */
package com.pelmebex.sanguo.view.business;

import android.view.View;
import android.widget.AdapterView;
import com.pelmebex.sanguo.model.business.Goods;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBusinessView extends IGameViewBase {
	void updateRepertory();
	void flickerRepertory();
	void updateTicket(int ticket, int ticketMax);
	void flickerTicket(int ticket, int ticketMax);
	void updateList(Goods[] goods);
	void updateBusinessCD(long cd);
	void setExchangeButtonOnCliskListener(View.OnClickListener listener);
	void setTopButtonOnClickListener(View.OnClickListener listener);
	void setBuyButtonOnClickListener(View.OnClickListener listener);
	void setSellButtonOnClickListener(View.OnClickListener listener);
	void setClearButtonOnClickListener(View.OnClickListener listener);
	void setGoodsListOnItemClickListener(AdapterView.OnItemClickListener listener);
	void setSelectedFlicker(int selected);
	void setSelectedGoods(int index);
	int getSelectedGoods();
	int getSelectedGoodsPrice();
	String getSelectedGoodsName();
	int getSelectedGoodsVolume();
	int getSelectedGoodsRepertoryNum();
	int requiredGoldForClearBusinessCD();
	boolean isBusinessCD();
	void openExchangeView();
	void openTopView();
}
