/*
 * Official post view contract: shows the post, wires salary and promotion buttons, salary tips and
 * amount, level-up award, and records office level and cash.
 */
package com.pelmebex.sanguo.view.official;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IOfficialView extends IGameViewBase {
	void showOfficial();
	void setOffGetSalaryBTListener(OnClickListener onClickListener);
	void setOffPromotedBTListener(OnClickListener onClickListener);
	void setGetSalaryTip();
	int getSalary();
	void setOffTip(boolean isTrue);
	void office_levelUp_award();
	void setOffcialSalary();
	void recordOfficeInfo(int officeLv, int cash);
}
