package com.pelmebex.sanguo.view.harem.showgirlTips;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.Chats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Beauty tips (-5206, a beauty shown in the chat, by her link): her name, level and experience. */
@RunWith(RobolectricTestRunner.class)
public class ShowgirlTipsCreatorTest {
	@Test
	public void showsTheBeauty() throws Exception {
		Game game = Chats.countryLines();
		Chats.tapLink(game, "貂蝉");
		assertTrue(game.texts().toString(), game.waitFor("倾国倾城", 5000));
		// level 5 with 650 experience: 50 of the level's 100
		assertTrue(game.texts().toString(), game.findByText("50/100") != null);
	}
}
