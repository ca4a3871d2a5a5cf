/*
 * Shows a guide overlay whose touch area hides itself on the first press. If guide data was passed
 * in through updateGuide, the press also asks GuideManager to close that guide. The data is
 * optional, so a touch that comes before updateGuide, or without it, only hides the layout.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;
import com.pelmebex.sanguo.view.GameViewBase;

public class SpecialGuideView extends GameViewBase<ISpecialGuideView> implements
		ISpecialGuideView {
	public RelativeLayout closeLayout = null;
	GuideDataRaw guideDataRaw = null;

	public SpecialGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		closeLayout = (RelativeLayout) findViewById(R.id.sGuide_rlLayout);
		closeLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Only the press starts the close, so one touch gesture closes the guide once.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					closeLayout.setVisibility(GONE);
					if (guideDataRaw != null) {
						// 关闭新手指引
						GuideManager.getInstance().colseGuide(guideDataRaw);
					}
				}

				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs after this listener.
				return false;
			}
		});

	}

	public void updateGuide(GuideDataRaw guideData) {
		guideDataRaw = guideData;
	}
}
