package com.pelmebex.sanguo.view.chat.waitpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The wait of a voice message (-108): the panel with its turning circle comes up, and when the
 * circle has run out (at once here: the stand-in phone runs view animations through) the panel
 * closes itself through -109.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitPanelViewCreatorTest {
	@Test
	public void thePanelComesUpAndClosesItselfWhenItsCircleRunsOut() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		ViewGroup popups = (ViewGroup) game.activity.findViewById(R.id.gameStage_popupWindowContainer);
		final List<String> seen = new ArrayList<String>();
		popups.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				seen.add("+" + child.getClass().getSimpleName());
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
				seen.add("-" + child.getClass().getSimpleName());
			}
		});
		game.send(-108);
		assertEquals(seen.toString(), "+WaitPanelView", seen.get(0));
		assertTrue(seen.toString(), seen.contains("-WaitPanelView"));
		assertNull(game.find("recorder_voice_waiting_ivCircle"));
	}
}
