/*
 * Shows short animated text banners over a battle replay. Callers use showDialog to pack category,
 * dialog type and win count into message -555 for the main thread, whose handler calls show on a
 * MultiFightDialog instance. show queues the creation of a new inner Dialog. That Dialog inflates
 * its own layout, picks a corner and an animation by category, picks its text by type and win
 * count, then adds itself here and removes itself when the animation ends, so overlapping banners
 * each live independently.
 */
package com.pelmebex.sanguo.view.multiFight;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

public class MultiFightDialog extends FrameLayout {

	/**
	 * Category values: AT puts the banner bottom-left with the bottom animation; DF or any other
	 * value puts it top-right with the top animation.
	 */
	public final static byte AT = 3;
	public final static byte DF = 4;

	/**
	 * Dialog types: FightBegin selects the rallying text; FightWin or any other value selects a
	 * text based on winNum.
	 */
	public final static byte FightBegin = 1;
	public final static byte FightWin = 2;

	public MultiFightDialog(Context context) {
		super(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
	}

	public static void showDialog(byte category, byte dialogType, int winNum) {
		// handled by MultiFightView's show_dialog
		Message msg = MessageFactory
				.creatMessage(-555);
		msg.getData().putByte("category", category);
		msg.getData().putByte("dialogType", dialogType);
		msg.getData().putInt("winNum", winNum);
		GameMain.getInstance().sendMsgToMainThread(msg);
	}

	public void show(final byte category, final byte dialogType,
			final int winNum) {
		// Queued on this view's message queue, so the banner is inflated and added after the
		// current call returns.
		this.post(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = new Dialog(category, dialogType, winNum);
				dialog.show();
			}
		});

	}

	private class Dialog {
		final FrameLayout _frameLayout;
		LinearLayout _linearLayout;
		Animation _animation_show;

		public Dialog(byte category, byte dialogType, int winNum) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(MultiFightDialog.this.getContext());
			_frameLayout = (FrameLayout) layoutInflater.inflate(
					R.layout.multi_fight_dialog, null);
			_linearLayout = (LinearLayout) _frameLayout
					.findViewById(R.id.linearLayout1);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			if (category == AT) {
				layoutParams.gravity = Gravity.BOTTOM
						| Gravity.LEFT;
				_linearLayout.setLayoutParams(layoutParams);
				_animation_show = AnimationUtils.loadAnimation(
						MultiFightDialog.this.getContext(),
						R.anim.multi_fight_dialog_show_bottom);
			} else {
				layoutParams.gravity = Gravity.TOP
						| Gravity.RIGHT;
				_linearLayout.setLayoutParams(layoutParams);
				_animation_show = AnimationUtils.loadAnimation(
						MultiFightDialog.this.getContext(),
						R.anim.multi_fight_dialog_show_top);
			}
			TextView _txt = (TextView) _frameLayout
					.findViewById(R.id.textView1);
			ImageView imageView = (ImageView) _frameLayout
					.findViewById(R.id.imageView1);
			if (dialogType == FightBegin) {
				_txt.setText("XXX部队的勇士跟我上，消灭敌军！");
			} else {
				// Win text by count: 3 or more gives the fixed three-win text, exactly 1 the
				// single-win text, and any other value is inserted into the streak sentence, e.g.
				// winNum 2 yields that sentence with 2 in it.
				if (winNum >= 3) {
					_txt.setText("XXX部队已经连胜3场，所向披靡，连胜下场，大家欢呼吧！");
				} else {
					if (winNum == 1) {
						_txt.setText("XXX部队击败敌军，获得1次胜利！");
					} else {
						_txt.setText("XXX部队所向披靡，已将" + winNum + "连胜了！");
					}

				}
			}
		}

		public void show() {
			// Added before the animation starts, because a view outside the tree is not drawn and
			// its animation would not advance.
			MultiFightDialog.this.addView(_frameLayout);
			_animation_show
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Removal is posted instead of done inside this callback, so each
							// banner leaves the container only after the show animation's callback
							// has returned.
							MultiFightDialog.this.post(new Runnable() {

								@Override
								public void run() {
									MultiFightDialog.this
											.removeView(_frameLayout);
								}
							});
						}
					});
			_frameLayout.startAnimation(_animation_show);
		}
	}
}
