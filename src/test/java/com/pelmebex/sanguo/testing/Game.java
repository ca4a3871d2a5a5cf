package com.pelmebex.sanguo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.city.CityView;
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
			// the client keeps the game server's port in a short: free ports below 32768
			p.setProperty("web.port", System.getProperty("standin.web.port", String.valueOf(freePort())));
			p.setProperty("socket.port", System.getProperty("standin.socket.port", String.valueOf(freePort())));
			p.setProperty("data.dir", new File(base, "stubs/data").getPath());
			p.setProperty("files.dirs", new File(base, "stubs/data/files") + "," + new File(base, "src/main/assets"));
			p.setProperty("state.dir", Files.createTempDirectory("stand-in").toString());
			standIn = new StandIn(p).start();
			System.setProperty("sanguo.web", standIn.webBase());
		}
		return standIn;
	}

	private static int freePort() throws IOException {
		for (int port = 20000 + (int) (Math.random() * 10000); ; port++) {
			try (java.net.ServerSocket s = new java.net.ServerSocket(port, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
				return port;
			} catch (IOException busy) {
				// try the next one
			}
		}
	}

	/** Starts the program from its launcher activity. */
	public static Game start() throws IOException {
		standIn();
		if (current != null) {
			// the previous test's program is ended as the phone would, and the program's
			// singletons made for its activity are dropped, so that this start is a first start
			GameMain.getInstance().disConnect();
			current.controller.pause().stop().destroy();
			ended.addAll(current.windows());
			System.setProperty("sanguo.web", standIn.webBase());
			FreshStatics.reset();
		}
		Game game = new Game(Robolectric.buildActivity(SanGuoActivity.class).setup());
		current = game;
		game.pump(100);
		return game;
	}

	private static Game current;
	private static final java.util.Set<View> ended = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<View, Boolean>());

	/** Logs in on the login screen (accounts in stubs/data/accounts.json); true once the server choice shows. */
	public boolean login(String account, String password) {
		submitLogin(account, password);
		return waitFor("选服", 10000);
	}

	/** Types the account and password on the login screen and taps the login button. */
	public void submitLogin(String account, String password) {
		for (int i = 0; i < 100 && find("unionlogin_et_account") == null; i++) pump(100);
		type("unionlogin_et_account", account);
		type("unionlogin_et_password", password);
		tap("unionlogin_btn_btnlogin");
	}

	/** Starts the program, logs in with a stand-in account and enters the first server's game. */
	public static Game startInGame(String account, String password) throws IOException {
		Game game = start();
		game.login(account, password);
		game.enterGame();
		return game;
	}

	/** On the start page after login: answers the sound prompt (no) and taps to enter the game. */
	public void enterGame() {
		if (!waitFor("点击屏幕进入游戏", 10000)) throw new AssertionError("no start page: " + texts());
		if (find("dialog_btn_cancel") != null) tap("dialog_btn_cancel");
		tap("union_ly_gamestart");
		pump(3000);
		// the city posts its entry prompts (the forced move) as it is built: let them show first
		for (int i = 0; i < 50 && shown().stream().noneMatch(v -> v instanceof CityView); i++) pump(100);
		pump(300);
	}

	/** Runs the main looper for about this long (the clock moves as far), letting network threads work. */
	public void pump(long millis) {
		long step = 50;
		for (long t = 0; t < millis; t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			seen.addAll(texts());
			sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		seen.addAll(texts());
	}

	/**
	 * Texts shown at any moment since the last tap, typing, message or back press: Robolectric's
	 * clock runs ahead while an animation plays, so a toast can come and go within one pump.
	 */
	private final java.util.Set<String> seen = new java.util.LinkedHashSet<String>();

	public boolean saw(String text) {
		for (String t : seen) {
			if (t.contains(text)) return true;
		}
		return false;
	}

	/** Pumps until a shown view's text contains the given text; false after the timeout. */
	public boolean waitFor(String text, long timeoutMillis) {
		long end = System.nanoTime() + timeoutMillis * 1000000L;
		while (System.nanoTime() < end) {
			if (findByText(text) != null || saw(text)) return true;
			pump(100);
		}
		return findByText(text) != null || saw(text);
	}

	/** Sends a message to the main thread, as the program does to open a screen. */
	public void send(int what) {
		seen.clear();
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

	/** A shown text view whose text is the given text, else the first whose text contains it. */
	public View findByText(String text) {
		View containing = null;
		for (View v : shown()) {
			if (!(v instanceof TextView)) continue;
			String t = String.valueOf(((TextView) v).getText());
			if (t.trim().equals(text)) return v;
			if (containing == null && t.contains(text)) containing = v;
		}
		return containing;
	}

	public void tap(String idNameOrText) {
		View v = find(idNameOrText);
		// as a player waits for a button that a reply is still to show
		for (int i = 0; v == null && i < 30; i++) {
			pump(100);
			v = find(idNameOrText);
		}
		if (v == null) throw new AssertionError("no view shown: " + idNameOrText + "; shown texts: " + texts());
		seen.clear();
		if (!v.performClick()) {
			// a view with no click listener of its own (a tab's title) passes the tap to the
			// nearest clickable view around it, as a finger's tap would
			for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
				if (((View) p).isClickable()) {
					((View) p).performClick();
					break;
				}
			}
		}
		pump(200);
	}

	/** A finger's press and release at this point of a view that reads touches (a story page, a plot). */
	public void touch(View v, float x, float y) {
		seen.clear();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		pump(200);
	}

	public void type(String idName, String text) {
		View v = find(idName);
		if (!(v instanceof EditText)) throw new AssertionError("no field shown: " + idName + "; shown texts: " + texts());
		seen.clear();
		((EditText) v).setText(text);
		pump(50);
	}

	public void back() {
		seen.clear();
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
			for (View v : (List<View>) f.get(global)) {
				// the windows of ended programs stay listed: leave them out
				if (!ended.contains(v)) roots.add(v);
			}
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
			// a window smaller than the screen (a dialog) is shown centred
			int x = w == r ? 0 : (r.getWidth() - w.getWidth()) / 2;
			int y = w == r ? 0 : (r.getHeight() - w.getHeight()) / 2;
			canvas.save();
			canvas.translate(x, y);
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
