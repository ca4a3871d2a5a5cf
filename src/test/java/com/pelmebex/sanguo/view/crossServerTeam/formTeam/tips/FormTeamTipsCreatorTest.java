package com.pelmebex.sanguo.view.crossServerTeam.formTeam.tips;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team shared in chat opens its tips (-7701) with the team's name, score and members. */
@RunWith(RobolectricTestRunner.class)
public class FormTeamTipsCreatorTest {
	@Test
	public void tipsShowTheSharedTeam() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the chat line carries the team as JSON, read as ChatView does
		FormTeamMemberModelData team = AssetsFileLoader.getInstance().getGson().fromJson(
				"{\"teamId\":4003,\"teamName\":\"解烦营\",\"area\":2,\"score\":80,\"memberCount\":2,"
						+ "\"headList\":[1,2,-1],\"nameList\":[\"孙权\",\"周泰\",\"\"]}",
				FormTeamMemberModelData.class);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7701, team));
		assertTrue(game.texts().toString(), game.waitFor("解烦营", 5000));
		assertTrue(game.texts().toString(), game.waitFor("积分:80", 5000));
		assertTrue(game.texts().toString(), game.waitFor("周泰", 5000));
	}
}
