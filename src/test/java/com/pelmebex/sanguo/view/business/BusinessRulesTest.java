package com.pelmebex.sanguo.view.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Silver is exchanged only while the market is open (09:00-24:00) and for more than 100000 tickets;
 * a good's price curve is drawn from the report server's prices.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {
	@Test
	public void fewTicketsAreNotExchanged() throws Exception {
		Game game = atTradeCardAt(10);
		game.tap("businessExchange_btnExchange");
		assertTrue(game.texts().toString(), game.waitFor("银票小于等于100000无法兑换银币", 5000));
	}

	@Test
	public void beforeNineTheMarketIsClosed() throws Exception {
		Game game = atTradeCardAt(8);
		assertTrue(game.texts().toString(), game.waitFor("请在9：00-24：00开市期间兑换银币", 5000));
	}

	@Test
	public void aGoodsPriceCurveIsDrawn() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4100);
		assertTrue(game.waitFor("钻石", 5000));
		game.tap("钻石");
		assertTrue(game.texts().toString(), game.waitFor("价格曲线图", 5000));
		game.screenshot(File.createTempFile("trend", ".png"));
	}

	@Test
	public void aGoodsTapReturnsBeforeThePricesAreIn() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4100);
		assertTrue(game.waitFor("钻石", 5000));
		// the tap's handler does not wait for the report server: the curve shows once its prices are in
		game.findByText("钻石").performClick();
		assertNull(game.findByText("价格曲线图"));
		assertTrue(game.texts().toString(), game.waitFor("价格曲线图", 5000));
	}

	@Test
	public void theRichListOpensBeforeItsRowsAreIn() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4100);
		assertTrue(game.waitFor("钻石", 5000));
		// the list's page opens without waiting for the report server; its rows follow
		game.find("business_btnTop").performClick();
		assertEquals(0, ((ListView) game.find("businessTop_lvTops")).getAdapter().getCount());
		assertTrue(game.texts().toString(), game.waitFor("曹孟德", 5000));
	}

	@Test
	public void aFailedOrArraylessPriceReplyOpensAnEmptyCurve() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4100);
		assertTrue(game.waitFor("钻石", 5000));
		// the report server does not answer: the curve opens without prices, as for a reply that is no JSON
		Game.reportServerAt("http://127.0.0.1:" + Game.freePort() + "/br/");
		game.findByText("钻石").performClick();
		assertTrue(game.texts().toString(), game.waitFor("价格曲线图", 5000));
		// a reply without its "msg" array does the same
		game.tap("pagecard_close_button");
		game.send(-4100);
		assertTrue(game.waitFor("钻石", 5000));
		Game.reportServerAt(answering(200, "{\"ret\":1}"));
		game.findByText("钻石").performClick();
		assertTrue(game.texts().toString(), game.waitFor("价格曲线图", 5000));
	}

	@Test
	public void aRichListReplyThatIsNoListLeavesTheListEmpty() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4100);
		assertTrue(game.waitFor("钻石", 5000));
		// an error page other than the 404 one, an empty body and no answer at all each leave the list empty
		String[] servers = { answering(502, "<html><body>502 Bad Gateway</body></html>"), answering(200, ""),
				"http://127.0.0.1:" + Game.freePort() + "/br/" };
		for (String server : servers) {
			Game.reportServerAt(server);
			game.find("business_btnTop").performClick();
			game.pump(1000);
			assertEquals(server, 0, ((ListView) game.find("businessTop_lvTops")).getAdapter().getCount());
			game.tap("pagecard_close_button");
			game.send(-4100);
			assertTrue(game.waitFor("钻石", 5000));
		}
	}

	/** A report server on the loopback that answers every request with this status and body; its brUrl. */
	private static String answering(int status, String body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/br/";
	}

	/** Opens the trade card with the server's clock at this hour of today, then taps exchange. */
	private static Game atTradeCardAt(int hour) throws Exception {
		ServerClock.set(hour, 0);
		try {
			Game game = Game.startInGame("veteran", "123456");
			game.send(-4100);
			assertTrue(game.waitFor("钻石", 5000));
			game.tap("business_btnExchange");
			return game;
		} finally {
			Game.standIn().clockOffsetMillis = 0;
		}
	}
}
