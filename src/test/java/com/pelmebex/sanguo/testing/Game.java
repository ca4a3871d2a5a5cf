package com.pelmebex.sanguo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.stubs.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Drives the program as a user would, for the tests and the interactive runner: starts the
 * stand-in servers once per JVM, points the client's Config at them, starts SanGuoActivity, and
 * finds, taps and reads the views on the screen while running the main looper.
 */
public final class Game {
	private static StandIn standIn;

	public final ActivityController<SanGuoActivity> controller;
	public final SanGuoActivity activity;

	private Game(ActivityController<SanGuoActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/** The stand-in of the game's servers, on free loopback ports, with its own account state. */
	public static synchronized StandIn standIn() throws IOException {
		if (standIn == null) {
			String base = System.getProperty("sanguo.basedir", ".");
			Properties p = StandIn.load(new File(base, "stubs/stand-in.properties"));
			p.setProperty("web.port", System.getProperty("standin.web.port", "0"));
			p.setProperty("socket.port", System.getProperty("standin.socket.port", "0"));
			p.setProperty("data.dir", new File(base, "stubs/data").getPath());
			p.setProperty("files.dirs", new File(base, "stubs/data/files") + "," + new File(base, "src/main/assets"));
			p.setProperty("state.dir", Files.createTempDirectory("stand-in").toString());
			standIn = new StandIn(p).start();
			System.setProperty("sanguo.web", standIn.webBase());
		}
		return standIn;
	}

	/** Starts the program from its launcher activity. */
	public static Game start() throws IOException {
		standIn();
		Game game = new Game(Robolectric.buildActivity(SanGuoActivity.class).setup());
		game.pump(100);
		return game;
	}

	/** Runs the main looper for about this long (the clock moves as far), letting network threads work. */
	public void pump(long millis) {
		long step = 50;
		for (long t = 0; t < millis; t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pumps until a shown view's text contains the given text; false after the timeout. */
	public boolean waitFor(String text, long timeoutMillis) {
		long end = System.nanoTime() + timeoutMillis * 1000000L;
		while (System.nanoTime() < end) {
			if (findByText(text) != null) return true;
			pump(100);
		}
		return findByText(text) != null;
	}

	/** Sends a message to the main thread, as the program does to open a screen. */
	public void send(int what) {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(what));
		pump(200);
	}

	public View root() {
		return activity.getWindow().getDecorView();
	}

	/** A shown view by its id name (R.id.name) or, failing that, by its text. */
	public View find(String idNameOrText) {
		int id = activity.getResources().getIdentifier(idNameOrText, "id", activity.getPackageName());
		if (id != 0) {
			for (View v : shown()) {
				if (v.getId() == id) return v;
			}
		}
		return findByText(idNameOrText);
	}

	public View findByText(String text) {
		for (View v : shown()) {
			if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return v;
		}
		return null;
	}

	public void tap(String idNameOrText) {
		View v = find(idNameOrText);
		if (v == null) throw new AssertionError("no view shown: " + idNameOrText + "; shown texts: " + texts());
		v.performClick();
		pump(200);
	}

	public void type(String idName, String text) {
		View v = find(idName);
		if (!(v instanceof EditText)) throw new AssertionError("no field shown: " + idName);
		((EditText) v).setText(text);
		pump(50);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pump(200);
	}

	/** The texts of the shown text views, in drawing order, popup windows and dialogs included. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		for (View v : shown()) {
			if (v instanceof TextView) {
				CharSequence t = ((TextView) v).getText();
				if (t != null && t.length() > 0) out.add(t.toString());
			}
		}
		return out;
	}

	/** Every shown view of every window of the activity (the game's dialogs are windows too). */
	public List<View> shown() {
		List<View> out = new ArrayList<View>();
		for (View r : windows()) collect(r, out);
		return out;
	}

	private List<View> windows() {
		List<View> roots = new ArrayList<View>();
		try {
			Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
			java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
			f.setAccessible(true);
			roots.addAll((List<View>) f.get(global));
		} catch (Exception e) {
			roots.add(root());
		}
		return roots;
	}

	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		out.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** Draws the activity's window and the windows above it into a PNG file. */
	public void screenshot(File file) throws IOException {
		View r = root();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View w : windows()) {
			if (w.getWidth() == 0 || w.getVisibility() != View.VISIBLE) continue;
			int[] at = new int[2];
			w.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			w.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
