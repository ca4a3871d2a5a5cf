/*
 * Displays a kingdom-fight result snapshot on a full background image loaded from assets. After
 * inflation it looks up every label and button, then creates its controller. The controller
 * supplies SnapshotModelData through update and attaches the two button listeners. update fills in
 * the kingdom names, participant counts out of 50, and angry and exciting values with percentage
 * bonuses looked up in KindomFightConstant. When UnionSet.isVietnamVersion is set, the labels are
 * shrunk, with sizes that depend on high-definition mode.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.union.UnionSet;

public class KindomFightSnapshotView extends GameViewBase<IKindomFightSnapshotView> implements IKindomFightSnapshotView,
		IOnKeyBackDown {

	private Bitmap bmpBack = null;

	private Button _btnResult = null;
	private Button _btnReturn = null;

	private TextView _tvAtkKindom = null;
	private TextView _tvDefKindom = null;
	private TextView _tvWinKindom = null;

	private TextView _tvAtkAngry = null;
	private TextView _tvDefAngry = null;
	private TextView _tvAtkExciting = null;
	private TextView _tvDefExciting = null;

	public KindomFightSnapshotView(Context context) {
		super(context);
	}

	public KindomFightSnapshotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightSnapshotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up before the controller is created, so the fields the controller
		// reaches through the interface are already assigned.
		setupViews();
		setController(new KindomFightSnapshotViewController(this));
	}

	private void setupViews() {
		// The path is the base path followed by "3.jpg", so this screen always uses background
		// number 3.
		this.bmpBack = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.MULTIFIGHT_BACKGROUND_FILE_PATH + 3 + ".jpg");
		setBackgroundDrawable(new BitmapDrawable(bmpBack));
		_tvWinKindom = (TextView) findViewById(R.id.kindomFightSnapshot_tvWinKindomName);
		_tvAtkKindom = (TextView) findViewById(R.id.kindomFightSnapshot_tvAtkKindomName);
		_tvDefKindom = (TextView) findViewById(R.id.kindomFightSnapshot_tvDefKindomName);
		_tvAtkAngry = (TextView) findViewById(R.id.kindomFightSnapshot_tvAtkAngry);
		_tvDefAngry = (TextView) findViewById(R.id.kindomFightSnapshot_tvDefAngry);
		_tvAtkExciting = (TextView) findViewById(R.id.kindomFightSnapshot_tvAtkExciting);
		_tvDefExciting = (TextView) findViewById(R.id.kindomFightSnapshot_tvDefExciting);
		_btnResult = (Button) findViewById(R.id.kindomFightSnapshot_btnResult);
		_btnReturn = (Button) findViewById(R.id.kindomFightSnapshot_btnReturn);

		// Only builds with this flag resize the labels; other builds keep the sizes from the
		// layout.
		if (UnionSet.isVietnamVersion) {
			TextView textView;
			// In high-definition mode every size is in scaled pixels: 8 for the middle name and 6
			// for everything else, including the win label.
			if (ClientConfig.isHighDefinitionMode()) {
				textView = ((TextView) findViewById(R.id.txt_mid_Name));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);

				_tvWinKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);

				textView = ((TextView) findViewById(R.id.kindomFightCountDown_tvQishizhiLabel));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				textView = ((TextView) findViewById(R.id.kindomFightCountDown_tvJifenLabel));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvDefKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);

				_tvDefAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvDefExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvAtkKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvAtkAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvAtkExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
			} else {
				// Without high-definition mode, the middle name and win label use raw pixels (10
				// and 8), while the other labels keep the same 6sp as the branch above.
				textView = ((TextView) findViewById(R.id.txt_mid_Name));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.0f);

				_tvWinKindom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8.0f);

				textView = ((TextView) findViewById(R.id.kindomFightCountDown_tvQishizhiLabel));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				textView = ((TextView) findViewById(R.id.kindomFightCountDown_tvJifenLabel));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvDefKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);

				_tvDefAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvDefExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvAtkKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvAtkAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
				_tvAtkExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.0f);
			}
		}
	}

	private void testViews() {
		_tvWinKindom.setText("蜀国胜");
		_tvAtkKindom.setText("蜀国(25/50)");
		_tvDefKindom.setText("魏国(46/50)");
		_tvAtkAngry.setText("1126(攻+76%)");
		_tvDefAngry.setText("1126(攻+76%)");
		_tvAtkExciting.setText("1100(攻+80%防+40%)");
		_tvDefExciting.setText("1100(攻+80%防+40%)");
	}

	@Override
	public void setResultButtonOnClickListener(OnClickListener l) {
		_btnResult.setOnClickListener(l);
	}

	@Override
	public void setReturnButtonOnClickListener(OnClickListener l) {
		_btnReturn.setOnClickListener(l);
	}

	@Override
	public void update(SnapshotModelData newValue) {
		// The win label is the kingdom name with "国胜" (kingdom wins) appended.
		_tvWinKindom.setText(KindomDefine.getName(newValue.getWinKindomId()) + "国胜");
		// Counts are shown against a fixed total of 50; for example, an atkNum of 25 gives
		// "name(25/50)".
		_tvAtkKindom.setText(KindomDefine.getName(newValue.getAtkKindomId()) + "(" + newValue.getAtkNum() + "/50)");
		_tvDefKindom.setText(KindomDefine.getName(newValue.getDefKindomId()) + "(" + newValue.getDefNum() + "/50)");
		// Here "%%" prints a literal percent sign; for example, an angry value of 1126 with a
		// looked-up rate of 76 prints "1126(攻+76%)".
		_tvAtkAngry.setText(String.format("%1$s(攻+%2$s%%)", newValue.getAtkAngry(),
				KindomFightConstant.getAngryRateByValue(newValue.getAtkAngry())));
		_tvDefAngry.setText(String.format("%1$s(攻+%2$s%%)", newValue.getDefAngry(),
				KindomFightConstant.getAngryRateByValue(newValue.getDefAngry())));
		// Both the attack and defence bonuses are looked up from the same exciting value; 1100
		// with lookups of 80 and 40 prints "1100(攻+80%防+40%)".
		_tvAtkExciting.setText(String.format("%1$s(攻+%2$s%%防+%3$s%%)", newValue.getAtkExciting(),
				KindomFightConstant.getExcitingAtkByValue(newValue.getAtkExciting()),
				KindomFightConstant.getExcitingDefByValue(newValue.getAtkExciting())));
		_tvDefExciting.setText(String.format("%1$s(攻+%2$s%%防+%3$s%%)", newValue.getDefExciting(),
				KindomFightConstant.getExcitingAtkByValue(newValue.getDefExciting()),
				KindomFightConstant.getExcitingDefByValue(newValue.getDefExciting())));
	}

	@Override
	public boolean onKeyBackDown() {
		return true;
	}

}
