package com.pelmebex.sanguo.view.warpath.embattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.Chats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A formation shared in the chat (its 查看阵型 link) opens as a popup with the sharer, the formation and its enemy. */
@RunWith(RobolectricTestRunner.class)
public class ShowFormationCreatorTest {
	@Test
	public void aSharedFormationIsShown() throws Exception {
		Game game = Chats.countryLines();
		Chats.tapLink(game, "查看阵型");
		assertTrue(game.texts().toString(), game.waitFor("阵型：", 5000));
		assertEquals("孙仲谋", ((TextView) game.find("title_name")).getText().toString());
		assertEquals("华雄", ((TextView) game.find("npc_title_name")).getText().toString());
		// the sharer, the formation and the enemy lie on the screen, not below its edge
		for (String id : new String[] {"title_name", "titel_fomtion", "npc_title_name"}) {
			android.graphics.Rect r = new android.graphics.Rect();
			View v = game.find(id);
			assertTrue(id, v.getGlobalVisibleRect(r) && r.height() == v.getHeight());
		}
	}
}
