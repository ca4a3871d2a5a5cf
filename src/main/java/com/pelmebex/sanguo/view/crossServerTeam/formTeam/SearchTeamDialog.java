/*
 * Lets the player search for a team either by player name or by rank, chosen with two radio
 * buttons whose child index doubles as the search mode. The first radio is checked on inflation,
 * and each radio's click handler empties the other mode's input and sets both check states itself.
 * Confirm validates the field for the checked mode and sends message 7811 carrying a rank and a
 * name, with a placeholder in whichever the mode doesn't use. Cancel defers to the parent set by
 * setParent.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class SearchTeamDialog extends GameViewBase<ISearchTeamDialog> {

	private RadioGroup searchTeamCondition = null;

	private RadioButton searchTeamRb1 = null;
	private RadioButton searchTeamRb2 = null;

	private EditText searchTeamInputPlayer = null;

	private EditText searchTeamInputRank = null;

	private Button searchTeamConfirm = null;

	private Button searchTeamCancel = null;

	private FormTeamView formTeamView = null;

	public SearchTeamDialog(Context context) {
		super(context);
	}

	public SearchTeamDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchTeamDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		searchTeamCondition = (RadioGroup) findViewById(R.id.search_team_condition);
		searchTeamInputPlayer = (EditText) findViewById(R.id.search_team_input_player);
		searchTeamInputRank = (EditText) findViewById(R.id.search_team_input_rank);
		searchTeamConfirm = (Button) findViewById(R.id.search_team_confirm);
		searchTeamCancel = (Button) findViewById(R.id.search_team_cancel);
		// The radios are taken by child position, so the layout must keep the name option first
		// and the rank option second; confirm relies on the same order.
		searchTeamRb1 = (RadioButton) searchTeamCondition.getChildAt(0);
		searchTeamRb2 = (RadioButton) searchTeamCondition.getChildAt(1);
		searchTeamCondition.check(((RadioButton) searchTeamCondition.getChildAt(0)).getId());
		
		// The radios' compound drawables are adjusted through Common only on displays that
		// ClientConfig reports as larger than 1920x1080.
		if (ClientConfig.isOver1920X1080()) {
			Common.setCompoundDrawables((RadioButton)searchTeamCondition.getChildAt(0));
			Common.setCompoundDrawables((RadioButton)searchTeamCondition.getChildAt(1));
		}

		searchTeamRb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching modes blanks the other mode's field, so its leftover text does not
				// stay on screen.
				searchTeamInputRank.setText("");
				searchTeamCondition.clearCheck();
				searchTeamRb1.setChecked(true);
				searchTeamRb2.setChecked(false);
			}
		});
		searchTeamRb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchTeamInputPlayer.setText("");
				searchTeamRb1.setChecked(false);
				searchTeamRb2.setChecked(true);
			}
		});

		searchTeamCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});

		searchTeamConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stays -1 when no radio is checked, in which case neither branch runs and nothing
				// is sent; if several were checked, the last one wins.
				int contidion = -1;
				for (int i = 0; i < searchTeamCondition.getChildCount(); i++) {
					RadioButton rb = (RadioButton) searchTeamCondition.getChildAt(i);
					if (rb.isChecked()) {
						contidion = i;
					}
				}

				String playerName = searchTeamInputPlayer.getText().toString();
				String rank = searchTeamInputRank.getText().toString();

				if (contidion == 0) { // 根据玩家名称
					if (playerName.equals("")) {
						ToastMgr.getInstance().showToast("未填写玩家名");
					} else {
						// Name search sends -1 in the rank position.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(7811, -1,
										playerName), 17811);
					}
				} else if (contidion == 1) { // 根据排名
					if (rank.equals("")) {
						ToastMgr.getInstance().showToast("未填写群英会排名");
					} else if (rank.length() > 4) {
						ToastMgr.getInstance().showToast("排名最长4位数");
					} else {
						// Rank search sends an empty string in the name position.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(7811,
										Integer.parseInt(rank), ""),
								17811);
					}
				}
			}
		});

		searchTeamCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// formTeamView stays null until setParent runs.
				formTeamView.closeSearchTeamDialog();
			}
		});
	}

	public void setParent(FormTeamView formTeamView) {
		this.formTeamView = formTeamView;
	}
}
