package com.pelmebex.sanguo.view.warpath;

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
