/*
 * Shows the general recruitment tab: a two-column grid with one button per recruitable general,
 * and a detail panel for the selected one with recruit, fire, show and reset-head actions.
 * setNewData copies raw-id and general lists from the shared GeneralModelData. showGenralList
 * turns allGenList into buttons and displays one general through showGenralInfo, which sets
 * genShowId, raw and the show and photo listeners. Recruit and fire go out as confirmed server
 * messages built from genShowId. setNewData must run before showGenralList, which returns early on
 * an empty list.
 */
package com.pelmebex.sanguo.view.general.recruit;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.GeneralListUtil;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.guide.ShowGirlGuideManager;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the selection state that links the grid and the detail panel: genShowId is the raw id on
 * display, lastGen is the button drawn pressed, and raw is the GeneralRaw last shown.
 */
public class RecruitView extends GeneralTabViewBase<IRecruitView> implements
		IRecruitView {


	/**
	 * Static, so one show-button cooldown is shared by every instance; it holds the time of the
	 * current press.
	 */
	static long nowTime = 0;

	/**
	 * Time of the last accepted show, also static; because it starts at 0, the first press passes
	 * once Common.Now() exceeds Frequency.
	 */
	static long sendLastTime = 0;

	/**
	 * Set by doFire before the confirm dialog, so recordFireGenInfo logs the general named in that
	 * dialog even if the selection has moved since.
	 */
	int lastFireGenID;

	TableLayout generalArea = null;
	ImageView genPhoto = null;
	TextView genName = null;
	TextView genLevel = null;
	TextView genSoldierName = null;
	TextView genPriority = null;
	TextView genSkillName = null;
	TextView genLeadership;
	TextView genCourage;
	TextView genIntelligence;
	TextView genNumArea;

	TextView soldierNum = null;
	TextView soldierLevel = null;
	TextView soldierDescription = null;
	TextView skillDescription = null;

	Button btnRecruit = null;
	Button btnFire = null;
	Button btnResetHead = null;

	Button btnGeneralShow = null;

	TextView recruitPrice = null;

	TextView general_recruit_Waffenfarbe;

	/**
	 * Buttons built by the last showGenralList, in allGenList order; setGeneralOnClickListener
	 * walks this list.
	 */
	List<Button> generalList = new ArrayList<Button>();

	GeneralModelData genModelData = null;
	GeneralHeadImageMgr headImage = null;

	/**
	 * Hired generals from the model; a raw id found here counts as hired, which picks btn_5
	 * backgrounds and the fire button over btn_1 and the recruit button.
	 */
	List<General> activeGenList = new ArrayList<General>();
	/**
	 * Raw ids in display order: after setNewData(-1), hired ones come first, then the rest by
	 * descending quality.
	 */
	List<Integer> allGenList = new ArrayList<Integer>();
	/**
	 * Raw ids that getRecruitedByRawId checks before it searches recruitedGenList or asks the
	 * server.
	 */
	List<Integer> recruitedList = new ArrayList<Integer>();
	/**
	 * Cache of recruited general details; it is cleared on every grid click, so a later lookup
	 * misses and asks the server again.
	 */
	List<General> recruitedGenList = new ArrayList<General>();

	int genMaxNum = 0;

	/**
	 * -1 means nothing is chosen; showGenralInfo(-1) redisplays whatever id is stored here.
	 */
	int genShowId = -1;
	/**
	 * Null until showGenralInfo first displays a general; getGenRawId and curGenHead read it.
	 */
	GeneralRaw raw = null;

	public RecruitView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Finds the child views, loads all model data, builds the grid and the counter, then attaches
	 * the controller. The steps run in this order because showGenralList and showGenralNum read
	 * the lists that setNewData fills.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		generalArea = (TableLayout) findViewById(R.id.recruit_tlGeneralArea);
		btnRecruit = (Button) findViewById(R.id.recruit_btnRecruit);
		btnFire = (Button) findViewById(R.id.recruit_btnFire);

		btnGeneralShow = (Button) findViewById(R.id.generals_show);
		//等级达到40级可以使用该功能
		if (GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel() >= 40) {
			btnGeneralShow.setVisibility(VISIBLE);

		} else {
			btnGeneralShow.setVisibility(GONE);
		}

		recruitPrice = (TextView) findViewById(R.id.recruit_tvRecruitPrice);
		genPhoto = (ImageView) findViewById(R.id.recruit_ivGeneralPhoto);
		genName = (TextView) findViewById(R.id.recruit_tvGeneralName);
		genLevel = (TextView) findViewById(R.id.recruit_tvGeneralLevel);
		genSoldierName = (TextView) findViewById(R.id.recruit_tvSoldierName);
		genPriority = (TextView) findViewById(R.id.recruit_tvPriority);
		genSkillName = (TextView) findViewById(R.id.recruit_tvSkillName);
		genLeadership = (TextView) findViewById(R.id.recruit_tvGeneralLeadership);
		genCourage = (TextView) findViewById(R.id.recruit_tvGeneralCourage);
		genIntelligence = (TextView) findViewById(R.id.recruit_tvGeneralIntelligence);

		soldierNum = (TextView) findViewById(R.id.recruit_tvSoldierNum);
		soldierLevel = (TextView) findViewById(R.id.recruit_tvSoldierLevel);
		soldierDescription = (TextView) findViewById(R.id.recruit_tvSoldierDescription);
		skillDescription = (TextView) findViewById(R.id.recruit_tvSkillDescription);
		general_recruit_Waffenfarbe = (TextView) findViewById(R.id.general_recruit_Waffenfarbe);

		genNumArea = (TextView) findViewById(R.id.recruit_tvGeneralNum);

		// Fetched before setNewData, which reads every list from it.
		genModelData = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData();

		headImage = GeneralHeadImageMgr.getInstance();

		setNewData(-1);

		showGenralList();
		showGenralNum();

		// Attached after the grid exists; setGeneralOnClickListener only reaches buttons already
		// in generalList.
		setController(new RecruitController(this));

		ShowGirlGuideManager.getInstance().fromDongZhuoToRecruit(false);

		// Only this layout variant resizes labels. In high definition mode the sizes are scaled
		// pixels, otherwise raw pixels, so the same 10.2 gives different on-screen sizes.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				((TextView) findViewById(R.id.general_recruit_shuxing))
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f);
				((TextView) findViewById(R.id.general_recruit_tong))
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f);
				((TextView) findViewById(R.id.general_recruit_yong))
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f);
				((TextView) findViewById(R.id.general_recruit_zhi))
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f);
				((TextView) findViewById(R.id.recruit_binli))
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
				soldierNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				((TextView) findViewById(R.id.recruit_bd))
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
				soldierLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				genLeadership.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f);
				genCourage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f);
				genIntelligence.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f);

				btnRecruit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				btnFire.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				btnGeneralShow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				((TextView) findViewById(R.id.general_recruit_shuxing))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.2f);
				((TextView) findViewById(R.id.general_recruit_tong))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.2f);
				((TextView) findViewById(R.id.general_recruit_yong))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.2f);
				((TextView) findViewById(R.id.general_recruit_zhi))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.2f);
				((TextView) findViewById(R.id.recruit_binli))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f);
				soldierNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				((TextView) findViewById(R.id.recruit_bd))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				soldierLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				genLeadership.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.2f);
				genCourage.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.2f);
				genIntelligence.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.2f);

				btnRecruit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				btnFire.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				btnGeneralShow.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}

		// 记录按钮位置
		GuideWidgetManager.getInstance().recordLocation(428, btnRecruit);
		//push引导记录武器颜色按钮的位置
		GuideWidgetManager.getInstance().recordLocation(720, general_recruit_Waffenfarbe);

	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Linear scan of activeGenList; null means the raw id is not hired, and every caller uses that
	 * to choose styling and buttons.
	 */
	private General getGeneralByRawId(int Rid) {
		for (General gen : activeGenList) {
			if (gen.getRawId() == Rid) {
				return gen;
			}
		}
		return null;
	}

	/**
	 * Returns details only for ids in recruitedList. When such an id is missing from
	 * recruitedGenList, it sends request 806 for it (reply code 10806) and still returns null, so
	 * this call shows raw defaults.
	 */
	private General getRecruitedByRawId(int Rid) {
		if (recruitedList.contains(Rid)) {
			for (General gen : recruitedGenList) {
				if (gen.getRawId() == Rid) {
					return gen;
				}
			}

			// 本地没有该武将详情时向服务器请求
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(806, Rid), 10806);
		}
		return null;
	}

	/**
	 * dType picks what to reload: 0 reloads the can-recruit ids (then sorts them), 1 the hired
	 * list and reorder, 2 the recruited ids, 3 the recruited details and 4 the maximum count; -1
	 * does all five in that order.
	 */
	@Override
	public void setNewData(int dType) {

		// Reloading with 0 alone re-sorts by quality and drops the hired-first order until 1 runs
		// again.
		if (dType == -1 || dType == 0) {
			allGenList = genModelData.getCanRecruitGeneralRawIdList();
			sortGenList();

		}

		// Puts hired raw ids first, in hired-list order, then appends the other ids in their
		// present order and skips duplicates. Example: allGenList [7,3,9] with hired ids [3,5]
		// gives [3,5,7,9]; a hired id absent from allGenList, like 5, is still listed.
		if (dType == -1 || dType == 1) {
			activeGenList = genModelData.getActiveGeneralList();
			List<Integer> newGenList = new ArrayList<Integer>();
			for (General itemGen : activeGenList) {
				newGenList.add(itemGen.getRawId());
			}
			for (Integer genId : allGenList) {
				if (newGenList.indexOf(genId) == -1) {
					newGenList.add(genId);
				}
			}
			allGenList = newGenList;
		}

		if (dType == -1 || dType == 2) {
			recruitedList = genModelData.getRecruitedGeneralRawIdList();
		}

		if (dType == -1 || dType == 3) {
			recruitedGenList = genModelData.getRecruitedGeneralList();
		}

		if (dType == -1 || dType == 4) {
			genMaxNum = genModelData.getGeneralNumMax();
		}
	}

	/**
	 * GeneralListUtil.sortId sets a base order, then a bubble sort moves higher quality forward.
	 * It swaps only on strictly lower quality, so equal qualities keep the base order. Example:
	 * ids a,b,c with qualities 2,5,5 become b,a,c then b,c,a in the first pass; the next pass sees
	 * 5 against 5 and leaves b,c,a.
	 */
	private void sortGenList() {
		GeneralListUtil.sortId(allGenList);
		for (int i = allGenList.size() - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				GeneralRaw genRaw1 = GeneralRawDataMgr.getInstance().getData(
						allGenList.get(j));
				GeneralRaw genRaw2 = GeneralRawDataMgr.getInstance().getData(
						allGenList.get(j + 1));
				if (genRaw1.getQuality() < genRaw2.getQuality()) {
					swarpGen(allGenList, j, j + 1);
				}
			}
		}
	}

	/**
	 * Swaps two positions in place and returns the same list.
	 */
	private List<Integer> swarpGen(List<Integer> list, int x, int y) {
		Integer t = list.get(x);
		list.set(x, list.get(y));
		list.set(y, t);
		return list;
	}

	/**
	 * Rebuilds the grid from allGenList; an empty list returns before anything is removed, leaving
	 * the old buttons on screen.
	 */
	@Override
	public void showGenralList() {
		if (allGenList.size() == 0) {
			return;
		}

		generalArea.removeAllViews();
		generalList.clear();
		int i = 1;

		TableRow tr = new TableRow(this.getContext());
		TableRow.LayoutParams lp = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

		// One LayoutParams object is shared by every button, so its margins and size apply to all
		// cells.
		int px = ClientConfig.dip2px(3);
		lp.setMargins(px, px, px, px);
		int cellWidth,cellHeight;
		// Three screen classes pick fixed cell sizes in pixels, and only high definition mode
		// converts from dp. The smaller-screen case also drops the 3 dp margins.
		if (ClientConfig._800X480WithVirtualBoard()) {
			cellWidth = 140;
			cellHeight = 55;
		} else if (!ClientConfig.isOver800x480()) {
			lp.setMargins(0, 0, 0, 0);
			cellWidth = 98;
			cellHeight = 40;
		} else {    // 800x480以上分辨率
			cellWidth = 163;
			cellHeight = 60;
			if (ClientConfig.isHighDefinitionMode()) {
				cellWidth = ClientConfig.dip2px(110);
				cellHeight = ClientConfig.dip2px(40);
			}
		}
		int fontsize = ClientConfig.getTextSize(14);
		lp.width = cellWidth;
		lp.height = cellHeight;

		Button generalBtn1 = null, generalBtn2 = null, generalBtn3 = null;
		for (Integer genId : allGenList) {
			Button item = new Button(this.getContext());
			item.setLayoutParams(lp);
			item.setGravity(Gravity.CENTER);
			if(Log.enable)
				Log.i("recruitFixing","lp.width="+lp.width+"，lp.height="+lp.height);
			// Text is set in pixels from a base of 22; high definition mode overrides it with
			// scaled pixels from a base of 14.
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ClientConfig.getTextSize(22));
			if (ClientConfig.isHighDefinitionMode()) {
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}
			item.setTextColor(this.getContext().getResources()
					.getColor(R.drawable.yellowT2));
			item.setShadowLayer(3, 0, 0, this.getContext().getResources()
					.getColor(R.drawable.black));
			// Restores the previous button to its unpressed background, presses the tapped one,
			// empties recruitedGenList and shows the tapped general. Tags such as "general_25" and
			// "generalRaw_25" both strip to 25.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The previous button's background depends on whether its general is hired
					// now, not on its status when the button was drawn.
					if (lastGen != null && !lastGen.getTag().equals(v.getTag())) {
						int genId = Integer.parseInt(lastGen.getTag().toString().replace("general_", "").replace("generalRaw_", ""));
						General gen = getGeneralByRawId(genId);
						if (gen != null) {
							lastGen.setBackgroundResource(R.drawable.btn_5);
						} else {
							lastGen.setBackgroundResource(R.drawable.btn_1);
						}
					}

					lastGen = (Button) v;
					int genId = Integer.parseInt(v.getTag().toString().replace("general_", "").replace("generalRaw_", ""));
					General gen = getGeneralByRawId(genId);
					if (gen != null) {
						lastGen.setBackgroundResource(R.drawable.btn_5_down);
					} else {
						lastGen.setBackgroundResource(R.drawable.btn_1_down);
					}

					recruitedGenList.clear();
					showGenralInfo(genId);
				}
			});

			// On the first build, with no button pressed yet, the first general that is not hired
			// becomes the selection.
			General gen = getGeneralByRawId(genId);

			if (lastGen == null && gen == null) {
				genShowId = genId;
				lastGen = item;
			}

			if (gen != null) {
				// The tag prefix records hired status at build time; tags compare as strings, so a
				// general whose hired status changed no longer matches the old selection's tag.
				item.setText(Html.fromHtml(gen.getGeneralRaw().getColorName()));
				item.setTag("general_" + genId);
			} else {
				GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(
						genId);
				item.setText(Html.fromHtml(genRaw.getColorName()));
				item.setTag("generalRaw_" + genId);
			}

			// A button is drawn pressed when its tag equals lastGen's; lastGen may still be a
			// button from an earlier build, so the match goes by tag, not by identity.
			if (lastGen != null && lastGen.getTag().equals(item.getTag())) {
				if (gen != null) {
					item.setBackgroundResource(R.drawable.btn_5_down);
				} else {
					item.setBackgroundResource(R.drawable.btn_1_down);
				}
			} else {
				if (gen != null) {
					item.setBackgroundResource(R.drawable.btn_5);
				} else {
					item.setBackgroundResource(R.drawable.btn_1);
				}
			}
			// Buttons for raw ids 1545, 25 and 41 are kept so that their screen positions can be
			// stored under guide keys 424, 425 and 426 after the loop.
			if (genId == 1545) {
				generalBtn1 = item;
			}
			if (genId == 25) {
				generalBtn2 = item;
			}
			if (genId == 41) {
				generalBtn3 = item;
			}

			generalList.add(item);
			tr.addView(item);

			// i counts from 1, so a row closes after every second button or after the last one.
			// Example: five generals fill rows [1,2], [3,4] and [5]. Only a one-general list gets
			// an invisible 1-pixel filler; in longer lists a lone last button sits alone.
			if (i % 2 == 0 || i == allGenList.size()) {
				if(i==allGenList.size()&&allGenList.size()<2){
					item = new Button(this.getContext());
					item.setWidth(1);
					item.setBackgroundResource(R.drawable.btn_1);
					item.setVisibility(View.INVISIBLE);
					tr.addView(item);
				}
				generalArea.addView(tr);
				// A new row is started only when more buttons follow, so no empty row is left
				// over.
				if (i != allGenList.size()) {
					tr = new TableRow(this.getContext());
				}
			}

			i++;
		}

		// If every listed general is hired, no default was picked above, so the first listed id is
		// shown instead.
		if (genShowId == -1) {
			if (allGenList.size() > 0) {
				genShowId = allGenList.get(0);
			}
		}

		if (generalBtn1 != null) {
			GuideWidgetManager.getInstance().recordLocation(424, generalBtn1);
		}
		if (generalBtn2 != null) {
			GuideWidgetManager.getInstance().recordLocation(425, generalBtn2);
		}
		if (generalBtn3 != null) {
			GuideWidgetManager.getInstance().recordLocation(426, generalBtn3);
		}
		// Shows the chosen general, which also switches the recruit and fire buttons.
		showGenralInfo(genShowId);
	}

	@Override
	public void showGenralNum() {
		// Prints the hired count over the capacity; for example, 3 hired with a maximum of 8 gives
		// "3/8".
		genNumArea.setText(activeGenList.size() + "/" + genMaxNum);
	}

	@Override
	public void recruitSuccess() {
		// Adds to the model only; this view's recruitedList is reloaded from the model by
		// setNewData with -1 or 2.
		genModelData.addRecruitedGeneralRawId(genShowId);
	}

	@Override
	public int getMaxNumGen() {
		return genMaxNum;
	}

	/**
	 * Replaces the built-in selection listener on the current buttons; buttons built by a later
	 * showGenralList get the built-in listener back.
	 */
	@Override
	public void setGeneralOnClickListener(View.OnClickListener listener) {

		for (Button item : generalList) {
			item.setOnClickListener(listener);
		}

	}

	/**
	 * Starting troop count for a general not yet hired: its initial number, plus 10 per level of
	 * science entry 2 and 20 per level of entry 13. Example: initial 100 with levels 3 and 2 gives
	 * 100+30+40=170, shown as "170/170".
	 */
	private int getSoldierNumMax(GeneralRaw raw) {
		int num = 0;
		// 初始士兵数计算公式
		num += raw.getInitalSoliderNum();
		num += GameModel.getInstance().getModelDataRoot()
				.getScienceModelData().getScienceLevelList()[2] * 10;
		num += GameModel.getInstance().getModelDataRoot()
				.getScienceModelData().getScienceLevelList()[13] * 20;

		return num;
	}

	/**
	 * -1 redisplays the current id and any other id becomes current; if both are -1, nothing is
	 * drawn.
	 */
	@Override
	public void showGenralInfo(int genId) {
		if (genId == -1) {
			genId = genShowId;
		} else {
			genShowId = genId;
		}
		if (genId != -1) {
			// A hired general gets the fire button. Anyone else gets the recruit button, even a
			// previously recruited general whose details are found.
			General gen = getGeneralByRawId(genId);
			if (gen == null) {
				gen = getRecruitedByRawId(genId);
				btnRecruit.setVisibility(View.VISIBLE);
				btnFire.setVisibility(View.GONE);
			} else {
				btnRecruit.setVisibility(View.GONE);
				btnFire.setVisibility(View.VISIBLE);
			}
			GeneralRaw genRaw;
			// Attribute bonuses default to zero. For a general instance they come from
			// getTotalAddAttribute and are read as leadership, courage and intelligence at indexes
			// 0, 1 and 2.
			short[] attrs = new short[] { 0, 0, 0 };
			if (gen != null) {
				genRaw = gen.getGeneralRaw();
				genLevel.setText(String.valueOf(gen.getLevel()));
				soldierNum.setText(gen.getSoldierNum() + "/"
						+ gen.getSoldierNumMax());
				soldierLevel.setText(gen.getSoldierLevelName());
				attrs = gen.getTotalAddAttribute();
			} else {
				// Without a general instance, the panel shows level 1 and a full troop count from
				// getSoldierNumMax.
				genRaw = GeneralRawDataMgr.getInstance().getData(genId);
				int soldierNumMax = getSoldierNumMax(genRaw);
				genLevel.setText(String.valueOf(1));
				soldierNum.setText(soldierNumMax + "/" + soldierNumMax);
				soldierLevel.setText(genRaw.getSoldierLevelName());
			}

			genPhoto.setImageBitmap(headImage.getData(genRaw.getHeadId()));

			raw = genRaw;

			genName.setText(Html.fromHtml(genRaw.getColorName()));

			/**
			 * 点击展示图标功能的实现
			 */
			final General tips_gen = gen;
			// Looked up again by id so that the show and photo listeners have raw data when no
			// general instance exists. Both listeners capture the general shown now and are
			// replaced on the next display, which also overrides any listener passed to
			// setGeneralShow.
			final GeneralRaw tips_genRaw = GeneralRawDataMgr.getInstance()
					.getData(genId);
			btnGeneralShow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both branches give a window of 60 000 in Common.Now() units. Example: with
					// the last send at 100 000, a press at 150 000 has a gap of 50 000, which is
					// not above the window, so the cooldown toast shows; a press at 160 001
					// passes.
					nowTime = Common.Now();
					if (vip) {
						Frequency = 60 * 1000;
					} else {
						Frequency = 60 * 1000;
					}

					if (nowTime - sendLastTime > Frequency) {
						if(Log.enable)
							Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"
								+ sendLastTime + " 时间间隔:"
								+ (nowTime - sendLastTime));
					if(Log.enable)
						Log.i("team", "时间间隔小于Frequency？"
								+ ((nowTime - sendLastTime <= Frequency))
								+ " Frequency=" + Frequency);
					if (tips_gen != null) {
						// Attributes are recalculated before the general is serialized with Gson.
						// The JSON goes out as message -103 marked 0, while raw data goes out
						// marked 1.
						tips_gen.calculateAttributes();
						GeneralInfoForShow generalInfoForShow = new GeneralInfoForShow(tips_gen);
						String obj = GameModel.getGson().toJson(generalInfoForShow);
						if(Log.enable)
							Log.i("showGEN","genRawShow:"+obj.toString());
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-103, 0, obj));
						ToastMgr.getInstance().showToast("展示成功");
					} else {
						GeneralRawInfoForShow generalRawInfoForShow = new GeneralRawInfoForShow(tips_genRaw);
						String obj = GameModel.getGson().toJson(generalRawInfoForShow);
						if(Log.enable)
							Log.i("showGEN","genRawShow:"+obj.toString());
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-103, 1, obj));
						ToastMgr.getInstance().showToast("展示成功");
					}
					// Updated only after a send, so refused presses do not push the window back.
					sendLastTime = nowTime;
						if(Log.enable)
							Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"
								+ sendLastTime);
					} else {
					if(Log.enable)
						Log.i("team", "当前时间:" + nowTime + " 上次发送时间:"
								+ sendLastTime + " 时间间隔"
								+ (nowTime - sendLastTime));
						ToastMgr.getInstance().showToast("展示CD中，请稍后再试!");
					}

				}

			});

			// Tapping the photo posts -707 with the general instance, or -708 with the raw data
			// when there is no instance.
			genPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tips_gen != null) {
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-707, tips_gen));
					} else {
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-708, tips_genRaw));
					}
				}

			});

			recruitPrice.setText(String.valueOf(genRaw.getRecruitCost()));
			genSoldierName.setText(genRaw.getSoldierRaw().getName());

			// getPriority must be -1 for none, or 0 to 3 to index these four labels.
			String[] priority = {"武器","坐骑","兵书","防具"};
			if(genRaw.getPriority()!=-1)
			    genPriority.setText(priority[genRaw.getPriority()]);
			else
				genPriority.setText("无");
			genSkillName.setText(genRaw.getSkillName());
			genLeadership.setText(String.valueOf(genRaw.getLeadership()
					+ attrs[0]));
			genIntelligence.setText(String.valueOf(genRaw.getIntelligence()
					+ attrs[2]));
			genCourage.setText(String.valueOf(genRaw.getCourage() + attrs[1]));
			soldierDescription.setText(genRaw.getSoldierRaw().getDescription());

			// A general without a skill shows an empty skill description.
			if (genRaw.getSkillRaw() != null) {
				skillDescription.setText(genRaw.getSkillRaw().getDescription());
			} else {
				skillDescription.setText("");
			}

			genShowId = genId;
			// Decides whether the reset-head button appears for the head just shown.
			curGenHead(raw.getHeadId());
		}

	}

	@Override
	public void setRecruitOnClickListener(View.OnClickListener listener) {
		findViewById(R.id.recruit_btnRecruit).setOnClickListener(listener);
	}

	@Override
	public void setFireOnClickListener(View.OnClickListener listener) {
		findViewById(R.id.recruit_btnFire).setOnClickListener(listener);
	}

	@Override
	public void doRecruit() {
		// Uses genShowId at call time. The dialog carries server message 807 with reply code
		// 10811; noMSGDialogDoRecruit sends the same message without asking.
		String askMsg = String
				.format("您确定花费%s银币招募该武将么？",
						GeneralRawDataMgr.getInstance().getData(genShowId)
								.getRecruitCost());
		MsgDialog.getInstance().OpenConfirm(
				askMsg,
				ProtocolDefine.makeProtocolMsg(807, genShowId),
				10811);
	}

	@Override
	public void noMSGDialogDoRecruit() {
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(807, genShowId),
				10811);
	}

	@Override
	public void doFire() {
		// Saved before the dialog so that recordFireGenInfo logs this id; the dialog carries
		// message 808 with reply code 10812.
		lastFireGenID = genShowId;

		String askMsg = String
				.format("解雇后武将的等级和部队星级不会改变，下次招募费用不变。解雇后武将会自动解除全身装备到仓库，确认要解雇武将么？",
						GeneralRawDataMgr.getInstance().getData(genShowId)
								.getName());
		MsgDialog.getInstance().OpenConfirm(
				askMsg,
				ProtocolDefine.makeProtocolMsg(808, genShowId),
				10812);
	}

	@Override
	public int getGenRawId() {
		// Id of the last displayed GeneralRaw, so it matches genShowId after any showGenralInfo
		// call that drew a general.
		return raw.getId();
	}

	@Override
	public void doResetHead(View.OnClickListener listener) {
		findViewById(R.id.recruit_btnresetHead).setOnClickListener(listener);
	}

	public void curGenHead(int headId) {
		PlayerInfoData playerInfoData = GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData();
		// Visible only when the player is level 30 or above and the player's head differs from the
		// one shown. Example: a level 35 player with head 12, viewing a general with head 12, gets
		// no button.
		if (playerInfoData.getLevel() >= 30
				&& playerInfoData.getHeadId() != headId) {
			findViewById(R.id.recruit_btnresetHead).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.recruit_btnresetHead).setVisibility(View.GONE);
		}

	}

	/**
	 * Cooldown window for the show button, set on every press.
	 */
	int Frequency = 0;
	/**
	 * Read once when the view is constructed; later VIP changes do not update it.
	 */
	boolean vip = GameModel.getInstance().getModelDataRoot()
			.getPlayerInfoData().getVipLevel() > 0;

	@Override
	public void setGeneralShow(View.OnClickListener listener) {
		btnGeneralShow.setOnClickListener(listener);
	}

	/**
	 * The button drawn pressed; shared by the grid click listener, showGenralList and
	 * choiceGeneral.
	 */
	Button lastGen = null;

	@Override
	public void respRecruitBtnCoords() {
		// getLocationOnScreen fills the button's top-left screen corner, which is sent as arg1 and
		// arg2 of message -4709.
		int[] coords = new int[2];
		btnRecruit.getLocationOnScreen(coords);

		Message respCoords = MessageFactory.creatMessage(-4709);
		respCoords.arg1 = coords[0];
		respCoords.arg2 = coords[1];
		if(Log.enable)
			Log.i("BetterView", "招募按钮的中心坐标：（" + coords[0] + "," + coords[1] + "）");
		GameMain.getInstance().sendMsgToMainThread(respCoords);
	}

	/**
	 * 记录招募武将信息
	 */
	@Override
	public void recordRecruitGenInfo(int reasonType, int reasonID) {
		// Three strings in fixed order: the shown raw id, the reason id, and the hired count read
		// from the model at call time. They are stored under record type 28.
		ArrayList<String> info = new ArrayList<String>();
		int playerID = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();// 用户ID

		int recruitedNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();

		info.add(genShowId + "");
		info.add(reasonID + "");
		info.add(recruitedNum + "");

		GuideRecordUtil.recordGuideInfo(28, playerID, info);
	}

	/**
	 * 记录解雇了武将的信息
	 */
	@Override
	public void recordFireGenInfo(int reasonType, int reasonID) {

		// Same layout as the recruit record, but led by lastFireGenID and stored under record type
		// 29.
		ArrayList<String> info = new ArrayList<String>();
		int playerID = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();// 用户ID

		int recruitedNum = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList().size();

		info.add(lastFireGenID + "");
		info.add(reasonID + "");
		info.add(recruitedNum + "");

		GuideRecordUtil.recordGuideInfo(29, playerID, info);
	}

	/*
	 * 根据武将的位置信息，选择武将
	 */
	@Override
	public void choiceGeneral(int position) {
		View v;
		// Guide keys map to grid slots, not to raw ids: 424 is row 0 cell 1, 425 is row 1 cell 0
		// and 426 is row 1 cell 1, which are list positions 1, 2 and 3. A missing slot or any
		// other key returns with nothing changed.
		switch (position) {
		case 424:

			if (generalArea.getChildCount() >= 1) {
				TableRow trtemp = (TableRow) generalArea.getChildAt(0);

				if (trtemp != null && trtemp.getChildCount() >= 2) {
					v = trtemp.getChildAt(1);
				} else {
					return;
				}
			} else {
				return;
			}
			break;
		case 425:
			if (generalArea.getChildCount() >= 2) {
				TableRow trtemp = (TableRow) generalArea.getChildAt(1);
				if (trtemp != null && trtemp.getChildCount() >= 1) {
					v = trtemp.getChildAt(0);
				} else {
					return;
				}
			} else {
				return;
			}
			break;
		case 426:
			if (generalArea.getChildCount() >= 2) {
				TableRow trtemp = (TableRow) generalArea.getChildAt(1);
				if (trtemp != null && trtemp.getChildCount() >= 2) {
					v = trtemp.getChildAt(1);
				} else {
					return;
				}
			} else {
				return;
			}
			break;
		default:
			return;
		}
		// Same unpress, press and show steps as a grid click, except that recruitedGenList is
		// kept.
		if (lastGen != null && !lastGen.getTag().equals(v.getTag())) {
			int genId = Integer.parseInt(lastGen.getTag().toString().replace("general_", "").replace("generalRaw_", ""));
			General gen = getGeneralByRawId(genId);
			if (gen != null) {
				lastGen.setBackgroundResource(R.drawable.btn_5);
			} else {
				lastGen.setBackgroundResource(R.drawable.btn_1);
			}
		}

		lastGen = (Button) v;
		int genId = Integer.parseInt(v.getTag().toString().replace("general_", "").replace("generalRaw_", ""));
		General gen = getGeneralByRawId(genId);
		if (gen != null) {
			lastGen.setBackgroundResource(R.drawable.btn_5_down);
		} else {
			lastGen.setBackgroundResource(R.drawable.btn_1_down);
		}

		showGenralInfo(genId);
	}

	/*
	 * 武将等级差距达到40
	 */
	@Override
	public boolean generalDifferenceThan40() {
		// 已招募的武将的等级
		int generalLevel;
		// Levels come from the model's hired list, while the shown general is looked up in this
		// view's activeGenList; if the shown general is not hired, the method returns false.
		List<General> data = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
		General genShow = getGeneralByRawId(genShowId);
		for(General gen : data){

			// Returns true as soon as another hired general is at least 40 levels above the shown
			// one. Example: with the shown general at level 10, another at 50 gives 40 and true,
			// while one at 49 gives 39.
			if(genShow != null && gen.getRawId() != genShowId){
				generalLevel = gen.getLevel();
				int gdl = generalLevel - genShow.getLevel();
				if(gdl>=40){
					return true;
				}
			}
		}
		return false;
	}

}
