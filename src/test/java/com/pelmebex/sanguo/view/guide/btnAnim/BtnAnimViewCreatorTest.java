/*
 * Posts -1706 with Integer 804 directly to the main thread and pumps 500 ms. It then checks that
 * the close button exists with a running frame animation, and that a tap removes it from the view
 * tree.
 */
package com.pelmebex.sanguo.view.guide.btnAnim;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The button guide (-1706 with the guide event): the flashing close button it points at closes it. */
@RunWith(RobolectricTestRunner.class)
public class BtnAnimViewCreatorTest {
	@Test
	public void theGuideFlashesTheCloseButtonAndATapOnItClosesTheGuide() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1706, Integer.valueOf(804)));
		game.pump(500);
		View close = game.find("guide_btn_view_close");
		assertNotNull(game.texts().toString(), close);
		// The cast requires the button's background to be an AnimationDrawable; any other
		// background fails here with a ClassCastException, not an assertion.
		assertTrue(((AnimationDrawable) close.getBackground()).isRunning());
		game.tap("guide_btn_view_close");
		assertNull(game.find("guide_btn_view_close"));
	}
}
