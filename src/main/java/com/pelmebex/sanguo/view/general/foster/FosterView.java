/*
 * Holds a copy of the active general list and the raw id of the shown general in showId.
 * showGeneralList draws one button per general and keeps showId on a listed general.
 * showGeneralInfo renders base attributes plus added points for that general. The do methods send
 * server or main-thread messages keyed on showId, so they act on whichever general is on screen.
 * genList starts empty, so update must run before a general can be shown or acted on.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 武将培养 (general page, tab "培 养"): the active generals' leadership, courage and intelligence
 * with their added points; 洗炼 (812, paid with merit or with gold when ticked), keep the old
 * points (814) or take the new ones (813), recover points (826), and the ways to inherit (-306)
 * and to the mingge page (-6400, then -313 selecting the shown general).
 */
public class FosterView extends GeneralTabViewBase<IFosterView> implements IFosterView {

	private LinearLayout llGeneralList;
	private TextView tvGeneralInfo, tvProperty;
	private Button btnChange, btnRecover, btnKeep, btnReplace, btnReBorn, btnInherit, btnMingGe;
	private CheckBox cbUseGold;

	/**
	 * Copied from the model in setNewData, so model changes show only after the next reload.
	 */
	private List<General> genList = new ArrayList<General>();
	/**
	 * Raw id, not list index, of the general on screen; -1 until a list is drawn.
	 */
	private int showId = -1;

