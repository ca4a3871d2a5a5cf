/*
 * View contract for choosing a country: one click listener for each of three countries and one for
 * random, plus the silver reward amount.
 */
package com.pelmebex.sanguo.view.city.countryChoose;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICountryChooseView extends IGameViewBase {
	void setWeiguoOnClickListener(OnClickListener listener);
	void setShuguoOnClickListener(OnClickListener listener);
	void setWuguoOnClickListener(OnClickListener listener);
	void setRandomOnClickListener(OnClickListener listener);
	int getRewardSilver();
}
