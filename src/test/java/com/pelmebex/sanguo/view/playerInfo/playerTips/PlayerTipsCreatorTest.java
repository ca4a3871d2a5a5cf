package com.pelmebex.sanguo.view.playerInfo.playerTips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player's card, opened from a player's mail by the sender's name (407), and its mail action. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTipsCreatorTest {
	@Test
	public void theSendersCardShowsAndWritesHimAMail() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_iv_email");
		// the newest mail is 曹操's (a player's mail: his name is a link)
		assertTrue(game.texts().toString(), game.waitFor("主公，结为好友如何？", 5000));
		game.tap("email_tvfrom");
		// 10403: 曹操, level 30, legion 虎豹骑
		assertTrue(game.texts().toString(), game.waitFor("等级：30", 5000));
		assertTrue(game.texts().toString(), game.findByText("军团：虎豹骑") != null);

		game.tap("tips_toEmail");
		game.pump(500);
		assertEquals("曹操", ((EditText) game.find("email_etaddressee")).getText().toString());
	}

	@Test
	public void aTapBesideTheCardClosesIt() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_iv_email");
		assertTrue(game.texts().toString(), game.waitFor("主公，结为好友如何？", 5000));
		game.tap("email_tvfrom");
		assertTrue(game.texts().toString(), game.waitFor("等级：30", 5000));
		// inside the card it stays; the system mail's row, left of the card, is outside it
		game.tap("tips_playerLevel");
		assertTrue(game.texts().toString(), game.findByText("等级：30") != null);
		game.tap("欢迎主公来到三国乱世，祝您早日一统天下！");
		game.pump(500);
		assertNull(game.texts().toString(), game.findByText("等级：30"));
	}
}
