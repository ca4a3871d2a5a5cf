/*
 * Two button lists built from the same active general list let the player choose a giving general
 * on the left and a receiving one on the right. The choices are held as positions in genList, so
 * each button's captured index and the stored indices refer to that one list. Each click stores an
 * index, refreshes that side's detail line and recomputes the silver line. dealBeginOnClick checks
 * the pair and the balance, then a confirmation dialog sends the request.
 */
package com.pelmebex.sanguo.view.general.inherit;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.List;

/**
 * 传承: the left general passes its level to the right one (824, reply 10830), for silver.
 */
public class InheritView extends GameViewBase<IInherit> implements IInherit {

	private LinearLayout llLeftList, llRightList;
	private TextView tvLeftGen, tvRightGen, tvSilver;
	private Button btnBegin;

	private List<General> genList;
	private int leftIndex = 0;
	/**
	 * Starts at 1 so the default pair differs from leftIndex; with fewer than two generals get
	 * returns null for one side and begin is refused.
	 */
	private int rightIndex = 1;

	public InheritView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		llLeftList = (LinearLayout) findViewById(R.id.inherit_llLeftList);
		llRightList = (LinearLayout) findViewById(R.id.inherit_llRightList);
		tvLeftGen = (TextView) findViewById(R.id.inherit_tvLeftGen);
		tvRightGen = (TextView) findViewById(R.id.inherit_tvRightGen);
		tvSilver = (TextView) findViewById(R.id.inherit_tvSilver);
		btnBegin = (Button) findViewById(R.id.inherit_btnBegin);
		// Both button lists and both indices refer to positions in this list, so it must be set
		// before fillList runs.
		genList = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
		fillList(llLeftList, true);
		fillList(llRightList, false);
		setController(new InheritController(this));
	}

	/**
	 * Rebuilds one side with a button per general, labelled with the coloured name and level; left
	 * picks the giving general, otherwise the receiving one. Each button keeps the loop index, so
	 * it stays right only while genList keeps its order.
	 */
	private void fillList(LinearLayout list, final boolean left) {
		list.removeAllViews();
		for (int i = 0; i < genList.size(); i++) {
			Button item = new Button(getContext());
			item.setText(Html.fromHtml(genList.get(i).getGeneralRaw().getColorName() + " LV" + genList.get(i).getLevel()));
			final int index = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (left) {
						setLeftSelectedIndex(index);
						initInheritGen(index);
					} else {
						setRightSelectedIndex(index);
						initBeInheritGen(index, (short) 0, true);
					}
					// The cost depends only on the left choice, but the line is refreshed after a
					// click on either side.
					setSivler();
				}
			});
			list.addView(item);
		}
	}

	/**
	 * Returns null for any index outside genList, such as -1 or size(), so callers test for null
	 * instead of failing.
	 */
	private General get(int index) {
		return index >= 0 && index < genList.size() ? genList.get(index) : null;
	}

	// Silver for an inheritance: 1000 per level of the inheriting general.
	private int getSilverCost() {
		General gen = get(leftIndex);
		// Example: a left general at level 35 costs 35000 silver; with no valid left general the
		// cost is 0.
		return gen == null ? 0 : gen.getLevel() * 1000;
	}

	@Override
	public void setBeginInhertiOnClickListener(View.OnClickListener listener) {
		btnBegin.setOnClickListener(listener);
	}

	@Override
	public void dealBeginOnClick() {
		final General left = get(leftIndex);
		final General right = get(rightIndex);
		// Refuses a missing side and the same general on both sides; equal indices mean the same
		// general because both lists come from genList.
		if (left == null || right == null || leftIndex == rightIndex) {
			ToastMgr.getInstance().showToast("请选择两名不同的武将");
			return;
		}
		// Checked with the balance at click time, before the dialog opens; the message recomputes
		// the cost from the same leftIndex.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver() < getSilverCost()) {
			ToastMgr.getInstance().showToast("银币不足，无法传承");
			return;
		}
		final MsgDialog dialog = MsgDialog.getInstance();
		// The whole formatted text goes through Html.fromHtml and then toString, so colour markup
		// is dropped and plain names appear.
		dialog.setMessage(Html.fromHtml(String.format("确定花费%s银币，将%s的等级传承给%s吗？", getSilverCost(),
				left.getGeneralRaw().getColorName(), right.getGeneralRaw().getColorName())).toString());
		dialog.setConfirm("传承").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// left and right were captured when the dialog was built, so a selection change
				// while the dialog is open does not alter this request.
				dialog.close();
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(824, left.getRawId(), right.getRawId()), 10830);
			}
		});
		dialog.show();
	}

	@Override
	public void setRightSelectedIndex(int index) {
		// No range check here; get turns an out-of-range index into null later.
		rightIndex = index;
	}

	@Override
	public void setLeftSelectedIndex(int index) {
		leftIndex = index;
	}

	@Override
	public void initInheritGen(int index) {
		General gen = get(index);
		// An invalid index blanks the line instead of throwing.
		tvLeftGen.setText(gen == null ? "" : Html.fromHtml("传承武将：" + gen.getGeneralRaw().getColorName() + " LV" + gen.getLevel()));
	}

	@Override
	public void initBeInheritGen(int index, short level, boolean isSelected) {
		General gen = get(index);
		tvRightGen.setText(gen == null ? "" : Html.fromHtml("被传承武将：" + gen.getGeneralRaw().getColorName() + " LV" + gen.getLevel()));
	}

	@Override
	public void setSivler() {
		// Shows the cost for the current left choice, 0 when none is valid.
		tvSilver.setText(String.format("消耗银币：%s", getSilverCost()));
	}
}
