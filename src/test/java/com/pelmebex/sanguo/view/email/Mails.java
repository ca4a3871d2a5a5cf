package com.pelmebex.sanguo.view.email;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;

/** The mailbox as a player reaches it: the mail icon of the main scene, its tabs and its list. */
final class Mails {
	private Mails() {
	}

	static Game openMailbox() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_iv_email");
		if (!game.waitFor("发件人：", 5000)) throw new AssertionError("no mailbox: " + game.texts());
		// the list fills when the mail reply is in
		game.waitUntil(() -> ((ListView) game.find("email_lllist")).getChildCount() != 0, 5000);
		game.pump(500);
		return game;
	}

	/** Taps a tab of the page card by its title (the title's tab is the clickable part). */
	static void tab(Game game, String title) {
		for (View v : game.shown()) {
			if (v instanceof TextView && title.equals(String.valueOf(((TextView) v).getText()))) {
				View tab = (View) v.getParent().getParent();
				if (tab.hasOnClickListeners()) {
					game.tap(tab);
					game.pump(500);
					return;
				}
			}
		}
		throw new AssertionError("no tab " + title + ": " + game.texts());
	}

	/** Picks the mail of the list that shows this text. */
	static void pick(Game game, String text) {
		ListView list = (ListView) game.find("email_lllist");
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView info = (TextView) row.findViewById(com.pelmebex.sanguo.R.id.email_tvinfo);
			if (text.equals(String.valueOf(info.getText()))) {
				list.performItemClick(row, list.getPositionForView(row), 0);
				game.pump(200);
				return;
			}
		}
		throw new AssertionError("no mail " + text + ": " + game.texts());
	}

	/** Whether the list shows a mail with this text. */
	static boolean listed(Game game, String text) {
		ListView list = (ListView) game.find("email_lllist");
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView info = (TextView) list.getChildAt(i).findViewById(com.pelmebex.sanguo.R.id.email_tvinfo);
			if (text.equals(String.valueOf(info.getText()))) return true;
		}
		return false;
	}
}
