package com.pelmebex.sanguo.view.warpath.embattle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The army dialog's formation button opens the formation card for the chosen army. */
@RunWith(RobolectricTestRunner.class)
public class WarpathEmbattleViewCreatorTest {
	@Test
	public void theFormationCardOpensForTheArmy() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivembattle");
		assertTrue(game.texts().toString(), game.waitFor("一键换装", 5000));
		assertNotNull(game.findByText("攻击"));
		// the troops of both formations by their soldier kind: 华雄's 张角 (谋士) and 黄忠 (突击)
		assertTrue(game.texts().toString(), game.texts().contains("谋士"));
		assertTrue(game.texts().contains("突击"));
		// the player's own formation lies on the screen, for a finger to drag a general onto it
		android.view.View own = game.find("myself_formation_rlFgeneralArea");
		int[] at = new int[2];
		own.getLocationOnScreen(at);
		assertTrue(own.getHeight() > 0 && at[1] + own.getHeight() <= game.root().getHeight());
	}

	@Test
	public void aGeneralDraggedToAnEmptyCellShowsHisHeadThere() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivembattle");
		assertTrue(game.texts().toString(), game.waitFor("一键换装", 5000));
		android.view.ViewGroup area = (android.view.ViewGroup) game.find("myself_formation_rlFgeneralArea");
		android.view.View from = null, to = null;
		int fromPick = 0, shown = 0;
		for (int i = 0; i < area.getChildCount(); i++) {
			android.view.View cell = area.getChildAt(i);
			if (cell.getVisibility() != android.view.View.VISIBLE) continue;
			shown++;
			android.view.View icon = ((android.view.ViewGroup) cell).getChildAt(1);
			int general = Integer.parseInt(String.valueOf(icon.getTag()).split("_")[1]);
			if (general > -1 && from == null) { from = icon; fromPick = shown; }
			if (general == -1 && to == null) to = icon;
		}
		assertNotNull(from);
		assertNotNull(to);
		int[] a = new int[2], b = new int[2];
		from.getLocationOnScreen(a);
		to.getLocationOnScreen(b);
		Object tag = from.getTag();
		game.drag("myself_formation_rlFgeneralArea/" + fromPick + "/2", b[0] - a[0], b[1] - a[1]);
		assertTrue(String.valueOf(to.getTag()), tag.equals(to.getTag()));
		// the cell shows the general's head, as the cell he came from did
		assertTrue(String.valueOf(to.getBackground()), to.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
	}

	@Test
	public void aClosedFormationCardNoLongerAnswers() throws Exception {
		Game game = Warpaths.openMap();
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivembattle");
		assertTrue(game.texts().toString(), game.waitFor("一键换装", 5000));
		game.tap("pagecard_close_button");
		// the formation page's switch to 长蛇 (10815), made after the card is closed
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10815, new JSONArray("[0,1]")));
		game.pump(500);
		assertFalse(game.texts().toString(), game.saw("阵切换成功"));
	}
}
