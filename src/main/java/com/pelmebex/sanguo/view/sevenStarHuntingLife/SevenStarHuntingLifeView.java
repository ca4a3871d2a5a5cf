/*
 * Shows the life hunt window and wires it in onFinishInflate. That method looks up its widgets,
 * makes the two action buttons send their requests, makes close clear the stage's main window, and
 * only then attaches the controller. From then on the controller drives the view through the
 * interface: init writes the two soul counts, resetLifeSoulParentsVisibility toggles the soul row,
 * showExitDialog ends the session, and getLifeSoulSuccess confirms a collect and asks for fresh
 * state.
 */
package com.pelmebex.sanguo.view.sevenStarHuntingLife;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * The seven-star life hunt: the player's blue and purple life souls, a hunt button (request 6101)
 * and a collect button (request 6104); its controller asks for the hunt state (6100) on attach.
 */
public class SevenStarHuntingLifeView extends GameViewBase<ISevenStarHuntingLifeView> implements ISevenStarHuntingLifeView {
	/**
	 * These widget fields are null until onFinishInflate runs, and every interface method below
	 * uses one of them, so the controller may only call in after inflation.
	 */
	private TextView soulTv = null;
	private LinearLayout lifeSoulParents = null;
	private Button huntBtn = null;
	private Button getBtn = null;
	private Button closeBtn = null;

	public SevenStarHuntingLifeView(Context context) {
		super(context);
	}

	public SevenStarHuntingLifeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		soulTv = (TextView) findViewById(R.id.sevenstar_soul_tv);
		lifeSoulParents = (LinearLayout) findViewById(R.id.sevenstar_life_soul_parents);
		huntBtn = (Button) findViewById(R.id.sevenstar_hunt_btn);
		getBtn = (Button) findViewById(R.id.sevenstar_get_btn);
		closeBtn = (Button) findViewById(R.id.sevenstar_close_btn);
		huntBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each request is paired with a code 10000 higher, here 6101 with 16101; the same
				// holds for 6104 and 6100 below.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6101), 16101);
			}
		});
		getBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6104), 16104);
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setMainWindow(null, true) leaves the stage with no main window, which takes this
				// view away.
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
		});
		// The controller is created last, after every widget field and listener is set, so nothing
		// it triggers sees a null field.
		setController(new SevenStarHuntingLifeViewController(this));
	}

	@Override
	public void init(SevenStarHuntingLifeModelData sevenStarHuntingLifeModelData) {
		soulTv.setText(String.format("蓝命魂：%s  紫命魂：%s", sevenStarHuntingLifeModelData.getBlueSoul(),
				sevenStarHuntingLifeModelData.getPurpleSoul()));
	}

	@Override
	public void resetLifeSoulParentsVisibility(boolean visible) {
		// INVISIBLE rather than GONE keeps the row's space in the layout while it is hidden.
		lifeSoulParents.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showExitDialog() {
		// MsgDialog is a shared instance; the confirm handler closes it before clearing the main
		// window, so the dialog is not left open over the next screen.
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("本次猎命已结束");
		msg.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
		});
		msg.show();
	}

	@Override
	public void getLifeSoulSuccess() {
		ToastMgr.getInstance().showToast("收取成功");
		// After a successful collect the hunt state is requested again with 6100, the same request
		// the controller makes on attach.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6100), 16100);
	}
}
