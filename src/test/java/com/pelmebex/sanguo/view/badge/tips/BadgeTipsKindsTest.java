/*
 * Opens three other kinds of badge tips and checks what each shows: a treasure jar's badge at
 * level 1, a -7307 comparison whose right side is null, and a -7303 view of a general's worn
 * badges. visibilityOf reads a view's visibility by its resource name across every shown root.
 */
package com.pelmebex.sanguo.view.badge.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The other tips: a badge of the tables (level 1, from a treasure jar), a comparison with one side empty, a general's worn badges. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTipsKindsTest {
	@Test
	public void aBadgeOfTheTablesShowsAtLevelOne() throws Exception {
		// the badge that an opened treasure jar holds (-7302 with its table id)
		Game game = Cities.enter("veteran");
		// Waiting for 军令打开次数 puts the grid in place before its first cell is read.
		game.tap("playerinfo_crash_box_layout");
		assertTrue(game.texts().toString(), game.waitFor("军令打开次数", 5000));
		GridView jars = (GridView) game.find("crash_box_gridview");
		// The reward image is found inside the grid's first child, since every cell uses the same
		// R.id.crash_box_reward_img.
		jars.getChildAt(0).findViewById(R.id.crash_box_reward_img).performClick();
		assertTrue(game.texts().toString(), game.waitFor("等级：1", 5000));
	}

	@Test
	public void aComparisonWithAnEmptySideShowsOnlyTheOther() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// The array's second element is null, so the right side has no badge, while badge 1 on the
		// left shows level 2.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7307, new Badge[] { BadgeUtil.findBadgeById(1), null }));
		assertTrue(game.texts().toString(), game.waitFor("等级：2", 5000));
		// GONE rather than INVISIBLE means the empty side takes no room in the layout.
		assertEquals(View.GONE, visibilityOf(game, "eq_badge_right"));
	}

	@Test
	public void aGeneralsWornBadgesAddUp() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		BadgeRelativeModelData data = new BadgeRelativeModelData();
		ArrayList<Badge> list = new ArrayList<Badge>();
		list.add(BadgeUtil.findBadgeById(1));
		data.setGenId(1);
		data.setLevel(40);
		data.setBadgeList(list);
		// The LV40 checked below is the value given to setLevel(40).
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7303, data));
		assertTrue(game.texts().toString(), game.waitFor("LV40", 5000));
		assertTrue(game.texts().toString(), game.findByText("徽章总属性") != null);
	}

	private static int visibilityOf(Game game, String idName) {
		// getIdentifier resolves the name at run time. The result is -1 when no shown root holds
		// the view, and no visibility constant equals -1.
		int id = game.activity.getResources().getIdentifier(idName, "id", game.activity.getPackageName());
		for (View root : game.shown()) {
			View v = root.findViewById(id);
			if (v != null) return v.getVisibility();
		}
		return -1;
	}
}
