/*
 * Shows one page of up to eight kingdom-fight applicants, with apply, previous and next buttons
 * and a "current/total" page label. onFinishInflate looks up the child views first and only then
 * installs KindomFightApplyListViewController, which sets the button listeners and pushes model
 * data back through updateList and initList. updateList also reads the player's in-list flag from
 * GameModel to choose the apply button label.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.ApplyItem;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.List;

public class KindomFightApplyListView extends GameViewBase<IKindomFightApplyListView> implements IKindomFightApplyListView {

	private Button _btnApply = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	private TextView _tvPageNum = null;
	private List<KindomFightApplyListItemView> _list = null;

	public KindomFightApplyListView(Context context) {
		super(context);
	}

	public KindomFightApplyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightApplyListView(Context context, AttributeSet attrs,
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
		setupViews();
		setController(new KindomFightApplyListViewController(this));
	}

	private void setupViews() {
		_btnApply = (Button) findViewById(R.id.kindomFightApplyList_btnApply);
		_btnPrevious = (Button) findViewById(R.id.kindomFightApplyList_btnPrevious);
		_btnNext = (Button) findViewById(R.id.kindomFightApplyList_btnNext);
		_tvPageNum = (TextView) findViewById(R.id.kindomFightApplyList_tvPageNum);
		// Slot order is left column 1 to 4, then right column 1 to 4, so entry i of a page fills
		// the left column first.
		_list = new ArrayList<KindomFightApplyListItemView>(){{
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem1));
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem2));
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem3));
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_leftItem4));
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem1));
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem2));
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem3));
			add((KindomFightApplyListItemView)findViewById(R.id.kindomFightApplyList_rightItem4));
		}};
		
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				_btnApply.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnPrevious.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				_btnApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnPrevious.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}
	
	private void testViews() {
		for(int i = 0 ; i < _list.size(); i ++) {
			_list.get(i).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setApplyButtonOnClickListener(OnClickListener listener) {
		_btnApply.setOnClickListener(listener);
	}

	@Override
	public void setPreviousButtonOnClickListener(OnClickListener listener) {
		_btnPrevious.setOnClickListener(listener);
	}

	@Override
	public void setNextButtonOnClickListener(OnClickListener listener) {
		_btnNext.setOnClickListener(listener);
	}

	@Override
	public void updateList(ApplyListModelData applyListModelData) {
		// Every slot is hidden before refilling, so a short page does not keep stale rows. A full
		// page followed by a page of three leaves slots 4 to 8 hidden.
		initList();
		ApplyItem[] items = applyListModelData.getApplyItems();
		// The page must hold at most eight items, since _list.get(i) has only eight slots to
		// index.
		for(int i = 0 ; i < items.length; i ++ ) {
			ApplyItem item = items[i];
			KindomFightApplyListItemView view = _list.get(i);
			view.updateHead(item.getHeadId());
			view.updateName(item.getName());
			view.updateRankName(item.getRankId());
			view.updateArenaRankingId(item.getArenaRankingId());
			view.setVisibility(View.VISIBLE);
		}
		// An in-list value of 0 selects the join label; any other value selects the quit label.
		// The controller's apply listener branches on the same value.
		int inList = GameModel.getInstance().getModelDataRoot().getKingDetailModelData().getInList();
		if(inList == 0) {
			_btnApply.setText("参战报名");
		} else {
			_btnApply.setText("退出报名");
		}
		// This is a ceiling division by the page size of 8. With 19 applicants, 19 % 8 = 3, so 19
		// / 8 + 1 = 3 pages; 16 applicants give 2 pages, and 0 gives 0.
		int maxPage = applyListModelData.getApplyListSize() % 8 == 0? applyListModelData.getApplyListSize() / 8 : applyListModelData.getApplyListSize() / 8 + 1;
		// The page is derived from the last shown index. An endIndex of 18 gives 19, so 19 / 8 + 1
		// = 3; an endIndex of 0 gives page 1.
		int currPage = (applyListModelData.getEndIndex() + 1) % 8 == 0? (applyListModelData.getEndIndex() + 1)/ 8 : (applyListModelData.getEndIndex() + 1)/ 8 + 1;
		 _tvPageNum.setText(currPage + "/" + maxPage);
	}

	@Override
	public void initList() {
		for(int i = 0 ; i < _list.size(); i ++) {
			_list.get(i).setVisibility(View.INVISIBLE);
		}
	}

}
