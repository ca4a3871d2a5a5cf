package com.pelmebex.sanguo.view.warpath;

import android.view.View;
import android.view.ViewParent;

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

	/** Taps the nearest clickable view around the shown text (tiles and entrances have no fixed id). */
	public static void tapOwner(Game game, String text) {
		View v = game.findByText(text);
		while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
		if (v == null) throw new AssertionError("nothing to tap around " + text + ": " + game.texts());
		v.performClick();
		game.pump(500);
	}

	/** Taps the army tile that shows this name (tiles have no fixed id) and waits for its dialog. */
	public static void openArmy(Game game, String name) {
		View v = game.findByText(name);
		ViewParent p = v == null ? null : v.getParent();
		while (p != null && !(p instanceof ArmyView)) p = p.getParent();
		if (p == null) throw new AssertionError("no army tile " + name + ": " + game.texts());
		((View) p).performClick();
		game.pump(500);
	}
}
