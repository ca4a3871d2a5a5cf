package com.pelmebex.sanguo.view.city.forceMigrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A role still at its first city is made to move (-210); the move goes to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForceMigrateViewCreatorTest {
	@Test
	public void theMoveIsAskedForAndMade() throws Exception {
		Game game = Game.start();
		game.login("caocao", "123456");
		game.enterGame();
		assertTrue(game.texts().toString(), game.waitFor("迁徙到洛阳后，主城等级上限将可提升至20级", 5000));
		game.tap("migrate_force_btn");
		assertNull(game.find("migrate_force_btn"));
		// 901.json moves the role to city 2, 洛阳: the move (10400, then its reply 10902) comes over the socket
		assertTrue(game.texts().toString(), game.waitFor("迁徙成功", 5000));
		game.waitUntil(() -> com.pelmebex.sanguo.model.GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId() == 2, 5000);
		assertEquals(2, com.pelmebex.sanguo.model.GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId());
	}
}
