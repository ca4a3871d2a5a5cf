/*
 * View contract for a voice item that reports its voice key and toggles its circle and playing
 * animation.
 */
package com.pelmebex.sanguo.view.chat.recorderitem;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IChatRecorderVoiceInfoItemImageView extends IGameViewBase {
	String getVoiceKey();
	void setCircleVisible(boolean circleVisible);
	void setPlayerVoiceAnim(boolean isPlayer);
}
