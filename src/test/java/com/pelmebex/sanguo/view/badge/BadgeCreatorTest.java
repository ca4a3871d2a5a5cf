package com.pelmebex.sanguo.view.badge;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The badge page (-7300): the generals and, for the one wearing the stand-in's badge, its attributes. */
@RunWith(RobolectricTestRunner.class)
public class BadgeCreatorTest {
	@Test
	public void showsTheGeneralsAndTheWornBadgesAttributes() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7300);
		assertTrue(game.texts().toString(), game.waitFor("关羽 LV35", 5000));
		game.tap("赵云");
		assertTrue(game.texts().toString(), game.waitFor("赵云 LV40", 5000));
		assertTrue(game.texts().toString(), game.findByText("徽章总属性") != null);
		// 分解 takes away the badge that 一键添加 put in, not another
		game.tap("分解");
		game.tap("badge_decompose_addAll");
		game.tap("badge_decompose_btn");
		assertTrue(game.texts().toString(), game.waitFor("分解成功", 5000) && game.waitUntil(() -> game.find("badge_decompose_list/1/1") == null, 2000));
	}

	@Test
	public void aBadgeDraggedOntoAnotherGeneralIsWornByHim() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7300);
		game.tap("张角");
		assertTrue(game.texts().toString(), game.waitFor("张角 LV30", 5000) && game.findByText("普攻 +") == null);
		// the bag's first badge, its finger ending in the upper left of 张角's first slot
		game.drag("badge_equip_list/1/1", -434, 4);
		assertTrue(game.texts().toString(), game.waitFor("普攻 +", 5000));
	}
}
