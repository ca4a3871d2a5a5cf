/*
 * Shows one row of the main-quest list and keeps the Bundle behind it plus a link back to the
 * owning QuestMainView. setDetail stores the Bundle and redraws the row from it: quest name, a
 * completion icon and a selected or plain background. The row's controller reads both values back
 * when the row is clicked.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class QuestMainItemView extends GameViewBase<IQuestMainItemView> implements IQuestMainItemView {

	private TextView _tvName = null;
	private ImageView _ivState = null;
	private QuestMainView _questMainView = null;
	private Bundle _detail = null;

	public QuestMainItemView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Child views are looked up only after inflation has finished, so setDetail must not run
		// before this point; until then _tvName and _ivState are null.
		setupViews();

		setController(new QuestMainItemViewController(this));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setQuestMainView(QuestMainView questMainView) {

		_questMainView = questMainView;
	}

	@Override
	public QuestMainView getQuestMainView() {

		return _questMainView;
	}

	@Override
	public void setDetail(Bundle detail) {

		// The Bundle is kept by reference: selectedByIndex changes its selected flag in place and
		// calls setDetail again to repaint. A missing boolean key reads as false.
		_detail = detail;

		String questName = detail.getString(QuestMainView.KEY_QUEST_NAME);
		_tvName.setText(questName);

		boolean isComplete = detail.getBoolean(QuestMainView.KEY_IS_COMPLETE);
		_ivState.setBackgroundResource(isComplete ? R.drawable.quest_isconplete : R.drawable.quest_conplete);

		boolean isSelected = detail.getBoolean(QuestMainView.KEY_IS_SELECTED);
		setBackgroundResource(isSelected ? R.drawable.btn_1_down : R.drawable.btn_1);
	}

	@Override
	public Bundle getDetail() {

		return _detail;
	}

	private void setupViews() {

		_tvName = (TextView) findViewById(R.id.questMainList_tvName);
		_ivState = (ImageView) findViewById(R.id.questMainList_ivState);
	}
}
