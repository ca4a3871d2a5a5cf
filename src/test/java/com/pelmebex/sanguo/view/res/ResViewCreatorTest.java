package com.pelmebex.sanguo.view.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The farm of the main city (-1000, sent with the farm's page as the city does) shows the fields. */
@RunWith(RobolectricTestRunner.class)
public class ResViewCreatorTest {
	@Test
	public void showsWhoHoldsAField() throws Exception {
		Game game = Cities.enter("caocao");
		android.os.Bundle farm = new android.os.Bundle();
		farm.putInt("isFarm", 0);
		farm.putInt("farmType", 0);
		farm.putInt("farmPager", 0);
		com.pelmebex.sanguo.GameMain.getInstance().sendMsgToMainThread(
				com.pelmebex.sanguo.message.MessageFactory.creatMessage(-1000, 3, farm));
		// 1200.json: the field held by 关羽
		assertTrue(game.texts().toString(), game.waitFor("关羽", 5000));
		assertNotNull(game.find("resPage_tvPageNumber"));
	}
}
