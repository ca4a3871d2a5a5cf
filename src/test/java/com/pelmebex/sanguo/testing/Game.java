package com.pelmebex.sanguo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.Service.UpdateService;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.newbieGuide.GuideCommonParameters;
import com.pelmebex.sanguo.view.city.CityView;
import com.pelmebex.sanguo.view.waiting.WaitingPanel;
import com.pelmebex.stubs.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the program as a user would, for the tests and the interactive runner: starts the
 * stand-in servers once per JVM, points the client's Config at them, does the phone's part that
 * Robolectric leaves out (the update service's binding, the media player's tracks, the alarms that
 * fall due), starts SanGuoActivity, and finds, taps and reads the views on the screen while running
 * the main looper.
 */
public final class Game {
	private static StandIn standIn;

	public final ActivityController<SanGuoActivity> controller;
	public final SanGuoActivity activity;
	/** The media players the program has made, in order (music and sound). */
	public final List<MediaPlayer> players;

	private Game(ActivityController<SanGuoActivity> controller, List<MediaPlayer> players) {
		this.controller = controller;
		this.activity = controller.get();
		this.players = players;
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

	/** Points the connected server's report URL (its brUrl) at this address. */
	public static void reportServerAt(String brUrl) throws Exception {
		java.lang.reflect.Field field = ServerData.class.getDeclaredField("brUrl");
		field.setAccessible(true);
		field.set(ServerInfo.connectedServerInfo, brUrl);
	}

	/** A loopback port that nothing listens on. */
	public static int freePort() throws IOException {
		for (int port = 20000 + (int) (Math.random() * 10000); ; port++) {
			try (java.net.ServerSocket s = new java.net.ServerSocket(port, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
				return port;
			} catch (IOException busy) {
				// try the next one
			}
		}
	}

	/** Whether a thread of the program waits for a web server's answer. */
	private static boolean webRequestInFlight() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			boolean program = false, web = false;
			for (StackTraceElement e : stack) {
				program |= e.getClassName().startsWith("com.pelmebex.sanguo") && !e.getClassName().startsWith("com.pelmebex.sanguo.testing");
				web |= e.getClassName().startsWith("sun.net.www") || e.getClassName().startsWith("org.apache.http");
			}
			if (program && web) return true;
		}
		return false;
	}

	/** Starts the program from its launcher activity. */
	public static Game start() throws IOException {
		standIn();
		// (before the previous program ends: making the service runs the looper, where that
		// program's timers still post)
		if (current != null) endBannerTimer();
		List<MediaPlayer> players = phone();
		if (current != null) {
			// the previous test's program is ended as the phone would, and the program's
			// singletons made for its activity are dropped, so that this start is a first start
			// a web request that the ended program still has in flight (a login's settings) is
			// answered first, as the phone's process would take it: what it posts runs while that
			// program stands, not in the next one
			current.waitUntil(() -> !webRequestInFlight(), 5000);
			Game last = current;
			current = null;
			try {
				GameMain.getInstance().disConnect();
				last.controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// a fault of the ended program on its way out is its test's, not this start's
				e.printStackTrace();
			}
			// what the ended program still has due (a toast's end) runs while its statics stand,
			// even after a fault of one of its posts; what it has due later dies with its process
			for (int i = 0; i < 10 && !idleFor(Duration.ofSeconds(5)); i++) {
				// the faulty post is gone: the rest runs on
			}
			dropPosts();
			ended.addAll(last.windows());
			System.setProperty("sanguo.web", standIn.webBase());
			FreshStatics.reset();
		}
		Game game = new Game(Robolectric.buildActivity(SanGuoActivity.class).setup(), players);
		current = game;
		watchToasts();
		game.pump(100);
		return game;
	}

