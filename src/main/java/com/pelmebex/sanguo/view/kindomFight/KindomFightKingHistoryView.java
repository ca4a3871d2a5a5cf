/*
 * Shows the king history as pages of up to six rows, with previous and next buttons and a page
 * label. After inflation it looks up its child views, then creates its controller, which installs
 * the button listeners and pushes model data into updateHistory. Each update hides every row, then
 * fills and shows one row per item received. It then recomputes the "page/total" label from the
 * full list size and the start index of the current page.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.kindomFight.KingHistoryItem;
import com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightKingHistoryView extends GameViewBase<IKindomFightKingHistoryView> implements IKindomFightKingHistoryView{
	
	/**
	 * Six row slots, created in setupViews; the same count of six is the page size used in
	 * updateHistory.
	 */
	private KindomFightKingHistoryItemView[] _kindomFightKingHistoryItemViews = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	private TextView _tvPageNum = null;
	public KindomFightKingHistoryView(Context context) {
		super(context);
		
	}
	public KindomFightKingHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public KindomFightKingHistoryView(Context context, AttributeSet attrs,
			int defStyle) {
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
		// setupViews must run before the controller is created, because the controller's attach
		// hook calls the listener setters, and those use the buttons found here.
		setupViews();
		setController(new KindomFightKingHistoryViewController(this));
	}
	
	private void setupViews(){
		_btnPrevious = (Button)findViewById(R.id.kindomFightKingHistory_btnPrevious);
		_btnNext = (Button)findViewById(R.id.kindomFightKingHistory_btnNext);
		_tvPageNum = (TextView)findViewById(R.id.kindomFightKingHistory_tvPageNum);
		_kindomFightKingHistoryItemViews = new KindomFightKingHistoryItemView[6];
		_kindomFightKingHistoryItemViews[0] = (KindomFightKingHistoryItemView) findViewById(R.id.kindomFightKingHistory_item1);
		_kindomFightKingHistoryItemViews[1] = (KindomFightKingHistoryItemView) findViewById(R.id.kindomFightKingHistory_item2);
		_kindomFightKingHistoryItemViews[2] = (KindomFightKingHistoryItemView) findViewById(R.id.kindomFightKingHistory_item3);
		_kindomFightKingHistoryItemViews[3] = (KindomFightKingHistoryItemView) findViewById(R.id.kindomFightKingHistory_item4);
		_kindomFightKingHistoryItemViews[4] = (KindomFightKingHistoryItemView) findViewById(R.id.kindomFightKingHistory_item5);
		_kindomFightKingHistoryItemViews[5] = (KindomFightKingHistoryItemView) findViewById(R.id.kindomFightKingHistory_item6);
	}
	private void testViews(){
		for (int i = 0; i < _kindomFightKingHistoryItemViews.length; i++) {
			_kindomFightKingHistoryItemViews[i].setVisibility(View.VISIBLE);
		}
		_tvPageNum.setText("1/1");
	}
	@Override
	public void setPreviousButtonOnClickListener(OnClickListener l) {
		_btnPrevious.setOnClickListener(l);
	}
	@Override
	public void setNextButtonOnClickListener(OnClickListener l) {
		_btnNext.setOnClickListener(l);
	}
	@Override
	public void updateHistory(KingHistoryModelData newValue) {
		// Hiding every row first means a short last page leaves its unused rows invisible instead
		// of showing entries from the previous page.
		for (int i = 0; i < _kindomFightKingHistoryItemViews.length; i++) {
			_kindomFightKingHistoryItemViews[i].setVisibility(View.INVISIBLE);
		}
		KingHistoryItem[] kingHistoryList = newValue.getKingHistoryItems();
		// Expects at most six items, one per row slot; a longer array would index past the end of
		// the slot array.
		for (int i = 0; i < kingHistoryList.length; i++) {
			_kindomFightKingHistoryItemViews[i].updateKingHead(kingHistoryList[i].getHeadId());
			_kindomFightKingHistoryItemViews[i].updateKingName(kingHistoryList[i].getName());
			_kindomFightKingHistoryItemViews[i].updateKindomName(kingHistoryList[i].getKindomId());
			_kindomFightKingHistoryItemViews[i].updateKingTitle(kingHistoryList[i].getTitle());
			// Both years go through Common.getGameYear before display, and the converted start
			// year is also passed to updateHowToGet.
			int startYear = Common.getGameYear(kingHistoryList[i].getStartYear());
			int endYear = Common.getGameYear(kingHistoryList[i].getEndYear());
			_kindomFightKingHistoryItemViews[i].updateOccupyTime(startYear,endYear);
			_kindomFightKingHistoryItemViews[i].updateHowToGet(startYear,kingHistoryList[i].getHowToGet());
			_kindomFightKingHistoryItemViews[i].setVisibility(View.VISIBLE);
		}
		// Ceiling of size divided by 6: size 13 gives 13/6=2, plus 1 for the remainder, so 3
		// pages; size 12 gives exactly 2; size 0 gives 0.
		int totalPage = newValue.getKingHistoryListSize() % 6 == 0 ? newValue.getKingHistoryListSize() / 6 : (newValue.getKingHistoryListSize() / 6) +1; 
		// Turns the zero-based start index into a one-based page number: start 6 gives (6+1)/6=1
		// with remainder 1, so page 2; start 0 gives page 1.
		int page = (newValue.getStartIndex() + 1) % 6 == 0 ? (newValue.getStartIndex() + 1) / 6 : ((newValue.getStartIndex() + 1) / 6) + 1;
		_tvPageNum.setText(page + "/" + totalPage);
	}
}
