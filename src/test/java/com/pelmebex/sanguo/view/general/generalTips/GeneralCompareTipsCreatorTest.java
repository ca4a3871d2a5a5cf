package com.pelmebex.sanguo.view.general.generalTips;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.Chats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The compare tips (-715, a shared general's 武将对比 link in the chat): the general beside the player's own one of that name. */
@RunWith(RobolectricTestRunner.class)
public class GeneralCompareTipsCreatorTest {
	@Test
	public void showsTheLinkedGeneralBesideThePlayersOwn() throws Exception {
		Game game = Chats.countryLines();
		Chats.tapLink(game, "武将对比");
		assertTrue(game.texts().toString(), String.valueOf(((TextView) game.find("left_tips_generalName")).getText()).contains("赵云"));
		assertTrue(game.texts().toString(), String.valueOf(((TextView) game.find("right_tips_generalName")).getText()).contains("赵云"));
		// the player's 赵云 (level 40) shows its own troops, at most its maximum
		assertTrue(game.texts().toString(), game.findByText("兵力：697/697") != null);
	}
}
