package com.pelmebex.sanguo.view.guide;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.rawdata.common.GuideRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.testing.Game;

/** The guide steps and rewards of the game's tables, sent as the guide manager sends them. */
public final class Guides {
	private Guides() {
	}

	/** Step 1 of the guide table (c_common/guide/guide.json). */
	public static GuideDataRaw firstStep() {
		return AssetsFileLoader.getInstance().loadFromJsonFile(GuideDataRaw[].class, "c_common/guide/guide.json")[0];
	}

	/** The reward of guide progress 1 (common/guideReward/guide_reward.json). */
	public static GuideRewardRaw firstReward() {
		return AssetsFileLoader.getInstance().loadFromJsonFile(GuideRewardRaw[].class, "common/guideReward/guide_reward.json")[0];
	}

	public static void send(Game game, int what, Object obj) {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(what, obj));
		game.pump(300);
	}

	public static void touch(Game game, View v) {
		game.touch(v, 5, 5);
	}

	/** Whether the stage's beginners' layer holds a window. */
	public static boolean beginnersWindowShown(Game game) {
		android.view.ViewGroup layer = (android.view.ViewGroup) game.activity.findViewById(com.pelmebex.sanguo.R.id.gameStage_beginnersGuide);
		return layer.getChildCount() > 0 && layer.getVisibility() == View.VISIBLE;
	}
}
