/*
 * Renders a formation shared through chat as a popup that sets the sender's grid against an NPC
 * army's grid, and closes when a press lands outside the title panel. setInfo stores the model and
 * runs showFormation, which uses the views cached by onFinishInflate, so the view must be fully
 * inflated before setInfo is called. The player side reads general ids from the model's form
 * array, one per grid child. The NPC side looks up the map by mid, the army by amna, and that
 * army's troop list, or a boss layout when the list is empty. Each occupied slot gets a name and a
 * tag image, chosen from the id lists or from the four range-type mappers.
 */
package com.pelmebex.sanguo.view.warpath.embattle;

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
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.rawdata.BossEmbattleRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BossRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.GameViewBase;

public class ShowFormationView extends GameViewBase<IShowFormation> implements
		IShowFormation {

	/**
	 * Model passed to setInfo. Every value showFormation draws comes from it, so it must be set
	 * before showFormation runs.
	 */
	private ChatFormationModle chatFor = null;
	private RelativeLayout title_general = null;
	private RelativeLayout play_relativeLayout = null;
	private RelativeLayout play_npc_rlFgeneralArea = null;
	private ImageView icon = null;
	private ImageView npc_chat_icon = null;
	private ImageView rueslt = null;
	private TextView title_name = null;
	private TextView formation_name = null;
	private TextView npc_title_name = null;
	GeneralHeadImageMgr headImage = null;

	/**
	 * Soldier ids that get embattle_jiaxie when the soldier type is neither 0 nor 1. jiaduns holds
	 * type-1 soldier ids that get embattle_jiadun, and jiadun holds skill ids of type-0 generals
	 * that also get embattle_jiadun. Each list is scanned linearly, so the order of entries does
	 * not matter.
	 */
	private int[] jiaxie = { 38, 53, 74, 101 };
	private int[] jiaduns = { 51, 93, 103 };
	private int[] jiadun = { 2, 104, 105, 19, 71, 72, 29, 36, 73, 74, 37, 116,
			117, 40, 114, 115, 43, 75, 76, 102 };
	/**
	 * Indexed by the model's fi. An fi outside 0 to 11 leaves the formation label as it was.
	 */
	private static final String[] formationNames = { "玄麟", "长蛇", "龙牙", "虎翼", "八卦",
			"奇\u714c", "背水", "玄甲", "乱剑", "偃月", "鹤翼", "上古遗" };

	/**
	 * Result image chosen by rp: 0 is the draw image, 1 to 5 are font_fail1 to font_fail5, and 6
	 * to 10 are font_win1 to font_win5. For example, rp 7 gives font_win2. Any other rp, including
	 * the model default of -1, sets no image.
	 */
	private static final int[] LEVEL = {
			R.drawable.font_draw, R.drawable.font_fail1,
			R.drawable.font_fail2, R.drawable.font_fail3,
			R.drawable.font_fail4, R.drawable.font_fail5,
			R.drawable.font_win1, R.drawable.font_win2,
			R.drawable.font_win3, R.drawable.font_win4,
			R.drawable.font_win5 };

	public ShowFormationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Caches the child views once the layout is inflated. setInfo depends on these fields, so it
	 * must not be called before inflation finishes.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		requestFocus();
		headImage = GeneralHeadImageMgr.getInstance();
		title_general = (RelativeLayout) findViewById(R.id.title_generalbg);
		play_relativeLayout = (RelativeLayout) findViewById(R.id.play_myself_formation_rlFgeneralArea);
		play_npc_rlFgeneralArea = (RelativeLayout) findViewById(R.id.play_npc_formation_rlFgeneralArea);
		icon = (ImageView) findViewById(R.id.myself_icon);
		title_name = (TextView) findViewById(R.id.title_name);
		formation_name = (TextView) findViewById(R.id.titel_fomtion);
		rueslt = (ImageView) findViewById(R.id.formation_rueslt);
		npc_title_name = (TextView) findViewById(R.id.npc_title_name);
		npc_chat_icon = (ImageView) findViewById(R.id.npc_myself_icon);
	}

	/**
	 * Fills both grids from chatFor, one pass for each. Every slot is rewritten in either branch,
	 * so calling it again with a new model replaces all old contents.
	 */
	private void showFormation() {
		int rp = chatFor.getRp();
		if (rp >= 0 && rp < LEVEL.length) {
			rueslt.setBackgroundResource(LEVEL[rp]);
		}

		// The sender's portrait is looked up in the head image cache by hi and set as a bitmap
		// background.
		icon.setBackgroundDrawable(new BitmapDrawable(getResources(), headImage
				.getData(chatFor.getHi())));
		title_name.setText(chatFor.getNn());
		int fi = chatFor.getFi();
		// For example, fi 2 shows 阵型：龙牙阵.
		if (fi >= 0 && fi < formationNames.length) {
			formation_name.setText(String.format("阵型：%1s阵", formationNames[fi]));
		}
		int[] form = chatFor.getForm();
		// Each child of the player area is one grid slot. Its own children are, in order, the name
		// text, the portrait and the tag image, and the layout must keep that order or these casts
		// fail.
		int itemnum = play_relativeLayout.getChildCount();
		for (int i = 0; i < itemnum; i++) {
			RelativeLayout itemGroup = (RelativeLayout) play_relativeLayout
					.getChildAt(i);
			TextView name = (TextView) itemGroup.getChildAt(0);
			ImageView icon = (ImageView) itemGroup.getChildAt(1);
			ImageView icon_tag = (ImageView) itemGroup.getChildAt(2);
			Boolean useFull = false;
			int genId = -1;
			GeneralRaw generalRaw = null;
			// A null or too-short form array leaves genId at -1, so the slot is drawn empty. An id
			// with no GeneralRaw is drawn empty in the same way.
			if (form != null && i < form.length) {
				genId = form[i];
			}
			if (genId != -1) {
				generalRaw = GeneralRawDataMgr.getInstance().getData(genId);
			}
			if (generalRaw != null) {
				icon.setBackgroundDrawable(new BitmapDrawable(getResources(),
						headImage.getData(generalRaw.getHeadId())));
				icon_tag.setBackgroundResource(R.drawable.none);
				// Generals with a non-zero soldier type are labelled by their soldier and tagged
				// by soldier id. Type-0 generals are labelled by their skill and tagged by skill
				// id.
				if (generalRaw.getSoldierRaw().getSoldierType() != 0) {
					name.setText(generalRaw.getSoldierRaw().getName());
					if (generalRaw.getSoldierRaw().getSoldierType() == 1) {
						int soldierId = generalRaw.getSoldierId();
						boolean is = false;
						// Type-1 soldiers listed in jiaduns get embattle_jiadun. Others fall back
						// to the range-type image; for example, range type 6 gives
						// embattle_quantijiaqi.
						for (int j = 0; j < jiaduns.length; j++) {
							if (soldierId == jiaduns[j]) {
								is = true;
								break;
							}
						}
						if (is) {
							icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
						} else {
							icon_tag.setBackgroundResource(SoldgenGeneralTagId(generalRaw
									.getSoldierRaw().getActionEffectRangeType()));
						}
					} else {
						// Any other non-zero soldier type is checked against jiaxie instead of
						// jiaduns.
						int soldierId = generalRaw.getSoldierId();
						boolean is = false;
						for (int j = 0; j < jiaxie.length; j++) {
							if (soldierId == jiaxie[j]) {
								is = true;
								break;
							}
						}
						if (is) {
							icon_tag.setBackgroundResource(R.drawable.embattle_jiaxie);
						} else {
							icon_tag.setBackgroundResource(SoldgenGeneralTagId(generalRaw
									.getSoldierRaw().getActionEffectRangeType()));
						}
					}
				} else {
					name.setText(generalRaw.getSkillRaw().getName());
					// The skill path falls back to genGeneralTagId, which maps range types 8 and 9
					// but not 6, unlike the soldier mapper.
					int skillId = generalRaw.getSkillId();
					boolean is = false;
					for (int j = 0; j < jiadun.length; j++) {
						if (skillId == jiadun[j]) {
							is = true;
							break;
						}
					}
					if (is) {
						icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
					} else {
						icon_tag.setBackgroundResource(genGeneralTagId(generalRaw.getSkillRaw()
								.getEffectRangeType()));
					}
				}
			} else {
				if (useFull) {
					icon.setTag("general_" + -1);
					name.setText("");
					icon_tag.setBackgroundResource(R.drawable.none);
					icon.setBackgroundResource(R.drawable.formation_grid_normal);
				} else {
					icon.setTag("general_" + -2);
					name.setText("");
					icon_tag.setBackgroundResource(R.drawable.none);
					icon.setBackgroundResource(R.drawable.none);
				}
				// The image, name and tag are cleared again after either branch. An empty slot
				// therefore always ends blank, apart from its icon tag string and portrait
				// background.
				icon.setImageResource(R.drawable.none);
				name.setText("");
				icon_tag.setBackgroundResource(R.drawable.none);
			}
		}
		Boolean useFull = false;

		// NPC side: the army is found by matching amna against the ids in getArmyDatas1 of the map
		// given by mid. When several ids match, the last one wins.
		int mapId = chatFor.getMid();
		WarpathMapRaw warpathMapRaw = WarpathMapRawDataMgr.getInstance()
				.getData(mapId);
		WarpathArmyRaw[] armyRay = warpathMapRaw.getArmyDatas1();
		Log.i("suzhen", "npc的武将数据——————" + armyRay.length);
		WarpathArmyRaw warpathArmyRaw = null;

		for (int j = 0; j < armyRay.length; j++) {
			if (armyRay[j].getId() == chatFor.getAmna()) {
				warpathArmyRaw = armyRay[j];
			}
		}
		// The header portrait is the head of the matched army's leader general.
		int gens = GeneralRawDataMgr.getInstance().getData(
				warpathArmyRaw.getLeaderGeneralRawId()).getHeadId();
		npc_chat_icon.setBackgroundDrawable(new BitmapDrawable(getResources(),
				headImage.getData(gens)));
		npc_title_name.setText(warpathArmyRaw.getName());
		for (int i = 0; i < play_npc_rlFgeneralArea.getChildCount(); i++) {
			RelativeLayout itemGroup = (RelativeLayout) play_npc_rlFgeneralArea
					.getChildAt(i);
			TextView npc_name = (TextView) itemGroup.getChildAt(0);
			ImageView npc_icon = (ImageView) itemGroup.getChildAt(1);
			ImageView npc_icon_tag = (ImageView) itemGroup.getChildAt(2);
			int npc_fid = -1;
			int npc_genId = 0;
			GeneralRaw generalRaw = null;
			// Troop data is read again for each slot. When the army lists no troops, amna must
			// also resolve in BossEmbattleRawDataMgr, because the boss layout takes their place.
			TroopData[] troopData = warpathArmyRaw.getTroopDatas();
			// 普通军队无兵力数据时取首领布阵
			if (troopData.length == 0) {
				BossRaw bossRaw = BossEmbattleRawDataMgr.getInstance()
						.getData(chatFor.getAmna());
				troopData = bossRaw.getTroopDatas();
			}

			// The troop whose formation grid id equals the slot index fills that slot. For
			// example, a troop with grid id 3 lands in child 3, and a later troop with the same
			// grid id overrides an earlier one.
			for (int j = 0; j < troopData.length; j++) {
				if (troopData[j].getFormationGridId() == i) {
					npc_fid = troopData[j].getFormationGridId();
					npc_genId = troopData[j].getGeneralRawId();
					generalRaw = GeneralRawDataMgr.getInstance().getData(
							npc_genId);
				}
			}
			if (npc_fid != -1) {
				npc_icon_tag.setBackgroundResource(R.drawable.none);
				// For head id 0, the slot shows the leader of armyRay[0], the first army on the
				// map, rather than the leader of the matched army.
				if (generalRaw.getHeadId() != 0) {
					npc_icon.setImageBitmap(headImage.getData(generalRaw
							.getHeadId()));
				} else {
					armyRay[0].getLeaderGeneralRawId();
					GeneralRaw npc_generalRaw = GeneralRawDataMgr
							.getInstance().getData(
									armyRay[0].getLeaderGeneralRawId());
					npc_icon.setImageBitmap(headImage.getData(npc_generalRaw
							.getHeadId()));
				}
				// Labels and tags follow the same rules as the player side, but use the Npc mapper
				// pair, whose tables match the player ones.
				if (generalRaw.getSoldierRaw().getSoldierType() != 0) {
					npc_name.setText(generalRaw.getSoldierRaw().getName());
					if (generalRaw.getSoldierRaw().getSoldierType() == 1) {
						int soldierId = generalRaw.getSoldierId();
						boolean is = false;
						for (int j = 0; j < jiaduns.length; j++) {
							if (soldierId == jiaduns[j]) {
								is = true;
								break;
							}
						}
						if (is) {
							npc_icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
						} else {
							npc_icon_tag.setBackgroundResource(NpcSoldgenGeneralTagId(generalRaw
									.getSoldierRaw().getActionEffectRangeType()));
						}
					} else {
						int soldierId = generalRaw.getSoldierId();
						boolean is = false;
						for (int j = 0; j < jiaxie.length; j++) {
							if (soldierId == jiaxie[j]) {
								is = true;
								break;
							}
						}
						if (is) {
							npc_icon_tag.setBackgroundResource(R.drawable.embattle_jiaxie);
						} else {
							npc_icon_tag.setBackgroundResource(NpcSoldgenGeneralTagId(generalRaw
									.getSoldierRaw().getActionEffectRangeType()));
						}
					}
				} else {
					npc_name.setText(generalRaw.getSkillRaw().getName());
					int skillId = generalRaw.getSkillId();
					boolean is = false;
					for (int j = 0; j < jiadun.length; j++) {
						if (skillId == jiadun[j]) {
							is = true;
							break;
						}
					}
					if (is) {
						npc_icon_tag.setBackgroundResource(R.drawable.embattle_jiadun);
					} else {
						npc_icon_tag.setBackgroundResource(NpcgenGeneralTagId(generalRaw
								.getSkillRaw().getEffectRangeType()));
					}
				}
			} else {
				// Slots without a troop are cleared, so a reused view shows nothing stale.
				npc_icon.setImageResource(R.drawable.none);
				npc_name.setText("");
				npc_icon_tag.setBackgroundResource(R.drawable.none);
			}
		}
	}

	/**
	 * Maps a skill range type to its tag image. Types 0, 5, 8 and 10 share embattle_dange, and 12
	 * shares embattle_zongpai with 2. Unlisted types, such as 6 and 11, give R.drawable.none.
	 */
	private int genGeneralTagId(int type) {
		int id = R.drawable.none;
		switch (type) {
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 8:
			id = R.drawable.embattle_dange;
			break;
		case 9:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		}
		return id;
	}

	/**
	 * Soldier counterpart of genGeneralTagId: 6 maps to embattle_quantijiaqi, while 8, 9 and any
	 * other unlisted type give R.drawable.none.
	 */
	private int SoldgenGeneralTagId(int type) {
		int id = R.drawable.none;
		switch (type) {
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 6:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		}
		return id;
	}

	/**
	 * Same table as genGeneralTagId, used for NPC skill tags.
	 */
	private int NpcgenGeneralTagId(int type) {
		int id = R.drawable.none;
		switch (type) {
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 8:
			id = R.drawable.embattle_dange;
			break;
		case 9:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		}
		return id;
	}

	/**
	 * Same table as SoldgenGeneralTagId, used for NPC soldier tags.
	 */
	private int NpcSoldgenGeneralTagId(int type) {
		int id = R.drawable.none;
		switch (type) {
		case 0:
			id = R.drawable.embattle_dange;
			break;
		case 1:
			id = R.drawable.embattle_hengpai;
			break;
		case 2:
			id = R.drawable.embattle_zongpai;
			break;
		case 3:
			id = R.drawable.embattle_zhouwei;
			break;
		case 4:
			id = R.drawable.embattle_quanti;
			break;
		case 5:
			id = R.drawable.embattle_dange;
			break;
		case 6:
			id = R.drawable.embattle_quantijiaqi;
			break;
		case 7:
			id = R.drawable.embattle_dangejiaqi;
			break;
		case 10:
			id = R.drawable.embattle_dange;
			break;
		case 12:
			id = R.drawable.embattle_zongpai;
			break;
		}
		return id;
	}

	/**
	 * Stores the model and renders at once. Call it only after inflation has finished.
	 */
	public void setInfo(ChatFormationModle chatFor) {
		this.chatFor = chatFor;
		showFormation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press outside the title panel closes the popup by clearing the stage's popup window.
		// The panel bounds are in its parent's coordinates, while the event is in this view's, so
		// the test holds only while title_general sits directly in this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("ShowGirl", "down...");
			// 点击黑色区域,检查坐标,关闭
			if (event.getX() < title_general.getLeft()
					|| event.getX() > title_general.getRight()
					|| event.getY() < title_general.getTop()
					|| event.getY() > title_general.getBottom()) {
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
			}
		}
		// Returns whatever the base class returns, so closing the popup does not by itself mark
		// the event as handled.
		return super.onTouchEvent(event);
	}

}
