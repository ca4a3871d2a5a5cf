package com.pelmebex.sanguo.view.city;

import com.pelmebex.sanguo.testing.Game;

/**
 * The main city as a player reaches it, and a building's window, opened by a tap on the building
 * on the city map.
 */
public final class Cities {
	private Cities() {
	}

	/** Logs in with the stand-in's password and enters the city, past its entry prompts. */
	public static Game enter(String account) throws Exception {
		return Game.startInGame(account, "123456");
	}

	/** Opens a building's window by tapping the building on the city map. */
	public static void openBuilding(Game game, String name) {
		game.tap(name);
		if (!game.waitFor("城中的重要建筑", 5000)) throw new AssertionError("no building window: " + game.texts());
	}
}
