/*
 * Warns that the installed package is not the best match for the phone's resolution and offers to
 * update or skip. initUI picks one of two layouts by whether the network is wifi: on wifi the
 * right button updates and carries a frame animation, otherwise the left one does. Either choice
 * closes the popup first. Updating posts message -51 with arg1 set to 1 to the main thread, which
 * UpdateVensionCreator handles by opening the update flow without its manual download button.
 * Skipping posts -60 only when the first-setting flag is on.
 */
package com.pelmebex.sanguo.view.opening.verifyPackageVersion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class VerifyPackageTypeView extends GameViewBase<IVerifyPackageTypeView> implements
		IVerifyPackageTypeView {
	private TextView tipsContent = null;
	private TextView recommendContent = null;
	private Button leftBtn = null;
	private Button rightBtn = null;
	private LinearLayout btnAnimLayout = null;
	private AnimationDrawable btnAnim = null;

	/**
	 * False until setIsFirstSetting is called, which must happen before a skip click for -60 to be
	 * sent.
	 */
	private boolean isFirstSetting;

	public VerifyPackageTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tipsContent = (TextView) findViewById(R.id.verify_package_tips);
		recommendContent = (TextView) findViewById(R.id.verify_package_recommendContent);
		leftBtn = (Button) findViewById(R.id.verify_package_leftBtn);
		rightBtn = (Button) findViewById(R.id.verify_package_rightBtn);
		btnAnimLayout = (LinearLayout) findViewById(R.id.verify_package_rightBtnAnimLayout);
	}

	public void initUI(boolean isWifi) {
		tipsContent
				.setText(Html
						.fromHtml("当前游戏与手机<font color = '#ff1e00'>分辨率非最佳适配</font>，部分功能会受影响而<font color = '#ff1e00'>无法正常游戏</font>，推荐使用<font color = '#ff1e00'>自动更新</font>，确保版本更新正确。"));

		setRecommendContentColor(isWifi);

		if (isWifi) {
			showWifiUI();
		} else {
			showNotWifiUI();
		}
	}

	public void setRecommendContentColor(boolean iswifi) {
		// Green on wifi, red otherwise; the red is the same colour as the highlights in the tip
		// text.
		String color = iswifi ? "#30ff35" : "#ff1e00";
		recommendContent.setTextColor(Color.parseColor(color));
	}

	/**
	 * wifi环境
	 */
	public void showWifiUI() {
		startRightBtnAnim();

		leftBtn.setText("暂不更新");
		rightBtn.setText("更新游戏");
		recommendContent.setText("（当前环境为wifi环境，可直接更新游戏）");
		rightBtn.setOnClickListener(updateListener());
		leftBtn.setOnClickListener(notUpdateListener());

		// Vietnam builds shrink both labels: 8 sp in high-definition mode, otherwise 10 raw
		// pixels.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	/**
	 * 右边按钮的帧动画
	 */
	public void startRightBtnAnim() {
		// Stops any animation left from an earlier call before the background, and with it the
		// drawable, is replaced.
		if (btnAnim != null) {
			if (btnAnim.isRunning()) {
				btnAnim.stop();
			}
		}
		btnAnimLayout.setBackgroundResource(R.anim.open_movie_btnbg);

		btnAnim = (AnimationDrawable) btnAnimLayout.getBackground();
		// start is posted to the layout's queue rather than called here, so it runs later on the
		// UI thread once the new background is in place.
		btnAnimLayout.post(new Runnable() {

			@Override
			public void run() {
				btnAnim.start();
			}
		});

	}

	/**
	 * 不是wifi环境
	 */
	public void showNotWifiUI() {
		// The non-wifi layout does not start the button animation; it only adjusts the right
		// button's margins.
		resetBtnLayoutParams();

		leftBtn.setText("更新游戏");
		rightBtn.setText("暂不更新");
		recommendContent.setText("（当前环境为非wifi环境，推荐在wifi环境下更新）");
		leftBtn.setOnClickListener(updateListener());
		rightBtn.setOnClickListener(notUpdateListener());

		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	/**
	 * 重设右边按钮的布局样式
	 */
	public void resetBtnLayoutParams() {
		// The cast requires the right button to sit in a LinearLayout; margins are in pixels,
		// leaving only a 2 pixel bottom margin.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) rightBtn.getLayoutParams();
		ll.setMargins(0, 0, 0, 2);
		rightBtn.setLayoutParams(ll);
	}

	/**
	 * 更新游戏
	 */
	public OnClickListener updateListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeVerifyView();
				openUpdate();
			}
		};
	}

	/**
	 * 暂不更新游戏
	 */
	public OnClickListener notUpdateListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeVerifyView();
				openFirstSettingAudioMsg();
			}
		};
	}

	public void closeVerifyView() {
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);
	}

	public void openUpdate() {
		Message msg = MessageFactory.creatMessage(-51);
		msg.arg1 = 1;
		GameMain.getInstance().sendMsgToMainThread(msg);
	}

	public void openFirstSettingAudioMsg() {
		if (isFirstSetting) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-60));
		}
	}

	public void setIsFirstSetting(boolean isFirstSet) {
		this.isFirstSetting = isFirstSet;
	}
}
