/*
 * Shows the harem girl handbook: a grid of girl heads grouped by star rating and filtered by the
 * selected series tab, with a detail panel for the picked girl and actions to set her as the
 * avatar, recall her, or combine new girls. Raw girl ids come once from an asset JSON file and are
 * bucketed by star quality, while the owned set is rebuilt from the model's illustration records
 * on every refresh. The int field type switches the whole view between browsing (0), random
 * four-star combine (1), random five-star combine (2) and advanced-fragment combine of a chosen
 * girl (3). Head clicks, tab clicks and mode choices all redraw through showHeads and
 * showChangeableData, which read the shared lists and counters. Confirmed actions send protocol
 * messages through GameMain, and results come back through the interface callbacks at the end of
 * the class.
 */
package com.pelmebex.sanguo.view.harem.showGirlMap;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * View half of the handbook screen; it builds its own controller in onFinishInflate and exposes
 * the refresh and result callbacks that the controller interface declares.
 */
public class IllustratedHandBookView extends GameViewBase<IIllustratedHandBookView> implements IIllustratedHandBookView
{
	/**
	 * 5~1星的仕女的布局父类
	 */
	private LinearLayout fiveStartsLayoutParent = null, fourStartsLayoutParent = null, threeStartsLayoutParent = null, twoStartsLayoutParent = null, oneStartsLayoutParent = null;
	/**
	 * 5~1星的仕女点击IMG的布局父类
	 */
	private LinearLayout fiveStarsGirlLayout = null,fourStarsGirlLayout = null,threeStarsGirlLayout = null,twoStarsGirlLayout = null,oneStarsGirlLayout = null;
	/**
	 * 似水红颜页签
	 */
	private RelativeLayout tabSishuiLayout = null;
	/**
	 * 名媛戏子页签
	 */
	private RelativeLayout tabMingyuanLayout = null;
	/**
	 * 江湖侠女页签
	 */
	private RelativeLayout tabJianghuLayout = null;
	/**
	 * 扶桑贡女页签
	 */
	private RelativeLayout tabFusangLayout = null;
	
	/**
	 * 当前选中的标签布局
	 */
	RelativeLayout lastSelectTab = null;
	/**
	 * 虚拟仕女提示
	 */
	private ShowGirlView showGirlTips = null;
	/**
	 * 合成四星仕女按钮
	 */
	private Button fourStarsCombiningBtn = null;
	/**
	 * 合成五星仕女按钮
	 */
	private Button fiveStarsCombiningBtn = null;
	/**
	 * 五星的仕女数据源
	 */
	public ArrayList<ShowGirlRaw> fiveStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
	/**
	 * 四星的仕女数据源
	 */
	public ArrayList<ShowGirlRaw> fourStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
	/**
	 * 3星的仕女数据源
	 */
	public ArrayList<ShowGirlRaw> threeStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
	/**
	 * 2星的仕女数据源
	 */
	public ArrayList<ShowGirlRaw> twoStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
	/**
	 * 1星的仕女数据源
	 */
	public ArrayList<ShowGirlRaw> oneStarsShowGirlRaws = new ArrayList<ShowGirlRaw>();
	/**
	 * 所有的仕女数据源
	 */
	public ArrayList<ShowGirlRaw> allShowGirlRaws = new ArrayList<ShowGirlRaw>();
	/**
	 * 当前拥有的秀女列表
	 */
	public List<ShowGirl> showGirlList = null;
	/**
	 * 已经获得仕女的ID
	 */
	private ArrayList<Integer> hasGainedGirlsRawId = new ArrayList<Integer>();
	/**
	 * 用来存放已经选择的美女的id
	 */
	private ArrayList<String> hasChoicedGirlsRawId = new ArrayList<String>();
	/**
	 * 是否获得的图片显示
	 */
	private ImageView gainOrNotImg = null;
	/**
	 * 合成指定秀女时消耗高级碎片的布局
	 */
	private LinearLayout spendHighFragment = null;
	/**
	 * 消耗高级碎片的数量
	 */
	private TextView spendFragmentNum = null;
	/**
	 * 图鉴合璧信息提示
	 */
	private TextView showgirlCombineTips = null;
	/**
	 * 当前系列秀女数量
	 */
	private TextView currentSeriesGirls = null;
	/**
	 * 全体仕女数量
	 */
	private TextView wholeGirls = null;
	/**
	 * 仕女碎片数量
	 */
	private TextView fragmentNum = null;
	/**
	 * 仕女高级碎片数量
	 */
	private TextView advancedFragmentNum = null;
	/**
	 * 未知的仕女图片
	 */
	private ImageView handbook_unknownShowGirlImg = null;
	/**
	 * 设置头像按钮
	 */
	private Button setHeadPhotoBtn = null;
	/** 仕女召回的按钮 */
	private Button recallBtn = null;
	/** 低价召回次数 */
	private TextView recallTimesTv = null;
	/** 仕女图鉴Option界面 */
	private RelativeLayout showgirlMapOptionParent = null;
	/**
	 * Radio group whose child order maps to combine modes: child i selects type i + 1 in
	 * choiceMode.
	 */
	private RadioGroup showgirlMapModeOption = null;
	/**
	 * Confirms the mode picked in the option panel.
	 */
	private Button showgirlMapChoiceOption = null;
	/**
	 * Hides the option panel without changing the mode.
	 */
	private ImageView showgirlMapClose = null;
	/** 仕女合成按钮 */
	private Button handbookCombineShowgirl = null;
	/** 仕女返回默认按钮 */
	private Button handbookBackDefault = null;
	
	
/* 判断类别
 * 0：似水红颜
 * 1：江湖侠女
 * 2：名媛戏子
 * 3：海外佳丽
 */
	public int currentTabs = 0;
	/**
	 * Tab titles indexed by currentTabs; used only in log output.
	 */
	String[] tabs ={"似水红颜","江湖侠女","名媛戏子","海外佳丽"};
	/**
	 * Total girls per series, indexed by raw type 0..3; filled by setTotalDifferentSeriesGirlNum.
	 */
	int[] differentTabsGirlsTotalNum = new int[4];
	/**
	 * Owned girls per series, indexed by raw type 0..3; filled by setHasDifferentSeriesGirl.
	 */
	int[] hasDifferentTabsGirlsNum = new int[4];
	/**
	 * Raw id of the girl whose recall was last confirmed; stays 0 until then, and
	 * showRecallSuccess checks for 0.
	 */
	private int recallShowGirlRawId;
	/**
	 * Every raw id from the asset file; its length is the denominator of the whole-collection
	 * count.
	 */
	private int [] showgirlRawIds = null;
/* 判断当前界面显示什么功能标志
 * 0：图鉴
 * 1：合成四星秀女
 * 2：合成五星秀女
 * 3：消耗高级碎片合成指定秀女
 */
	private int type = 0;

