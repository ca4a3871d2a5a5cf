/*
 * Per-row controller that binds a private message processor while its view is attached and unbinds
 * it on detach. On -106 for its own key it posts -109, hides the dot, broadcasts -110 with the
 * key, plays the local voice file and starts the animation, which the completion listener stops.
 * On -110 for a different key it stops its own animation, so only the row that started last keeps
 * animating.
 */
package com.pelmebex.sanguo.view.chat.recorderitem;

import android.media.MediaPlayer;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.chat.recordervoice.PlayRecorderVoice;
import com.pelmebex.sanguo.view.chat.recordervoice.RecorderVoiceConstVar;

public class ChatRecorderVoiceInfoItemImageViewController extends
		GameViewControllerBase<IChatRecorderVoiceInfoItemImageView> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ChatRecorderVoiceInfoItemImageViewController(
			IChatRecorderVoiceInfoItemImageView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding is redone on every attach and undone on detach, so rows that are off screen
		// ignore these messages.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@BindToMessage(-106)
		public void receive_recorder_voice_download(Message msg) {
			String _key = (String) msg.obj;
			// Every attached row receives -106, and msg.obj, which must be a non-null String, is
			// compared with the view's key to pick the row that plays.
			if (_key.equals(getViewInterface().getVoiceKey())) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-109));
				getViewInterface().setCircleVisible(false);
				// This row's own -110 handler ignores the matching key, so it keeps animating
				// while other rows stop.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
						-110, _key));
				/*播放语音并开始播放动画*/
				PlayRecorderVoice.getInstance().startPlaying(
						RecorderVoiceConstVar.getInstance().getFileVoiceFilePath(_key),
						new MediaPlayer.OnCompletionListener(){
							@Override
							public void onCompletion(MediaPlayer player) {
								getViewInterface().setPlayerVoiceAnim(false);
							}
						});
				// The completion listener later turns this animation off when playback ends.
				getViewInterface().setPlayerVoiceAnim(true);
			}
		}

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-110)
		public void receive_recorder_voice_bg_close(Message msg) {
			String _key = (String) msg.obj;
			// Only rows whose key differs react to this message.
			if (!_key
					.equals(getViewInterface().getVoiceKey())) {
				/*其他语音开始播放时停止本条的播放动画*/
				getViewInterface().setPlayerVoiceAnim(false);
			}
		}

	}
}
