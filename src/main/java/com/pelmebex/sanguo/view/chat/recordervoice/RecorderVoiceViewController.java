/*
 * Wires the recorder view's buttons and reacts to bound messages. While the view is attached, the
 * press-and-hold button drives recording, the audition button plays the recording and the send
 * button starts an upload. BindProcessor receives message -105 with the upload's file key and
 * message -111 with recognized text. Its bindings are made on each attach and dropped on detach.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class RecorderVoiceViewController extends GameViewControllerBase<IRecorderVoiceView> {
    
    private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager =  new BindManager(_bindProcessor);

	public RecorderVoiceViewController(IRecorderVoiceView view) {
		super(view);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Bound on every attach and released in onViewDetachedFromWindow, so the pairing stays
        // balanced across repeated attach and detach.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        getViewInterface().setVoiceBtnListener(new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		if (event.getAction() == MotionEvent.ACTION_DOWN) {
        			getViewInterface().pressVoiceBtn();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                	getViewInterface().releaseVoiceBtn();
                }
        		// Returning true consumes every event, so the button keeps receiving the gesture
        		// and ACTION_UP reaches releaseVoiceBtn.
        		return true;
        	}
        });
        
        getViewInterface().setAuditionBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayRecorderVoice.getInstance().startPlaying();
			}
		});
        
        getViewInterface().setSendBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts message -108 before starting the upload; the -105 handler posts -109 when
				// the result arrives.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-108));
				RecorderVoiceNetHandle.getInstance().uploadVoice();
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
	    _bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable{
	    
        @Override
        public boolean isBindValid() {
            return true;
        }
        
        @BindToMessage(-105)
    	public void receive_recorder_voice_upload(Message msg) {
    		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-109));
			String fileKey = (String) msg.obj;
			// A file key of "-1" marks a failed upload. Otherwise the file is copied under its
			// key, its duration is read from the path built from that key, and text, key and
			// duration are sent as message -107 before the window closes.
			if (fileKey.equals("-1")) {
				ToastMgr.getInstance().showToast("发送失败。请稍后再试...");
			} else {
				System.out.println("receive_recorder_voice_upload " + fileKey);
				RecorderVoiceNetHandle.getInstance().copyVoiceFile(fileKey);
				int voiceDuration = PlayRecorderVoice.getInstance().getVoiceDuration(RecorderVoiceConstVar.getInstance().getFileVoiceFilePath(fileKey));
				String voiceText = getViewInterface().getVoiceText();
				Bundle bundle = new Bundle();
				bundle.putString("voiceText", voiceText);
				bundle.putString("voiceKey", fileKey);
				bundle.putInt("voiceDuration", voiceDuration);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-107, bundle));
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
    	}
        
        @BindToMessage(-111)
    	public void receive_RECORDER_VOICE_CHANGE_RESULT(Message msg) {
    		String voiceText = (String) msg.obj;
    		// Passes the text to the view, which displays it through its own handler.
    		getViewInterface().changeVoiceResult(voiceText);
    	}
    }
}
