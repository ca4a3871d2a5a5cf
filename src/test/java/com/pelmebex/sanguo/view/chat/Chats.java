package com.pelmebex.sanguo.view.chat;

import com.pelmebex.sanguo.testing.Game;

/** Opens the full chat window from the main scene, as a player does. */
final class Chats {
	private Chats() {
	}

	static Game openChat() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the small window shows the newest lines; tapping it opens the full window
		game.tap(game.find("chat_simple_list") != null ? "chat_simple_list" : "chat_iv_pack");
		return game;
	}

	/** Picks a row of the channel menu that the channel label opens. */
	static void pickChannel(Game game, String label) {
		game.tap("chat_input_area");
		android.view.ViewGroup rows = (android.view.ViewGroup) game.find("chat_area_text");
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (!(rows.getChildAt(i) instanceof android.view.ViewGroup)) continue;
			android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(i);
			android.view.View text = row.getChildAt(row.getChildCount() - 1);
			if (label.equals(String.valueOf(((android.widget.TextView) text).getText()))) {
				game.tap(text);
				game.pump(200);
				return;
			}
		}
		throw new AssertionError("no channel " + label);
	}

	static void say(Game game, String text) {
		game.type("chat_etInput", text);
		game.tap("chat_input_submit");
		game.pump(500);
	}
}
