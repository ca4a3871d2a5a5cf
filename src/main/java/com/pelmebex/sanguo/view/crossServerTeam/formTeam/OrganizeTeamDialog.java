/*
 * Shows a cross-server team of up to three members as head images, names and per-slot buttons,
 * filled from a FormTeamSelfInfoModelData by loadFormTeamSelfInfo. Views are looked up once after
 * inflation and kept both as fields and as index-aligned arrays, so the fill loop can address slot
 * i directly. One listener routes every click. Heads send message 407 with that slot's name.
 * Buttons raise the shared MsgDialog and send 7805 or 7812 only after confirmation. Close defers
 * to the parent set by setParent, which must be called before close is tapped.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamSelfInfoModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

public class OrganizeTeamDialog extends GameViewBase<IOrganizeTeamDialog> {

	private ImageView organizeTeamHead1 = null;

	private ImageView organizeTeamHead2 = null;

	private ImageView organizeTeamHead3 = null;

	private TextView organizeTeamName1 = null;

	private TextView organizeTeamName2 = null;

	private TextView organizeTeamName3 = null;

	private Button organizeTeamBtn1 = null;

	private Button organizeTeamBtn2 = null;

	private Button organizeTeamBtn3 = null;

	private ImageButton organizeTeamClose = null;

	private FormTeamView formTeamView = null;

	private FormTeamSelfInfoModelData selfInfoModelData = null;

	/**
	 * Index-aligned with slot order (element 0 is head1), so loadFormTeamSelfInfo can fill slot i
	 * straight from the model's lists.
	 */
	private ImageView[] organizeTeamHeads = null;

	private TextView[] organizeTeamNames = null;

	public OrganizeTeamDialog(Context context) {
		super(context);
	}

	public OrganizeTeamDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrganizeTeamDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	/**
	 * Must run before loadFormTeamSelfInfo or any click, since both read these fields and the two
	 * arrays; onFinishInflate calls it once the layout's children exist.
	 */
	private void initViews() {
		organizeTeamHead1 = (ImageView) findViewById(R.id.organize_team_head1);
		organizeTeamHead2 = (ImageView) findViewById(R.id.organize_team_head2);
		organizeTeamHead3 = (ImageView) findViewById(R.id.organize_team_head3);
		organizeTeamName1 = (TextView) findViewById(R.id.organize_team_name1);
		organizeTeamName2 = (TextView) findViewById(R.id.organize_team_name2);
		organizeTeamName3 = (TextView) findViewById(R.id.organize_team_name3);
		organizeTeamBtn1 = (Button) findViewById(R.id.organize_team_btn1);
		organizeTeamBtn2 = (Button) findViewById(R.id.organize_team_btn2);
		organizeTeamBtn3 = (Button) findViewById(R.id.organize_team_btn3);
		organizeTeamClose = (ImageButton) findViewById(R.id.organize_team_close);

		ClickListener listener = new ClickListener();
		organizeTeamHead1.setOnClickListener(listener);
		organizeTeamHead2.setOnClickListener(listener);
		organizeTeamHead3.setOnClickListener(listener);
		organizeTeamBtn1.setOnClickListener(listener);
		organizeTeamBtn2.setOnClickListener(listener);
		organizeTeamBtn3.setOnClickListener(listener);
		organizeTeamClose.setOnClickListener(listener);
		organizeTeamHeads = new ImageView[3];
		organizeTeamNames = new TextView[3];
		organizeTeamHeads[0] = organizeTeamHead1;
		organizeTeamHeads[1] = organizeTeamHead2;
		organizeTeamHeads[2] = organizeTeamHead3;
		organizeTeamNames[0] = organizeTeamName1;
		organizeTeamNames[1] = organizeTeamName2;
		organizeTeamNames[2] = organizeTeamName3;
	}

	public void setParent(FormTeamView formTeamView) {
		this.formTeamView = formTeamView;
	}

	/**
	 * Hides and blanks slots 2 and 3, then picks one of three layouts. A confirmed team shows all
	 * three heads and no buttons. When the local player's id equals member 0, the buttons for the
	 * filled slots show. Otherwise only the heads for the filled slots show, with no buttons. Slot
	 * 1's head and name are never hidden or cleared here. The data is also kept for later head
	 * clicks, so this must run before any head is tapped.
	 */
	public void loadFormTeamSelfInfo(FormTeamSelfInfoModelData data) {
		selfInfoModelData = data;
		organizeTeamHead2.setVisibility(View.GONE);
		organizeTeamHead3.setVisibility(View.GONE);
		organizeTeamName2.setText("");
		organizeTeamName3.setText("");
		// The confirmed state is read from the global model root rather than from the data
		// argument.
		if (GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData().isConfirmed()) {
			organizeTeamBtn1.setVisibility(View.GONE);
			organizeTeamBtn2.setVisibility(View.GONE);
			organizeTeamBtn3.setVisibility(View.GONE);
			organizeTeamHead2.setVisibility(View.VISIBLE);
			organizeTeamHead3.setVisibility(View.VISIBLE);
		} else if (data.getMemberList()[0] == GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getPlayerId()) {
			// Worked case: a leader with memberCount 2 ends with btn1 and btn2 visible and btn3
			// gone, head2 shown, and head3 still hidden from the reset above.
			organizeTeamBtn1.setVisibility(View.VISIBLE);
			organizeTeamBtn2.setVisibility(View.GONE);
			organizeTeamBtn3.setVisibility(View.GONE);

			if (data.getMemberCount() == 2) {
				organizeTeamHead2.setVisibility(View.VISIBLE);
				organizeTeamBtn2.setVisibility(View.VISIBLE);
			} else if (data.getMemberCount() == 3) {
				organizeTeamHead2.setVisibility(View.VISIBLE);
				organizeTeamHead3.setVisibility(View.VISIBLE);
				organizeTeamBtn2.setVisibility(View.VISIBLE);
				organizeTeamBtn3.setVisibility(View.VISIBLE);
			}
		} else {
			if (data.getMemberCount() == 2) {
				organizeTeamHead2.setVisibility(View.VISIBLE);
			} else if (data.getMemberCount() == 3) {
				organizeTeamHead2.setVisibility(View.VISIBLE);
				organizeTeamHead3.setVisibility(View.VISIBLE);
			}
			organizeTeamBtn1.setVisibility(View.GONE);
			organizeTeamBtn2.setVisibility(View.GONE);
			organizeTeamBtn3.setVisibility(View.GONE);
		}

		// Only the first memberCount slots get an image and name, so the count can be at most 3
		// (the arrays' length) and the head and name lists need that many entries; in the
		// confirmed branch, heads 2 and 3 are shown even when fewer members fill them.
		for (int i = 0; i < data.getMemberCount(); i++) {
			// Integer.valueOf turns the stored head value into the key for GeneralHeadImageMgr,
			// and the returned bitmap becomes the head's background.
			organizeTeamHeads[i].setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
					GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(data.getHeadList()[i]))));
			organizeTeamNames[i].setText(data.getNameList()[i]);
		}
	}

	/**
	 * Dispatches on view id; head clicks read selfInfoModelData, so they depend on
	 * loadFormTeamSelfInfo having run.
	 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.organize_team_head1) {
				// Head slots 1 to 3 map to name list indexes 0 to 2; the name is the argument of
				// message 407, passed to sendMsgToServerCheckWaiting along with 10403.
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, selfInfoModelData
								.getNameList()[0]),
						10403);
			} else if (id == R.id.organize_team_head2) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, selfInfoModelData
								.getNameList()[1]),
						10403);
			} else if (id == R.id.organize_team_head3) {
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(407, selfInfoModelData
								.getNameList()[2]),
						10403);
			} else if (id == R.id.organize_team_btn1) { // 队长解散队伍
				// Nothing is sent on this tap; message 7805 with argument 1 goes out only from the
				// confirm handler, which then closes the shared dialog.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("确定要解散队伍吗？");
				msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The shared static flag is raised on confirm, ahead of the send.
						CrossServerTeamUtil.isClickDismissTeam = true;
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(7805, 1),
								17805);
						msgDialog.close();
					}
				});
				msgDialog.showAuto();
			} else if (id == R.id.organize_team_btn2) { // 1号位队员踢出
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("确定要移出队伍吗？");
				msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Message 7812 carries the slot to remove: 1 here and 2 for btn3, matching
						// the second and third head positions.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(7812, 1),
								17812);
						msgDialog.close();
					}
				});
				msgDialog.showAuto();
			} else if (id == R.id.organize_team_btn3) { // 2号位队员踢出
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("确定要移出队伍吗？");
				msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(7812, 2),
								17812);
						msgDialog.close();
					}
				});
				msgDialog.showAuto();
			} else if (id == R.id.organize_team_close) {
				// Relies on setParent having been called, since formTeamView starts null.
				formTeamView.closeOrganizeTeamDialog();
			}
		}
	}
}
