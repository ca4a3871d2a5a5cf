/*
 * Makes a quest row clickable on each attach. A click reads the row's stored Bundle, asks the
 * owning QuestMainView to select that row's index, and then shows the same Bundle in the detail
 * panel.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class QuestMainItemViewController extends GameViewControllerBase<IQuestMainItemView> {

	public QuestMainItemViewController(IQuestMainItemView iView) {

		super(iView);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Clicks work only after setQuestMainView and setDetail have run on the row, because both
		// values are read here.
		getViewInterface().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = getViewInterface().getDetail();// 获取索引index
				int index = bundle.getInt(QuestMainView.KEY_INDEX);

				// 选中相应list item，
				getViewInterface().getQuestMainView().selectedByIndex(index);

				// 设置右侧详细显示
				getViewInterface().getQuestMainView().setDetail(bundle);
			}
		});
	}

}
