/*
 * Shows the player's current office, prestige and salary, the next office's requirements and
 * rewards, and a scrollable table of every office level, switching between two panels with
 * buttons. onFinishInflate binds the widgets and attaches OfficialViewController, then calls
 * showOfficial. showOfficial loads player data into the playData and officialLevel fields, which
 * setOffcialSalary, getSalary, showList, the adapter and office_levelUp_award read later, so it
 * must run before them. Displayed and paid salary is multiplied by the player's index on the king
 * competition rank list, matched by nickname.
 */
package com.pelmebex.sanguo.view.official;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.kingCompetition.OffcialRank;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.kingCompetition.KingCompetitionConstant;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 俸禄
 * 
 */
public class OfficialView extends GeneralTabViewBase<IOfficialView> implements
		IOfficialView {

	private TextView offNameTV = null;
	private TextView offWeiWangTV = null;
	private TextView offSalaryTV = null;
	private TextView offTipTV = null;

	private TextView offNextOffTV = null;
	private TextView offNeedWeiWTV = null;
	private TextView offGetSalaryTV = null;
	/**
	 * Show the two halves returned by getOff_level_up for the next office: the recruit part with a
	 * general's coloured name, and the rest of the description.
	 */
	private TextView oWarad = null;
	private TextView tWarad = null;
	private Button offGetSalaryBT = null;
	private Button offLAwaryBT = null;
	private Button offPromotedBT = null;
	/**
	 * offTopLL is the main panel and awardTopLL the office list panel; the list and back buttons
	 * toggle them so only one is visible, and awardLL is the container showList fills.
	 */
	private LinearLayout offTopLL = null;
	private LinearLayout awardLL = null;
	private LinearLayout awardTopLL = null;
	private ListView awardListLV = null;// 官职ListView
	private Button awardReBackBT = null;// 返回按钮
	/**
	 * Set by showOfficial; getSalary and office_levelUp_award read it, so they need showOfficial
	 * to have run first.
	 */
	private PlayerInfoData playData = null;
	private TextView official_title = null;
	int position = 0;
	/**
	 * Current office index, clamped to 68 by showOfficial; picks salary data, scrolls the office
	 * list and marks the highlighted row.
	 */
	short officialLevel = 0;
	/**
	 * Captures the text between a '>' and the next '</', e.g. Name from a tag pair wrapping Name;
	 * used by isNickName.
	 */
	private Pattern _p_nick_name = Pattern.compile(">([^><]+)</");

	public OfficialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// 查找界面的控件
		offNameTV = (TextView) findViewById(R.id.official_tvoff_name);
		offWeiWangTV = (TextView) findViewById(R.id.official_tvweiwang);
		offSalaryTV = (TextView) findViewById(R.id.official_tvsalary);
		offTipTV = (TextView) findViewById(R.id.official_tvoff_tip);
		oWarad = (TextView) findViewById(R.id.official_tvOaward);
		tWarad = (TextView) findViewById(R.id.official_tvTaward);
		official_title = (TextView) findViewById(R.id.official_spc_title);
		offNextOffTV = (TextView) findViewById(R.id.official_tvnext_off);
		offNeedWeiWTV = (TextView) findViewById(R.id.official_tvneed_weiwang);
		offGetSalaryTV = (TextView) findViewById(R.id.official_tvget_salary);
		offGetSalaryBT = (Button) findViewById(R.id.official_btget_salary);
		offLAwaryBT = (Button) findViewById(R.id.official_btlaward);
		offPromotedBT = (Button) findViewById(R.id.official_btpromoted);
		offTopLL = (LinearLayout) findViewById(R.id.official_ll_top);
		awardLL = (LinearLayout) findViewById(R.id.award_llList_off);
		awardTopLL = (LinearLayout) findViewById(R.id.award_lllay);
		awardReBackBT = (Button) findViewById(R.id.award_btreback);
		// 设置控制器
		setController(new OfficialViewController(this));
		// Registers official_title's location with GuideWidgetManager under key 726.
		GuideWidgetManager.getInstance().recordLocation(726, official_title);
		// 显示官职俸禄界面
		showOfficial();
		// 返回按钮
		setReBack();
		// 官职奖励列表按钮
		setOffLAwaryBT();
		// Checked after showOfficial because that call makes the salary button visible only when
		// the office level is above 0, so the guide events fire only in that case.
		if (offGetSalaryBT.getVisibility() == Button.VISIBLE) {
			if (Log.enable)
				Log.i("TAG", "当前领取俸禄是否可见" + offGetSalaryBT.getVisibility());
			// 进入俸禄界面定位到领取俸禄
			GuideManager.getInstance().triggerGuidEvent(20016);
			NewBieGuideManager.getIncetance().triggerGuideEvent(4, 3);
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GuideWidgetManager.getInstance().recordLocation(713, offPromotedBT);

	}

	@Override
	public void showOfficial() {
		playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		officialLevel = playData.getOfficialLevel();
		OfficeRaw.OfficeLevelData old = OfficeRaw.getOfficeLevelDatas()[officialLevel];
		if (playData != null && old != null) {

			// 68为最高官职等级
			if (officialLevel >= 68) {
				officialLevel = 68;
			}
			offNameTV.setText(old.getName() + "(" + String.format("%s级", old.getLevel()) + ")");
			offWeiWangTV.setText(playData.getWeiwang() + "");
			// 显示官职俸禄
			setOffcialSalary();
			// Uses the player's level rather than the clamped field; level 0 means no office, so
			// there is no salary to draw.
			if (playData.getOfficialLevel() <= 0) {
				// 没有官职 隐藏领取按钮
				offGetSalaryBT.setVisibility(Button.GONE);
			} else {
				offGetSalaryBT.setVisibility(Button.VISIBLE);
			}
			// The promote button looks active at the top level or when prestige already meets the
			// next level's requirement; e.g. prestige 900 against a requirement of 1000 shows it
			// greyed.
			if (officialLevel < 68
					&& playData.getWeiwang() < OfficeRaw.getOfficeLevelDatas()[officialLevel + 1]
							.getRequireWeiWang()) {
				setOffTip(false);
			} else {
				setOffTip(true);
			}

			// After today's salary is drawn the button is greyed and disabled with a tip;
			// otherwise its normal style is restored and it is re-enabled.
			if (playData.isDrawedSalary()) {
				offTipTV.setText("今日已领取");
				offGetSalaryBT.setBackgroundResource(R.drawable.btn_3_disable);
				offGetSalaryBT.setTextColor(getResources().getColor(
						R.drawable.color_over));
				offGetSalaryBT.setEnabled(false);
			} else {
				offTipTV.setText("");
				offGetSalaryBT.setTextColor(getResources().getColor(
						R.drawable.bt3_font_style));
				offGetSalaryBT.setBackgroundResource(R.drawable.btn_3);
				offGetSalaryBT.setEnabled(true);
			}

			// At level 68 there is no next office, so every next-office field shows 无 and the
			// promote button is greyed, overriding the active style set above for the top level.
			if ((officialLevel + 1) >= 69) {
				offNextOffTV.setText("无");
				offNeedWeiWTV.setText("无");
				offGetSalaryTV.setText("无");
				oWarad.setText("无");
				tWarad.setText("");
				setOffTip(false);

			} else {
				OfficeRaw.OfficeLevelData _old = OfficeRaw.getOfficeLevelDatas()[officialLevel + 1];
				offNextOffTV.setText(_old.getName() + "("
						+ String.format("%s级", _old.getLevel()) + ")");
				offNeedWeiWTV.setText(_old.getRequireWeiWang() + "");
				offGetSalaryTV.setText(_old.getSalary() + "");
				// The placeholder token is removed before splitting, and the split runs once for
				// each half.
				oWarad.setText(Html.fromHtml(getOff_level_up(_old.getDescription().replace("addCanRecruitGeneralName", ""), playData.getKindomId(), _old)[0]));
				tWarad.setText(Html.fromHtml(getOff_level_up(_old.getDescription().replace("addCanRecruitGeneralName", ""), playData.getKindomId(), _old)[1]));
			}
		}

	}

	@Override
	public void setOffGetSalaryBTListener(OnClickListener onClickListener) {
		offGetSalaryBT.setOnClickListener(onClickListener);
	}

	@Override
	public void setOffPromotedBTListener(OnClickListener onClickListener) {
		offPromotedBT.setOnClickListener(onClickListener);
	}

	public void setReBack() {
		awardReBackBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				offTopLL.setVisibility(View.VISIBLE);
				awardTopLL.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Rebuilds the office list on every open, so it reflects the current kingdom and level, then
	 * swaps to the list panel.
	 */
	public void setOffLAwaryBT() {
		offLAwaryBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showList replaces the previous ListView inside awardLL each time the list button
				// is pressed.
				showList();
				offTopLL.setVisibility(View.GONE);
				awardTopLL.setVisibility(View.VISIBLE);

			}
		});
	}

	// 返回标号为0：描述加可招募武将名称，标号为1：其余描述
	public String[] getOff_level_up(String level_up, int kindomId,
			OfficeRaw.OfficeLevelData off_Data) {
		// Splits the trimmed description on single spaces and picks a case by token count, reading
		// kingdom -1 as 0. With no recruitable general and a description of 无 the result is {无,
		// empty}. Two tokens A B give {A + coloured general name + ',', B}. One token A gives {A +
		// coloured name, empty} with a general, else {A, empty}. Any other count leaves both
		// entries null, so descriptions need one or two words.
		String[] off_level_award = new String[2];
		String[] level_up_split = level_up.trim().split(" ");
		String name = "无";
		kindomId = kindomId == -1 ? 0 : kindomId;
		if (off_Data.getAddCanRecruitGeneralRawId()[kindomId] == -1
				&& off_Data.getDescription().equals(name)) {
			off_level_award[0] = "无";
			off_level_award[1] = "";
		} else if (level_up_split.length == 2) {
			off_level_award[0] = level_up_split[0]
					+ GeneralRawDataMgr
							.getInstance()
							.getData(
									off_Data.getAddCanRecruitGeneralRawId()[kindomId])
							.getColorName() + ",";
			off_level_award[1] = level_up_split[1];
		} else if (level_up_split.length == 1
				&& off_Data.getAddCanRecruitGeneralRawId()[kindomId] != -1) {
			off_level_award[0] = level_up_split[0]
					+ GeneralRawDataMgr
							.getInstance()
							.getData(
									off_Data.getAddCanRecruitGeneralRawId()[kindomId])
							.getColorName();
			off_level_award[1] = "";
		} else if (level_up_split.length == 1
				&& off_Data.getAddCanRecruitGeneralRawId()[kindomId] == -1) {
			off_level_award[0] = level_up_split[0];
			off_level_award[1] = "";
		}

		return off_level_award;
	}

	@Override
	public void setGetSalaryTip() {
		// Only disables the salary button; the greyed style is applied when showOfficial next
		// runs.
		offGetSalaryBT.setEnabled(false);

	}

	/**
	 * 
	 * 
	 * 获取官职俸禄，上榜时按排名加成
	 * 
	 */
	@Override
	public int getSalary() {
		// 判断是否上榜

		OfficeRaw.OfficeLevelData old = OfficeRaw.getOfficeLevelDatas()[playData
				.getOfficialLevel()];
		// Starts from the base salary of the player's unclamped level, which stays as is when
		// there is no rank list or the nickname is absent.
		int salary = old.getSalary();
		KingOffcialRankList kingOffcialRankList = GameModel.getInstance()
				.getModelDataRoot().getKingOffcialRankList();
		if (kingOffcialRankList != null) {
			OffcialRank[] offcialList = kingOffcialRankList.getOffcialList();
			String playNickName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName();
			if (offcialList != null) {
				// Index 0 gives x4, 1-2 x3, 3-5 x2.5 truncated to int, and 6 up to names.length
				// x2; e.g. base 1000 at index 4 gives 2500. If the nickname matches twice, the
				// later match wins.
				for (int i = 0; i < offcialList.length; i++) {
					OffcialRank offcial = offcialList[i];
					String offcialName = offcial != null ? offcial
							.getOffcialName() : "";

					// 玩家在榜上的名次决定加成
					if (playNickName.equals(offcialName)) {
						if (i == 0) {
							salary = old.getSalary() * 4;
						} else if (i > 0 && i <= 2) {
							salary = old.getSalary() * 3;
						} else if (i > 2 && i <= 5) {
							salary = (int) (old.getSalary() * 2.5);
						} else if (i > 5
								&& i <= KingCompetitionConstant.names.length) {
							salary = old.getSalary() * 2;
						}
					}
				}
			}
		} else {
			salary = old.getSalary();
		}
		return salary;
	}

	/**
	 * 
	 * 
	 * 设置官职OffcialView中的晋升官职按钮样式
	 * 
	 */
	@Override
	public void setOffTip(boolean isTrue) {
		// Changes only text colour and background; the button stays enabled in both states.
		if (isTrue) {
			offPromotedBT.setTextColor(getContext().getResources().getColor(
					R.drawable.bt3_font_style));
			offPromotedBT.setBackgroundDrawable(getContext().getResources()
					.getDrawable(R.drawable.btn_3));

		} else {
			offPromotedBT.setTextColor(getContext().getResources().getColor(
					R.drawable.color_over));
			offPromotedBT.setBackgroundDrawable(getContext().getResources()
					.getDrawable(R.drawable.btn_3_disable));
		}

	}

	@Override
	public void office_levelUp_award() {
		// Reports the reward for the level just reached: three times its salary in silver, plus
		// the description parts unless the first is 无; e.g. salary 200 gives 获得600银币.
		PlayerInfoData pData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		short level = pData.getOfficialLevel();
		OfficeRaw.OfficeLevelData old = OfficeRaw.getOfficeLevelDatas()[level];
		// The kingdom id comes from the playData field, and the raw description keeps its
		// placeholder token, which is stripped from the whole toast text below.
		String[] level_up = getOff_level_up(old.getDescription(), playData.getKindomId(), old);
		String award_tip = String.format("获得%s银币", old.getSalary() * 3);
		if (!level_up[0].equals("无")) {
			award_tip = award_tip + "," + level_up[0] + level_up[1];
		}
		ToastMgr.getInstance().showToast(award_tip.replace("addCanRecruitGeneralName", ""));

	}

	public void showList() {
		PlayerInfoData playData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int id = playData.getKindomId();
		if (id == -1) {
			id = 0;
		}
		if (awardListLV != null) {
			awardLL.removeView(awardListLV);
		}
		awardListLV = new ListView(getContext());
		List<OfficeListModel> data = new ArrayList<OfficeListModel>();
		// One row per office level in table order, so row position equals office index, which the
		// adapter relies on for its genId lookup and highlight.
		for (int i = 0; i < OfficeRaw.getOfficeLevelDatas().length; i++) {
			OfficeRaw.OfficeLevelData off = OfficeRaw.getOfficeLevelDatas()[i];
			String rewardDesc = "";
			if (i == 0) {
				// 初始官职，无提示，不设定
				rewardDesc = "无";
			} else {
				// When the carry limit rises over the previous level, the text states the new
				// limit, preceded by a linked general name if the level number rose and this
				// kingdom has one; otherwise only the linked general or 无 is shown.
				if (off.getCanRecruitGeneralNum() > OfficeRaw
						.getOfficeLevelDatas()[i - 1].getCanRecruitGeneralNum()) {
					if (off.getLevel() > OfficeRaw.getOfficeLevelDatas()[i - 1]
							.getLevel()
							&& !off.getAddCanRecruitGeneralName()[id].equals("")) {
						// 上升一个官级且招募武将不为空
						rewardDesc += String
								.format("可招募:%s",
										"<a href=\"http://www.game.example/\">"
												+ GeneralRawDataMgr
														.getInstance()
														.getData(
																off.getAddCanRecruitGeneralRawId()[id])
														.getColorName() + "</a>");
						rewardDesc += "，携带武将上限达到:"
								+ off.getCanRecruitGeneralNum();
					} else {
						rewardDesc += "携带武将上限达到:"
								+ off.getCanRecruitGeneralNum();
					}
				} else {
					// 携带武将上限未提升，只看是否有可招募武将
					if (off.getAddCanRecruitGeneralName()[id].equals("")) {
						rewardDesc = "无";
					} else {
						rewardDesc += String
								.format("可招募%s",
										"<a href=\"http://www.game.example/\">"
												+ GeneralRawDataMgr
														.getInstance()
														.getData(
																off.getAddCanRecruitGeneralRawId()[id])
														.getColorName() + "</a>");
					}

				}
			}

			OfficeListModel offModel = new OfficeListModel();
			offModel.setOfficeName(off.getName());
			offModel.setOfficeLevel(off.getLevel());
			offModel.setNeedWW(off.getRequireWeiWang());
			offModel.setOfficeSalary(off.getSalary());
			offModel.setOfficeReward(rewardDesc);
			data.add(offModel);
		}
		OfficeListAdapter offAdapter = new OfficeListAdapter(getContext(), 0,
				data);
		// A transparent cache colour hint keeps the panel background visible while the list
		// scrolls.
		awardListLV.setCacheColorHint(0);
		awardListLV.setAdapter(offAdapter);
		awardListLV.setSelection(officialLevel);
		awardLL.addView(awardListLV);
	}

	/**
	 * Backed by officeData rather than the ArrayAdapter's own list, so getCount is overridden and
	 * getView reads officeData by position.
	 */
	class OfficeListAdapter extends ArrayAdapter<String> {

		List<OfficeListModel> officeData = null;
		Context context = null;

		public OfficeListAdapter(Context context, int textViewResourceId,
				List<OfficeListModel> data) {
			super(context, textViewResourceId);
			this.officeData = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			return officeData.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.official_listview, null);
			}
			TextView offNameTV = (TextView) view.findViewById(R.id.off_tvgz);
			TextView offLeTV = (TextView) view.findViewById(R.id.off_tvle);
			TextView offNeedTV = (TextView) view.findViewById(R.id.off_tvww);
			TextView offFLTV = (TextView) view.findViewById(R.id.off_tvfl);
			TextView offAWaTV = (TextView) view.findViewById(R.id.off_tvjl);
			// Recruitable general for this row's office and the player's kingdom, with -1 read as
			// 0; the click handler below opens that general.
			int kindomId = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getKindomId();
			if (kindomId == -1) {
				kindomId = 0;
			}
			int genId = OfficeRaw.getOfficeLevelDatas()[position].getAddCanRecruitGeneralRawId()[kindomId];
			// The current office row is drawn green, link text included; other rows are white,
			// with the link tinted by the general's colour when genId is above 0.
			if (position == officialLevel) {
				offNameTV.setTextColor(context.getResources().getColor(
						R.drawable.green));
				offLeTV.setTextColor(context.getResources().getColor(
						R.drawable.green));
				offNeedTV.setTextColor(context.getResources().getColor(
						R.drawable.green));
				offFLTV.setTextColor(context.getResources().getColor(
						R.drawable.green));
				offAWaTV.setTextColor(context.getResources().getColor(
						R.drawable.green));
				offAWaTV.setLinkTextColor(context.getResources().getColor(
						R.drawable.green));
			} else {
				offNameTV.setTextColor(context.getResources().getColor(
						R.drawable.white));
				offLeTV.setTextColor(context.getResources().getColor(
						R.drawable.white));
				offNeedTV.setTextColor(context.getResources().getColor(
						R.drawable.white));
				offFLTV.setTextColor(context.getResources().getColor(
						R.drawable.white));
				offAWaTV.setTextColor(context.getResources().getColor(
						R.drawable.white));
				if (genId>0) {
					offAWaTV.setLinkTextColor(GeneralRawDataMgr.getInstance().getData(genId).getGeneralColor());
				}
			}

			offNameTV.setText(officeData.get(position).getOfficeName());
			offLeTV.setText(officeData.get(position).getOfficeLevel() + "");
			offNeedTV.setText(officeData.get(position).getNeedWW() + "");
			offFLTV.setText(officeData.get(position).getOfficeSalary() + "");
			offAWaTV.setText(Html.fromHtml(officeData.get(position)
					.getOfficeReward()));
			offAWaTV.setMovementMethod(LinkMovementMethod.getInstance());
			// A new click span is attached on every bind; clicking sends message -713 with this
			// row's GeneralRaw to the main thread.
			PathTextOnClick click = new PathTextOnClick();
			click.setClickableSpan(getContext(), offAWaTV,
					new IComfirmClickListener() {

						@Override
						public void onClick(String text) {
							// 点击武将名称显示武将信息
							GeneralRaw general = GeneralRawDataMgr.getInstance().getData(genId);
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-713, general));
						}
					});
			return view;
		}
	}
	private String isNickName(String nickName) {
		String result = "";
		Matcher m = _p_nick_name.matcher(nickName);
		if (m.find()) {
			result = m.group(1);
		}
		return result;

	}

	@Override
	public void setOffcialSalary() {
		// Uses the clamped officialLevel field, so it must run after showOfficial sets it, as
		// showOfficial does.
		OfficeRaw.OfficeLevelData old = OfficeRaw.getOfficeLevelDatas()[officialLevel];
		KingOffcialRankList kingOffcialRankList = GameModel.getInstance()
				.getModelDataRoot().getKingOffcialRankList();
		if (kingOffcialRankList != null) {

			OffcialRank[] offcialList = kingOffcialRankList.getOffcialList();
			String playNickName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName();
			if (offcialList != null) {
				// Builds the base salary plus, for a matching nickname, ' (' + rank title +
				// multiplier + ')'; e.g. base 500 at index 1 gives 500 ( + title + x3), with the
				// same index ranges as getSalary.
				String s = String.valueOf(old.getSalary());
				for (int i = 0; i < offcialList.length; i++) {
					OffcialRank offcial = offcialList[i];
					String offcialName = offcial != null ? offcial
							.getOffcialName() : "";

					// 玩家在榜上时显示官职号称和加成
					if (playNickName.equals(offcialName)) {
						
						s +=  " (" +KingCompetitionConstant.getOffcialTitle(i);
						if (i == 0) {
							s += "x4)";
						} else if (i > 0 && i <= 2) {
							s += "x3)";
						} else if (i > 2 && i <= 5) {
							s += "x2.5)";
						} else if (i > 5
								&& i <= KingCompetitionConstant.names.length) {
							s+= "x2)";
						}
					}
				}
				// Text is set from the rank entries when present; otherwise the base salary is shown.
				offSalaryTV.setText(s);
			} else {
				offSalaryTV.setText(old.getSalary() + "");
			}
		} else {
			offSalaryTV.setText(old.getSalary() + "");
		}
	}

	@Override
	public void recordOfficeInfo(int officeLv, int cash) {

		// Records the office level and cash as strings with the player's id under key 31 through
		// GuideRecordUtil.
		ArrayList<String> list = new ArrayList<String>();
		int playerID = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		list.add(officeLv + "");
		list.add(cash + "");

		GuideRecordUtil.recordGuideInfo(31, playerID, list);
		
	}
}
