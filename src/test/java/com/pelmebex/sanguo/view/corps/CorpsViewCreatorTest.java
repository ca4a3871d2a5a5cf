package com.pelmebex.sanguo.view.corps;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city's legion button (-302) opens the legion page: veteran's 我的军团, its applications and the legion list. */
@RunWith(RobolectricTestRunner.class)
public class CorpsViewCreatorTest {
	@Test
	public void legionButtonShowsTheMembersLegionItsApplicationsAndTheList() throws Exception {
		Game game = CorpsRulesTest.member();
		assertTrue(game.texts().toString(), game.waitFor("同心协力", 5000));
		game.tap("申请信息");
		assertTrue(game.texts().toString(), game.waitFor("共0条", 5000));
		game.tap("军团列表");
		assertTrue(game.texts().toString(), game.waitFor("白马义从  Lv4  15/54  公孙瓒", 5000));
	}
}
