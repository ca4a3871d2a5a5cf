package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With no orders left, the main scene asks the server for the orders renewed since (400). */
@RunWith(RobolectricTestRunner.class)
public class WarpathOrdersTest {
	@Test
	public void atNoOrdersTheSceneFetchesTheRenewedOrders() throws Exception {
		Game game = Warpaths.openMap();
		TextView orders = (TextView) game.find("warpath_tvJunLingValue");
		// the server's player update when the last order is spent
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10400, new JSONArray("[{\"jl\":0}]")));
		waitForText(game, orders, "0");
		// 400.json: the player's 10 orders again
		waitForText(game, orders, "10");
		assertEquals("10", orders.getText().toString());
	}

	/** Up to 5 s of real time: the reply comes over the stand-in's socket, at the machine's pace. */
	private static void waitForText(Game game, TextView v, String text) {
		for (long end = System.nanoTime() + 5000000000L; !text.equals(v.getText().toString()) && System.nanoTime() < end; ) game.pump(100);
	}
}