	public IllustratedHandBookView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * The call order matters: fields must be bound before anything else, the raw lists and owned
	 * ids must exist before heads are drawn, and setOnClickListeners must run before showHeads
	 * because each head is given headImgOnClickListener, which is still null until then.
	 * setGirlNum fills the counters that showChangeableData prints.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initViews();
		initArrayLists();
		initShowGirlList();
		setOnClickListeners();
		showHeads(type);
		setGirlNum();
		showChangeableData(type);
		super.setController(new IllustratedHandBookViewController(this));
	}
	/**
	 * Re-reads owned girls from the model and redraws the grid with the browsing layout
	 * (showHeads(0)), then reprints counters for the current type.
	 */
	@Override
	public void freshAllViews()
	{
		
		initShowGirlList();
		showHeads(0);
		setGirlNum();
		showChangeableData(type);
		
		if (Log.enable)
		Log.i("IllViewGirl", "刷新所有界面完成");
		
		
		
	}
	/**
	 * Binds every child view by id; the Sishui tab starts as the highlighted tab, matching
	 * currentTabs = 0.
	 */
	public void initViews()
	{
		fiveStartsLayoutParent = (LinearLayout)findViewById(R.id.fiveStartsLayout);
		fourStartsLayoutParent = (LinearLayout)findViewById(R.id.fourStartsLayout);
		threeStartsLayoutParent = (LinearLayout)findViewById(R.id.threeStartsLayout);
		twoStartsLayoutParent = (LinearLayout)findViewById(R.id.twoStartsLayout);
		oneStartsLayoutParent = (LinearLayout)findViewById(R.id.oneStartsLayout);
		
		fiveStarsGirlLayout = (LinearLayout)findViewById(R.id.handbook_fiveStarsGirlHeadsLayout);
		fourStarsGirlLayout = (LinearLayout)findViewById(R.id.handbook_fourStarsGirlHeadsLayout);
		threeStarsGirlLayout = (LinearLayout)findViewById(R.id.handbook_threeStarsGirlHeadsLayout);
		twoStarsGirlLayout = (LinearLayout)findViewById(R.id.handbook_twoStarsGirlHeadsLayout);
		oneStarsGirlLayout = (LinearLayout)findViewById(R.id.handbook_oneStarsGirlHeadsLayout);
		
		tabSishuiLayout = (RelativeLayout)findViewById(R.id.handbook_sishuiLayout);
		lastSelectTab = tabSishuiLayout;
		tabMingyuanLayout = (RelativeLayout)findViewById(R.id.handbook_mingyuanLayout);
		tabJianghuLayout = (RelativeLayout)findViewById(R.id.handbook_jianghuLayout);
		tabFusangLayout = (RelativeLayout)findViewById(R.id.handbook_fusangLayout);
		
		showGirlTips = (ShowGirlView)findViewById(R.id.handbook_showgirl);
		gainOrNotImg = (ImageView)findViewById(R.id.handbook_gainOrNot);
		spendHighFragment = (LinearLayout)findViewById(R.id.handbook_spendHighFragment);
		spendFragmentNum = (TextView)findViewById(R.id.handbook_spendFragmentNum);
		showgirlCombineTips = (TextView)findViewById(R.id.handbook_showgirlCombineTips);
		currentSeriesGirls = (TextView)findViewById(R.id.handbook_currentSeriesGirls);
		wholeGirls = (TextView)findViewById(R.id.handbook_wholeGirls);
		
		fragmentNum = (TextView)findViewById(R.id.handbook_fragmentNum);
		advancedFragmentNum = (TextView)findViewById(R.id.handbook_highFragmentNum);
		
		handbook_unknownShowGirlImg = (ImageView)findViewById(R.id.handbook_unknownShowGirlImg);
		
		// 设置头像按钮
		setHeadPhotoBtn = (Button)findViewById(R.id.handbool_setHeadPhotoBtn);
		
		
		recallBtn = (Button)findViewById(R.id.handbool_recallBtn);
		recallTimesTv = (TextView)findViewById(R.id.handbook_recallTimes);
		// 仕女图鉴Option界面
		showgirlMapOptionParent = (RelativeLayout)findViewById(R.id.harem_showgirlMap_optionParent);
		showgirlMapChoiceOption = (Button)findViewById(R.id.harem_showgirlMap_choiceOption);
		showgirlMapModeOption = (RadioGroup)findViewById(R.id.harem_showgirlMap_modeOption);
		showgirlMapClose = (ImageView)findViewById(R.id.harem_showgirlMap_close);
		// 仕女合成Button
		handbookCombineShowgirl = (Button)findViewById(R.id.handbook_combineShowgirl);
		// 仕女返回默认Button
		handbookBackDefault = (Button)findViewById(R.id.handbook_backDefault);
		
		// With the Vietnam flag set, the avatar button text is shrunk: 8 sp in high-definition
		// mode, otherwise 10 raw pixels.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode())
				setHeadPhotoBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
			else
				setHeadPhotoBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.0f);
		}
		
	}
	/**
	 * Wires tabs, head clicks, dialogs and the mode picker. The four tab handlers differ only in
	 * the index they store; note Jianghu stores 1 and Mingyuan stores 2, following the tabs array
	 * rather than the field order.
	 */
	public void setOnClickListeners()
	{
		tabSishuiLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each tab handler swaps the pressed background from the old tab to this one, then
				// redraws heads and counters for the current mode so filtering by currentTabs
				// takes effect.
				currentTabs = 0;
				if (Log.enable)
					Log.i("handbook_setOnClickListeners", "点了似水红颜页卡，currentTabs="+currentTabs);
				RelativeLayout rLayout = (RelativeLayout)v;
				if (lastSelectTab != null)
				{
					lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
				}
				rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
				lastSelectTab = rLayout;
				showHeads(type);
				
				showChangeableData(type);
			}
		});
		tabMingyuanLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				currentTabs = 2;
				if (Log.enable)
					Log.i("handbook_setOnClickListeners", "点了名媛戏子页卡，currentTabs="+currentTabs);
				RelativeLayout rLayout = (RelativeLayout)v;
				if (lastSelectTab != null)
				{
					lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
				}
				rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
				lastSelectTab = rLayout;
				showHeads(type);
				showChangeableData(type);
			}
		});
		tabJianghuLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				currentTabs = 1;
				if (Log.enable)
					Log.i("handbook_setOnClickListeners", "点了江湖侠女页卡，currentTabs="+currentTabs);
				RelativeLayout rLayout = (RelativeLayout)v;
				if (lastSelectTab != null)
				{
					lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
				}
				rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
				lastSelectTab = rLayout;
				showHeads(type);
				showChangeableData(type);
			}
		});
		tabFusangLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				currentTabs = 3;
				if (Log.enable)
					Log.i("handbook_setOnClickListeners", "点了扶桑贡女页卡，currentTabs="+currentTabs);
				RelativeLayout rLayout = (RelativeLayout)v;
				if (lastSelectTab != null)
				{
					lastSelectTab.setBackgroundResource(R.drawable.beauty_show_handbook_button_normal);
				}
				rLayout.setBackgroundResource(R.drawable.beauty_show_handbook_button_down);
				lastSelectTab = rLayout;
				showHeads(type);
				showChangeableData(type);
			}
		});
		
		// Shared by every head image; the tag holds the raw id as an Integer, turned into text and
		// parsed back for lookups.
		headImgOnClickListener = new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				ImageView head = (ImageView)v;
				// Owned-ness decides whether the head can be picked in random-combine modes.
				boolean hasGained = hasGainedGirlsRawId.contains(Integer.parseInt(head.getTag().toString()));
				
				// In random-combine modes (1, 2) a click on an owned head toggles it in the
				// exclusion list; clicks on unowned heads do nothing.
				if(type == 1 || type ==2)
				{
					if(hasGained)
					{
						String rawId = head.getTag().toString();
						if(hasChoicedGirlsRawId.contains(rawId))
						{
							// Resource 0 clears the foreground frame, leaving only the head
							// background.
							head.setImageResource(0);
							setHasGain(true);
							setShowGirlTips(Integer.parseInt(head.getTag().toString()));
							hasChoicedGirlsRawId.remove(rawId);
						}
						else
						{
							// At most three exclusions: getShowgirlRawIds has three slots and
							// spendGold has entries only for counts 0 to 3.
							if(hasChoicedGirlsRawId.size() >= 3)
							{
								ToastMgr.getInstance().showToast("最多只能选择3名秀女");
							}
							else
							{
								head.setImageResource(R.drawable.showgirl_frame_active);
								setHasGain(true);
								setShowGirlTips(Integer.parseInt(head.getTag().toString()));
								hasChoicedGirlsRawId.add(head.getTag().toString());
							}
						}
						// Reprints the exclusion count and gold cost, e.g. going from 1 to 2
						// chosen changes the cost from 0 to 50.
						showChangeableData(type);
					}
				}
				else
				{
					// Browsing and advanced modes keep a single selection: the previous head loses
					// its frame, and in browsing mode an unowned one gets its greyed overlay back.
					if (lastSelectView != null)
					{
						if (Log.enable)
							Log.i("IllOnclick", "点了头像");
						lastSelectView.setImageDrawable(null);
						if(!hasGainedGirlsRawId.contains(Integer.parseInt(lastSelectView.getTag().toString())) && type != 3)
						{
							lastSelectView.setImageResource(R.drawable.beauty_ungain);
						}
					}
					// Browsing mode shows owned girls with a frame and details, and unowned girls
					// with a checked greyed overlay and the unknown picture.
					if(type != 3)
					{
						if(hasGainedGirlsRawId.contains(Integer.parseInt(head.getTag().toString())))
						{
							head.setImageResource(R.drawable.showgirl_frame);
							setHasGain(true);
							setShowGirlTips(Integer.parseInt(head.getTag().toString()));
							
						}
						else
						{
							head.setImageResource(R.drawable.beauty_ungain_checked);
							setHasGain(false);
							setUnknownTips();
						}
						lastSelectView = head;
					}
					else
					{
						// Advanced mode lets any girl be picked, owned or not; combineShowgirlId
						// must be set before setShowGirlTips, which reads it to show the fragment
						// cost.
						head.setImageResource(R.drawable.showgirl_frame_active);
						setHasGain(true);
						combineShowgirlId = Integer.parseInt(head.getTag().toString());
						setShowGirlTips(Integer.parseInt(head.getTag().toString()));
						lastSelectView = head;
					}
				}
			}
		};
		
		// 两个按钮的点击事件
		setHeadPhotoBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the avatar confirm dialog for the selected head.
				showSetHeadMsg();
				
			}
		});
		recallBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With 80 or more owned girls the recall is blocked and a dialog offers to open
				// the upgrade page instead.
				if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() >= 80) {
					final MsgDialog gilrFullMsg = MsgDialog.getInstance();
					gilrFullMsg.setMessage("后宫秀女已满，暂时无法召回，请主公先到后宫收编或遣散不需要的秀女 ");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							
						}
					});
					gilrFullMsg.show();
				} else{
					showRecallMsg();
				}
				
			}
		});
		
		// 确认所选的合成模式
		showgirlMapChoiceOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the panel and clearing exclusions before choiceMode makes the new mode
				// start with zero chosen girls.
				showgirlMapOptionParent.setVisibility(View.GONE);
				hasChoicedGirlsRawId.clear();
				choiceMode();
				// From now on the combine button opens the confirm dialog for the chosen mode
				// instead of the option panel.
				handbookCombineShowgirl.setText("合成");
			}
		});
		
		//  关闭option界面
		showgirlMapClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showgirlMapOptionParent.setVisibility(View.GONE);
			}
		});
		
		// 仕女合成按钮
		handbookCombineShowgirl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Maps view type to the combineType sent to the server: 1 becomes 0, 2 becomes 1,
				// 3 becomes 2.
				if(type == 0)
				{
					showgirlMapOptionParent.setVisibility(View.VISIBLE);
				}
				else if(type == 1)
				{
					showStarCombineMsg(0);
				}
				else if(type == 2)
				{
					showStarCombineMsg(1);
				}
				else if(type == 3)
				{
					showStarCombineMsg(2);
				}
			}
		});
		
		// 仕女返回默认Button，暂无操作
		handbookBackDefault.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// 仕女图鉴模式设置
		showgirlMapModeOption.check(((RadioButton)showgirlMapModeOption.getChildAt(0)).getId());
		for(int i=0; i<showgirlMapModeOption.getChildCount(); i++){
			showgirlMapModeOption.getChildAt(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each button click runs check so exactly the clicked button stays checked.
					check(v.getId());
				}
			});
		}
		
		// 高分辨率下调整单选按钮的图标
		if(ClientConfig.isOver1920X1080()){
			for(int i=0; i<showgirlMapModeOption.getChildCount(); i++){
				// On screens over 1920x1080 each radio button's drawables are adjusted by
				// Common.setCompoundDrawables.
				Common.setCompoundDrawables((RadioButton)showgirlMapModeOption.getChildAt(i));
			}
		}
	}
	
	
	/**
	 * Checks the button whose id matches and unchecks all others; an id matching none leaves every
	 * button unchecked.
	 */
	private void check(int id){
		for(int i=0; i<showgirlMapModeOption.getChildCount(); i++){
			RadioButton radioButton = (RadioButton)showgirlMapModeOption.getChildAt(i);
			if(radioButton.getId() == id)
				radioButton.setChecked(true);
			else
				radioButton.setChecked(false);
		}
	}
	
	/** 仕女图鉴选择模式 */
	private void choiceMode(){
		
		// The checked button's index plus one becomes the type, e.g. the third button gives type
		// 3; if none is checked, type and the grid stay as they were.
		for(int i=0; i<showgirlMapModeOption.getChildCount(); i++){
			RadioButton radioButton = (RadioButton)showgirlMapModeOption.getChildAt(i);
			if(radioButton.isChecked()){
				type = i + 1;
				showHeads(type);
				showChangeableData(type);
			}
		}
	}
	
	/** 召回界面 */
	public void showRecallMsg() {
		final MsgDialog dialog = MsgDialog.getInstance();
		/* 未选中美女的提示 */
		if (lastSelectView == null){
			dialog.close();
			ToastMgr.getInstance().showToast("当前未选中秀女，请点做秀女列表里面要召回的秀女");
			return;
		}
		// The null branch cannot be taken after the return above, so rawId is always the selected
		// head's id.
		int rawId = lastSelectView == null ? 1001 : lastSelectView.getId();
		final ShowGirlRaw raw = ShowGirlRawDataMgr.getInstance().getData(rawId);
		String rawName = raw.getColorName();
		// Fewer than 3 low-price recalls used means the 50-gold offer; otherwise the 5000-gold
		// offer.
		final byte lowRecalledTimes = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getLowRecallTime();
		// Gold is read once when the dialog opens, and the confirm handler checks that captured
		// value.
		int goldNum = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
		String msgStr;
		if(lowRecalledTimes < 3){
			msgStr = String.format("低价召回秀女不可合璧，遣散只返还银币，确定要消耗50金币低价召回秀女%s吗？\n（每个玩家总共只可使用3次低价召回，之后每次召回秀女需消耗5000金币） ", rawName);
		} else {
			msgStr = String.format("确定要消耗5000金币高价召回秀女%s吗？\n（高价召回的秀女为可正常合璧遣散）", rawName);
		}
		dialog.setMessage(msgStr);
		dialog.setConfirm("召回").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gold needed follows the same split as the message: under 3 uses needs 50,
				// afterwards 5000.
				if (lowRecalledTimes < 3 && goldNum < 50) {
					dialog.close();
					ToastMgr.getInstance().showToast("金币不足!");
				} else if(lowRecalledTimes >= 3 && goldNum < 5000){
					dialog.close();
					ToastMgr.getInstance().showToast("金币不足!");
				} else {
					dialog.close();
					// Remembered so showRecallSuccess can name the recalled girl.
					recallShowGirlRawId = rawId;
					// Sends message 4617 with the raw id, passing 14617 as the second argument.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4617, rawId), 14617);
				}
			}
		});
		dialog.setCancel("取消").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.close();
			}
		});
		dialog.show();
	}

	/** 设置头像界面 */
	public void showSetHeadMsg() {
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("更换头像消耗10金币，要设定本头像为竞技场和个人信息面板头像么？ ");
		
		// Captured when the dialog opens; with no selection it falls back to 1001, but the confirm
		// handler refuses that case.
		int rawId = lastSelectView == null ? 1001 : lastSelectView.getId();
		if(Log.enable)
			Log.i("showSetHeadMsg", "rawId=" +rawId);
		dialog.setConfirm("确定").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(lastSelectView == null)
				{
					dialog.close();
					ToastMgr.getInstance().showToast("当前未选中秀女，请点做秀女列表里面要设置为头像的秀女");
					return;
				}
				// Gold is read at confirm time here; under 10 the request is not sent.
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGold() < 10) {
					dialog.close();
					ToastMgr.getInstance().showToast("金币不足!");
				} else {
					dialog.close();
					// Sends message 205 with the raw id and true, passing 10205 as the second
					// argument.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(205, rawId, true), 10205);
				}
			}
		});
		dialog.setCancel("取消").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.close();
			}
		});
		dialog.show();
	}

	/**
	 * 显示未知仕女
	 */
	public void setUnknownTips()
	{
		showGirlTips.setVisibility(View.INVISIBLE);
		
		handbook_unknownShowGirlImg.setBackgroundResource(R.drawable.handbook_unknown_img);
		handbook_unknownShowGirlImg.setVisibility(View.VISIBLE);
	}
	/**
	 * 显示仕女信息提示
	 * @param rawId
	 */
	public void setShowGirlTips(int rawId)
	{
		
		showGirlTips.setVisibility(View.VISIBLE);
		showGirlTips.showOriginalShowGirlInfo(rawId);
		
		handbook_unknownShowGirlImg.setVisibility(View.INVISIBLE);
		// In advanced mode the fragment cost comes from combineShowgirlId, not rawId, so that
		// field must be set first.
		if(type == 3)
			spendFragmentNum.setText(" x"+ShowGirlRawDataMgr.getInstance().getData(combineShowgirlId).getAdvancedChip());
		
		// With the Vietnam flag set, the detail view gets a 10-pixel bottom margin and the recall
		// count text is shrunk.
		if(UnionSet.isVietnamVersion){
			((RelativeLayout.LayoutParams)showGirlTips.getLayoutParams()).bottomMargin= 10;
			if(ClientConfig.isHighDefinitionMode())
				recallTimesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
			else
				recallTimesTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.0f);
		}
	}
	/**
	 * 用高级碎片合成时选中的秀女ID
	 */
	private int combineShowgirlId = -1;
	
	/** 按排除秀女数量消耗的金币 */
	private int[] spendGold = {0, 0, 50, 200};
	/**
	 * combineType 0 and 1 are random four- and five-star combines; 2 combines the chosen girl with
	 * advanced fragments. Fragment and gold checks for random combines happen before the dialog
	 * opens, so a failing check shows a toast and no dialog.
	 */
	public void showStarCombineMsg(final int combineType) {
		final int combineTypeParameter = combineType;
		// Captures the selection at open time for the advanced-fragment check in the confirm
		// handler.
		final int showgirlId = combineShowgirlId;
		final MsgDialog msg = MsgDialog.getInstance();
		String message;
		if (combineType == 2) {
			// -1 means no girl is picked for advanced combine; combineShowgirlId starts at -1 and
			// is reset there after success.
			if (combineShowgirlId == -1) {
				ToastMgr.getInstance().showToast("当前未选中秀女，请点选要合成的秀女");
				return;
			}
			ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(combineShowgirlId);
			message = String.format("确定消耗%1$s个高级仕女图碎片合成%2$s吗？", showGirlRaw.getAdvancedChip(), showGirlRaw.getColorName());
		} else {
			// A four-star combine costs 100 fragments and a five-star one 300.
			int costFragmentNum = combineType == 0 ? 100 : 300;		// 所需碎片数;
			int stars = combineType == 0 ? 4 : 5;
			// Example: two excluded girls give spendGold[2] = 50 gold, and the message then names
			// both costs.
			int gold = spendGold[hasChoicedGirlsRawId.size()];
			if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getChip() < costFragmentNum) {
				ToastMgr.getInstance().showToast("仕女图碎片不足，无法合成");
				return;
			}
			if (gold > 0) {
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < gold) {
					ToastMgr.getInstance().showToast("金币不足");
					return;
				}
				message = String.format("是否要消耗%1$s金币、%2$s个仕女图碎片随机合成一个%3$s星秀女？", gold, costFragmentNum, stars);
			} else {
				message = String.format("是否要消耗%1$s个仕女图碎片随机合成一个%2$s星秀女？", costFragmentNum, stars);
			}
		}
		msg.setMessage(message);
		msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
				// Advanced fragments are only checked on confirm, against the cost of the girl
				// captured when the dialog opened.
				if (combineTypeParameter == 2 && GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getAdvancedChip() < ShowGirlRawDataMgr.getInstance().getData(showgirlId).getAdvancedChip()) {
					ToastMgr.getInstance().showToast("高级仕女图碎片数量不足");
				} else {
					// Unused exclusion slots are sent as 0.
					int[] rawId = getShowgirlRawIds();
					// Sends message 4608 with the combine type, three exclusion ids and
					// combineShowgirlId read at confirm time, passing 14608 as the second
					// argument.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4608, combineTypeParameter, rawId[0], rawId[1], rawId[2], combineShowgirlId), 14608);
				}
			}
		});
		
		msg.setCancel("取消").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		msg.show();
	}
	
	/**
	 * Copies the chosen ids into a fixed array of three, e.g. ["1001", "1005"] becomes [1001,
	 * 1005, 0].
	 */
	private int[] getShowgirlRawIds() {
		int[] rawIds = new int[3];
		for (int i=0; i<hasChoicedGirlsRawId.size(); i++)
			rawIds[i] = Integer.parseInt(hasChoicedGirlsRawId.get(i));
		return rawIds;
	}
	
	
	/**
	 * 点击时的处理事件
	 */
	private OnClickListener headImgOnClickListener = null;
	/**
	 * Head currently holding the selection frame in browsing or advanced mode; its id and tag are
	 * the raw id.
	 */
	private ImageView lastSelectView = null;
	
	/**
	 * 从配置读取全部秀女ID，并按星级分类
	 */
	public void initArrayLists()
	{
		
		String idsStr = AssetsFileLoader.getInstance().loadFileToString("c_common/harem/showgirlIds.json");
		// Gson parses the asset text as a plain int array of raw ids.
		showgirlRawIds = GameModel.getGson().fromJson(idsStr, int[].class);
			if(Log.enable)
				Log.i("IllustratedHandBookView_initArrayLists", "showgirlRawIds="+Arrays.toString(showgirlRawIds));
			for(int i=0;i<showgirlRawIds.length;i++)
			{
				if(Log.enable)
					Log.i("IllustratedHandBookView_initArrayLists", "i="+i+",showgirlRawIds[i]="+showgirlRawIds[i]);
				ShowGirlRaw showgirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlRawIds[i]);
				// Quality 5 to 2 go to their own lists; any other value, including 1, lands in the
				// one-star list.
				int showgirlStar = showgirlRaw.getQuanlity();
				// The all-girls list keeps the file order and feeds the per-series totals.
				allShowGirlRaws.add(showgirlRaw);
				switch (showgirlStar)
				{
				case 5:
					fiveStarsShowGirlRaws.add(showgirlRaw);
					break;
				case 4:
					fourStarsShowGirlRaws.add(showgirlRaw);
					break;
				case 3:
					threeStarsShowGirlRaws.add(showgirlRaw);
					break;
				case 2:
					twoStarsShowGirlRaws.add(showgirlRaw);
					break;
				default:
					oneStarsShowGirlRaws.add(showgirlRaw);
					break;
				}
			}
		
		if (Log.enable)
			Log.i("IllustratedHandBookView_initArrayLists", "fiveStarsShowGirlRaws.size()"+fiveStarsShowGirlRaws.size());
		if (Log.enable)
			Log.i("IllustratedHandBookView_initArrayLists", "fourStarsShowGirlRaws.size()"+fourStarsShowGirlRaws.size());
		if (Log.enable)
			Log.i("IllustratedHandBookView_initArrayLists", "threeStarsShowGirlRaws.size()"+threeStarsShowGirlRaws.size());
		if (Log.enable)
			Log.i("IllustratedHandBookView_initArrayLists", "twoStarsShowGirlRaws.size()"+twoStarsShowGirlRaws.size());
		if (Log.enable)
			Log.i("IllustratedHandBookView_initArrayLists", "oneStarsShowGirlRaws.size()"+oneStarsShowGirlRaws.size());
		
	}
	/**
	 * Rebuilds the owned-id list from scratch on each call so removed girls do not linger.
	 */
	public void initShowGirlList()
	{
		showGirlList = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList();
		hasGainedGirlsRawId.clear();
		
		/* 根据已点亮的图鉴记录得到已获得的秀女ID */ 
		int[] illustrations = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getIllustrations();
		// A null record array leaves the owned list empty, so every head shows as unowned.
		if (illustrations != null) {
			for (int i=0; i<illustrations.length; i++) {
				// Integer division by 1000 gives the raw id, e.g. a record of 1002007 becomes
				// 1002; several records with the same quotient add the id more than once.
				int showgirlRawId = illustrations[i] / 1000;
				hasGainedGirlsRawId.add(showgirlRawId);
			}
		}
		if (Log.enable)
			Log.i("beautyShow_initArrayLists", "hasGainedGirlsId="+Arrays.toString(hasGainedGirlsRawId.toArray()));
	}
	/**
	 * 根据当前情况显示头像在相应的布局
	 */
	public void showHeads(int type)
	{
		switch (type)
		{
		case 0:
			fiveStartsLayoutParent.setVisibility(View.VISIBLE);
			fourStartsLayoutParent.setVisibility(View.VISIBLE);
			threeStartsLayoutParent.setVisibility(View.VISIBLE);
			twoStartsLayoutParent.setVisibility(View.VISIBLE);
			oneStartsLayoutParent.setVisibility(View.VISIBLE);
			showFiveStarGirlHeads();
			showFourStarGirlHeads();
			showThreeStarGirlHeads();
			showTwoStarGirlHeads();
			showOneStarGirlHeads();
			break;
		case 1:
			fiveStartsLayoutParent.setVisibility(View.GONE);
			fourStartsLayoutParent.setVisibility(View.VISIBLE);
			threeStartsLayoutParent.setVisibility(View.GONE);
			twoStartsLayoutParent.setVisibility(View.GONE);
			oneStartsLayoutParent.setVisibility(View.GONE);
			showFourStarGirlHeads();
			break;
		case 2:
			fiveStartsLayoutParent.setVisibility(View.VISIBLE);
			fourStartsLayoutParent.setVisibility(View.GONE);
			threeStartsLayoutParent.setVisibility(View.GONE);
			twoStartsLayoutParent.setVisibility(View.GONE);
			oneStartsLayoutParent.setVisibility(View.GONE);
			showFiveStarGirlHeads();
			break;
		case 3:
			fiveStartsLayoutParent.setVisibility(View.VISIBLE);
			fourStartsLayoutParent.setVisibility(View.VISIBLE);
			threeStartsLayoutParent.setVisibility(View.GONE);
			twoStartsLayoutParent.setVisibility(View.GONE);
			oneStartsLayoutParent.setVisibility(View.GONE);
			showFiveStarGirlHeads();
			showFourStarGirlHeads();
			break;
		default:
			break;
		}
	}
	/**
	 * 显示五星仕女的头像
	 */
	public void showFiveStarGirlHeads()
	{
		fiveStarsGirlLayout.removeAllViews();
		fiveStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
		// The first row keeps LinearLayout's default horizontal orientation; later rows set it
		// explicitly.
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		
		if (Log.enable)
			Log.i("handbook_showFiveStarGirlHeads", "5星秀女有："+fiveStarsShowGirlRaws.size()+"个"+",当前标签是："+tabs[currentTabs]);
		// Counts heads that match the tab, so the third matching head can be preselected.
		int index = 0;
		for (int i=0;i<fiveStarsShowGirlRaws.size();i++)
		{
			if (Log.enable)
				Log.i("handbook_showFiveStarGirlHeads", "i="+i+",五星秀女是否符合当前类型"+(fiveStarsShowGirlRaws.get(i).getType() == currentTabs)+",fiveStarsShowGirlRaws.get(i).getType()="+fiveStarsShowGirlRaws.get(i).getType());
			if(fiveStarsShowGirlRaws.get(i).getType() == currentTabs)
			{
				ImageView headImg = new ImageView(getContext());
				headImg.setTag(fiveStarsShowGirlRaws.get(i).getId());
				
				headImg.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(fiveStarsShowGirlRaws.get(i).getHeadId())));
				headImg.setId(fiveStarsShowGirlRaws.get(i).getId());
				
				if (Log.enable)
					Log.i("IllView_showFiveStarGirlHeads", "已经有的秀女ID："+Arrays.toString(hasGainedGirlsRawId.toArray()));
				if (Log.enable)
					Log.i("IllView_showFiveStarGirlHeads", "当前秀女ID："+headImg.getTag().toString()+"，已有秀女ID是否包含当前秀女:"+(hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString()))));
				// Advanced mode shows every head without the greyed overlay, since any girl can be
				// picked there.
				if(!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())) && type != 3)
				{
					headImg.setImageResource(R.drawable.beauty_ungain);
				}
				headImg.setOnClickListener(headImgOnClickListener);
				index++;
				
				// In random-combine modes a chosen owned head is redrawn with the active frame;
				// the detail panel is switched to the unknown picture.
				if(type == 1 || type ==2)
				{
					if(hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
					{
						if(hasChoicedGirlsRawId.contains(headImg.getTag().toString()))
						{
							headImg.setImageResource(R.drawable.showgirl_frame_active);
							setUnknownTips();
							setHasGain(false);
						}
					}
				}
				else
				{
					// In browsing and advanced modes the third matching head becomes the
					// selection; with fewer than three matches nothing is preselected and
					// lastSelectView keeps its earlier value.
					if(index == 3)
					{
						lastSelectView = headImg;
						if(type == 3)
						{
							combineShowgirlId = Integer.parseInt(headImg.getTag().toString());
							headImg.setImageResource(R.drawable.showgirl_frame_active);
							
							setShowGirlTips(Integer.parseInt(headImg.getTag().toString()));
							setHasGain(true);
						}
						else
						{
							// lastSelectView was just set to headImg, so this tests whether the
							// preselected head is owned.
							if(hasGainedGirlsRawId.contains(Integer.parseInt(lastSelectView.getTag().toString())))
							{
								headImg.setImageResource(R.drawable.showgirl_frame);
								setShowGirlTips(Integer.parseInt(headImg.getTag().toString()));
								setHasGain(true);
							}
							else
							{
								headImg.setImageResource(R.drawable.beauty_ungain_checked);
								setUnknownTips();
								setHasGain(false);
							}
						}
						
					}
				}
				
				// The head is added before its params are read because the row creates
				// LinearLayout.LayoutParams on addView; they are then edited in place before
				// layout.
				linearLayoutH.addView(headImg);
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)headImg.getLayoutParams();
				// Default size is 74 pixels with a 5-pixel right and bottom gap; the branches
				// below swap in 50 dp with a 3.3 dp gap in high-definition mode, or 48 pixels with
				// a 3-pixel gap when Common.getTypes() returns 1.
				ll.width = 74;
				ll.height = 74;
				ll.setMargins(0, 0, 5, 5);
				
				//HD
				if (ClientConfig.isHighDefinitionMode()) {
					ll.width = ClientConfig.dip2px(50f);
					ll.height = ClientConfig.dip2px(50f);
					int margin = ClientConfig.dip2px(3.3f);
					ll.setMargins(0, 0, margin, margin);
				} else if(Common.getTypes() == 1) {
					ll.width = 48;
					ll.height = 48;
					ll.setMargins(0, 0, 3, 3);
				}
				
				// A full row of five is added to the column and a new row started; e.g. 7 heads
				// give a row of 5 and a row of 2.
				if (linearLayoutH.getChildCount() == 5)
				{
					if (Log.enable)
						Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
					fiveStarsGirlLayout.addView(linearLayoutH);
					linearLayoutH = new LinearLayout(getContext());
					linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		}
		// The last row is always added, so an exact multiple of five leaves an empty row at the
		// end.
		fiveStarsGirlLayout.addView(linearLayoutH);
		
	}
	/**
	 * 显示四星仕女的头像
	 */
	public void showFourStarGirlHeads()
	{
		fourStarsGirlLayout.removeAllViews();
		fourStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		if (Log.enable)
			Log.i("handbook_showFourStarGirlHeads", "4星秀女有："+fourStarsShowGirlRaws.size()+"个"+",当前标签是："+tabs[currentTabs]);
		for (int i=0;i<fourStarsShowGirlRaws.size();i++)
		{
			
			if (Log.enable)
				Log.i("handbook_showFourStarGirlHeads", "i="+i+",四星秀女是否符合当前类型"+(fourStarsShowGirlRaws.get(i).getType() == currentTabs)+",fourStarsShowGirlRaws.get(i).getType()="+fourStarsShowGirlRaws.get(i).getType());
			if(fourStarsShowGirlRaws.get(i).getType() == currentTabs)
			{
				final ImageView headImg = new ImageView(getContext());
				headImg.setTag(fourStarsShowGirlRaws.get(i).getId());
				headImg.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(fourStarsShowGirlRaws.get(i).getHeadId())));
				headImg.setId(fourStarsShowGirlRaws.get(i).getId());
				
				// As with five-star heads, advanced mode skips the greyed overlay.
				if(!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())) && type != 3)
				{
					headImg.setImageResource(R.drawable.beauty_ungain);
				}
				headImg.setOnClickListener(headImgOnClickListener);
				
				// Chosen owned heads in random-combine modes get the active frame again after a
				// redraw.
				if(type == 1 || type ==2)
				{
					if(hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
					{
						if(hasChoicedGirlsRawId.contains(headImg.getTag().toString()))
						{
							headImg.setImageResource(R.drawable.showgirl_frame_active);
							setUnknownTips();
							setHasGain(false);
						}
					}
				}
				linearLayoutH.addView(headImg);
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)headImg.getLayoutParams();
				ll.width = 74;
				ll.height = 74;
				ll.setMargins(0, 0, 5, 5);
				
				//HD
				if (ClientConfig.isHighDefinitionMode()) {
					ll.width = ClientConfig.dip2px(50f);
					ll.height = ClientConfig.dip2px(50f);
					int margin = ClientConfig.dip2px(3.3f);
					ll.setMargins(0, 0, margin, margin);
				} else if(Common.getTypes() == 1) {
					ll.width = 48;
					ll.height = 48;
					ll.setMargins(0, 0, 3, 3);
				}
				
				
				if (linearLayoutH.getChildCount() == 5)
				{
					if (Log.enable)
						Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
					fourStarsGirlLayout.addView(linearLayoutH);
					linearLayoutH = new LinearLayout(getContext());
					linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		}
		fourStarsGirlLayout.addView(linearLayoutH);
	}
	/**
	 * 显示3星仕女的头像
	 */
	public void showThreeStarGirlHeads()
	{
		threeStarsGirlLayout.removeAllViews();
		threeStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		if (Log.enable)
			Log.i("handbook_showThreeStarGirlHeads", "3星秀女有："+threeStarsShowGirlRaws.size()+"个"+",当前标签是："+tabs[currentTabs]);
		for (int i=0;i<threeStarsShowGirlRaws.size();i++)
		{
			
			if (Log.enable)
				Log.i("handbook_showThreeStarGirlHeads", "i="+i+",三星秀女是否符合当前类型"+(threeStarsShowGirlRaws.get(i).getType() == currentTabs)+",threeStarsShowGirlRaws.get(i).getType()="+threeStarsShowGirlRaws.get(i).getType());
			if(threeStarsShowGirlRaws.get(i).getType() == currentTabs)
			{
				final ImageView headImg = new ImageView(getContext());
				headImg.setTag(threeStarsShowGirlRaws.get(i).getId());
				headImg.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(threeStarsShowGirlRaws.get(i).getHeadId())));
				headImg.setId(threeStarsShowGirlRaws.get(i).getId());
				
				if(!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
				{
					headImg.setImageResource(R.drawable.beauty_ungain);
				}
				headImg.setOnClickListener(headImgOnClickListener);
				
				linearLayoutH.addView(headImg);
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)headImg.getLayoutParams();
				ll.width = 74;
				ll.height = 74;
				ll.setMargins(0, 0, 5, 5);
				
				//HD
				if (ClientConfig.isHighDefinitionMode()) {
					ll.width = ClientConfig.dip2px(50f);
					ll.height = ClientConfig.dip2px(50f);
					int margin = ClientConfig.dip2px(3.3f);
					ll.setMargins(0, 0, margin, margin);
				} else if(Common.getTypes() == 1) {
					ll.width = 48;
					ll.height = 48;
					ll.setMargins(0, 0, 3, 3);
				}
				
				
				if (linearLayoutH.getChildCount() == 5)
				{
					if (Log.enable)
						Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
					threeStarsGirlLayout.addView(linearLayoutH);
					linearLayoutH = new LinearLayout(getContext());
					linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		}
		threeStarsGirlLayout.addView(linearLayoutH);
	}
	/**
	 * 显示2星仕女的头像
	 */
	public void showTwoStarGirlHeads()
	{
		twoStarsGirlLayout.removeAllViews();
		twoStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		if (Log.enable)
			Log.i("handbook_showTwoStarGirlHeads", "2星秀女有："+twoStarsShowGirlRaws.size()+"个"+",当前标签是："+tabs[currentTabs]);
		for (int i=0;i<twoStarsShowGirlRaws.size();i++)
		{
			
			if (Log.enable)
				Log.i("handbook_showTwoStarGirlHeads", "i="+i+",2星秀女是否符合当前类型"+(twoStarsShowGirlRaws.get(i).getType() == currentTabs)+",twoStarsShowGirlRaws.get(i).getType()="+twoStarsShowGirlRaws.get(i).getType());
			if(twoStarsShowGirlRaws.get(i).getType() == currentTabs)
			{
				final ImageView headImg = new ImageView(getContext());
				headImg.setTag(twoStarsShowGirlRaws.get(i).getId());
				headImg.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(twoStarsShowGirlRaws.get(i).getHeadId())));
				headImg.setId(twoStarsShowGirlRaws.get(i).getId());
				
				if(!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
				{
					headImg.setImageResource(R.drawable.beauty_ungain);
				}
				headImg.setOnClickListener(headImgOnClickListener);
				
				linearLayoutH.addView(headImg);
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)headImg.getLayoutParams();
				ll.width = 74;
				ll.height = 74;
				ll.setMargins(0, 0, 5, 5);
				
				// HD
				if (ClientConfig.isHighDefinitionMode()) {
					ll.width = ClientConfig.dip2px(50f);
					ll.height = ClientConfig.dip2px(50f);
					int margin = ClientConfig.dip2px(3.3f);
					ll.setMargins(0, 0, margin, margin);
				} else if(Common.getTypes() == 1) {
					ll.width = 48;
					ll.height = 48;
					ll.setMargins(0, 0, 3, 3);
				}
				
				
				if (linearLayoutH.getChildCount() == 5)
				{
					if (Log.enable)
						Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
					twoStarsGirlLayout.addView(linearLayoutH);
					linearLayoutH = new LinearLayout(getContext());
					linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		}
		twoStarsGirlLayout.addView(linearLayoutH);
	}
	/**
	 * 显示1星仕女的头像
	 */
	public void showOneStarGirlHeads()
	{
		oneStarsGirlLayout.removeAllViews();
		oneStarsGirlLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		if (Log.enable)
			Log.i("handbook_showOneStarGirlHeads", "1星秀女有："+oneStarsShowGirlRaws.size()+"个"+",当前标签是："+tabs[currentTabs]);
		for (int i=0;i<oneStarsShowGirlRaws.size();i++)
		{
			
			if (Log.enable)
				Log.i("handbook_showOneStarGirlHeads", "i="+i+",1星秀女是否符合当前类型"+(oneStarsShowGirlRaws.get(i).getType() == currentTabs)+",oneStarsShowGirlRaws.get(i).getType()="+oneStarsShowGirlRaws.get(i).getType());
			if(oneStarsShowGirlRaws.get(i).getType() == currentTabs)
			{
				final ImageView headImg = new ImageView(getContext());
				headImg.setTag(oneStarsShowGirlRaws.get(i).getId());
				headImg.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(oneStarsShowGirlRaws.get(i).getHeadId())));
				headImg.setId(oneStarsShowGirlRaws.get(i).getId());
				
				if(!hasGainedGirlsRawId.contains(Integer.parseInt(headImg.getTag().toString())))
				{
					headImg.setImageResource(R.drawable.beauty_ungain);
				}
				headImg.setOnClickListener(headImgOnClickListener);
				
				linearLayoutH.addView(headImg);
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)headImg.getLayoutParams();
				ll.width = 74;
				ll.height = 74;
				ll.setMargins(0, 0, 5, 5);
				
				// HD
				if (ClientConfig.isHighDefinitionMode()) {
					ll.width = ClientConfig.dip2px(50f);
					ll.height = ClientConfig.dip2px(50f);
					int margin = ClientConfig.dip2px(3.3f);
					ll.setMargins(0, 0, margin, margin);
				} else if(Common.getTypes() == 1) {
					ll.width = 48;
					ll.height = 48;
					ll.setMargins(0, 0, 3, 3);
				}
				
				
				if (linearLayoutH.getChildCount() == 5)
				{
					if (Log.enable)
						Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
					oneStarsGirlLayout.addView(linearLayoutH);
					linearLayoutH = new LinearLayout(getContext());
					linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		}
		oneStarsGirlLayout.addView(linearLayoutH);
	}
	/**
	 * 根据是否获得以及当前模式，切换右侧按钮和提示的显示
	 * @param hasGain
	 */
	public void setHasGain(boolean hasGain)
	{
		
		if(hasGain)
		{
			if(type == 1 || type ==2)
			{
				showgirlCombineTips.setVisibility(View.VISIBLE);
				spendHighFragment.setVisibility(View.GONE);
				gainOrNotImg.setVisibility(View.GONE);
				setHeadPhotoBtn.setVisibility(View.GONE);
				recallBtn.setVisibility(View.GONE);
				recallTimesTv.setVisibility(View.GONE);
			}
			else if(type == 3)
			{
				spendHighFragment.setVisibility(View.VISIBLE);
				showgirlCombineTips.setVisibility(View.GONE);
				gainOrNotImg.setVisibility(View.GONE);
				setHeadPhotoBtn.setVisibility(View.GONE);
				recallBtn.setVisibility(View.GONE);
				recallTimesTv.setVisibility(View.GONE);
			}
			else
			{
				gainOrNotImg.setBackgroundResource(R.drawable.beauty_has_gain);
				// The owned badge resource is set but the image stays hidden; only the not-gained
				// badge is shown.
				gainOrNotImg.setVisibility(View.GONE);
				// 设置头像按钮
				setHeadPhotoBtn.setVisibility(View.VISIBLE);
				recallBtn.setVisibility(View.VISIBLE);
				recallTimesTv.setVisibility(View.VISIBLE);
				
				spendHighFragment.setVisibility(View.GONE);
				showgirlCombineTips.setVisibility(View.GONE);
			}
		}
		else
		{
			if(type == 1 || type ==2)
			{
				showgirlCombineTips.setVisibility(View.VISIBLE);
				spendHighFragment.setVisibility(View.GONE);
				gainOrNotImg.setVisibility(View.GONE);
			}
			else if(type == 3)
			{
				spendHighFragment.setVisibility(View.VISIBLE);
				showgirlCombineTips.setVisibility(View.GONE);
				gainOrNotImg.setVisibility(View.GONE);
			}
			else
			{
				spendHighFragment.setVisibility(View.GONE);
				showgirlCombineTips.setVisibility(View.GONE);
				gainOrNotImg.setBackgroundResource(R.drawable.beauty_not_gain);
				gainOrNotImg.setVisibility(View.VISIBLE);
			}
			// Avatar and recall controls are hidden for any unowned girl, whatever the mode.
			setHeadPhotoBtn.setVisibility(View.GONE);
			recallBtn.setVisibility(View.GONE);
			recallTimesTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 统计各系秀女总数与已获得数
	 */
	public void setGirlNum()
	{
		
		// 设置同一系列下秀女的信息
		setTotalDifferentSeriesGirlNum();
		
		// 设置同一系列下有的秀女的信息
		setHasDifferentSeriesGirl();
	}
	
	// 设置同一系列下秀女的信息
	public void setTotalDifferentSeriesGirlNum() {
		for (int i=0; i<differentTabsGirlsTotalNum.length; i++)
			differentTabsGirlsTotalNum[i] = 0;
		for (int i=0; i<allShowGirlRaws.size(); i++) {
			if (allShowGirlRaws.get(i).getType() == 0) {
				differentTabsGirlsTotalNum[0]++;
			} else if (allShowGirlRaws.get(i).getType() == 1) {
				differentTabsGirlsTotalNum[1]++;
			} else if (allShowGirlRaws.get(i).getType() == 2) {
				differentTabsGirlsTotalNum[2]++;
			} else if (allShowGirlRaws.get(i).getType() == 3) {
				differentTabsGirlsTotalNum[3]++;
			}
		}
		if(Log.enable)
			Log.i("beautyShow_setDifferentSeriesGirlNum", "differentTabsGirlsTotalNum:" + Arrays.toString(differentTabsGirlsTotalNum));
	}
	
	// 设置同一系列下有的秀女的信息
	public void setHasDifferentSeriesGirl() {
		for (int i=0; i<hasDifferentTabsGirlsNum.length; i++)
			hasDifferentTabsGirlsNum[i] = 0;
		if (Log.enable)
			Log.i("beautyShow_setDifferentSeriesGirlNum", "hasGainedGirlsRawId:" + hasGainedGirlsRawId.toString());
		for (int i=0; i<hasGainedGirlsRawId.size(); i++) {
			if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 0) {
				hasDifferentTabsGirlsNum[0]++;
			} else if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 1) {
				hasDifferentTabsGirlsNum[1]++;
			} else if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 2) {
				hasDifferentTabsGirlsNum[2]++;
			} else if (ShowGirlRawDataMgr.getInstance().getData(hasGainedGirlsRawId.get(i)).getType() == 3) {
				hasDifferentTabsGirlsNum[3]++;
			}
		}
		if (Log.enable)
			Log.i("beautyShow_setDifferentSeriesGirlNum", "hasDifferentTabsGirlsNum:" + Arrays.toString(hasDifferentTabsGirlsNum));
	}
	
	@Override
	public void showChangeableData(int type) {
		// Browsing shows owned/total for the current series and the whole collection, e.g. 12/40,
		// plus both fragment stocks and remaining low-price recalls.
		if (type == 0) {
			currentSeriesGirls.setText(String.format("该系秀女：%1$s/%2$s", hasDifferentTabsGirlsNum[currentTabs],
					differentTabsGirlsTotalNum[currentTabs]));
			wholeGirls.setText(String.format("全体秀女：%1$s/%2$s", hasGainedGirlsRawId.size(), showgirlRawIds.length));
			fragmentNum.setText("x " + GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getChip() + "");
			advancedFragmentNum.setText("x " + GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getAdvancedChip() + "");
			showRecallTime();
		} else if (type == 3) {
			currentSeriesGirls.setText("");
			wholeGirls.setText("");
		} else {
			// Random-combine modes reuse the labels for the exclusion count and its gold cost from
			// spendGold.
			currentSeriesGirls.setText("排除数量：" + hasChoicedGirlsRawId.size());
			wholeGirls.setText("消耗金币：" + spendGold[hasChoicedGirlsRawId.size()]);
		}
	}
	@Override
	public void showCombineSuccessDialog(final int girlId) {
		// The server girl id is divided by 1000 to get the raw id, as with illustration records.
		String girlName = ShowGirlRawDataMgr.getInstance().getData(girlId/1000).getColorName();
		MsgDialog.getInstance().OpenMessage(String.format("恭喜您合成了%s", girlName));
		// Resets to browsing mode and restores the combine button text; the head grid is not
		// redrawn here.
		combineShowgirlId = -1;
		type = 0;
		handbookCombineShowgirl.setText("合成秀女");
		if (Log.enable)
			Log.i("IllViewGirl", "提示恭喜你合成:"+girlName);
		
	}
	@Override
	public void showCombineGirl(int girlId) {
		
		// Shows the combined girl's details, using the same divide-by-1000 raw id.
		setShowGirlTips(girlId/1000);
		gainOrNotImg.setVisibility(View.GONE);
		
		// 设置头像按钮
		setHeadPhotoBtn.setVisibility(View.GONE);
		// An owned selected head loses its frame and the selection is dropped; an unowned one gets
		// its greyed overlay back and stays selected.
		if (lastSelectView != null) {
			if(hasGainedGirlsRawId.contains(Integer.parseInt(lastSelectView.getTag().toString())))
			{
				lastSelectView.setImageDrawable(null);
				lastSelectView = null;
			}
			else
			{
				lastSelectView.setImageResource(R.drawable.beauty_ungain);
			}
		}
		if (Log.enable)
			Log.i("IllViewGirl", "显示合成秀女信息");
	}
	
	/**
	 * 召回成功
	 */
	@Override
	public void showRecallSuccess() {
		// Skipped when no recall was confirmed in this view, since the field starts at 0.
		if (recallShowGirlRawId != 0 ) {
			String recallName = ShowGirlRawDataMgr.getInstance().getData(recallShowGirlRawId).getColorName();
			MsgDialog.getInstance().OpenMessage(String.format("恭喜您成功召回秀女%s", recallName));
			showRecallTime();
		}
	}

	/** 显示剩余的低价召回次数 */
	private void showRecallTime(){
		// Remaining low-price recalls are 3 minus those used, e.g. 1 used shows 2.
		byte recallTimes = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getLowRecallTime();
		recallTimesTv.setText(String.format("低价召回次数:%s次", (3 - recallTimes)));
	}
}
