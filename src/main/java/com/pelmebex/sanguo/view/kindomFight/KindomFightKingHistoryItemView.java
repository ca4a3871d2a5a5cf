/*
 * One row of the king history list. After inflation it finds its child views and attaches a
 * controller built around itself. The update methods fill the head image, king name, title,
 * kingdom name, the line saying how power was gained, and the tenure, each with a Chinese label.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightKingHistoryItemView extends GameViewBase<IKindomFightKingHistoryItemView> implements
		IKindomFightKingHistoryItemView {

	public KindomFightKingHistoryItemView(Context context) {
		super(context);
	}
	
	public KindomFightKingHistoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KindomFightKingHistoryItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Both attach overrides only delegate to the base class.
	 */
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
		setupViews();
		// The controller is created after setupViews, so the view fields already exist when it
		// calls the update methods.
		setController(new KindomFightKingHistoryItemViewController(this));
	}

	private ImageView _ivKingHead = null;
	private TextView _tvKingName = null;
	private TextView _tvKingTitle = null;
	private TextView _tvKindomName = null;
	private TextView _tvHowToGet = null;
	private TextView _tvOccupyTime = null;
	
	private void setupViews() {
		_ivKingHead = (ImageView) findViewById(R.id.kindomFightKingHistoryItem_ivKingHead);
		_tvKingName = (TextView) findViewById(R.id.kindomFightKingHistoryItem_tvKingName);
		_tvKingTitle = (TextView) findViewById(R.id.kindomFightKingHistoryItem_tvKingTitle);
		_tvKindomName = (TextView) findViewById(R.id.kindomFightKingHistoryItem_tvKindomName);
		_tvHowToGet = (TextView) findViewById(R.id.kindomFightKingHistoryItem_tvHowToGet);
		_tvOccupyTime = (TextView) findViewById(R.id.kindomFightKingHistoryItem_tvOccupyTime);
	}
	
	@Override
	public void updateKingHead(int headId) {
		// The head bitmap is looked up by general head id and set as the image background.
		Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(headId);
		_ivKingHead.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void updateKingName(String kingName) {
		_tvKingName.setText(String.format("皇帝：%1$s", kingName));
	}

	@Override
	public void updateKingTitle(String kingTitle) {
		_tvKingTitle.setText(String.format("国号：%1$s", kingTitle));
	}

	@Override
	public void updateKindomName(byte kindomId) {
		_tvKindomName.setText(String.format("国家：%1$s", KindomDefine.getName(kindomId)));
	}

	@Override
	public void updateHowToGet(int year, int howToGet) {
		// A howToGet of 0 selects the first phrase; any other value selects the second. The year
		// is prefixed with the 年 suffix.
		_tvHowToGet.setText(new StringBuilder().append(String.format("%1$s年",year)).append(howToGet == 0 ? "通过国战获得皇权" : "通过国王争霸战获得皇权").toString());
	}

	@Override
	public void updateOccupyTime(int startYear, int endYear) {
		// The tenure counts both end years: start 3 and end 5 reads as 3 years.
		_tvOccupyTime.setText(String.format("%1$s年~%2$s年  连任%3$s年", startYear, endYear, endYear - startYear+1));
	}

}
