/*
 * Marks the question list view type; it adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.question.list;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestionListView extends IGameViewBase {
}
