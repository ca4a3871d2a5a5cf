/*
 * Marks the quest share view type; it adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.quest.share;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestShareView extends IGameViewBase {
}
