/*
 * Posts message -7301 with badge 3 straight to the main thread, with no tap leading there, then
 * checks the tips' name, level and effect text.
 */
package com.pelmebex.sanguo.view.badge.tips;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.badge.BadgeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A badge's tips (-7301 with one of the player's badges): its name, kind and level from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTipsCreatorTest {
	@Test
	public void showsTheBadgesNameAndLevel() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// The badge comes from BadgeUtil.findBadgeById(3), so the 等级：3 checked below is whatever
		// that lookup holds for id 3.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7301, BadgeUtil.findBadgeById(3)));
		assertTrue(game.texts().toString(), game.waitFor("猛虎", 5000));
		// The two findByText checks do not wait; they run only after 猛虎 has appeared, so the tips
		// are already drawn.
		assertTrue(game.texts().toString(), game.findByText("等级：3") != null);
		assertTrue(game.texts().toString(), game.findByText("提升武将攻击") != null);
	}
}
