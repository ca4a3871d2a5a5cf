/*
 * King competition dialog contract: setNewValue and getRankingIndex deal in a ranking index,
 * getContent reads its text, and a setter and getter hold the parent IKingCompetitionView.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKingCompetitionDialogView extends IGameViewBase {
	public void setSubmitButtonOnClickListener(OnClickListener onClickListener);
	public void setCancelButtonOnClickListener(OnClickListener onClickListener);
	public void setNewValue(int rankingIndex);
	public int getRankingIndex();
	public String getContent();
	public void setIKingCompetitionView(IKingCompetitionView iKingCompetitionView);
	public IKingCompetitionView getKingCompetitionView();
}
