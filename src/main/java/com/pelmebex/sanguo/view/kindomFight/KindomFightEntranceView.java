/*
 * Clickable entrance tile for the kingdom fight. After inflation it finds its text views and
 * styles the border twins as stroked bold text, sized by screen resolution and the Thai setting. A
 * click posts -4301. Each attach binds the inner BindProcessor to data and messages, notifies the
 * controller, reloads the entrance image and sends 3311 to the server; detach unbinds everything.
 * Data bound to "kd" sets the flag text from the king detail.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.common.ScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableTextView;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.world.IWorldCityInfoView;

/**
 * 争霸战入口视图
 */
public class KindomFightEntranceView extends ScaleableLayout implements
		IKindomFightEntranceView {

	private static final String TAG = KindomFightEntranceView.class
			.getSimpleName();

	public KindomFightEntranceView(Context context) {
		super(context);
	}

	public KindomFightEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// IOC
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The processor is an inner class, so bound callbacks can write this view's text fields
	 * directly.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private GameViewControllerBase<IWorldCityInfoView> _controller = null;

	public void setController(
			GameViewControllerBase<IWorldCityInfoView> controller) {
		_controller = controller;
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unbinding on detach stops "kd" updates from reaching a view that is off screen.
		_bindManager.unbindAll();
		if (_controller != null) {
			_controller.onViewDetachedFromWindow();
		}
	}

	/**
	 * Keeps onViewFirstAttachedToWindow to a single call. If the controller is still null on the
	 * first attach, the flag stays true and the call happens on a later attach instead.
	 */
	private boolean _isFirstAttachedToWindow = true;

	// super override methods
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Binding is done first in the attach sequence, and the server request comes last.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		if (_isFirstAttachedToWindow && _controller != null) {
			_isFirstAttachedToWindow = false;
			_controller.onViewFirstAttachedToWindow();
		}

		if (_controller != null) {
			_controller.onViewAttachedToWindow();
		}

		// The entrance bitmap is loaded from assets again on every attach.
		Bitmap bitmap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.KINDOMFIGHT_ENTER_FILE_PATH);
		_ivEntrance.setBackgroundDrawable(new BitmapDrawable(bitmap));

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine
						.makeProtocolMsg(3311),
				0);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		// The whole tile is the click target, not just the image.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-4301));
			}
		});
	}

	private ScaleableImageView _ivEntrance = null;

	// 入口名称
	private ScaleableTextView _tvEntranceNameBorder = null;
	private ScaleableTextView _tvEntranceName = null;

	// 国号旗帜
	private ScaleableTextView _tvFlagBorder = null;
	private ScaleableTextView _tvFlag = null;

	private void setupViews() {

		_ivEntrance = (ScaleableImageView) findViewById(R.id.kindomFight_ivEntrance);

		_tvEntranceNameBorder = (ScaleableTextView) findViewById(R.id.kindomFight_tvEntranceNameBorder);
		// Each border twin gets fill-and-stroke paint at width 3 and fake bold, while its plain
		// twin keeps the default paint. setFlags replaces all paint flags with anti-alias only.
		_tvEntranceNameBorder.getPaint().setStrokeWidth(3);
		_tvEntranceNameBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvEntranceNameBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvEntranceNameBorder.getPaint().setFakeBoldText(true);
		_tvEntranceName = (ScaleableTextView) findViewById(R.id.kindomFight_tvEntranceName);

		_tvFlagBorder = (ScaleableTextView) findViewById(R.id.kindomFight_tvFlagBorder);
		_tvFlagBorder.getPaint().setStrokeWidth(3);
		_tvFlagBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvFlagBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvFlagBorder.getPaint().setFakeBoldText(true);
		_tvFlag = (ScaleableTextView) findViewById(R.id.kindomFight_tvFlag);

		// 不同分辨率
		if (ClientConfig.isLargerThan1280X800()) {
			_tvEntranceNameBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
			_tvEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);

			_tvFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvFlagBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);

			if (ClientConfig.isOver2048X1080()) {
				_tvEntranceNameBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5);
				_tvEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5);

				_tvFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4);
				_tvFlagBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4);
			}
		}

		// 泰语版本
		if (UnionSet.isThai) {
			_tvEntranceNameBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
			_tvEntranceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);

			_tvFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvFlagBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		}
	}

	private class BindProcessor implements IBindable {
		public boolean isBindValid() {
			return true;
		}

		@BindToData("kd")
		public void update_kindomFight_kingDetail_resp(
				KingDetailModelData oldValue, KingDetailModelData newValue,
				Object[] params) {

			if (Log.enable) {
				Log.e(TAG, "update_kindomFight_kingDetail_resp");
			}

			if (Log.enable) {
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			}

			// A head id of -1 shows a fixed flag character instead of the king title. newValue is
			// dereferenced without a null check.
			if (newValue.getKingHeadId() == -1) {
				_tvFlagBorder.setText("汉");
				_tvFlag.setText("汉");
			} else {
				_tvFlagBorder.setText(newValue.getKingTitle());
				_tvFlag.setText(newValue.getKingTitle());
			}
		}
	}
}
