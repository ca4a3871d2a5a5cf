package com.pelmebex.sanguo.view.warpath;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

/** The main scene as a player reaches it: the war button of the area bar, the map's army tiles. */
public final class Warpaths {
	private Warpaths() {
	}

	/** Logs in as caocao and taps the area bar's war button; the map of the player's progress shows. */
	public static Game openMap() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("br_ivwarn");
		if (!game.waitFor("华雄", 5000)) throw new AssertionError("no map: " + game.texts());
		// the map's progress (600's reply) is in before a first tap: till then a tap on 攻击 asks for it
		// again and is dropped while that request waits, as a player's tap is under the wait circle
		game.waitUntil(() -> GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getData(1) != null, 5000);
		return game;
	}

	/** Taps the tile or entrance that shows this text (a finger's tap on its label reaches it). */
	public static void tapOwner(Game game, String text) {
		game.tap(text);
		game.pump(500);
	}

	/** Taps the army tile that shows this name and waits for its dialog. */
	public static void openArmy(Game game, String name) {
		game.tap(name);
		game.pump(500);
	}
}
