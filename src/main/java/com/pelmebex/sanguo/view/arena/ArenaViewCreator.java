/*
 * Builds the tabbed window that holds the arena and its related pages, and places it as the main
 * game window. The tabs depend on the player: kingdom tabs need a kingdom id other than -1, and
 * two tabs need level 30 or higher. The window opens on message -3700 with the arena tab selected,
 * or through the static method with any tab. Card views carry their layout resource id as their
 * view id, and the click and close handlers check that id.
 */
package com.pelmebex.sanguo.view.arena;

import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.killBoss.KillBossView;

public class ArenaViewCreator implements IBindable {

    @Override
    public boolean isBindValid() {
    		
        return true;
    }

    @BindToMessage(-3700)
    public void onCreate(Message msg) {
        showQuestPagecard(R.layout.arena);
    }

	public static PageCard showQuestPagecard(final int cardResId) {
		final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());

		pagecard.addCard("群英会", R.layout.arena, cardResId == R.layout.arena);
		
		// A kingdom id of -1 leaves out the kingdom tab and, below, the kill-boss tab.
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1){
			pagecard.addCard("国家", R.layout.kingcompetition, cardResId == R.layout.kingcompetition);	
		}
		pagecard.addCard("功臣殿", R.layout.meritorious_statesman_house, cardResId == R.layout.meritorious_statesman_house);
		
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 30){
			pagecard.addCard("演武场", R.layout.bloody_battle_view, cardResId == R.layout.bloody_battle_view);
		}
		
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 30 &&
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1){
			pagecard.addCard("国家讨敌", R.layout.kill_boss, cardResId == R.layout.kill_boss);
		}
        // Selection uses the same layout id that was passed in and matched when each card was
        // added.
        pagecard.selectCard(cardResId);
        GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
        pagecard.setCardOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The kill-boss tab is not shown inside the card; the main window is cleared and
				// the boss view is shown in a separate team window.
				if(v.getId() == R.layout.kill_boss){
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					RelativeLayout parentLayout = new RelativeLayout(GameMain.getInstance().getActivity());
					parentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					parentLayout.setBackgroundColor(Color.BLACK);
					// An alpha of 150 out of 255 makes the black backdrop partly see-through.
					parentLayout.getBackground().setAlpha(150);
					KillBossView killBossView = (KillBossView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kill_boss, null);
					ViewGroup.LayoutParams lp = null;
					// Pixel types of 3 or more get a fixed 800x480 panel unless high-definition
					// mode is on; all other cases fill the screen.
					if(ClientConfig.getPixelsType() >= 3){
						if(Log.enable)
							Log.i("pagecardscreen", "显示页卡ClientConfig.getPixelsType() =" + ClientConfig.getPixelsType());
						lp = new ViewGroup.LayoutParams(800, 480);
						if(ClientConfig.isHighDefinitionMode()){
							lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						}
					}else{
						if(Log.enable)
							Log.i("pagecardscreen", "全屏显示页卡");
						lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					}
					killBossView.setLayoutParams(lp);;
					parentLayout.addView(killBossView);
					parentLayout.setGravity(Gravity.CENTER);
					GameMain.getInstance().getGameStage().setTeamWindow(parentLayout, false);
				}
			}
		});
        
        pagecard.setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing while the bloody-battle tab is selected keeps the card open and posts
				// -6500 instead.
				if (pagecard.getSelectedView().getId() == R.layout.bloody_battle_view) {
					pagecard.dontClose();
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6500));
				}else{
					pagecard.doClose();
				}
			}
		});

        return pagecard;
    }

}
