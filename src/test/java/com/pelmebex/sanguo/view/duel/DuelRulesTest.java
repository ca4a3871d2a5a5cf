package com.pelmebex.sanguo.view.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** A report opened by its id (as a mail's or chat line's report link does) or by its address: a lost battle, the skip, an empty or missing report, a replay; and the frames of an animation. */
@RunWith(RobolectricTestRunner.class)
public class DuelRulesTest {
	private static void openReport(Game game, String id) {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-500, (Object) id));
		game.pump(500);
	}

	@Test
	public void aLostBattleOffersTheWaysToGrowStronger() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		openReport(game, "t1002");
		assertTrue(game.texts().toString(), game.waitFor("您没能打败吕布", 60000));
		assertNotNull(game.findByText("我方损失：1200兵力"));
		// city level 12 with two generals out: training, equipment and tactics, and the formation hint
		assertNotNull(game.findByText("训练武将"));
		assertNotNull(game.findByText("研究战法"));
		assertNotNull(game.findByText("在军机处升级阵法到3级后可上阵3名武将！"));
		game.tap("返回");
	}

	@Test
	public void theSkipButtonComesWithWarProgressAndEndsTheVideo() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		openReport(game, "t1001");
		assertTrue(game.texts().toString(), game.waitFor("张角", 5000));
		assertNull(game.find("Duel_btnFinish"));
		assertTrue(game.waitFor("敌方损失：600兵力", 60000));
		game.tap("返回");

		// war progress 6000 (beyond 1006): the skip button shows and goes straight to the result
		game = Game.startInGame("veteran", "123456");
		openReport(game, "t1001");
		assertTrue(game.texts().toString(), game.waitFor("张角", 5000));
		game.tap("跳过");
		assertTrue(game.texts().toString(), game.waitFor("敌方损失：600兵力", 5000));
		// 重播 plays the ended video again (its bitmaps were recycled at its end), and skips again
		game.tap("重播");
		assertNull(game.findByText("敌方损失：600兵力"));
		game.tap("跳过");
		assertTrue(game.texts().toString(), game.waitFor("敌方损失：600兵力", 5000));
		game.tap("返回");
	}

	@Test
	public void aReplayKeepsTheSkipButtonHiddenBelowItsWarProgress() throws Exception {
		// caocao's war progress is below 1006: no skip button, in the video nor in its replay
		Game game = Game.startInGame("caocao", "123456");
		openReport(game, "t1001");
		assertTrue(game.texts().toString(), game.waitFor("敌方损失：600兵力", 60000));
		game.tap("重播");
		assertTrue(game.texts().toString(), game.waitFor("张角", 5000));
		assertNull(game.find("Duel_btnFinish"));
	}

	@Test
	public void aSharedReportShowsInTheChatAndPlaysFromItsLink() throws Exception {
		Game game = com.pelmebex.sanguo.view.warpath.Warpaths.openMap();
		com.pelmebex.sanguo.view.warpath.Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivattack");
		assertTrue(game.texts().toString(), game.waitFor("分享战报", 60000));
		game.tap("分享战报");
		// the share (825) is said in the chat's channel as a report line (10300, broadcast type 32)
		assertTrue(game.texts().toString(), game.waitFor("分享成功，本日还可分享4次", 5000));
		game.tap("返回");
		game.tap("聊天");
		assertTrue(game.texts().toString(), game.waitFor("曹孟德分享了 曹孟德 对阵 华雄 的战报。【战报】", 5000));
		game.tapLink("战报");
		assertTrue(game.texts().toString(), game.waitFor("您击败了：华雄", 60000));
	}

	@Test
	public void anEmptyReportIsReported() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the report server answers br_temp/t1000 with no data
		openReport(game, "t1000");
		assertTrue(game.texts().toString(), game.waitFor("战报数据获取失败!", 5000));
	}

	@Test
	public void aReportOpenedByItsAddressIsFetchedOffTheUiThread() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// a report server that holds its answer (the stand-in's t1001 report) until it is let go, or 5 s
		byte[] report;
		try (InputStream in = new URL(ServerInfo.getBattleReportURL("t1001", null)).openStream()) {
			report = in.readAllBytes();
		}
		CountDownLatch letGo = new CountDownLatch(1);
		AtomicBoolean answered = new AtomicBoolean();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			try {
				letGo.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			answered.set(true);
			ex.sendResponseHeaders(200, report.length);
			ex.getResponseBody().write(report);
			ex.close();
		});
		server.start();
		try {
			// a boss fight's report link (-509) hands its address over; the UI thread does not wait for the report
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509,
					(Object) ("http://127.0.0.1:" + server.getAddress().getPort() + "/br/br_temp/t1001")));
			game.pump(200);
			assertFalse(answered.get());
			letGo.countDown();
			assertTrue(game.texts().toString(), game.waitFor("张角", 10000));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aMissingReportIsReported() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the report server has no br_temp/t9999: it answers with its 404 page
		openReport(game, "t9999");
		assertTrue(game.texts().toString(), game.waitFor("战报数据获取失败!", 5000));
	}

	@Test
	public void aMissingBattleNetReportIsReported() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// on a battle-net page, the server names a match's report (module 700) that the report server lacks
		BattleNetConstant.isBattleNet = true;
		try {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10701, new JSONArray("[0,\"t9999\",700]")));
			assertTrue(game.texts().toString(), game.waitFor("战报数据获取失败!", 5000));
		} finally {
			BattleNetConstant.isBattleNet = false;
		}
	}

	@Test
	public void aMissingReportOpenedByItsAddressIsReported() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the report server has no br_temp/t9999: it answers with its 404 page
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509,
				(Object) ServerInfo.getBattleReportURL("t9999", null)));
		assertTrue(game.texts().toString(), game.waitFor("战报数据获取失败!", 5000));
	}

	@Test
	public void aFrameAnimationShowsEachTileOfItsSequenceOnceAPass() {
		// a strip of three one-pixel tiles, played in a loop
		Bitmap strip = Bitmap.createBitmap(1, 3, Bitmap.Config.ARGB_8888);
		strip.setPixel(0, 0, Color.RED);
		strip.setPixel(0, 1, Color.GREEN);
		strip.setPixel(0, 2, Color.BLUE);
		FrameAnimation anim = new FrameAnimation(strip, 1, new byte[] { 0, 1, 2 }, 0);
		anim.setRepeatTimes(0);
		anim.start();
		for (int color : new int[] { Color.RED, Color.GREEN, Color.BLUE, Color.RED }) {
			Bitmap screen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			anim.preDraw();
			anim.draw(new Canvas(screen));
			anim.postDraw();
			assertEquals(Integer.toHexString(color), Integer.toHexString(screen.getPixel(0, 0)));
		}
	}
}
