/*
 * Shows one exchange-box item: a box image, a label with the remaining exchange count, and a front
 * overlay that marks the item as checked. The child views are looked up in onFinishInflate, so
 * showView and showChecked must only be called after inflation.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.exchangeRewards;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.ChangeableGiftBoxImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class BoxViewItem extends GameViewBase<IBoxViewItem> implements IBoxViewItem {

	public BoxViewItem(Context context) {
		super(context);
	}
	public BoxViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private ImageView boxImage = null;
	private ImageView boxImageFront = null;
	private TextView remainExchangeTimes = null;
	protected void onFinishInflate() {
		super.onFinishInflate();
		boxImage = (ImageView) findViewById(R.id.cgbExchangeBoxItem_boxImage);
		boxImageFront = (ImageView)findViewById(R.id.cgbExchangeBoxItem_boxImageFront);
		remainExchangeTimes = (TextView)findViewById(R.id.cgbExchangeBoxItem_remainExchangeTimes);
	}
	
	@Override
	public void showView(int boxImageId, String strRemainExchangeTimes) {
		// The bitmap is fetched from the image manager by ID and wrapped as the background.
		BitmapDrawable localImage = new BitmapDrawable(ChangeableGiftBoxImageMgr.getInstance().getData(boxImageId));
		boxImage.setBackgroundDrawable(localImage);
		remainExchangeTimes.setText(strRemainExchangeTimes);
	}

	@Override
	public void showChecked(boolean bShow) {
		// INVISIBLE rather than GONE keeps the overlay's layout space, so toggling it does not
		// shift the item.
		boxImageFront.setVisibility((bShow)?View.VISIBLE:View.INVISIBLE);
	}
	
}
