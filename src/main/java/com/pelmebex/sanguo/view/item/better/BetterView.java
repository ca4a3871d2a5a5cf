/*
 * Shows the equipment list as one button per piece and tracks the chosen piece only through
 * currentId, which the text panel, guide helpers and controller read. Every list change goes
 * through showList, which rebuilds the buttons and re-validates the selection before redrawing the
 * info text. Magic, silver and cd text refresh separately from the list. onFinishInflate fills
 * everything once, then hands the view to its controller.
 */
package com.pelmebex.sanguo.view.item.better;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.item.ItemViewCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The equipment upgrade page (tab "强 化" of the item page): the equipment list, the chosen piece
 * with its level and upgrade price, the success rate (magic value) and the player's silver; its
 * buttons upgrade (501), upgrade for gold, demote (502) and clear the cd (1901).
 */
public class BetterView extends GameViewBase<IBetterView> implements IBetterView {
	// Set when the player ticks "don't show again" on the magic-insufficient notice.
	public static boolean isNotShowMagicInsufficient = false;

	private LinearLayout llEquipmentList;
	private TextView tvEquipmentInfo, tvMagic, tvSilver, tvCd;
	private Button btnUpgrade, btnUpBetter, btnDemote, btnClearCd, btnSort;
	private CheckBox cbBatch, cbDemoteToOne;

	/**
	 * The page's own copy of the model list; RefreshWareHouse and sortByUsed replace it, and
	 * RefreshEquipment edits entries in place.
	 */
	private List<Equipment> equipmentList = new ArrayList<Equipment>();
	/**
	 * Holds the id of the chosen piece; until an entry's id matches it, getCurrentEquipment
	 * returns null.
	 */
	private int currentId = -1;
	private boolean goldUsed = false;

	public BetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		llEquipmentList = (LinearLayout) findViewById(R.id.better_llEquipmentList);
		tvEquipmentInfo = (TextView) findViewById(R.id.better_tvEquipmentInfo);
		tvMagic = (TextView) findViewById(R.id.better_tvMagic);
		tvSilver = (TextView) findViewById(R.id.better_tvSilver);
		tvCd = (TextView) findViewById(R.id.better_tvCd);
		btnUpgrade = (Button) findViewById(R.id.equipment_upgrade_button);
		btnUpBetter = (Button) findViewById(R.id.equipment_upbetter_button);
		btnDemote = (Button) findViewById(R.id.equipment_demote_button);
		btnClearCd = (Button) findViewById(R.id.better_clearcd);
		btnSort = (Button) findViewById(R.id.better_btnSort);
		cbBatch = (CheckBox) findViewById(R.id.better_cbBatch);
		cbDemoteToOne = (CheckBox) findViewById(R.id.better_cbDemoteToOne);

