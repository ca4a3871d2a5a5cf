/*
 * Drives a hold-to-talk voice recorder panel. The controller's touch listener calls pressVoiceBtn
 * on press and releaseVoiceBtn on release. These start and stop the recorder singleton, a 200 ms
 * side-image animation and a 100 ms timer that fills the round progress bar. Timer ticks run on a
 * Timer thread and are routed through VoiceHandler, so the count and the views change on the
 * thread that created the view. Two flags keep press and release paired, so a second press before
 * release, or a release without a press, does nothing. Recognized text arrives through
 * changeVoiceResult and is shown, truncated, together with the audition and send buttons.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.chat.waitpanel.WaitPanelView;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Timer;
import java.util.TimerTask;

public class RecorderVoiceView extends GameViewBase<IRecorderVoiceView> implements IRecorderVoiceView {
	/**
	 * The bar counts in 100 ms ticks: PROGRESS_MAX seconds times PROGRESS_RATE ticks per second
	 * gives a maximum of 200 ticks, which is 20 seconds of recording.
	 */
	private final static int PROGRESS_MAX = 20;
	private final static int PROGRESS_RATE = 10;
	/**
	 * Recognized text of this length or longer is cut by limitTextShow to WORDS_MAX - 1 characters
	 * plus an ellipsis.
	 */
	private final static int WORDS_MAX = 50;

	private RelativeLayout recorder_voice_total_layout;
	private TextView recorder_voice_rechange_tv;// 语音识别结果字符串
	private LinearLayout recorder_voice_left_layout;
	private LinearLayout recorder_voice_right_layout;
	private RoundProgressBar recorder_voice_progressbar;
	private ImageButton recorder_voice_btn;
	private LinearLayout recorder_voice_btn_layout;
	private Button recorder_voice_audition_btn;
	private Button recorder_voice_send_btn;
	private ImageView[] recorder_voice_left;
	private ImageView[] recorder_voice_right; // 三个动画图片

	private String voiceText;
	/**
	 * Number of 100 ms timer ticks since the current recording began; it is reset to 0 on release.
	 */
	private int currentTime = 0;
	
	/**
	 * isRecorderVoiceStart permits a new press, and isRecorderVoiceEnd marks a recording that a
	 * release must stop. They flip in opposite order, so each press is matched by at most one
	 * release.
	 */
	private boolean isRecorderVoiceStart = true;
	private boolean isRecorderVoiceEnd = false;

	public RecorderVoiceView(Context context) {
		super(context);
	}

	public RecorderVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecorderVoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
		// Views are looked up before the controller is attached, because the controller's listener
		// setup calls view methods that use these fields.
		setController(new RecorderVoiceViewController(this));
	}

	private void init() {
		recorder_voice_total_layout = (RelativeLayout) findViewById(R.id.recorder_voice_total_layout);
		recorder_voice_rechange_tv = (TextView) findViewById(R.id.recorder_voice_rechange_tv);
		recorder_voice_left_layout = (LinearLayout) findViewById(R.id.recorder_voice_left_layout);
		recorder_voice_right_layout = (LinearLayout) findViewById(R.id.recorder_voice_right_layout);

		recorder_voice_progressbar = (RoundProgressBar) findViewById(R.id.recorder_voice_progressbar);
		recorder_voice_btn = (ImageButton) findViewById(R.id.recorder_voice_btn);

		recorder_voice_btn_layout = (LinearLayout) findViewById(R.id.recorder_voice_btn_layout);
		recorder_voice_audition_btn = (Button) findViewById(R.id.recorder_voice_audition_btn);
		recorder_voice_send_btn = (Button) findViewById(R.id.recorder_voice_send_btn);

		recorder_voice_left = new ImageView[3];
		recorder_voice_left[0] = (ImageView) findViewById(R.id.recorder_voice_left_01);
		recorder_voice_left[1] = (ImageView) findViewById(R.id.recorder_voice_left_02);
		recorder_voice_left[2] = (ImageView) findViewById(R.id.recorder_voice_left_03);

		recorder_voice_right = new ImageView[3];
		recorder_voice_right[0] = (ImageView) findViewById(R.id.recorder_voice_right_01);
		recorder_voice_right[1] = (ImageView) findViewById(R.id.recorder_voice_right_02);
		recorder_voice_right[2] = (ImageView) findViewById(R.id.recorder_voice_right_03);
		// The bar's max is set in timer ticks (200), so setProgress can take currentTime directly.
		recorder_voice_progressbar.setMax(PROGRESS_MAX * PROGRESS_RATE);
	}

	@Override
	public void setVoiceBtnListener(OnTouchListener listener) {
		recorder_voice_btn.setOnTouchListener(listener);
	}
	
	/**
	 * Animation phase from 0 to 3. It is advanced before it is used, so the first run after a
	 * reset shows phase 1.
	 */
	private int currentAimTime = 0;
	private Handler animHandler = new Handler();
	private Runnable animRunnable = new Runnable() {
		@Override
		public void run() {
			// Cycles phases 0 to 3. Phase 0 hides all six images, and each later phase makes one
			// more left/right pair visible by index while leaving the earlier ones shown. The full
			// cycle takes 800 ms.
			currentAimTime = (currentAimTime + 1) % 4;
			switch (currentAimTime) {
			case 0:
				recorder_voice_left[0].setVisibility(View.INVISIBLE);
				recorder_voice_left[1].setVisibility(View.INVISIBLE);
				recorder_voice_left[2].setVisibility(View.INVISIBLE);
				recorder_voice_right[0].setVisibility(View.INVISIBLE);
				recorder_voice_right[1].setVisibility(View.INVISIBLE);
				recorder_voice_right[2].setVisibility(View.INVISIBLE);
				break;
			case 1:
				recorder_voice_left[0].setVisibility(View.VISIBLE);
				recorder_voice_left[1].setVisibility(View.INVISIBLE);
				recorder_voice_left[2].setVisibility(View.INVISIBLE);
				recorder_voice_right[0].setVisibility(View.VISIBLE);
				recorder_voice_right[1].setVisibility(View.INVISIBLE);
				recorder_voice_right[2].setVisibility(View.INVISIBLE);
				break;
			case 2:
				recorder_voice_left[1].setVisibility(View.VISIBLE);
				recorder_voice_left[2].setVisibility(View.INVISIBLE);
				recorder_voice_right[1].setVisibility(View.VISIBLE);
				recorder_voice_right[2].setVisibility(View.INVISIBLE);
				break;
			case 3:
				recorder_voice_left[2].setVisibility(View.VISIBLE);
				recorder_voice_right[2].setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			// Reschedules itself every 200 ms until releaseVoiceBtn removes the callback.
			animHandler.postDelayed(this, 200);
		}
	};

	private Timer timerProBar = null;
	private TimerTask timerProBarTask = null;

	@Override
	public void pressVoiceBtn() {
		// Ignores repeated presses until releaseVoiceBtn sets the flag back to true.
		if (isRecorderVoiceStart) {
			isRecorderVoiceStart = false;
			recorder_voice_btn_layout.setVisibility(View.INVISIBLE);
			recorder_voice_rechange_tv.setVisibility(View.INVISIBLE);
			recorder_voice_left_layout.setVisibility(View.VISIBLE);
			recorder_voice_right_layout.setVisibility(View.VISIBLE);

			animHandler.post(animRunnable);

			timerProBar = new Timer();
			timerProBarTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer thread. Sending message 1 moves the tick onto
					// VoiceHandler's thread, where the views may be touched.
					VoiceHandler.sendEmptyMessage(1);
				}
			};
			// The first tick fires at once and then every 100 ms, so 30 ticks are about 3 seconds.
			timerProBar.schedule(timerProBarTask, 0, 100);

			RecorderVoice.getInstance().startRecorder();
			// Set only after recording has started, so a release only stops a started recording.
			isRecorderVoiceEnd = true;
		}
	}

	@Override
	public void releaseVoiceBtn() {
		if (isRecorderVoiceEnd) {
			// Posts message -108 before stopping; the short-recording branch below posts -109
			// afterwards.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-108));
			isRecorderVoiceEnd = false;
			animHandler.removeCallbacks(animRunnable);
			// A cancelled Timer cannot be scheduled again, which is why each press creates a new
			// one.
			timerProBar.cancel();

			RecorderVoice.getInstance().stopRecorder();
			recorder_voice_left_layout.setVisibility(View.INVISIBLE);
			recorder_voice_right_layout.setVisibility(View.INVISIBLE);
			
			// Fewer than 30 ticks (about 3 seconds) shows a toast instead of sending anything on.
			// Otherwise the recording is handed to ChangeRecorderVoiceFromBaidu.
			if (currentTime < 30) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-109));
				ToastMgr.getInstance().showToast("录音3秒后才可以发送给大家哦！");
			} else {
				ChangeRecorderVoiceFromBaidu.getInstance().changeDefRecordeVoice();
			}
			// Resetting here lets the next press count from tick 0 and animation phase 0.
			currentTime = 0;
			currentAimTime = 0;
			isRecorderVoiceStart = true;
		}
	}

	@Override
	public void setAuditionBtn(OnClickListener listener) {
		recorder_voice_audition_btn.setOnClickListener(listener);
	}

	@Override
	public void setSendBtn(OnClickListener listener) {
		recorder_voice_send_btn.setOnClickListener(listener);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press outside the left/right/top/bottom bounds of the panel layout closes the main
			// window; presses inside fall through to the default handling.
			if (event.getX() < recorder_voice_total_layout.getLeft() 
					|| event.getX() > recorder_voice_total_layout.getRight() 
					|| event.getY() < recorder_voice_total_layout.getTop() 
					|| event.getY() > recorder_voice_total_layout.getBottom()) {
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			} 
        }
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving the window releases the recorder and stops any audition playback.
		RecorderVoice.getInstance().destory();
		PlayRecorderVoice.getInstance().stopPlaying();
	}

	@Override
	public String getVoiceText() {
		return voiceText;
	}

	// 限制语音识别结果字符串显示的上限
	private String limitTextShow(String oldVoiceText, int MAXWORDS) {
		String newVoiceText;
		// Example: a 60-character result becomes its first 49 characters plus "......". Shorter
		// text is returned as the current voiceText.
		if (oldVoiceText.length() >= MAXWORDS) {
			newVoiceText = oldVoiceText.substring(0, MAXWORDS - 1) + "......";
		} else {
			newVoiceText = voiceText;
		}
		return newVoiceText;
	}

	private void showWitePanel() {
		WaitPanelView v = (WaitPanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.wait_panel_ly, null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
	}
	
	/**
	 * Created during view construction, so handleMessage runs on that thread. Message 0 shows a
	 * recognition result and message 1 is a progress tick.
	 */
	private Handler VoiceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-109));
				voiceText = limitTextShow(voiceText, WORDS_MAX);
				recorder_voice_rechange_tv.setText(voiceText);
				recorder_voice_rechange_tv.setVisibility(View.VISIBLE);
				recorder_voice_btn_layout.setVisibility(View.VISIBLE);
				break;

			case 1:
				currentTime++;
				// Ticks 1 to 200 move the bar and ticks 201 to 203 hold it full. Tick 204 (about
				// 20.4 s) stops the recording as if the button had been released.
				if (currentTime <= PROGRESS_MAX * PROGRESS_RATE + 3) {
					if (currentTime <= PROGRESS_MAX * PROGRESS_RATE) {
						recorder_voice_progressbar.setProgress(currentTime);;
					} else {
						recorder_voice_progressbar.setProgress(PROGRESS_MAX * PROGRESS_RATE);
					}
				} else {
					releaseVoiceBtn();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void changeVoiceResult(String voiceText) {
		this.voiceText = voiceText;
		// The text is stored before message 0 is sent, so the handler finds it already set.
		this.VoiceHandler.sendEmptyMessage(0);
	}
}
