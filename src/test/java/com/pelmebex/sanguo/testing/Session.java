package com.pelmebex.sanguo.testing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * One interactive run of the program (started by Play, not a test). Each line on standard input
 * is a step:
 *   tap ID_NAME|TEXT     click the shown view with that id name, or that shows that text
 *   type ID_NAME TEXT    type TEXT into the field
 *   back                 press the back key
 *   wait [MS]            let the program run (default 1000 ms)
 *   waitfor TEXT [MS]    run until TEXT shows (default 10000 ms)
 *   send MSG_ID          send a main-thread message, as the program does to open a screen
 *   quit
 * After each step the screen is written to target/screens/NNN.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
	@Test
	public void run() throws Exception {
		Game game = Game.start();
		game.pump(3000);
		File dir = new File(System.getProperty("sanguo.basedir", "."), "target/screens");
		report(game, dir, 0, "start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		int step = 0;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] w = line.split("\\s+", 3);
			try {
				switch (w[0]) {
				case "tap":
					game.tap(line.substring(4).trim());
					break;
				case "touch":
					touch(game, line.substring(6).trim());
					break;
				case "type":
					game.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "back":
					game.back();
					break;
				case "wait":
					game.pump(w.length > 1 ? Long.parseLong(w[1]) : 1000);
					break;
				case "waitfor":
					if (!game.waitFor(w[1], w.length > 2 ? Long.parseLong(w[2]) : 10000)) System.out.println("not shown: " + w[1]);
					break;
				case "send":
					game.send(Integer.parseInt(w[1]));
					break;
				case "quit":
					return;
				default:
					System.out.println("unknown step: " + line);
					continue;
				}
			} catch (AssertionError e) {
				System.out.println(e.getMessage());
			}
			report(game, dir, ++step, line);
		}
	}

	/**
	 * A finger's touch on the middle of a view that reads touches rather than clicks (a story page,
	 * a map tile): the view or the nearest one around it that takes the touch.
	 */
	private static void touch(Game game, String idNameOrText) {
		View v = game.find(idNameOrText);
		if (v == null) throw new AssertionError("no view shown: " + idNameOrText);
		int[] at = new int[2], from = new int[2];
		v.getLocationInWindow(at);
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			p.getLocationInWindow(from);
			float x = at[0] - from[0] + v.getWidth() / 2f, y = at[1] - from[1] + v.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			if (p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))) {
				p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				break;
			}
		}
		game.pump(200);
	}

	private static void report(Game game, File dir, int step, String what) throws Exception {
		File png = new File(dir, String.format("%03d.png", step));
		game.screenshot(png);
		System.out.println("== step " + step + ": " + what + "  (" + png + ")");
		for (String t : game.texts()) System.out.println("   " + t.replace('\n', ' '));
		System.out.flush();
	}
}
