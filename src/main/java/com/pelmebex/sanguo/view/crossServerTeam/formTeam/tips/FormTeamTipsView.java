/*
 * Popup view that describes one team. onFinishInflate looks up the child widgets.
 * setFormTeamMemberData then writes the area name, team name, score and up to three member heads
 * and names into those widgets. A touch-down outside the teamTipsParent bounds clears the game
 * stage popup. setFormTeamMemberData depends on onFinishInflate having run first, because it uses
 * the widgets found there.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam.tips;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;
import com.pelmebex.sanguo.view.crossServerTeam.formTeam.ISearchTeamDialog;

public class FormTeamTipsView extends GameViewBase<ISearchTeamDialog> {

	public FormTeamTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FormTeamTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FormTeamTipsView(Context context) {
		super(context);
	}

	private TextView teamName, teamJoinArea, teamJoinCondition;
	private TextView teamPlayerName1, teamPlayerName2, teamPlayerName3;
	private ImageView teamPlayerHead1, teamPlayerHead2, teamPlayerHead3;
	private RelativeLayout teamTipsParent;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		teamName = (TextView) findViewById(R.id.team_tips_name);
		teamJoinArea = (TextView) findViewById(R.id.team_tips_join_area);
		teamJoinCondition = (TextView) findViewById(R.id.team_tips_join_condition);
		teamPlayerHead1 = (ImageView) findViewById(R.id.team_tips_player_head1);
		teamPlayerHead2 = (ImageView) findViewById(R.id.team_tips_player_head2);
		teamPlayerHead3 = (ImageView) findViewById(R.id.team_tips_player_head3);
		teamPlayerName1 = (TextView) findViewById(R.id.team_tips_player_name1);
		teamPlayerName2 = (TextView) findViewById(R.id.team_tips_player_name2);
		teamPlayerName3 = (TextView) findViewById(R.id.team_tips_player_name3);
		teamTipsParent = (RelativeLayout) findViewById(R.id.team_tips_parent);
	}

	/**
	 * headList and nameList are read in pairs at indices 0 to 2, so both need at least three
	 * entries. A head id of -1 marks an empty slot, and that slot's head and name views are left
	 * untouched.
	 */
	public void setFormTeamMemberData(FormTeamMemberModelData formTeamMember) {
		teamJoinArea.setText(CrossServerTeamUtil.getAreaName(formTeamMember.getArea()));
		teamName.setText(formTeamMember.getTeamName());
		teamJoinCondition.setText("积分:" + formTeamMember.getScore());

		int[] headList = formTeamMember.getHeadList();
		String[] nameList = formTeamMember.getNameList();
		if (headList[0] != -1) {
			// The head bitmap comes from GeneralHeadImageMgr, keyed by the head id, and is set as
			// the image's background rather than its image source.
			teamPlayerHead1.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
					GeneralHeadImageMgr.getInstance().getData(headList[0])));
			teamPlayerName1.setText(nameList[0]);
		}
		if (headList[1] != -1) {
			teamPlayerHead2.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
					GeneralHeadImageMgr.getInstance().getData(headList[1])));
			teamPlayerName2.setText(nameList[1]);
		}
		if (headList[2] != -1) {
			teamPlayerHead3.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
					GeneralHeadImageMgr.getInstance().getData(headList[2])));
			teamPlayerName3.setText(nameList[2]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("ShowGirl", "down...");
			// Event coordinates are relative to this view, while getLeft, getTop, getRight and
			// getBottom are relative to teamTipsParent's own parent. The two only line up when
			// teamTipsParent is a direct child of this view. A tap exactly on the edge counts as
			// inside.
			if (event.getX() < teamTipsParent.getLeft() || event.getX() > teamTipsParent.getRight()
					|| event.getY() < teamTipsParent.getTop() || event.getY() > teamTipsParent.getBottom())
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}

		// The event still goes to the superclass after the popup is cleared.
		return super.onTouchEvent(event);
	}
}