		// Both branches fill equipmentList and call showList, so a selection exists before the
		// other texts are drawn.
		if (ItemViewCreator.betterIsSortByUsed)
			sortByUsed();
		else
			RefreshWareHouse();
		RefreshMagic();
		// updateSilver shows only its second argument, so the 0 passed as the old value has no
		// effect.
		updateSilver(0, GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getSilver());
		CDInfoChange();
		// Set last so every widget field and the list are ready before the controller receives
		// this view.
		setController(new BetterViewController(this));
	}

	/**
	 * Reads through the singleton on each call, so it always sees the current equipment data.
	 */
	private EquipmentModelData model() {
		return GameModel.getInstance().getModelDataRoot().getEquipmentModelData();
	}

	/**
	 * The tag stores the piece's id, and each button's click sets currentId from it. After the
	 * rebuild, a selection that is still in the list is kept; otherwise the first entry is chosen.
	 * For example, if id 7 was chosen and is gone, the first piece becomes current. An empty list
	 * leaves currentId unchanged, and showCurrent shows the "none" text.
	 */
	private void showList() {
		llEquipmentList.removeAllViews();
		for (Equipment e : equipmentList) {
			Button item = new Button(getContext());
			item.setText(e.getName() + " +" + e.getLevel());
			item.setTextColor(e.getEquipmentRaw().getEquipmentColor());
			item.setTag(e.getId());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentId = (Integer) v.getTag();
					showCurrent();
				}
			});
			llEquipmentList.addView(item);
		}
		if (getCurrentEquipment() == null && equipmentList.size() > 0)
			currentId = equipmentList.get(0).getId();
		showCurrent();
	}

	/**
	 * Only the info panel is redrawn; the success rate comes from the model and is not tied to the
	 * chosen piece.
	 */
	private void showCurrent() {
		Equipment e = getCurrentEquipment();
		if (e == null) {
			tvEquipmentInfo.setText("没有可强化的装备");
			return;
		}
		tvEquipmentInfo.setText(e.getName() + "\n强化等级：" + e.getLevel() + "\n" + e.getEquipmentRaw().getMainAttributeName() + "+"
				+ e.getMainAttributeValue(e.getLevel()) + "\n强化消耗：" + e.getUpgradeCost() + "银币");
	}

	/**
	 * All four action buttons share one listener, so it must tell them apart by the clicked view.
	 */
	@Override
	public void upBetterOnclickListener(View.OnClickListener listener) {
		btnUpgrade.setOnClickListener(listener);
		btnUpBetter.setOnClickListener(listener);
		btnDemote.setOnClickListener(listener);
		btnClearCd.setOnClickListener(listener);
	}

	@Override
	public void sortOnClickListener(View.OnClickListener listener) {
		btnSort.setOnClickListener(listener);
	}

	// Picks the first piece of the given equipment type.
	@Override
	public void selectWeapon(int type) {
		for (Equipment e : equipmentList) {
			if (e.getEquipmentRaw().getType() == type - 1) {
				currentId = e.getId();
				break;
			}
		}
		showCurrent();
	}

	@Override
	public void openBetterBtnAnim() {
		// A repeat count of 3 gives four 500 ms fades, two seconds in all; with no fill-after, the
		// button returns to full opacity afterwards.
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.3f);
		anim.setDuration(500);
		anim.setRepeatCount(3);
		btnUpgrade.startAnimation(anim);
	}

	@Override
	public void openGuideLesson() {
		selectWeapon(1);
	}

	@Override
	public void dealHorseGuide() {
		for (Equipment e : equipmentList) {
			if (e.getEquipmentRaw().getId() == com.pelmebex.sanguo.view.general.equipment.EquipmentGuideConfig.horseRawId) {
				currentId = e.getId();
				break;
			}
		}
		showCurrent();
	}

	/**
	 * Puts the upgrade button's on-screen x and y into arg1 and arg2 of a message with the given
	 * code and posts it to the main thread.
	 */
	private void respCoords(int what) {
		int[] coords = new int[2];
		btnUpgrade.getLocationOnScreen(coords);
		Message resp = MessageFactory.creatMessage(what);
		resp.arg1 = coords[0];
		resp.arg2 = coords[1];
		GameMain.getInstance().sendMsgToMainThread(resp);
	}

	// Answers -4702 with -4703.
	@Override
	public void respUpgradeBtnCoords() {
		respCoords(-4703);
	}

	// Answers -4733 with -4734.
	@Override
	public void respUpgradeBtnCoordsForHorse() {
		respCoords(-4734);
	}

	@Override
	public void updateSilver(int oldSilver, int newSilver) {
		tvSilver.setText("银币：" + newSilver);
	}

	@Override
	public void RefreshMagic() {
		tvMagic.setText("强化成功率：" + getCurrentMagic() + "%");
	}

	@Override
	public void RefreshWareHouse() {
		// Copied into a new ArrayList so that set() in RefreshEquipment changes this page's list
		// and not the one the model returned.
		equipmentList = new ArrayList<Equipment>(model().getValidEquipmentList());
		showList();
	}

	@Override
	public void sortByUsed() {
		// The array from the model is wrapped and copied, so edits here never write through to it.
		equipmentList = new ArrayList<Equipment>(Arrays.asList(model().getValidEquipmentListByUsed()));
		showList();
	}

	@Override
	public void RefreshEquipment(Equipment equipment) {
		// Replaces every entry with the same id and does not stop at the first; with no match, the
		// list is unchanged but still rebuilt.
		for (int i = 0; i < equipmentList.size(); i++) {
			if (equipmentList.get(i).getId() == equipment.getId())
				equipmentList.set(i, equipment);
		}
		showList();
	}

	@Override
	public void CDInfoChange() {
		// Shows the cooling text exactly when clearing would cost gold, that is, while cd time
		// remains.
		int price = clearPrice();
		tvCd.setText(price > 0 ? "强化冷却中" : "");
	}

	@Override
	public Equipment getCurrentEquipment() {
		for (Equipment e : equipmentList) {
			if (e.getId() == currentId)
				return e;
		}
		return null;
	}

	@Override
	public int getCurrentMagic() {
		return model().getMagicValue();
	}

	@Override
	public boolean getIfDemoteToLevOne() {
		return cbDemoteToOne.isChecked();
	}

	@Override
	public boolean isBatchBatter() {
		return cbBatch.isChecked();
	}

	@Override
	public void useGoldTrue() {
		goldUsed = true;
	}

	// Whether both the weapon and the clothes are at level five or more.
	@Override
	public boolean bothUpgradeToFive() {
		// Any one type-0 piece and any one type-5 piece at level 5 or more are enough; other types
		// are ignored.
		boolean weapon = false, clothes = false;
		for (Equipment e : equipmentList) {
			if (e.getEquipmentRaw().getType() == 0 && e.getLevel() >= 5)
				weapon = true;
			if (e.getEquipmentRaw().getType() == 5 && e.getLevel() >= 5)
				clothes = true;
		}
		return weapon && clothes;
	}

	@Override
	public boolean eqLevelOverFlow(Equipment equipment, int level) {
		// A null piece gives false; a level equal to the limit counts, e.g. level 5 against 5
		// gives true.
		return equipment != null && equipment.getLevel() >= level;
	}

	@Override
	public void setBetterSuccessAnim() {
		AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
		anim.setDuration(500);
		tvEquipmentInfo.startAnimation(anim);
	}

	// Gold to clear the upgrade cd (cd type 3), priced like the other cd pages.
	@Override
	public int clearPrice() {
		// Reads cd type 3, index 0; with no such cd, clearing costs nothing.
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 3, 0);
		if (cdinfo == null)
			return 0;
		long finishSecond = cdinfo.getFinishTime() - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		int perGold = CdConfigRaw.getCdConfigData((byte) 3).getClearCdTimePerGold();
		// Rounds the remaining seconds up to whole gold. For example, 125 seconds at 60 per gold
		// gives (124 / 60) + 1 = 3, and 120 seconds gives 1 + 1 = 2.
		return finishSecond > 0 ? (int) ((finishSecond - 1) / perGold + 1) : 0;
	}
}
