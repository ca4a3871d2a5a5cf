package com.pelmebex.sanguo.view.castle;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

/** The castle world as a player reaches it: the city's market, then its second button (level 81 and up). */
final class Castles {
	private Castles() {
	}

	/** Enters the city as veteran (吴, level 110) and the castle world from the market. */
	static Game enter() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("市场");
		game.tap("building_layout_buttons/2");
		// the camp panel fills in from 5802 once the world shows; the castles' list (5828) follows
		if (!game.waitFor("8/10", 5000)) throw new AssertionError("no castle world: " + game.texts());
		game.pump(500);
		return game;
	}
}
