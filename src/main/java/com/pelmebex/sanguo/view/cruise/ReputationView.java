/*
 * Shows the reputation exchange page: current reputation, a progress bar, a page counter and four
 * ReputationGenItemView slots. The slots list, four at a time, the reputation generals whose
 * country is 3 or the player's own. currentPageNum is the 0-based page that the previous and next
 * buttons change and that getCurrentPage returns. ReputationViewController reads it to redraw the
 * same page after an exchange reply. Every redraw refilters the raw list and recomputes the page
 * count, so nothing is cached between calls.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ReputationGenItemRawMgr;
import com.pelmebex.sanguo.rawdata.common.ReputationGenItemRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;

public class ReputationView extends GameViewBase<IReputationView> implements IReputationView {

	private TextView currentReputation = null;
	private ProgressBar reputationBar = null;
	private Button lastPage = null;
	private EditText currentPage = null;
	private Button nextPage = null;
	/**
	 * Four fixed slots; the page size 4 used for slicing and page counts must match this length.
	 */
	private ReputationGenItemView[] reputationGenItemView = null;
	private ColorStateList oldColor = null;
	private int currentPageNum = 0;

	public ReputationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		currentReputation = (TextView) findViewById(R.id.reputationView_currentReputation);
		reputationBar = (ProgressBar) findViewById(R.id.reputationView_reputationBar);
		lastPage = (Button) findViewById(R.id.reputationView_lastPage);
		currentPage = (EditText) findViewById(R.id.reputationView_currentPage);
		nextPage = (Button) findViewById(R.id.reputationView_nextPage);
		reputationGenItemView = new ReputationGenItemView[] {
				(ReputationGenItemView) findViewById(R.id.reputationView_genItem1),
				(ReputationGenItemView) findViewById(R.id.reputationView_genItem2),
				(ReputationGenItemView) findViewById(R.id.reputationView_genItem3),
				(ReputationGenItemView) findViewById(R.id.reputationView_genItem4) };

		setController(new ReputationViewController(this));
		
		// Captured before the first updateCurrentPage call, which restores the enabled buttons to
		// this color.
		oldColor = nextPage.getTextColors();
		updateCurrentPage(currentPageNum);

		lastPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Keeps the page index at 0 or above; the disabled look set in updateCurrentPage
				// is only styling.
				if (currentPageNum > 0) {
					currentPageNum--;
					updateCurrentPage(currentPageNum);
				}

			}
		});

		nextPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int maxPageNum = caculateMaxPageNums();
				// Keeps the index below the page count: with 9 generals there are 3 pages, so the
				// index stops at 2.
				if(currentPageNum+1<maxPageNum) {
					currentPageNum++;
					updateCurrentPage(currentPageNum);
				}
			}
		});
	}

	/**
	 * 说明：声望页面显示返回与自身相同国家的武将List
	 * 
	 * 
	 * @return 当前角色声望列表中选出与自身同一国家的所有武将
	 */
	public ArrayList<ReputationGenItemRaw> getMyContryGenRaws() {

		ArrayList<ReputationGenItemRaw> myContryGenraws = new ArrayList<ReputationGenItemRaw>();

		// 拿到角色的国籍
		int myKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();

		// 遍历所有声望武将Raw，选出国家为3或与角色同国的武将
		for (int i = 0; i < ReputationGenItemRawMgr.getInstance().getAllreputationGenItemRaw().length; i++) {

			int itemKindomId = ReputationGenItemRawMgr.getInstance().getAllreputationGenItemRaw()[i].getCountry();

			if (itemKindomId == 3 || itemKindomId == myKindomId) {
				myContryGenraws.add(ReputationGenItemRawMgr.getInstance().getAllreputationGenItemRaw()[i]);
			}
		}

		return myContryGenraws;
	}

	/**
	 * 说明：获取当前页，相同国家武将item列表
	 * 
	 * @param curPageNum
	 *            当前页码
	 * @return 返回当前页武将，武将raw列表
	 */
	public ArrayList<ReputationGenItemRaw> getCurrentPgGenItems(int curPageNum) {
		ArrayList<ReputationGenItemRaw> currentPgGenItems = new ArrayList<ReputationGenItemRaw>();

		int maxPage = caculateMaxPageNums();
		if (curPageNum > maxPage) {
			int wrappedPage = curPageNum % maxPage;
		}

		int totalGenItems = getMyContryGenRaws().size();

		int beginGenIndex = curPageNum * 4;
		// The end index is clamped to the total: 9 generals on page 2 give indices 8 up to 9, one
		// item. A page past the end yields an empty list because begin is not below end.
		int endGenIndex = beginGenIndex + 4 > totalGenItems ? totalGenItems : beginGenIndex + 4;

		for (int i = beginGenIndex; i < endGenIndex; i++) {
			currentPgGenItems.add(getMyContryGenRaws().get(i));
		}

		return currentPgGenItems;
	}

	/**
	 * 说明：算出名将总页数
	 * 
	 * 
	 */
	public int caculateMaxPageNums() {
		int totalPageNum = 0;
		int genTotalSizes = getMyContryGenRaws().size();
		// Ceiling division: 8 items give 2 pages, 9 give 3, and none gives 0, which shows as 1/0
		// with the next button disabled.
		totalPageNum = genTotalSizes % 4 == 0 ? genTotalSizes / 4 : genTotalSizes / 4 + 1;

		return totalPageNum;
	}

	/**
	 * 说明：隐藏item，防止当前页面item显示不够
	 * 
	 * 
	 */
	public void hideGenItems() {
		for (int i = 0; i < reputationGenItemView.length; i++) {
			// INVISIBLE keeps each slot's layout space, so a short last page leaves the other
			// cards in place.
			reputationGenItemView[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 说明：更新当前页信息
	 * 
	 * @param currentPg
	 *            从0开始的页码
	 */
	@Override
	public void updateCurrentPage(int currentPg) {

		currentReputation.setText(String.format("当前声望：%s",
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getReputation()));
		initReputationBar();
		//获取总页数
		int maxPage = caculateMaxPageNums();
		//将当前页从0开始的页数修改为1～n的页数
		currentPg++;
		currentPage.setText(String.format("%1$s/%2$s", currentPg, maxPage));

		hideGenItems();
		// Slots are filled from index 0, and the page list is rebuilt on each of these calls.
		for (int i = 0; i < getCurrentPgGenItems(currentPg - 1).size(); i++) {
			int genId = getCurrentPgGenItems(currentPg - 1).get(i).getGenId();
			int needReputation = getCurrentPgGenItems(currentPg - 1).get(i).getNeedReputation();
			reputationGenItemView[i].updateGenItem(genId, needReputation);
			reputationGenItemView[i].setVisibility(View.VISIBLE);
		}

		if (Log.enable) {
			Log.i("ReputationView", "maxPage=" + maxPage);
		}

		// Only the look changes here; the click listeners enforce the page limits.
		if (currentPg >= maxPage) {
			nextPage.setBackgroundResource(R.drawable.btn_3_disable);
			nextPage.setTextColor(Color.GRAY);
		} else {
			nextPage.setBackgroundResource(R.drawable.btn_3);
			nextPage.setTextColor(oldColor);
		}

		if (currentPg == 1) {
			lastPage.setBackgroundResource(R.drawable.btn_3_disable);
			lastPage.setTextColor(Color.GRAY);
		} else {
			lastPage.setBackgroundResource(R.drawable.btn_3);
			lastPage.setTextColor(oldColor);
		}

	}

	/**
	 * 说明：初始化声望进度条
	 */
	public void initReputationBar() {

		int curReputation = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getReputation();

		int tempProgress = 0;

		int progressBarMax = 670;

		reputationBar.setMax(progressBarMax);

		// For example, 1500 gives 1500*600/3000 = 300.
		if (curReputation <= 3000) {

			// The multiply runs before the division, so progress rises steadily with reputation,
			// up to 600 at 3000, where the branch below takes over.
			tempProgress = curReputation * 600 / 3000;

		} else {
			// curReputation/(curReputation+1000) is computed in floating point, so progress rises
			// above 600 towards the bar maximum.
			tempProgress = 600 + (int) ((float) curReputation / (curReputation + 1000) * (progressBarMax - 600));
		}

		// For example, 4000 gives 600 + (int)(0.8*70) = 656; the fraction stays below 1, so
		// progress stays below 670.
		reputationBar.setProgress(tempProgress);

	}

	@Override
	public int getCurrentPage() {
		// 0-based, unlike the 1-based number shown in the page counter.
		return currentPageNum;
	}
}
