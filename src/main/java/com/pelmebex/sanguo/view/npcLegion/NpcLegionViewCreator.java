package com.pelmebex.sanguo.view.npcLegion;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * Opens the NPC legion team window. Message -1500 carries in its data Bundle "mapId", "armyId" and
 * "rewardJunGong" (sent by the warpath dialog for legion armies and by team invites in chat).
 */
public class NpcLegionViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-1500)
	public void onShowNpcLegion(Message msg) {
		Bundle bundle = msg.getData();
		NpcLegionView v = (NpcLegionView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.npc_legion, null);
		// the army's dialog (a main window, above the team layer) closes, as the other team windows' openers do
		GameMain.getInstance().getGameStage().setMainWindow(null, false);
		GameMain.getInstance().getGameStage().setTeamWindow(v, true);
		v.init(bundle.getInt("mapId"), bundle.getInt("armyId"), bundle.getInt("rewardJunGong"));
	}
}
