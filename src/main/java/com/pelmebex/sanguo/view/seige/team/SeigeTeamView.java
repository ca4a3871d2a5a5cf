package com.pelmebex.sanguo.view.seige.team;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

/**
 * Team window of a siege, opened after the 12802 join reply for the city given to init.
 */
public class SeigeTeamView extends LinearLayout {

	private int _cityId;

	public SeigeTeamView(Context context) {
		super(context);
	}

	public SeigeTeamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int cityId) {
		_cityId = cityId;
		TextView title = (TextView) findViewById(R.id.seigeTeam_tvTitle);
		title.setText(String.format("攻城组队 %1$s", _cityId));
	}
}
