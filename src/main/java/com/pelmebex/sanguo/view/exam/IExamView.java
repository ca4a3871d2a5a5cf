/*
 * Declares the exam view: updating from ExamModelData, choosing an answer by id and reading the
 * current choice, and listeners for the begin, radio, submit, reward and top buttons.
 */
package com.pelmebex.sanguo.view.exam;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IExamView extends IGameViewBase {
	void update(ExamModelData examModelData);
	void setBeginButtonOnClickListener(OnClickListener listener);
	void setRadioButtonOnClickListener(OnClickListener listener);
	void choose(int id);
	void setSubmitButtonOnClickListener(OnClickListener listener);
	int getChoose();
	void setRewardButtonOnClickListener(OnClickListener listener);
	void setTopButtonOnClickListener(OnClickListener listener);
}
