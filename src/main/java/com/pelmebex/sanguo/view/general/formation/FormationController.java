/*
 * Drives the formation screen. While the view is attached, an inner bind processor receives model
 * updates under the "fo" data keys and server responses, and turns each one into view calls that
 * mark data as new and redraw the formation list. Bindings are made on every attach and all are
 * dropped on detach, so handlers run only while the page is shown. A flag shared by two handlers
 * links an incoming girl-guide message to the next successful set-formation response.
 */
package com.pelmebex.sanguo.view.general.formation;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

import org.json.JSONArray;

/**
 * 阵型界面控制器类
 */
public class FormationController extends GameViewControllerBase<IFormationView> {
	
	/**
	 * Set by the -4720 message that opens the girl guide, and cleared only by a successful 10814
	 * response, which also stops the time tick started with it.
	 */
	private boolean fromGirlGuide = false;
	
	public FormationController(IFormationView viewInterface) {
		super(viewInterface);
	}
	
	/**
	 * Field initialisers run before the constructor body, so the processor exists before the
	 * manager that receives it; this one pair is rebound on each attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor(); 
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	@Override
	public void onViewAttachedToWindow() {
	    // Both bindings are made before the server request below is sent, so the handlers are
	    // already registered when results arrive.
	    _bindManager.bindIBindableToData(_bindProcessor);
	    _bindManager.bindIBindableToMessage(_bindProcessor);
	    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(801), 10801);
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
		GameModel.getInstance().getModelDataRoot().getFormationModelData();

		ShowGirlUtil.getAllAttrContent(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation());
		
    	ShowGirlUtil.getActiveGroup(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation());
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		// Undoes both bindings made on attach and restores the page-card views hidden there.
		_bindManager.unbindAll();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setUseFormationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getViewInterface().doUseFormation();
			}
		});
	}
	
	private class BindProcessor implements IBindable {
		
		//默认阵型
		@BindToData("fo.df")
		public void update_formation_defaultId(byte oldValue, byte newValue, Object[] locateKeys){
			if(Log.enable) Log.e("FormationController", "update_formation_defaultId : "+newValue);
			// A new default id marks only data set 2 as new, whereas a replaced list marks sets 1
			// and 2.
			getViewInterface().setNewData(2);
			getViewInterface().showFormationList();
		}
		
		//formationList
		@BindToData("fo.fl")
		public void update_formation_formationList(int[][] oldValue, int[][] newValue, Object[] locateKeys){
			if(Log.enable) Log.e("FormationController", "update_formation_formationList ");
			getViewInterface().setNewData(1);
			getViewInterface().setNewData(2);
			getViewInterface().showFormationList();
		}
		
		//<数据更新通知> 详细到某一属性
		@BindToData("fo.fl._E")
		public void update_formation_formationList_E(int[] oldValue, int[] newValue, Object[] locateKeys){
			if(Log.enable) Log.e("FormationController", "update_formation_formationList_E ");
			// The first locate key is the index of the changed entry within the formation list.
			int formatId = (Integer)locateKeys[0];
			if(Log.enable) Log.e("FormationController", "formatId : "+formatId);
			int[][] formationModelData = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
			if(Log.enable) Log.e("FormationController", "formationModelData == null : " + (formationModelData==null));
			if(Log.enable) Log.e("FormationController", "formationModelData[formatId] == null : " + (formationModelData[formatId]==null));
			getViewInterface().setNewData(1);
			getViewInterface().showFormationList();
			// When the changed entry is the current default formation, a -219 message is posted to
			// the main thread, as both response handlers below also do.
			if(formatId == GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId()){
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-219));
			}
			// Reads the fourth value of formation 0 whichever entry changed; when it equals 14,
			// guide event 74000 fires.
			if(formationModelData[0][3]==14){  //排兵布阵时触发新手引导
				GuideManager.getInstance().triggerGuidEvent(74000);
			}
		}
		
		@BindToMessage(10814)
		public void receive_format_set_formation_resp(Message msg) {
			if(Log.enable) Log.e("FormationController", "receive_format_set_formation_resp");
			JSONArray tJsonArray = (JSONArray) msg.obj;
			int result = tJsonArray.optInt(0);
			// Only a zero result refreshes data set 1 and ends a pending girl guide; the list
			// redraw and -219 message happen for any result.
			if (result == 0) {
				getViewInterface().setNewData(1);
				if(fromGirlGuide){
					getViewInterface().setIfNeedTimeTick(false);  //时间tick
					fromGirlGuide = false;
				}
			} 
			getViewInterface().showFormationList();
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-219));
		}
		
		@BindToMessage(10815)
		public void receive_format_set_default_formation_resp(Message msg) {
			if(Log.enable) Log.e("FormationController", "receive_format_set_default_formation_resp");
			JSONArray json = (JSONArray) msg.obj;
			int result = json.optInt(0);
			if (result == 0) {
				getViewInterface().setNewData(1);
				getViewInterface().setNewData(2);
				// The two arrays are parallel and indexed by the id from the response, so the id
				// must be 0 to 11; id 3 yields the name and boost text at index 3, while id 11,
				// whose description is empty, gets the shorter message without a boost clause.
				String[] formatName = new String[] { "玄麟", "长蛇", "龙牙", "虎翼", "八卦", "奇煌", "背水", "玄甲", "乱剑", "偃月", "鹤翼", "上古遗" };
					String[] formatDesc = new String [] {"格挡几率", "普攻伤害", "战法伤害", "暴击几率","闪避几率", "策攻伤害", " 反击几率", "防御能力","普攻伤害战法伤害","战法伤害策攻伤害","普攻伤害策攻伤害",""};
					int id = json.optInt(1);
				String str = id == 11 ? "<font color=\"#ffff00\">" + formatName[id] + "</font>" + "阵切换成功" :"<font color=\"#ffff00\">" + formatName[id] + "</font>" + "阵切换成功，" + "<font color=\"#ffff00\">" + formatDesc[id] + "</font>" + "提高";
				ToastMgr.getInstance().showToast(str);
			}
			getViewInterface().showFormationList();
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-219));
		}
		
		@BindToMessage(-4727)
		public void receive_OPEN_FORMATION_FOR_BIG_SCREEN(Message msg) {
			getViewInterface().openFormationAnimForBigScreen();
		}
		
		//用于接收美女里投过来的信息，
		@BindToMessage(-4720)
		public void receive_SHOWGIRL_RECRUIT_TO_FORMATION(Message msg) {
			if(Log.enable) Log.i("FormationController" , "收到从招募发来的美女消息");
			// The flag is set before the guide opens so that the next successful set-formation
			// response turns the tick back off.
			fromGirlGuide = true;
			getViewInterface().setIfNeedTimeTick(true);  //时间tick
			getViewInterface().openShowGirlGuide(true);
		}
		
		@Override
		public boolean isBindValid() {
			return true;
		}
	}

}
