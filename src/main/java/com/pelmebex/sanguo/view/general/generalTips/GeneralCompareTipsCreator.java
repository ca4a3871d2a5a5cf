/*
 * Opens a popup that compares one general with another general of the same raw id. The show
 * message supplies the left side and its type. The code then looks for the right side among active
 * generals, and if none is found it asks the server and waits for reply 10806. That reply handler
 * searches recruited generals, then recruitable raw ids, and otherwise shows an empty right side.
 * The fields carry the popup, the left side and genID from the show handler to the reply handler.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralList;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;

import java.util.Iterator;

public class GeneralCompareTipsCreator implements IBindable {

	/**
	 * 1 means leftObj is a GeneralRawInfoForShow and 2 means an IGeneralInfoForShow, matching the
	 * casts below.
	 */
	private int leftType;
	private Object leftObj;
	/**
	 * 2 means rightObj wraps an owned General, 1 means it wraps raw data only, and -1 means no
	 * match with a null rightObj.
	 */
	private int rightType;
	private Object rightObj;
	/**
	 * Raw id of the general being compared, kept so the asynchronous reply can be matched against
	 * it.
	 */
	private int genID;
	/**
	 * Stays null until the first show message; the reply handler does nothing while it is null.
	 */
	GeneralCompareTipsView v = null;
	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-715)
	public void onReceiver_GENERAL_COMPARE_TIPS_SHOW(Message msg) {
		v = (GeneralCompareTipsView) GameMain.getInstance().getActivity()
				.getLayoutInflater()
				.inflate(R.layout.chat_general_compar_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, false);
		leftType = msg.arg1;
		// For any other arg1 the popup is still shown, but no right-side lookup starts.
		if(leftType ==1) {
			leftObj = msg.obj;
			genID =(((GeneralRawInfoForShow)leftObj).getId());
		    getRightObj(genID);

		}else if(leftType ==2) {
			leftObj = msg.obj;
			genID = ((IGeneralInfoForShow) leftObj).getRawId();
		    getRightObj(genID);
		}
	}	
	private void getRightObj(int genid) {
		// 在已上阵武将中查找，找不到则向服务器请求
		General gen = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneral(genid);
		// A general that is not active triggers a request with its id; the popup is filled later
		// by the 10806 handler, not here.
		if(gen ==null ) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(
							806,
							new Object[] { genid }),
							10806);
		} else {
			// Attributes are recalculated before the General is wrapped for display.
			gen.calculateAttributes();
			rightObj = new GeneralInfoForShow(gen);
			rightType = 2;
			v.showtips( leftType, leftObj, rightType,rightObj);
		}
		
	}
	@BindToMessage(10806)
	public void receive_recruit_recruited_general_update_resp(Message msg){
	if (v != null) {
		GeneralList rg = (GeneralList) GameModel.getInstance()
				.getModelDataRoot().getGeneralModelData()
				.getRecruitedGeneralList();
		// The first recruited general whose raw id matches wins, and the method returns at once.
		for (General e : rg) {
			if (e.getRawId() == genID) {
				e.calculateAttributes();
				rightObj = new GeneralInfoForShow(e);
				rightType = 2;
				v.showtips( leftType, leftObj, rightType,rightObj);
				return;
			}
		}
		IntegerArrayList i = (IntegerArrayList) GameModel.getInstance()
				.getModelDataRoot().getGeneralModelData()
				.getCanRecruitGeneralRawIdList();
		// The general is recruitable but not owned, so it is shown from static raw data with type
		// 1.
		for (Integer j : i) {
			if (j.intValue() == genID) {
				rightObj = new GeneralRawInfoForShow(GeneralRawDataMgr
						.getInstance().getData(genID));
				rightType = 1;
				v.showtips( leftType, leftObj, rightType,rightObj);
				return ;
			}
		}
		// No match anywhere: the popup still shows, with type -1 and a null right side.
		rightObj = null; 
		rightType = -1;
		v.showtips( leftType, leftObj, rightType,rightObj);
	}
	}

}
