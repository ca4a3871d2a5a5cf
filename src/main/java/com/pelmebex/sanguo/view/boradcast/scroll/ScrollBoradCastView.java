/*
 * Shows one line of text scrolling across a top-level window and removes it when the animation
 * ends. Each instance inflates its own layout, so each call to show uses a fresh view. Work is
 * posted to a static Handler made by open(), which must run first on a thread with a Looper.
 */
package com.pelmebex.sanguo.view.boradcast.scroll;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;

public class ScrollBoradCastView {

	private final static int SHOW = 1;
	private final static int CLOSE = 2;

	/**
	 * Inflated per instance, so overlapping broadcasts each get a separate window view.
	 */
	private final View _scroll_boradcast = LayoutInflater.from(GameMain.getInstance().getActivity()).inflate(R.layout.scroll_boradcast, null);
	private final TextView _tv_Info;
	private String _txt;
	private final Animation _animation;

	/**
	 * Shared by all instances and replaced on each open().
	 */
	private static Handler _handler;

	public ScrollBoradCastView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		_scroll_boradcast.setLayoutParams(lp);

		_tv_Info = (TextView) _scroll_boradcast.findViewById(R.id.tv_Info);
		_tv_Info.setShadowLayer(3F, 0, 0, 0xff000000);

		_animation = AnimationUtils.loadAnimation(_scroll_boradcast.getContext(), R.anim.scroll_boradcast_show);
		_animation.setFillAfter(true);
		_animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Goes through the handler rather than removing the window directly.
				close();
			}
		});
	}

	private void _show() {
		if (ClientConfig.isHighDefinitionMode())
			_tv_Info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.3f);

		// Text width in pixels, measured after the text size is set so duration and layout width
		// match it.
		int txtLenght = (int) _tv_Info.getPaint().measureText(_txt);
		if (ClientConfig.isOver800x480()) {
			// The duration grows with text width: 200 px lasts (200+450)*16 = 10400 ms here, and
			// (200+300)*25 = 12500 ms on the smaller branch.
			_animation.setDuration((int) ((txtLenght + 450) * 16F));
		} else {
			_animation.setDuration((int) ((txtLenght + 300) * 25F));
		}

		// Sets the label width to the measured text width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(txtLenght, ViewGroup.LayoutParams.WRAP_CONTENT);
		_tv_Info.setText(_txt);
		_tv_Info.setLayoutParams(lp);
		GameMain.getInstance().getGameStage().addTopWindow(_scroll_boradcast, false);
		_tv_Info.startAnimation(_animation);
	}

	private void _close() {
		GameMain.getInstance().getGameStage().removeTopWindow(_scroll_boradcast);
	}

	/**
	 * Can be called from any thread; the view work runs later in _show on the handler's thread.
	 */
	public void show(final String txt) {
		_txt = txt;
		Message msg = new Message();
		msg.obj = this;
		msg.what = SHOW;
		_handler.sendMessage(msg);
	}

	public void close() {
		Message msg = new Message();
		msg.obj = this;
		msg.what = CLOSE;
		_handler.sendMessage(msg);
	}

	public static void open() {
		// The no-argument Handler binds to the calling thread's Looper.
		_handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SHOW)
					((ScrollBoradCastView) msg.obj)._show();
				else if (msg.what == CLOSE)
					((ScrollBoradCastView) msg.obj)._close();
			}
		};
	}

}
