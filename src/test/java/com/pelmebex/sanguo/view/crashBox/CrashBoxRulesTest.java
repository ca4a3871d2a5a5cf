package com.pelmebex.sanguo.view.crashBox;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A jar must be chosen and still closed; the last free open is confirmed, then opens cost gold; a paid refresh gives no free one back. */
@RunWith(RobolectricTestRunner.class)
public class CrashBoxRulesTest {
	@Test
	public void aClosedJarMustBeChosenAndThenOpensCostGold() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7800);
		assertTrue(game.waitFor("军令打开次数:1", 5000));
		game.tap("crash_box_crash_btn");
		assertTrue(game.texts().toString(), game.waitFor("未选中宝罐", 5000));
		game.pump(2000);

		GridView jars = (GridView) game.find("crash_box_gridview");
		jars.performItemClick(jars.getChildAt(0), 0, 0);
		game.tap("crash_box_crash_btn");
		assertTrue(game.texts().toString(), game.waitFor("宝罐已打开", 5000));
		game.pump(2000);

		jars.performItemClick(jars.getChildAt(3), 3, 3);
		game.tap("crash_box_crash_btn");
		assertTrue(game.texts().toString(), game.waitFor("剩余军令打开次数:1", 5000));
		game.tap("dialog_btn_confirm");
		// the fourth jar's reward, as the server's box states (18102) give it
		assertTrue(game.texts().toString(), game.waitFor("恭喜您获得了50000银币", 5000));
		// the third open of the day is paid: 10 gold at the activity's 1% off
		assertTrue(game.texts().toString(), game.waitFor("9金币(9折)", 5000));
	}

	@Test
	public void aPaidRefreshGivesNoFreeOneBack() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-7800);
		assertTrue(game.texts().toString(), game.waitFor("1金币(9折)", 5000));
		game.tap("刷新奖励");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("奖励刷新成功", 5000));
		// the free refreshes stay used up; the next paid one costs more
		assertTrue(game.texts().toString(), game.waitFor("4金币(9折)", 5000));
		assertTrue(game.texts().toString(), game.findByText("免费刷新次数:1") == null);
	}
}
