/*
 * View contract for recording voice: a touch listener drives a voice button that can be pressed or
 * released, with audition and send listeners and a voice text to read or change.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRecorderVoiceView extends IGameViewBase {
	void setVoiceBtnListener(OnTouchListener listener);
	void pressVoiceBtn();
	void releaseVoiceBtn();
	void setAuditionBtn(OnClickListener listener);
	void setSendBtn(OnClickListener listener);
	String getVoiceText();
	void changeVoiceResult(String voiceText);
}
