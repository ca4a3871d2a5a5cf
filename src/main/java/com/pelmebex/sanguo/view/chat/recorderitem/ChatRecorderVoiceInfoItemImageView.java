/*
 * One chat row for a voice message: a speaker prefix, a clamped duration label, an unread dot and
 * the message text split over two TextViews by measured width. onFinishInflate finds the children,
 * installs a one-shot layout listener that splits the text once the first row has a width, makes a
 * bubble tap request the voice download, and attaches the controller. setVar fills the row. The
 * dot state lives in ChatRecorderVoiceInfoItemImageHelper under voiceKey and is reapplied on every
 * attach, while the controller toggles the playback animation.
 */
package com.pelmebex.sanguo.view.chat.recorderitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.chat.recordervoice.RecorderVoiceNetHandle;

public class ChatRecorderVoiceInfoItemImageView extends
		GameViewBase<IChatRecorderVoiceInfoItemImageView> implements
		IChatRecorderVoiceInfoItemImageView {

	private ImageView chat_recorder_voice_bg_img;
	private TextView chat_recorder_voice_duration;
	private ImageView chat_recorder_voice_circle_img;
	private FaceText chat_recorder_voice_before_tv;
	private TextView chat_recorder_voice_msg_one_tv;
	private TextView chat_recorder_voice_msg_two_tv;
	private String voiceKey;
	private String contentMsg;
	private int one_tv_width;
	private AnimationDrawable animationDrawable;

	public ChatRecorderVoiceInfoItemImageView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatRecorderVoiceInfoItemImageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatRecorderVoiceInfoItemImageView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		chat_recorder_voice_bg_img = (ImageView) findViewById(R.id.chat_recorder_voice_bg_img);
		chat_recorder_voice_duration = (TextView) findViewById(R.id.chat_recorder_voice_duration);
		chat_recorder_voice_circle_img = (ImageView) findViewById(R.id.chat_recorder_voice_circle_img);
		chat_recorder_voice_before_tv = (FaceText) findViewById(R.id.chat_recorder_voice_before_tv);
		chat_recorder_voice_msg_one_tv = (TextView) findViewById(R.id.chat_recorder_voice_msg_one_tv);
		chat_recorder_voice_msg_two_tv = (TextView) findViewById(R.id.chat_recorder_voice_msg_two_tv);

		// Before layout the first row's width is 0, so splitting waits here. The listener removes
		// itself after the first nonzero width and splits whatever contentMsg holds at that
		// moment.
		ViewTreeObserver vto = chat_recorder_voice_msg_one_tv
				.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				one_tv_width = chat_recorder_voice_msg_one_tv.getWidth();
				if (one_tv_width != 0) {
					spliteStringSetText(contentMsg);

					ViewTreeObserver wvto = chat_recorder_voice_msg_one_tv
							.getViewTreeObserver();
					wvto.removeGlobalOnLayoutListener(this);
				}
			}
		});

		chat_recorder_voice_bg_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Posts message -108 to the main thread, then starts downloading this row's voice.
				// The controller reacts when -106 arrives carrying the same key.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-108));
				/*下载语音文件*/
				RecorderVoiceNetHandle.getInstance().downloadVoice(voiceKey);
			}
		});

		chat_recorder_voice_msg_one_tv.setTextColor(Color.WHITE);
		chat_recorder_voice_msg_two_tv.setTextColor(Color.WHITE);

		ChatRecorderVoiceInfoItemImageViewController controller = new ChatRecorderVoiceInfoItemImageViewController(
				this);

		setController(controller);
	}

	private void setVoiceKey(String voiceKey) {
		this.voiceKey = voiceKey;
	}

	@Override
	public String getVoiceKey() {
		return this.voiceKey;
	}

	/**
	 * duration is in milliseconds and is shown through changeDuration.
	 */
	private void setText(int duration) {
		chat_recorder_voice_duration
				.setText(changeDuration(duration));
	}

	/**
	 * The text is split now if the row width is known, otherwise once the layout knows it.
	 */
	public void setVar(String before, String voiceKey, int duration,
			String contentMsg) {
		chat_recorder_voice_before_tv.setFaceText(before);
		this.setVoiceKey(voiceKey);
		this.setText(duration);
		// 因为布局没有加载出来获取的长度都是0
		this.contentMsg = contentMsg;
		// If an earlier layout already measured the row, split at once; otherwise the layout
		// listener does it.
		if (one_tv_width != 0) {
			spliteStringSetText(contentMsg);
		}
	}

	/**
	 * breakText counts how many leading characters fit in one_tv_width. Example: for a
	 * 12-character message where 8 fit, the first row gets characters 0 to 7 and the second row
	 * gets the remaining 4 and is shown; if all fit, the second row is hidden. The second row
	 * itself is not measured.
	 */
	private void spliteStringSetText(String contentMsg) {
		chat_recorder_voice_msg_one_tv
				.setText(contentMsg);
		Paint paint = chat_recorder_voice_msg_one_tv.getPaint();
		// 返回在一行宽度内能显示的字符数
		int length = paint.breakText(contentMsg, true, one_tv_width, null);

		// 返回子字符串c[b]到c[e-1]的字符串
		String str_one = contentMsg.substring(0, length);

		chat_recorder_voice_msg_one_tv.setText(str_one);

		if (length < contentMsg.length()) {
			String str_two = contentMsg.substring(length);
			chat_recorder_voice_msg_two_tv.setText(str_two);
			chat_recorder_voice_msg_two_tv.setVisibility(View.VISIBLE);
		} else {
			chat_recorder_voice_msg_two_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCircleVisible(boolean circleVisible) {
		ChatRecorderVoiceInfoItemImageHelper
				.setVar(voiceKey, circleVisible);
		setCircleVisibile(circleVisible);
	}
	private void setCircleVisibile(boolean isShow) {

		if (isShow) {
			chat_recorder_voice_circle_img.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the dot's space, so the row layout does not shift.
			chat_recorder_voice_circle_img.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setPlayerVoiceAnim(boolean isPlayer) {
		// The animated background is read back as an AnimationDrawable and started. Stopping it
		// and setting the static drawable returns the bubble to its idle image.
		if (isPlayer) {
			chat_recorder_voice_bg_img
					.setBackgroundResource(R.drawable.player_recorder_voice_anim);
			animationDrawable = (AnimationDrawable) chat_recorder_voice_bg_img
					.getBackground();
			animationDrawable.start();
		} else {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			chat_recorder_voice_bg_img
					.setBackgroundResource(R.drawable.player_recorder_voice02);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reapplies the stored dot state, so voiceKey must already be registered in the helper.
		setCircleVisibile(ChatRecorderVoiceInfoItemImageHelper
				.getVisibleVar(voiceKey));
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a running animation once the row leaves the window.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}
	/**
	 * Integer milliseconds become whole seconds and tenths, clamped to the range 3 to 20. For
	 * example, 7450 gives seconds 7 and tenths 4, so "7.4\""; 2000 gives "3.0\""; 25000 gives
	 * "20.0\"".
	 */
	public String changeDuration(int duration){
		int seconds=duration/1000;
		int point=duration%1000;
		int pointSecond=point/100;
		String result = null;
		if(seconds<3){
			result = "3.0\"";
		}else if(seconds>=20){
			result = "20.0\"";
		}else if(seconds==0&&pointSecond==0){
			result = "0\"";
		}else if(seconds==0){
			result =0+"."+pointSecond+"\"";
		}else if(pointSecond==0){
			result =seconds+".0\"";
		}else{
			result =seconds+"."+pointSecond+"\"";
		}
			return result;
		
	}
}
