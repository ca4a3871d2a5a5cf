package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import android.view.View;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

/** The 超值活动 panel as a player reaches it: the city's icon, then one of its entries. */
public final class Activities {
	private Activities() {
	}

	/** Enters the city as veteran (far enough in the war for the panel) and taps the 超值活动 icon. */
	public static Game openPanel() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("player_btn_totalActivity");
		if (!game.waitFor("充值送礼", 5000)) throw new AssertionError("no activity panel: " + game.texts());
		return game;
	}

	/** Opens the panel and taps the entry that shows this name (every entry's image has the same id). */
	public static Game open(String name) throws Exception {
		Game game = openPanel();
		View item = (View) game.findByText(name).getParent();
		item.findViewById(R.id.totalactivity_item_image).performClick();
		game.pump(500);
		return game;
	}
}