	/**
	 * The texts of a window that takes no touch (the game's toasts) are seen as it is added, and
	 * those that are added to it later as they are: the clock runs on by a whole animation within
	 * one pump step (Robolectric moves it on by a frame at each frame), so such a window can come
	 * and go between two looks at the screen.
	 */
	@SuppressWarnings("unchecked")
	private static void watchToasts() {
		try {
			Object global = windowManagerGlobal();
			java.lang.reflect.Field f = windowRoots();
			if (f.get(global) instanceof WatchedWindows) return;
			f.set(global, new WatchedWindows((List<View>) f.get(global)));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Object windowManagerGlobal() throws ReflectiveOperationException {
		return Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
	}

	/** WindowManagerGlobal's list of the windows' root views, in the order they were added. */
	private static java.lang.reflect.Field windowRoots() throws ReflectiveOperationException {
		java.lang.reflect.Field f = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
		f.setAccessible(true);
		return f;
	}

	private static final class WatchedWindows extends ArrayList<View> {
		WatchedWindows(List<View> from) {
			super(from);
		}

		@Override
		public boolean add(View root) {
			if (current != null && root instanceof ViewGroup && root.getLayoutParams() instanceof WindowManager.LayoutParams
					&& (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
				current.toast(textsOf(root));
				((ViewGroup) root).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
					@Override
					public void onChildViewAdded(View parent, View child) {
						if (current != null) current.toast(textsOf(child));
					}

					@Override
					public void onChildViewRemoved(View parent, View child) {
					}
				});
			}
			return super.add(root);
		}
	}

	/** Runs the main looper this long; false when a post of the program faulted (printed) on the way. */
	private static boolean idleFor(Duration d) {
		try {
			shadowOf(Looper.getMainLooper()).idleFor(d);
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Takes the ended program's posts and messages off the main looper (those of its own
	 * runnables, handlers and handlers' callbacks), as its process's end does; the phone's own
	 * stay. True when it took any.
	 */
	private static boolean dropPosts() {
		try {
			android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
			java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
			java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
			head.setAccessible(true);
			next.setAccessible(true);
			List<android.os.Message> pending = new ArrayList<android.os.Message>();
			synchronized (queue) {
				for (Object m = head.get(queue); m != null; m = next.get(m)) pending.add((android.os.Message) m);
			}
			java.lang.reflect.Field callback = android.os.Handler.class.getDeclaredField("mCallback");
			callback.setAccessible(true);
			boolean dropped = false;
			for (android.os.Message m : pending) {
				if (m.getCallback() != null && ofProgram(m.getCallback())) m.getTarget().removeCallbacks(m.getCallback());
				else if (m.getTarget() != null && (ofProgram(m.getTarget()) || ofProgram(callback.get(m.getTarget())))) m.getTarget().removeCallbacksAndMessages(null);
				else continue;
				dropped = true;
			}
			return dropped;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean ofProgram(Object o) {
		return o != null && o.getClass().getName().startsWith("com.pelmebex.");
	}

	/**
	 * The phone's part that Robolectric does not do by itself: bindService reaches the app's
	 * declared UpdateService, the storage card is in, and the media player plays any track of the
	 * app (as an hour of sound) instead of failing for want of its media info. Returns the list
	 * that collects the media players the program makes.
	 */
	private static List<MediaPlayer> phone() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));
		// an hour, not a second: Robolectric's player schedules a looping track's next end twice at
		// each end, so a short track that loops (the city's music) soon floods the main looper and
		// stalls the program until its clock check (GameMain.onTimeTick) ends it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600 * 1000, 0));
		List<MediaPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}

	/** Before each test's phone is set up: see ProgramEnd. */
	static void stopPosting() {
		if (current == null) return;
		endBannerTimer();
		// (a reply that the stand-in still sends the ended program is posted a moment later)
		for (int i = 0; i < 10; i++) {
			sleep(50);
			if (!dropPosts()) break;
		}
	}

	/** The scrolling banner's timer thread would die with the phone's process: it is ended with its program. */
	private static void endBannerTimer() {
		try {
			java.lang.reflect.Method clear = Class.forName("com.pelmebex.sanguo.view.boradcast.scroll.ScrollBoradCast").getDeclaredMethod("clear");
			clear.setAccessible(true);
			clear.invoke(null);
			java.lang.reflect.Field handler = Class.forName("com.pelmebex.sanguo.view.boradcast.scroll.ScrollBoradCastView").getDeclaredField("_handler");
			handler.setAccessible(true);
			if (handler.get(null) != null) ((android.os.Handler) handler.get(null)).removeCallbacksAndMessages(null);
		} catch (ReflectiveOperationException e) {
			// no banner in this program
		}
	}

	private static Game current;
	private static final java.util.Set<View> ended = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<View, Boolean>());

	/**
	 * Logs in on the login screen (accounts in stubs/data/accounts.json); true once the server
	 * choice shows. The first start's question whether to turn music and sound on (a dialog over
	 * the start page) is answered no, as a player answers it before anything else.
	 */
	public boolean login(String account, String password) {
		submitLogin(account, password);
		if (!waitFor("选服", 10000)) return false;
		declineSound();
		closeLoginNotice();
		return true;
	}

	/** The login notice (the settings' notice) shows over the screen after a login: a player closes it first. */
	public void closeLoginNotice() {
		if (waitFor("登录公告", 5000)) tap("boradcast_iv_close");
	}

	/** Answers no to the first start's question whether to turn music and sound on, once it shows. */
	public void declineSound() {
		if (waitFor("是否开启音乐和音效", 5000)) tap("dialog_btn_cancel");
	}

	/** Types the account and password on the login screen and taps the login button. */
	public void submitLogin(String account, String password) {
		waitUntil(() -> find("unionlogin_et_account") != null, 10000);
		type("unionlogin_et_account", account);
		type("unionlogin_et_password", password);
		tap("unionlogin_btn_btnlogin");
	}

	/**
	 * Starts the program, logs in with a stand-in account and enters the first server's game; then,
	 * as a player must before anything else, closes the server's notice and makes the forced move
	 * where the city asks for them.
	 */
	public static Game startInGame(String account, String password) throws IOException {
		Game game = start();
		game.login(account, password);
		game.enterGame();
		// the notice opens on entry past the first map (BoradCastViewCreator), once its page is fetched
		if (GuideCommonParameters.isOpenNotice && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWarProgress() >= 1020) {
			game.waitUntil(() -> game.find("boradcast_iv_close") != null, 5000);
			game.tap("boradcast_iv_close");
		}
		if (game.find("migrate_force_btn") != null) {
			game.tap("migrate_force_btn");
			// the move's reply (the new city, then 10902) comes over the socket
			game.waitFor("迁徙成功", 5000);
			game.pump(1000);
		}
		return game;
	}

	/** On the start page after login: answers the sound prompt (no) if it still shows and taps to enter the game. */
	public void enterGame() {
		if (!waitFor("点击屏幕进入游戏", 10000)) throw new AssertionError("no start page: " + texts());
		if (find("dialog_btn_cancel") != null) tap("dialog_btn_cancel");
		tap("union_ly_gamestart");
		pump(3000);
		// the city posts its entry prompts (the forced move) as it is built: let them show first
		waitUntil(() -> shown().stream().anyMatch(v -> v instanceof CityView), 5000);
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

	/** The texts of the game's own toasts (its windows that take no touch) as they showed, since the last call. */
	public List<String> toasts() {
		List<String> shown = new ArrayList<String>(toasts);
		toasts.removeAll(shown);
		return new ArrayList<String>(new java.util.LinkedHashSet<String>(shown));
	}

	private final List<String> toasts = new java.util.concurrent.CopyOnWriteArrayList<String>();

	private void toast(List<String> texts) {
		seen.addAll(texts);
		toasts.addAll(texts);
	}

	public boolean saw(String text) {
		for (String t : seen) {
			if (t.contains(text)) return true;
		}
		return false;
	}

	/**
	 * Pumps until the condition holds; false once the timeout has passed in real time, as a reply
	 * comes over the stand-in's socket as fast as the machine runs, and on the phone's clock, by
	 * which a battle plays however slowly a busy machine pumps.
	 */
	public boolean waitUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) {
		long end = System.nanoTime() + timeoutMillis * 1000000L, phoneEnd = android.os.SystemClock.uptimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() >= end && android.os.SystemClock.uptimeMillis() >= phoneEnd) return false;
			pump(100);
		}
		return true;
	}

	/** Pumps until a shown view's text contains the given text; false after the timeout. */
	public boolean waitFor(String text, long timeoutMillis) {
		return waitUntil(() -> findByText(text) != null || saw(text), timeoutMillis);
	}

	/**
	 * Runs the main looper one task at a time until the text shows, the clock moving only while
	 * nothing is due: what a pump step runs through from its start to its end (the scrolling
	 * banner's scroll runs the clock to its end) is seen too.
	 */
	public boolean watchFor(String text, long timeoutMillis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.nanoTime() + timeoutMillis * 1000000L;
		while (findByText(text) == null && System.nanoTime() < end) {
			if (!looper.isIdle()) {
				looper.runOneTask();
			} else {
				ShadowSystemClock.advanceBy(Duration.ofMillis(10));
				sleep(2);
			}
		}
		return findByText(text) != null;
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

	/** "NAME#N": the N-th shown view with that id name or text; "NAME/N": the N-th shown child of the view NAME (from 1). */
	private static final Pattern PICK = Pattern.compile("(.+)([#/])(\\d+)");

	/**
	 * A shown view by its id name (R.id.name) or tag or, failing that, by its text; "NAME#N" picks the
	 * N-th of several such views and "NAME/N" the N-th shown child of the view (both from 1); picks
	 * chain: "NAME/1/2" is the second child of the first.
	 */
	public View find(String idNameOrText) {
		List<View> found = findAll(idNameOrText);
		Matcher m = PICK.matcher(idNameOrText);
		if (found.isEmpty() && m.matches()) {
			int n = Integer.parseInt(m.group(3));
			if (m.group(2).equals("/")) {
				View parent = find(m.group(1));
				found = new ArrayList<View>();
				if (parent instanceof ViewGroup) {
					ViewGroup g = (ViewGroup) parent;
					for (int i = 0; i < g.getChildCount(); i++) {
						if (g.getChildAt(i).getVisibility() == View.VISIBLE) found.add(g.getChildAt(i));
					}
				}
			} else {
				found = findAll(m.group(1));
			}
			return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
		}
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The shown views with this id name or tag (the code finds some views by their tag), else those
	 * whose text is this text, else those whose text contains it.
	 */
	public List<View> findAll(String idNameOrText) {
		int id = activity.getResources().getIdentifier(idNameOrText, "id", activity.getPackageName());
		List<View> byId = new ArrayList<View>(), byText = new ArrayList<View>(), containing = new ArrayList<View>();
		for (View v : shown()) {
			if ((id != 0 && v.getId() == id) || idNameOrText.equals(v.getTag())) byId.add(v);
			if (!(v instanceof TextView)) continue;
			String t = String.valueOf(((TextView) v).getText());
			if (t.trim().equals(idNameOrText)) byText.add(v);
			else if (t.contains(idNameOrText)) containing.add(v);
		}
		return !byId.isEmpty() ? byId : !byText.isEmpty() ? byText : containing;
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

	/** The shown view, waiting for it a little as a player waits for a button that a reply is still to show. */
	private View await(String idNameOrText) {
		waitUntil(() -> find(idNameOrText) != null, 5000);
		View v = find(idNameOrText);
		if (v == null) throw new AssertionError("no view shown: " + idNameOrText + "; shown texts: " + texts());
		return v;
	}

	/**
	 * A finger's tap on the middle of the shown part of the view (first dragged into sight, as a
	 * player drags the map or a list): its window hands the touch to the topmost view there that
	 * takes touches (a button under a label, not a disabled button's click).
	 */
	public void tap(String idNameOrText) {
		pressShown(await(idNameOrText), 50);
	}

	/** A finger's tap on this view (found by the test's own means), as {@link #tap(String)}. */
	public void tap(View v) {
		pressShown(v, 50);
	}

	/** A finger held on the middle of the shown part of the view until the phone takes it as a long press. */
	public void longPress(String idNameOrText) {
		longPress(idNameOrText, ViewConfiguration.getLongPressTimeout() + 200);
	}

	/** A finger held on the middle of the shown part of the view this long (a voice line's recording). */
	public void longPress(String idNameOrText, long holdMillis) {
		pressShown(await(idNameOrText), holdMillis);
	}

	private void pressShown(View v, long holdMillis) {
		Rect shownPart = inSight(v);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		press(v, (shownPart.exactCenterX() - at[0]) / Math.max(1, v.getWidth()), (shownPart.exactCenterY() - at[1]) / Math.max(1, v.getHeight()), holdMillis);
	}

	/**
	 * Brings the view into sight as a finger does, dragging what holds it (a map larger than the
	 * screen, a list) from the middle of its shown part, a bit at a time; returns the view's shown
	 * part, in its window.
	 */
	private Rect inSight(View v) {
		Rect shownPart = new Rect();
		for (int i = 0; i < 10 && !inSight(v, shownPart); i++) {
			View holder = (View) v.getParent();
			while (holder.getParent() instanceof View && !holder.getGlobalVisibleRect(shownPart)) holder = (View) holder.getParent();
			int[] at = new int[2];
			v.getLocationInWindow(at);
			float x = shownPart.exactCenterX(), y = shownPart.exactCenterY();
			float dx = Math.max(-shownPart.width() / 2f + 1, Math.min(shownPart.width() / 2f - 1, x - at[0] - v.getWidth() / 2f));
			float dy = Math.max(-shownPart.height() / 2f + 1, Math.min(shownPart.height() / 2f - 1, y - at[1] - v.getHeight() / 2f));
			drag(v.getRootView(), x, y, dx, dy);
		}
		if (!inSight(v, shownPart)) throw new AssertionError("not in sight for a finger: " + v + "; shown texts: " + texts());
		return shownPart;
	}

	/**
	 * Whether enough of the view shows for a finger: its whole size or 10 pixels each way, or all
	 * that its parent lets show (a label larger than its map tile; a label that lies wholly past
	 * its tile's small placeholder image is taken as the tile, shown whole, that the finger taps).
	 */
	private static boolean inSight(View v, Rect shownPart) {
		boolean shows = v.getGlobalVisibleRect(shownPart);
		if (shows && shownPart.width() >= Math.min(v.getWidth(), 10) && shownPart.height() >= Math.min(v.getHeight(), 10)) return true;
		Rect parentShown = new Rect();
		View parent = (View) v.getParent();
		boolean whole = parent.getGlobalVisibleRect(parentShown) && parentShown.width() == parent.getWidth() && parentShown.height() == parent.getHeight();
		if (!shows && whole && (v.getWidth() > parent.getWidth() || v.getHeight() > parent.getHeight())) {
			shownPart.set(parentShown);
			return true;
		}
		return shows && whole;
	}

	/** A finger's drag on the shown view, from its middle, by this many pixels. */
	public void drag(String idNameOrText, int dx, int dy) {
		View v = await(idNameOrText);
		Rect shownPart = new Rect();
		v.getGlobalVisibleRect(shownPart);
		drag(v.getRootView(), shownPart.exactCenterX(), shownPart.exactCenterY(), dx, dy);
	}

	/** Presses the window at (x, y), moves by (dx, dy) in steps, holds still a moment (so that it does not fling on) and lets go. */
	private void drag(View window, float x, float y, float dx, float dy) {
		uncovered(window);
		seen.clear();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		pump(200);
	}

	/** A finger's tap on the link (a clickable part of a text) that shows this text. */
	public void tapLink(String linkText) {
		for (long end = System.nanoTime() + 5000 * 1000000L; System.nanoTime() < end;) {
			for (View v : shown()) {
				if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) continue;
				TextView tv = (TextView) v;
				Spanned text = (Spanned) tv.getText();
				for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
					int from = text.getSpanStart(span), to = text.getSpanEnd(span);
					if (!text.subSequence(from, to).toString().contains(linkText) || tv.getLayout() == null) continue;
					Layout layout = tv.getLayout();
					int at = (from + to) / 2, line = layout.getLineForOffset(at);
					float x = layout.getPrimaryHorizontal(at) + tv.getTotalPaddingLeft() - tv.getScrollX();
					float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + tv.getTotalPaddingTop() - tv.getScrollY();
					press(tv, x / Math.max(1, tv.getWidth()), y / Math.max(1, tv.getHeight()), 50);
					return;
				}
			}
			pump(100);
		}
		throw new AssertionError("no link shown: " + linkText + "; shown texts: " + texts());
	}

	/**
	 * Presses the window of the view at this point of it (fractions of its width and height) and
	 * lets go after holdMillis (on the phone's clock and in real time, by which the program's timers
	 * count), running the main looper meanwhile when the hold is long.
	 */
	private void press(View v, float fx, float fy, long holdMillis) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View window = uncovered(v.getRootView());
		float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
		if (v.getWidth() == 0 || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
			throw new AssertionError("not on the screen to touch: " + v + " at " + x + "," + y);
		}
		seen.clear();
		long t = SystemClock.uptimeMillis();
		boolean taken = window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		long end = System.nanoTime() + holdMillis * 1000000L;
		if (holdMillis > 100) pump(holdMillis);
		while (holdMillis > 100 && System.nanoTime() < end) pump(50);
		window.dispatchTouchEvent(MotionEvent.obtain(t, Math.max(t + holdMillis, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0));
		pump(200);
		if (!taken) throw new AssertionError("nothing on the screen takes a touch at " + x + "," + y + " (" + v + ")");
	}

	/**
	 * The window, once no dialog shows above it and no request's wait circle shows (both take every
	 * touch while they show: a player waits for them to go).
	 */
	private View uncovered(View window) {
		for (long end = System.nanoTime() + 5000 * 1000000L;;) {
			List<View> above = windows();
			above = above.subList(above.indexOf(window) + 1, above.size());
			// a window that takes no touch (the game's toasts) lets them through
			above.removeIf(w -> w.getVisibility() != View.VISIBLE || w.getWidth() == 0
					|| (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
			if (above.isEmpty()) above = shown().stream().filter(v -> v instanceof WaitingPanel).collect(java.util.stream.Collectors.toList());
			if (above.isEmpty()) return window;
			if (System.nanoTime() >= end) throw new AssertionError("a dialog above takes the touch: " + textsOf(above.get(above.size() - 1)));
			pump(100);
		}
	}

	/**
	 * A finger's touch on the middle of a view that reads touches itself (a story page, a map
	 * tile): the view, or the nearest one around it that takes the touch, gets it directly.
	 */
	public void touch(String idNameOrText) {
		View v = await(idNameOrText);
		seen.clear();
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

	/**
	 * Time passing on the phone: the clock moves this far ahead (a negative time: up to the next
	 * alarm) and each alarm that falls due on the way goes off, in order, as the phone's alarm
	 * service delivers it. Returns the actions of the alarms that went off.
	 */
	public List<String> alarms(long millis) {
		ShadowAlarmManager am = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		List<String> fired = new ArrayList<String>();
		long left = millis;
		while (true) {
			ScheduledAlarm next = null;
			long wait = 0;
			for (ScheduledAlarm a : am.getScheduledAlarms()) {
				boolean wall = a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP;
				long w = a.triggerAtTime - (wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
				if (next == null || w < wait) {
					next = a;
					wait = w;
				}
			}
			if (next == null || (millis >= 0 && wait > left) || (millis < 0 && !fired.isEmpty())) break;
			if (wait > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
			left -= Math.max(0, wait);
			seen.clear();
			fired.add(next.operation != null ? shadowOf(next.operation).getSavedIntent().getAction() : String.valueOf(next.onAlarmListener));
			am.fireAlarm(next);
			pump(500);
		}
		if (left > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(left));
		pump(200);
		return fired;
	}

	/** The notifications the phone shows for the program (update progress, offline and pushed notices). */
	public static List<Notification> notices() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	/** What a notification says: its title and text, or the texts of its own layout (the update's progress). */
	public static String says(Notification n) {
		if (n.extras.getString(Notification.EXTRA_TITLE) != null || n.contentView == null) {
			return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
		}
		return String.join(" ", textsOf(n.contentView.apply(RuntimeEnvironment.getApplication(), null)));
	}

	/** The shown notification with this title, or null. */
	public static Notification notice(String title) {
		for (Notification n : notices()) {
			if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
		}
		return null;
	}

	/** Whether one of the program's media players is playing. */
	public boolean playing() {
		for (MediaPlayer p : players) {
			if (p.isPlaying()) return true;
		}
		return false;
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
		for (View r : windows()) out.addAll(textsOf(r));
		return out;
	}

	/** The texts of the shown text views in this view, in drawing order. */
	static List<String> textsOf(View root) {
		List<View> views = new ArrayList<View>();
		collect(root, views);
		List<String> out = new ArrayList<String>();
		for (View v : views) {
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
			for (View v : (List<View>) windowRoots().get(windowManagerGlobal())) {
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

	/** Animations are drawn as they stand now on the phone's clock (as a frame sets it), not at time 0: a finished one in its end state. */
	private static void drawingTimeNow(View window) {
		try {
			java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
			info.setAccessible(true);
			Object attachInfo = info.get(window);
			if (attachInfo == null) return;
			java.lang.reflect.Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(attachInfo, SystemClock.uptimeMillis());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Draws the activity's window and the windows above it into a PNG file. */
	public void screenshot(File file) throws IOException {
		View r = root();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View w : windows()) {
			drawingTimeNow(w);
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
