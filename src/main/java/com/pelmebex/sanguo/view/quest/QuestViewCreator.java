/*
 * Opens the quest screen as a tabbed page card when the message bound to -1200 arrives. The
 * handler only picks which tab starts selected, using the player's level, today's completed daily
 * quests and the isComplete flag on RAreaViewController. showQuestPagecard then builds the tabs,
 * whose set depends on level and main-target progress, and installs the card as the main window.
 */
package com.pelmebex.sanguo.view.quest;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.rbarea.RAreaViewController;

public class QuestViewCreator implements IBindable {

	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-1200)
	public void onCreatRoleSuccess(Message msg) {
		// The daily-active tab is the default, and later checks override it in order, so the last
		// matching rule wins: level 50, 3 dailies done and the flag false gives quest_daily, while
		// level 30 gives quest_main whatever the daily count.
		int primaryLayoutId = R.layout.active;
		short lvl = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		short dailyAll = (short) GameModel.getInstance().getModelDataRoot().getDailyQuestModelData().getTodateCompletedNum();
		if (dailyAll < 6) {
			primaryLayoutId = R.layout.quest_daily;
		}
		if (RAreaViewController.isComplete) {
			primaryLayoutId = R.layout.quest_main;
		} else {
			if (lvl < 41) {
				primaryLayoutId = R.layout.quest_main;
			}			
		}
		showQuestPagecard(primaryLayoutId);
	}
	
	/**
	 * Each addCard gets true only for the card whose layout equals primaryLayoutId, and if no
	 * added card matches, none is flagged. The daily tab is added only from level 41, and the
	 * first tab only while main targets are not all finished.
	 */
	public static PageCard showQuestPagecard(int primaryLayoutId) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		short lvl = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		MainTargetModelData mainTargetModelData = GameModel.getInstance().getModelDataRoot().getMainTargetModelData();
		boolean isMainTargetFinish = GameModel.getInstance().getModelDataRoot().getMainTargetModelData().isFinishAll(mainTargetModelData);
		if(!isMainTargetFinish){
			pagecard.addCard("乱世之路", R.layout.main_target_panel, primaryLayoutId == R.layout.main_target_panel);
		}
		if (lvl >= 41) {
			pagecard.addCard("主线任务", R.layout.quest_main, primaryLayoutId == R.layout.quest_main);
			pagecard.addCard("日常任务", R.layout.quest_daily, primaryLayoutId == R.layout.quest_daily);
		} else {
			pagecard.addCard("主线任务", R.layout.quest_main, primaryLayoutId == R.layout.quest_main);
		}
		pagecard.addCard("每日活跃", R.layout.active, primaryLayoutId == R.layout.active);
		pagecard.addCard("系统玩法", R.layout.activity_list, primaryLayoutId == R.layout.activity_list);
		
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
		return pagecard;
	}

}
