/*
 * Shows the player's junling count and keeps the state of the type-5 cooldown, meaning its finish
 * time and lock flag, which the controller pushes in. On inflation it looks up and styles its
 * labels before creating its controller. While attached it receives server-time ticks and passes
 * each one to setCDTextView. refreschView seeds all state from a Bundle, while updateJunling and
 * updateZhengZhanCD apply later changes. getJunLingCD reads the remaining time back from the time
 * label so the controller can price clearing the cooldown.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewBase;

import java.text.ParseException;
import java.util.Date;

public class LocalViewJunling extends GameViewBase<ILocalJunling> implements ILocalJunling, TimeTickTask.TimeTickListener {
	
	private TextView junling_a = null;
	private TextView junling_b = null;
	private TextView junling_num_a = null;
	private TextView junling_num_b = null;
	private TextView warepath_a = null;
	private TextView warepath_b = null;
	private TextView warepath_time_a = null;
	private TextView warepath_time_b = null;
	/**
	 * Selects the colour of warepath_time_b: "fd2222" when locked, "58ced5" otherwise, both in
	 * init and in refreschView.
	 */
	private boolean isLock = false;
	/**
	 * Server-time moment at which the cooldown ends, compared against each tick. The controller
	 * sends 0 when it has no cooldown entry.
	 */
	private long cdFinish;
	/**
	 * Last junling count written to both number labels by updateJunling.
	 */
	private int junling;

	public LocalViewJunling(Context context)
	{
		super(context);
	}

	public LocalViewJunling(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LocalViewJunling(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private ImageView clearImageView;
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Registration here is paired with removal in onDetachedFromWindow, so ticks only reach an
		// attached view.
		GameMain.getInstance().addTimeTickListener(this);

	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		// clearImageView is dereferenced after the views are removed, so it relies on init having
		// run in onFinishInflate.
		removeAllViews();
		setController(null);
        clearImageView.setOnClickListener(null);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// init runs before the controller is created, so every view field is set before any
		// controller call can write to it.
		init();
		setController(new LocalViewJunlingController(this));
	}

	private void init()
	{

		junling_a = (TextView) findViewById(R.id.local_junling_label_after);
		junling_num_a = (TextView) findViewById(R.id.local_junling_num_after);
		junling_num_b = (TextView) findViewById(R.id.local_junling_num);
		junling_b = (TextView) findViewById(R.id.local_junling_label);
		warepath_a = (TextView) findViewById(R.id.local_warecd_after);
		warepath_time_b = (TextView) findViewById(R.id.local_ware_cdtime);
		// Each "_a" label gets a stroked, fake-bold paint in the local_margin_c colour, while its
		// "_b" partner only gets the localjunling colour.
		junling_a.getPaint().setStrokeWidth(3);
		junling_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		junling_a.getPaint().setFakeBoldText(true);
		junling_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));
		junling_b.setTextColor(getResources().getColor(R.drawable.localjunling));
		junling_num_a.getPaint().setStrokeWidth(3);
		junling_num_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		junling_num_a.getPaint().setFakeBoldText(true);
		junling_num_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));
		junling_num_b.setTextColor(getResources().getColor(R.drawable.localjunling));
		warepath_a.getPaint().setStrokeWidth(3);
		warepath_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		warepath_a.getPaint().setFakeBoldText(true);
		warepath_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));
		warepath_b = (TextView) findViewById(R.id.local_warecd);
		warepath_b.setTextColor(getResources().getColor(R.drawable.localjunling));
		warepath_time_a = (TextView) findViewById(R.id.local_ware_cdtime_after);
		warepath_time_a.getPaint().setStrokeWidth(3);
		warepath_time_a.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		warepath_time_a.getPaint().setFakeBoldText(true);
		warepath_time_a.setTextColor(getResources().getColor(R.drawable.local_margin_c));
		// isLock is still false here, so this picks "58ced5" until refreschView or
		// updateZhengZhanCD changes it.
		warepath_time_b.setTextColor(Common.str2Color((isLock) ? "fd2222" : "58ced5"));
        clearImageView = (ImageView) findViewById(R.id.zhengzhan_clearcd_btn);

	}

	@Override
	public void refreschView(Bundle bundle)
	{
		// Keys must match the ones LocalViewJunlingController puts in the Bundle: "Junling",
		// "cdFT" and "cdIL".
		junling = bundle.getInt("Junling");
		cdFinish = bundle.getLong("cdFT");
		isLock = bundle.getBoolean("cdIL");
		// All four texts are cleared. updateJunling below refills only the counts, so both time
		// labels stay empty.
		junling_num_a.setText("");
		junling_num_b.setText("");
		warepath_time_a.setText("");
		warepath_time_b.setText("");
		warepath_time_b.setTextColor(Common.str2Color((isLock) ? "fd2222" : "58ced5"));
		updateJunling(junling);
	}
	@Override
	public void onTimeTick(long currentServerTime)
	{
		// Goes negative once the finish time has passed, e.g. cdFinish 1000 with server time 1200
		// gives -200. setCDTextView does not read the value.
		long countDown = cdFinish - currentServerTime;
        setCDTextView(countDown);
	}
	
	@Override
	public void CdClearListener(View.OnClickListener l){
	    clearImageView.setOnClickListener(l);
	}

	@Override
	public int getJunLingCD()
	{
		int leftMinute = 0;
		try {
			// Parses the label as HH:mm:ss and keeps only the minutes plus one, so "00:04:30"
			// gives 5 and any hours are dropped. An empty or unparsable label throws
			// ParseException, and the method returns 0.
			Date leftDate = Common.getSimpleDateFormat("HH:mm:ss").parse(warepath_time_b.getText().toString());
			leftMinute = leftDate.getMinutes() + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return leftMinute;
	}

	@Override
	public void updateZhengZhanCD(CdInfo cdInfo)
	{
		// Only stores the new state. Colours and labels are not touched until refreschView runs
		// again.
		isLock = cdInfo.isLocked();
		cdFinish = cdInfo.getFinishTime();
	}

	@Override
	public void updateJunling(int jl)
	{
		junling = jl;
		// Both labels of the pair always show the same value.
		junling_num_a.setText(junling + "");
		junling_num_b.setText(junling + "");
	}

	// The countdown is not shown: the clear button and CD labels stay hidden.
	private void setCDTextView(long countDown){
        // GONE also frees the button's layout space, while INVISIBLE keeps the labels' space
        // reserved.
        clearImageView.setVisibility(GONE);
        warepath_a.setVisibility(INVISIBLE);
        warepath_b.setVisibility(INVISIBLE);
        warepath_time_a.setVisibility(INVISIBLE);
        warepath_time_b.setVisibility(INVISIBLE);
    }

}
