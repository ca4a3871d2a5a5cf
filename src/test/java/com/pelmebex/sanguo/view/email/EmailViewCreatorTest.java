package com.pelmebex.sanguo.view.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mailbox opened from the mail icon lists the server's mails. */
@RunWith(RobolectricTestRunner.class)
public class EmailViewCreatorTest {
	@Test
	public void theServersMailsAreListed() throws Exception {
		Game game = Mails.openMailbox();
		assertTrue(game.texts().toString(), Mails.listed(game, "欢迎主公来到三国乱世，祝您早日一统天下！"));
		assertTrue(game.texts().toString(), Mails.listed(game, "主公，结为好友如何？"));
		// opened again, the mailbox lists the stored mails once each
		game.tap("pagecard_close_button");
		game.tap("player_iv_email");
		game.pump(2000);
		assertEquals(game.texts().toString(), 3, ((android.widget.ListView) game.find("email_lllist")).getChildCount());
	}
}
