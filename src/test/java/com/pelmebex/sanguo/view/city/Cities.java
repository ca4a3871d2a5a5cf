package com.pelmebex.sanguo.view.city;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.common.ScaleableLayout;

/**
 * The main city as a player reaches it: the forced move to the first city after login, the
 * buildings and entrances on the city map (tiles of the map, which pass a tap on to the tile
 * under the finger), and the buttons of a building's window.
 */
public final class Cities {
	private Cities() {
	}

	/** Logs in and, where the program asks for the forced move first, makes it. */
	public static Game enter(String account) throws Exception {
		Game game = Game.startInGame(account, "123456");
		if (game.find("migrate_force_btn") != null) {
			game.tap("migrate_force_btn");
			game.pump(1000);
		}
		return game;
	}

	/** Taps the map tile (a building, an entrance, a city of the world map) that shows this text. */
	public static void tapTile(Game game, String text) {
		View v = game.findByText(text);
		while (v != null && !(v instanceof ScaleableLayout)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		if (v == null) throw new AssertionError("no tile " + text + ": " + game.texts());
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		game.pump(500);
	}

	/** Opens a building's window by tapping the building on the city map. */
	public static void openBuilding(Game game, String name) {
		tapTile(game, name);
		if (!game.waitFor("城中的重要建筑", 5000)) throw new AssertionError("no building window: " + game.texts());
	}

	/** Taps the n-th (from 0) function button of the open building's window. */
	public static void buildingButton(Game game, int index) {
		ViewGroup row = (ViewGroup) game.find("building_layout_button");
		if (row == null || row.getChildAt(index) == null) throw new AssertionError("no button " + index + ": " + game.texts());
		row.getChildAt(index).performClick();
		game.pump(1000);
	}
}
