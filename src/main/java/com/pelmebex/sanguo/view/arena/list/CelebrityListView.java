/*
 * Shows one page of the arena celebrity list. A controller is created after inflation to drive it,
 * and each updateCelebrityList call rebuilds the ListView rows from CelebrityListModelData and
 * rewrites the page label. Rows are maps keyed by column name, handed to CelebrityListAdapter. The
 * previous and next buttons only receive the listeners that the controller passes in.
 */
package com.pelmebex.sanguo.view.arena.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.arena.Celebrity;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CelebrityListView extends GameViewBase<ICelebrityListView>  implements ICelebrityListView {
	
	private ListView _lvCelebrity = null;
	private TextView _tvPage = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;

	public CelebrityListView(Context context) {
		super(context);
	}
	
	public CelebrityListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public CelebrityListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		// Views are looked up before the controller is created, because the controller's listener
		// setters and list updates dereference these fields.
		setupViews();
		setController(new CelebrityListViewController(this));
	}
	
	@Override
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow(){
		super.onAttachedToWindow();
	}

	@Override
	public void updateCelebrityList(final CelebrityListModelData newValue) {
		
		List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> item;

		// Each inner array is one row of up to three celebrities. A null row is skipped but still
		// advances i, so the row numbers after it keep the gap.
		Celebrity[][] celebrities = newValue.getCelebrities();

		int startIndex = newValue.getStartIndex();
		for (int i = 0; i < celebrities.length; i++) {

			Celebrity[] celebrity = celebrities[i];
			if (celebrity == null) {
				continue;
			}

			// A short row leaves its missing slots null, and these become an empty name and a
			// KindomId of "-1" below.
			Celebrity one = celebrity.length >= 1 ? celebrity[0] : null;
			Celebrity two = celebrity.length >= 2 ? celebrity[1] : null;
			Celebrity three = celebrity.length >= 3 ? celebrity[2] : null;

			item = new HashMap<String, String>();
			// Row numbers are one-based and count across the whole list: startIndex 4 with i 0
			// shows "5".
			item.put("number", String.valueOf(startIndex + i + 1));
			item.put("firstName", one != null ? one.getCelebrityName() : "");
			item.put("firstKindomId", one != null ? String.valueOf(one.getKindomId()) : "-1");
			item.put("secondName", two != null ? two.getCelebrityName() : "");
			item.put("secondKindomId", two != null ? String.valueOf(two.getKindomId()) : "-1");
			item.put("thirdName", three != null ? three.getCelebrityName() : "");
			item.put("thirdKindomId", three != null ? String.valueOf(three.getKindomId()) : "-1");

			dataList.add(item);
		}

		// A fresh adapter replaces the old one on each update rather than changing the old one in
		// place.
		CelebrityListAdapter adapter = new CelebrityListAdapter(getContext(), dataList);
		_lvCelebrity.setAdapter(adapter);
		
		// pages hold 4 rows each
		int n = newValue.getSize() % 4;
		// Both values round up to whole pages. Size 10 gives n 2 and maxPage 3; endIndex 9 gives
		// 10 % 4 = 2, so currentPage is 3 and the label reads "3/3".
		int maxPage = n == 0 ? newValue.getSize() / 4 : (newValue.getSize() / 4 + 1);
		int currentPage = (newValue.getEndIndex() + 1) % 4 == 0 ? (newValue.getEndIndex() + 1) / 4 : ((newValue.getEndIndex() + 1) / 4 + 1);
		_tvPage.setText(currentPage + "/" + maxPage);
	}

	@Override
	public void setPreviousButtonOnClickListener(View.OnClickListener listener) {
		_btnPrevious.setOnClickListener(listener);
	}

	@Override
	public void setNextButtonOnClickListener(View.OnClickListener listener) {
		_btnNext.setOnClickListener(listener);
	}
	
	private void setupViews(){
		_lvCelebrity = (ListView)findViewById(R.id.arenaCelebrity_lvCelebrityList);
		_tvPage = (TextView)findViewById(R.id.arenaCelebrity_tvPageNumber);
		_btnPrevious = (Button)findViewById(R.id.arenaCelebrity_btnPrevious);
		_btnNext = (Button)findViewById(R.id.arenaCelebrity_btnNext);
	}
}
