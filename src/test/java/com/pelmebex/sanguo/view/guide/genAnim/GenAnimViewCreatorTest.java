package com.pelmebex.sanguo.view.guide.genAnim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's pointer (-1703) asks the open screen where its control is; when no screen answers
 * within a second the pointer closes itself, so the guide does not hang.
 */
@RunWith(RobolectricTestRunner.class)
public class GenAnimViewCreatorTest {
	private static boolean pointerShown(Game game) {
		ViewGroup layer = (ViewGroup) game.activity.findViewById(com.pelmebex.sanguo.R.id.gameStage_popupWindowContainer);
		return layer.getVisibility() == android.view.View.VISIBLE && layer.getChildCount() > 0
				&& layer.getChildAt(0) instanceof GenAnimView;
	}

	@Test
	public void aPointerWithoutATargetClosesAfterASecond() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// step 807 points at the equipment-better page, which is not open
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1703, 807));
		game.pump(0);
		assertTrue(pointerShown(game));
		assertNotNull(game.find("guide_big_finger"));
		game.pump(1500);
		assertFalse(pointerShown(game));
	}
}
