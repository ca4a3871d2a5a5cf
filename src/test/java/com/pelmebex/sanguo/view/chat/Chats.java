package com.pelmebex.sanguo.view.chat;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;

/** Opens the full chat window from the main scene, as a player does. */
public final class Chats {
	private Chats() {
	}

	public static Game openChat() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the small window shows the newest lines; tapping it opens the full window
		game.tap(game.find("chat_simple_list") != null ? "chat_simple_list" : "chat_iv_pack");
		return game;
	}

	/** Picks a row of the channel menu that the channel label opens. */
	public static void pickChannel(Game game, String label) {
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

	public static void say(Game game, String text) {
		game.type("chat_etInput", text);
		game.tap("chat_input_submit");
		game.pump(500);
	}

	/** Opens the chat and speaks in the country channel, where the stand-in's players answer with shown things. */
	public static Game countryLines() throws Exception {
		Game game = openChat();
		pickChannel(game, "国家");
		say(game, "诸位好");
		return game;
	}

	/** Taps the link with this text in a shown chat line (a player's tap on the linked words). */
	public static void tapLink(Game game, String link) {
		game.waitFor(link, 5000);
		for (View v : game.shown()) {
			CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
			if (!(text instanceof Spanned)) continue;
			for (ClickableSpan span : ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)) {
				int start = ((Spanned) text).getSpanStart(span), end = ((Spanned) text).getSpanEnd(span);
				if (text.subSequence(start, end).toString().trim().equals(link)) {
					span.onClick(v);
					game.pump(500);
					return;
				}
			}
		}
		throw new AssertionError("no link " + link + ": " + game.texts());
	}
}
