/*
 * Shows a batch cruise result as a list that grows one line at a time. initUi clears the list and
 * schedules a runnable on the view's Handler, which appends one formatted TextView per event every
 * 300 ms, starting 100 ms after the call. isFlickering stays true while lines are being added, and
 * the close button refuses to close during that time. When the event at generalItemIndex has type
 * 2 and a generalId is given, the sequence stops there, sends message -4500 with the general id
 * after one second, and closes the window.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

/**
 * 
 * 
 * Description:批量巡游视图
 */
public class CruiseBatchView extends GameViewBase<ICruiseBatchView> implements ICruiseBatchView {

	private LinearLayout batch_event_info = null;
	private ImageView cbv_help = null;
	private ImageView cbv_close_btn = null;

	public CruiseBatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		batch_event_info = (LinearLayout) findViewById(R.id.batch_event_info);
		cbv_help = (ImageView) findViewById(R.id.cbv_help);
		cbv_close_btn = (ImageView) findViewById(R.id.cbv_close_btn);
		cbv_close_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isFlickering) {
					ToastMgr.getInstance().showToast("正在批量巡游中，请稍等");
				} else {
					closeBatchView();
				}
			}
		});
	}

	public void closeBatchView() {
		GameMain.getInstance().getGameStage().setChildWindow(null, false);
	}

	Handler handler = new Handler();
	Runnable runnable;
	/**
	 * curIndex starts at 0, and initUi does not reset it.
	 */
	int curIndex;
	int listSize;
	private boolean isFlickering;

	@Override
	public void initUi(ArrayList<BatchEventItem> batchEventList, final int generalId, final int generalItemIndex) {

		// An empty list returns before the old lines are removed, so nothing changes and nothing
		// is scheduled.
		if (batchEventList.size() == 0) {
			return;
		}
		batch_event_info.removeAllViews();
		final LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setMargins(0, 0, 0, 6);
		final ArrayList<BatchEventItem> batchEvent = batchEventList;
		listSize = batchEvent.size();
		runnable = new Runnable() {
			@Override
			public void run() {

				if (curIndex < listSize) {
					// 逐条显示事件
					isFlickering = true;
					TextView eventItemTV = new TextView(getContext());
					// The displayed number is 1-based, so the first event shows as "1.事件：...".
					int eventIndex = curIndex + 1;
					int eventType = batchEvent.get(curIndex).getEnentType();

					eventItemTV.setLayoutParams(ll);
					eventItemTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
					eventItemTV.setTextColor(Color.parseColor("#fdc581"));
					// The text goes through Html.fromHtml, so font tags inside the title or reward
					// render as colors.
					eventItemTV.setText(Html.fromHtml(String.format("%1$s.事件：%2$s；获得：%3$s.", eventIndex, batchEvent.get(
							curIndex).getEventTitle(), batchEvent.get(curIndex).getEventReward())));
					batch_event_info.addView(eventItemTV);

					if (Log.enable)
						Log.i("CruiseBatchView", "curIndex= " + curIndex + ",generalItemIndex=" + generalItemIndex + ","
								+ eventItemTV.getText().toString());
					// On this branch curIndex is not advanced and no next step is posted, so later
					// events are not shown. Example: with generalItemIndex 2 and a type 2 event at
					// index 2, three lines appear, and the window closes 1000 ms later.
					if (eventType == 2 && generalId != -1 && generalItemIndex == curIndex) {	// 事件类型2：收获武将
						handler.removeCallbacks(this);
						isFlickering = false;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								handler.removeCallbacks(this);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(-4500, generalId));
								closeBatchView();
							}
						}, 1000);
					} else {
						curIndex++;
						// 延迟0.3秒显示下一条
						handler.postDelayed(this, 300);
					}

				} else {
					// 全部显示完毕，停止
					handler.removeCallbacks(this);
					isFlickering = false;
				}
			}
		};
		// 100毫秒后开始执行runnable
		handler.postDelayed(runnable, 100);
	}
}
