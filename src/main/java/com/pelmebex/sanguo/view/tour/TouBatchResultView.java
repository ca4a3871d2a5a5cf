/*
 * Shows a batch of reward lines in a popup. After inflation it finds its close button, confirm
 * button and text container, and showTourResult replaces the container's contents with one white
 * TextView per HTML string. Both buttons clear the game stage's popup window in the same way.
 */
package com.pelmebex.sanguo.view.tour;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewBase;

public class TouBatchResultView extends GameViewBase<ITouBatchResultView> implements ITouBatchResultView{
	ImageView closeImg = null;
	Button confirmBtn = null;
	LinearLayout rewardsTextLayout = null;

	public TouBatchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		closeImg = (ImageView) findViewById(R.id.tourBatchView_close);
		confirmBtn = (Button) findViewById(R.id.tourBatchView_confirmBtn);
		rewardsTextLayout = (LinearLayout) findViewById(R.id.tourBatchView_textLayout);


		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}

	public void showTourResult(String[] rewardsResults) {
		// Clearing first means each call shows only the lines passed to it.
		rewardsTextLayout.removeAllViews();

		for (int i = 0;i<rewardsResults.length;i++) {
			TextView tv = new TextView(getContext());
			tv.setTextColor(Color.parseColor("#ffffff"));
			// Sizes are applied in order, so later checks win: 18px by default, 12sp in
			// high-definition mode, and 12px whenever Common.getTypes() is 1, even in
			// high-definition mode.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			if (ClientConfig.isHighDefinitionMode()) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
			if (Common.getTypes() == 1) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}
			tv.setText(Html.fromHtml(rewardsResults[i]));
			rewardsTextLayout.addView(tv);
			// Layout params exist only after addView assigns the container's defaults, which is
			// why the top margin is set after adding.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv.getLayoutParams();
			ll.setMargins(0, ClientConfig.getFixingPx(3), 0, 0);
		}
	}
}
