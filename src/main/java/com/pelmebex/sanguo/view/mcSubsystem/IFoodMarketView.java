/*
 * Food market contract built around three seek bars: buy, sell and cost each get a progress change
 * listener, a button handler and a text setter taking price and forage strings, and three getters
 * return progress values. Further calls read the current price and weiwang cost, attach the
 * weiwang update handler, reset the seek bars and track a first-click flag.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFoodMarketView extends IGameViewBase {
	void showFoodMarket();
	void resetSeekbar();
	int getNowPrice();
	void onBuyChangeProgress(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener);
	void onSellChangeProgress(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener);
	void onCostOnChangeProgress(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener);
	int getSellProgressNum();
	int getbuyProgressNum();
	int getBlackBuyProgressNum();
	void showBuyText(String priceText, String forageText);
	/**
	 * Argument order differs from the other two text setters: forage text comes before price text.
	 */
	void showSellText(String forageText, String priceText);
	void showCostText(String priceText, String forageText);
	void setBuyBTOnClickListener(View.OnClickListener onClickListener);
	void setSellBTOnClickListener(View.OnClickListener onClickListener);
	void setCostBTOnClickListener(View.OnClickListener onClickListener);
	boolean sellInfo();
	void setWeiwangUpdateBbtnOnClickListener(View.OnClickListener onClickListener);
	int getWeiwangCost();
	void setIsFirstClick(boolean yn);
	boolean getIsFirstClick();
}