	public FosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		llGeneralList = (LinearLayout) findViewById(R.id.foster_llGeneralList);
		tvGeneralInfo = (TextView) findViewById(R.id.foster_tvGeneralInfo);
		tvProperty = (TextView) findViewById(R.id.foster_tvProperty);
		btnChange = (Button) findViewById(R.id.foster_btnChange);
		btnRecover = (Button) findViewById(R.id.foster_btnRecover);
		btnKeep = (Button) findViewById(R.id.foster_btnKeep);
		btnReplace = (Button) findViewById(R.id.foster_btnReplace);
		btnReBorn = (Button) findViewById(R.id.foster_btnReBorn);
		btnInherit = (Button) findViewById(R.id.foster_btnInherit);
		btnMingGe = (Button) findViewById(R.id.foster_btnMingGe);
		cbUseGold = (CheckBox) findViewById(R.id.foster_cbUseGold);
		// Nothing is loaded here; genList stays empty until update or setNewData runs.
		setController(new FosterController(this));
	}

	/**
	 * Linear search by raw id; null when showId is -1 or that general is no longer in genList.
	 */
	private General getShowGeneral() {
		for (General gen : genList) {
			if (gen.getRawId() == showId)
				return gen;
		}
		return null;
	}

	@Override
	public void update() {
		setNewData(0);
		showGeneralList();
	}

	@Override
	public void setNewData(int dType) {
		// dType is ignored; every call reloads the whole active general list.
		genList = new ArrayList<General>(GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList());
	}

	@Override
	public void showGeneralList() {
		llGeneralList.removeAllViews();
		for (General gen : genList) {
			Button item = new Button(getContext());
			item.setText(Html.fromHtml(gen.getGeneralRaw().getColorName()));
			// The raw id travels in the tag and is read back in the listener, so no final copy is
			// needed.
			item.setTag(gen.getRawId());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGeneralInfo((Integer) v.getTag());
				}
			});
			llGeneralList.addView(item);
		}
		// Falls back to the first general when the shown one left the list; an empty list keeps
		// showId and leaves the info blank.
		if (getShowGeneral() == null && genList.size() > 0)
			showId = genList.get(0).getRawId();
		// -1 keeps showId, redrawing the current general's info.
		showGeneralInfo(-1);
	}

	@Override
	public void showGeneralInfo(int genId) {
		showGeneralInfo(genId, 0, false);
	}

	/**
	 * propertyState 1: points were just rolled, keep or replace them; 2: after a rebirth.
	 */
	@Override
	public void showGeneralInfo(int genId, int propertyState, boolean isResult) {
		// -1 means redraw the current general without changing the selection.
		if (genId != -1)
			showId = genId;
		General gen = getShowGeneral();
		if (gen == null) {
			tvGeneralInfo.setText("");
			tvProperty.setText("");
			return;
		}
		GeneralRaw raw = gen.getGeneralRaw();
		tvGeneralInfo.setText(Html.fromHtml(raw.getColorName() + "<br>等级：" + gen.getLevel() + "<br>转生：" + gen.getRebornLevel()));
		// Added points come in the order leadership, courage, intelligence, matching the three
		// lines below.
		short[] add = gen.getAddAttributeWithoutSuit();
		short[] best = gen.getHeroBestAttribute();
		String text = String.format("统帅：%s+%s\n武力：%s+%s\n智力：%s+%s", raw.getLeadership(), add[0], raw.getCourage(), add[1], raw.getIntelligence(), add[2]);
		// The best line appears only when at least three values exist.
		if (best != null && best.length >= 3)
			text += String.format("\n最佳：%s/%s/%s", best[0], best[1], best[2]);
		tvProperty.setText(text);
		// Keep and replace show only in state 1 with isResult false; state 1 with isResult true,
		// or any other state, hides them.
		int keepVisible = propertyState == 1 && !isResult ? View.VISIBLE : View.GONE;
		btnKeep.setVisibility(keepVisible);
		btnReplace.setVisibility(keepVisible);
	}

	@Override
	public void setChangePropertyClickListener(View.OnClickListener listener) {
		btnChange.setOnClickListener(listener);
	}

	@Override
	public void setRecoverPropertyClickListener(View.OnClickListener listener) {
		btnRecover.setOnClickListener(listener);
	}

	@Override
	public void setKeepPropertyClickListener(View.OnClickListener listener) {
		btnKeep.setOnClickListener(listener);
	}

	@Override
	public void setReplacePropertyClickListener(View.OnClickListener listener) {
		btnReplace.setOnClickListener(listener);
	}

	@Override
	public void setReBornClickListener(View.OnClickListener listener) {
		btnReBorn.setOnClickListener(listener);
	}

	@Override
	public void setBtnInheritOnClickListener(View.OnClickListener listener) {
		btnInherit.setOnClickListener(listener);
	}

	@Override
	public void setMingGeClickListener(View.OnClickListener listener) {
		btnMingGe.setOnClickListener(listener);
	}

	// 洗炼潜质: type 0 pays merit, 1 gold (reply 10817: 1 not enough gold, 2 not enough merit).
	@Override
	public void doChangeProperty() {
		// Nothing is sent when no general is shown.
		if (getShowGeneral() == null)
			return;
		// The cbUseGold tick picks the payment type sent as the last field: 1 gold, 0 merit.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(812, showId, cbUseGold.isChecked() ? 1 : 0), 10817);
	}

	@Override
	public void doRecoveryProperty() {
		if (getShowGeneral() == null)
			return;
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("确定花费金币恢复该武将的潜质吗？");
		// The request goes out only from the confirm button, after the dialog is closed.
		dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.close();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(826, showId), 10832);
			}
		});
		dialog.show();
	}

	@Override
	public void doKeepProperty() {
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(814, showId), 10819);
	}

	@Override
	public void doReplaceProperty() {
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(813, showId), 10818);
	}

	// Opens the inherit page on the shown general (-306: arg1 its index, arg2 the general count).
	@Override
	public void toInheritView() {
		// Inheriting needs a second general, so fewer than two shows a toast and sends nothing.
		if (genList.size() < 2) {
			ToastMgr.getInstance().showToast("至少需要两名武将才能传承");
			return;
		}
		Message msg = MessageFactory.creatMessage(-306);
		General gen = getShowGeneral();
		// indexOf gives the position in genList; with no shown general, index 0 is sent.
		msg.arg1 = gen == null ? 0 : genList.indexOf(gen);
		msg.arg2 = genList.size();
		GameMain.getInstance().sendMsgToMainThread(msg);
	}

	@Override
	public void doMingGe() {
		// Sent before the selection message below, in that order.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6400));
		// -313 selects the shown general on the mingge page (arg1 its raw id, 0 the first)
		Message select = MessageFactory.creatMessage(-313);
		select.arg1 = getShowGeneral() == null ? 0 : showId;
		GameMain.getInstance().sendMsgToMainThread(select);
	}
}
