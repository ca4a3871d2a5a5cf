/*
 * Shows single-general tips popups from three show messages, and hides a section of the latest
 * popup on a fourth message. Each show handler inflates a fresh general_tips view, installs it as
 * the popup, and fills it from msg.obj through a different update method. -707 carries an
 * IGeneralInfoForShow, and -708 and -713 carry an IGeneralRawInfoForShow.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;

public class GeneralTipsCreator implements IBindable {

	/**
	 * Holds only the most recent popup; each show message replaces it.
	 */
	GeneralTipsView v = null;

	@BindToMessage(-707)
	public void onReceiver_GENERAL_TIPS(Message msg) {
		v = (GeneralTipsView) GameMain.getInstance().getActivity()
				.getLayoutInflater()
				.inflate(R.layout.general_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, false);
		v.updateGeneralTips((IGeneralInfoForShow) msg.obj);

	}
	
	@BindToMessage(-708)
	public void onReceiver_GENERAL_TIPS_TWO(Message msg) {
		v = (GeneralTipsView) GameMain.getInstance().getActivity()
				.getLayoutInflater()
				.inflate(R.layout.general_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, false);
		v.updateGeneralTipsTWO((IGeneralRawInfoForShow) msg.obj);

	}
	@BindToMessage(-713)
	public void onReceiver_GENERAL_TIPS_SHOW_THREE(Message msg) {
		v = (GeneralTipsView) GameMain.getInstance().getActivity()
				.getLayoutInflater()
				.inflate(R.layout.general_tips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, false);
		v.updateGeneralTipsThree((IGeneralRawInfoForShow) msg.obj);

	}
	/**
	 * Acts on whichever popup was created last, so one of the show messages must come before this
	 * one.
	 */
	@BindToMessage(-714)
	public void onReceiver_GENERAL_HIDDEN_ADV(Message msg) {
		v.hiddenAdv();
	}
	@Override
	public boolean isBindValid() {
		return true;
	}

}
