/*
 * Opens the corps page cards in response to bound messages: messages -302 and -310 build the main
 * tabbed card, and -7502 builds the siege application card. showQuestPagecard always adds the list
 * tab. When the player has a legion name, it also asks the server for legion data and adds the "my
 * legion" and application tabs. The siege card goes into the child window slot, and its close
 * button empties that slot again.
 */
package com.pelmebex.sanguo.view.corps;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;

public class CorpsViewCreator implements IBindable{
	public static final int CORPS_LIST = 1;
	public static final int CORPS_INFO = 2;
	public static final int CORPS_MENBER = 3;
	public static final int CORPS_TECH = 4;
	public static final int CORPS_JOIN = 5;
	public static final int CORPS_CITY = 6;

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-302)
	public void onCreatRoleSuccess(Message msg){
		showQuestPagecard(CorpsViewCreator.CORPS_LIST);
	}
	@BindToMessage(-310)
	public void RECEIVE_CORPS_CITY_SHOW(Message msg) {
		showQuestPagecard(CorpsViewCreator.CORPS_CITY);
	}
	@BindToMessage(-7502)
	public void RECEIVE_LEGION_APPLY_SHOW(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.setPageCardType(3);
		pagecard.setCardHelpVisiable();
		pagecard.addCard("军团攻城", R.layout.corps_siege_apply, true);
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
		pagecard.setCloseButtonOnClickListener(
			new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					GameMain.getInstance().getGameStage().setChildWindow(null, true);
				}
			}
		);
	}
	/**
	 * The type argument only sets each tab's selected flag, which is true when it equals that
	 * tab's id. For example, CORPS_JOIN selects the application tab, but only if the player has a
	 * legion and that tab exists.
	 */
	public static PageCard showQuestPagecard(int type) {
		 PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		 pagecard.setMarginTop();
		 pagecard.addCard("军团列表", R.layout.corps_list, CORPS_LIST, type == CORPS_LIST);
		 String legionname = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSimplePlayerInfo().getLegionName();
		 // Treats the literal text "null" the same as an empty name, so a player with no legion
		 // gets only the list tab and no server request.
		 if(TextUtils.isEmpty(legionname) || legionname.equals("null")){
	    		Log.i("legion", "军团为空");
		}else{
			GameModel.getInstance().getModelDataRoot().getLegionModelData();
			// Sends protocol 1700 with 11700 as the reply message id. CorpsInfoController listens
			// for 11700 and reloads the info view when it arrives.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1700), 11700);
			pagecard.addCard("我的军团", R.layout.corps_my_legion, 7, true);
			pagecard.addCard("申请信息", R.layout.corps_list, CORPS_JOIN, type == CORPS_JOIN);
		}
	 	GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	 	return pagecard;
	 }
}
