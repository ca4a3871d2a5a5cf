package com.pelmebex.sanguo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * One interactive run of the program (started by Play, not a test). Each line on standard input
 * is a step (VIEW: an id name or a shown text; VIEW#N the N-th of several, VIEW/N the N-th child):
 *   tap VIEW             a finger's tap on the middle of the view
 *   longpress VIEW [MS]  a finger held on the middle of the view (default: until a long press)
 *   link TEXT            a tap on the link (a clickable part of a text) that shows TEXT
 *   drag VIEW DX DY      a finger's drag from the middle of the view by DX, DY pixels
 *   touch VIEW           a touch handed straight to the view that reads touches (a story page)
 *   type ID_NAME TEXT    type TEXT into the field
 *   back                 press the back key
 *   wait [MS]            let the program run (default 1000 ms)
 *   waitfor TEXT [MS]    run until TEXT shows (default 10000 ms)
 *   alarms [MS]          time passes on the phone (default: up to the next alarm); due alarms go off
 *   send MSG_ID          send a main-thread message, as the program does to open a screen
 *   quit
 * After each step the screen is written to target/screens/NNN.png and its texts are printed, with
 * the toasts that showed during the step (the game's own and the phone's Toast.makeText), the other apps' screens that the program
 * opens (the package installer), the phone's new notifications and whether music plays.
 */
@RunWith(RobolectricTestRunner.class)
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
					game.touch(line.substring(6).trim());
					break;
				case "longpress":
					String held = line.substring(10).trim();
					if (held.matches(".+\\s\\d+")) game.longPress(held.replaceAll("\\s\\d+$", ""), Long.parseLong(held.replaceAll(".*\\s", "")));
					else game.longPress(held);
					break;
				case "link":
					game.tapLink(line.substring(5).trim());
					break;
				case "drag":
					String[] d = line.substring(5).trim().split("\\s+");
					game.drag(String.join(" ", java.util.Arrays.copyOf(d, d.length - 2)), Integer.parseInt(d[d.length - 2]), Integer.parseInt(d[d.length - 1]));
					break;
				case "alarms":
					System.out.println("alarms gone off: " + game.alarms(w.length > 1 ? Long.parseLong(w[1]) : -1));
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
					// shown since the last step, or from now on, task by task (so the scrolling banner is seen)
					if (!game.waitFor(w[1], 0) && !game.watchFor(w[1], w.length > 2 ? Long.parseLong(w[2]) : 10000)) System.out.println("not shown: " + w[1]);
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

	private static final java.util.Set<String> noticed = new java.util.HashSet<String>();
	private static boolean music;
	private static int toastsShown;

	private static void report(Game game, File dir, int step, String what) throws Exception {
		File png = new File(dir, String.format("%03d.png", step));
		game.screenshot(png);
		System.out.println("== step " + step + ": " + what + "  (" + png + ")");
		for (String t : game.texts()) System.out.println("   " + t.replace('\n', ' '));
		for (String t : game.toasts()) System.out.println("toast: " + t.replace('\n', ' '));
		if (ShadowToast.shownToastCount() > toastsShown) {
			// a toast of its own view (the embattle page's enemy tips) shows that view's texts
			String text = ShadowToast.getTextOfLatestToast();
			android.view.View own = ShadowToast.getLatestToast().getView();
			System.out.println("toast: " + (text == null && own != null ? String.join(" ", Game.textsOf(own)) : text));
		}
		toastsShown = ShadowToast.shownToastCount();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			System.out.println("opens: " + i.getAction() + " " + i.getData() + " (" + i.getType() + ")");
		}
		for (Notification n : game.notices()) {
			String notice = game.says(n);
			if (noticed.add(notice)) System.out.println("notice: " + notice);
		}
		if (game.playing() != music) System.out.println((music = !music) ? "music: playing" : "music: stopped");
		System.out.flush();
	}
}
