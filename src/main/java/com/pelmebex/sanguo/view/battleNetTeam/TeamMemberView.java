/*
 * Popup panel that lists the members of a team. Once inflated, it looks up its title, close icon
 * and list, and binds the list to an adapter over its own data list. updateView sets the title
 * from the given server name, replaces that list's contents and tells the adapter to redraw. The
 * close icon removes the popup from the game stage.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamMemberView extends GameViewBase<ITeamMemberView> implements ITeamMemberView{

	private TextView titleTv = null;
	private ImageView closeIcon = null;
	
	private ListView teamMemberList = null;
	private TeamMemberListAdapter adapter = null;
	
	/**
	 * The adapter holds this same list instance, so updateView refills it in place rather than
	 * reassigning it.
	 */
	private List<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
	
	public TeamMemberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This must run after inflation, when the child views exist for findViewById.
		initViews();
		setOnClicks();
	}

	public void initViews() {
		titleTv = (TextView)this.findViewById(R.id.battleNetTeam_teamMemberTitleTv);
		closeIcon = (ImageView)this.findViewById(R.id.battleNetTeam_teamMemberCloseBtn);
		
		teamMemberList = (ListView)this.findViewById(R.id.battleNetTeam_teamMemberView);
		adapter = new TeamMemberListAdapter(data, this.getContext());
		teamMemberList.setAdapter(adapter);
	}

	public void setOnClicks() {
		closeIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
		
	}

	public void updateView(String masterServerName,
			List<HashMap<String, String>> data) {
		titleTv.setText(String.format("%1$s\t参战队员榜", masterServerName));
		this.data.clear();
		this.data.addAll(data);
		adapter.notifyDataSetChanged();
	}
	
	

}
