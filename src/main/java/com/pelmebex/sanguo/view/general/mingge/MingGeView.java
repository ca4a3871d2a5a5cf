/*
 * Shows the player's active generals as a row of buttons. For the selected general it also shows
 * its stats, its equipped fate and the state of its two talent slots. onFinishInflate binds the
 * child views and click handlers, loads the active general list into genlist and builds the
 * buttons. Picking a button stores its id in selectGenId, looks the general up in genlist and
 * redraws the panels through showGeneralInfo, showMinggeInfo and showTalentInfo, in that order.
 * MingGeViewController calls setSelectGenId and showGeneralList back through the IMingGeView
 * interface when its messages arrive.
 */
package com.pelmebex.sanguo.view.general.mingge;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SuitDescriptRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

import java.util.ArrayList;
import java.util.List;

public class MingGeView extends GameViewBase<IMingGeView> implements IMingGeView {
	
	/*武将基本信息*/
	private ImageView generalHead=null;
	private TextView generalName=null;	
	private TextView generalLevel=null;		
	private TextView generalSoldierNum=null;		
	private TextView generalSoldierType=null;		
	private TextView generalArmy=null;		
	private TextView generalSkillName=null;		
	private TextView generalLeadership=null;
	private TextView generalCourage=null;
	private TextView generalIntelligence=null;
	/*命格信息*/
	private ImageView minggeHead=null;
	private TextView minggeName=null;
	private TextView minggeBasicAttr=null;
	private TextView minggeNormalAttack=null;
	private TextView minggeNormalDefense=null;
	private TextView minggeWarAttack=null;
	private TextView minggeWarDefense=null;
	private TextView minggePolicyAttack=null;
	private TextView minggePolicyDefense=null;
	private TextView minggeSoldierNum=null;
	private TextView minggeNoEquipment=null;
	private ImageView minggeFirstTalent=null;
	private TextView minggeFirstOpenCondition=null;
	private TextView minggeFirstOpenTips=null;
	private ImageView minggeSecondTalent=null;
	private TextView minggeSecondOpenCondition=null;
	private TextView minggeSecondOpenTips=null;
	private Button minggeEquip=null;
	private Button minggeUpgrade=null;
	private LinearLayout minggeAttrsParent=null;
	/*武将列表*/
	private LinearLayout minggeGeneralList=null;
	/*数据处理*/
	private List<General> genlist=new ArrayList<General>();
	/**
	 * Raw id of the general to display. During a rebuild, showGeneralList fills the info panels
	 * only for the button whose raw id equals this; setSelectGenId maps 0 to the first general.
	 */
	private int  selectGenId=0;
	/**
	 * General currently displayed, set by showGeneralInfo. The equip, upgrade and talent buttons
	 * pass it in their -316 messages, so it is null until a general has been shown, or after
	 * showGeneralInfo is given an id that is not in genlist.
	 */
	private General gen=null;
	public MingGeView( Context context)
	{
		super(context );
	}
	public MingGeView(Context context, AttributeSet attrs) 
	{
        super(context, attrs);
    }  
    public MingGeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
	}
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Views must be bound before showGeneralList runs, because it fills minggeGeneralList and
		// may call showGeneralInfo.
		initViews();
				
		// Replaces the empty initial list; if the model returns no generals, showGeneralList draws
		// nothing.
		genlist=GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();//获取已获得的武将
		showGeneralList();

	}
    private void initViews()
    {
    	/*武将基本信息*/
    	this.generalHead=(ImageView) findViewById(R.id.mingge_generalHead);
    	this.generalName=(TextView) findViewById(R.id.mingge_generalName);
    	this.generalLevel=(TextView) findViewById(R.id.mingge_generalLevel);
    	this.generalSoldierNum=(TextView) findViewById(R.id.mingge_generalSoldierNum);
    	this.generalSoldierType=(TextView) findViewById(R.id.mingge_generalSoldierType);
    	this.generalArmy=(TextView) findViewById(R.id.mingge_generalArmy);
    	this.generalSkillName=(TextView) findViewById(R.id.mingge_generalSkillName);
    	this.generalLeadership=(TextView) findViewById(R.id.mingge_generalLeadership);
    	this.generalIntelligence=(TextView) findViewById(R.id.mingge_generalIntelligence);
    	this.generalCourage=(TextView) findViewById(R.id.mingge_generalCourage);
    	/*命格信息*/
    	this.minggeHead=(ImageView) findViewById(R.id.mingge_head);
    	this.minggeName=(TextView) findViewById(R.id.mingge_name);
    	this.minggeBasicAttr=(TextView) findViewById(R.id.mingge_basicAttr);
    	this.minggeNormalAttack=(TextView) findViewById(R.id.mingge_normalAttack);
    	this.minggeNormalDefense=(TextView) findViewById(R.id.mingge_normalDefense);
    	this.minggeWarAttack=(TextView) findViewById(R.id.mingge_warAttack);
    	this.minggeWarDefense=(TextView) findViewById(R.id.mingge_warDefense);
    	this.minggePolicyAttack=(TextView) findViewById(R.id.mingge_policyAttack);
    	this.minggePolicyDefense=(TextView) findViewById(R.id.mingge_policyDefense);
    	this.minggeSoldierNum=(TextView) findViewById(R.id.mingge_soldierNum);
    	this.minggeNoEquipment=(TextView)findViewById(R.id.mingge_noEquipment);
    	this.minggeFirstTalent=(ImageView) findViewById(R.id.mingge_firstTalent);
    	this.minggeFirstOpenCondition=(TextView)findViewById(R.id.mingge_firstOpenCondition);
    	this.minggeFirstOpenTips=(TextView)findViewById(R.id.mingge_firstOpenTips);
    	this.minggeSecondTalent=(ImageView)findViewById(R.id.mingge_secondTalent);
    	this.minggeSecondOpenCondition=(TextView)findViewById(R.id.mingge_secondOpenCondition);
    	this.minggeSecondOpenTips=(TextView)findViewById(R.id.mingge_secondOpenTips);
    	this.minggeEquip=(Button) findViewById(R.id.mingge_equip);
    	this.minggeUpgrade=(Button) findViewById(R.id.mingge_upgrade);
    	this.minggeAttrsParent=(LinearLayout) findViewById(R.id.mingge_attrsParent);
    	/*武将列表*/
    	this.minggeGeneralList=(LinearLayout) findViewById(R.id.mingge_generalList);
    	
    	/*按钮点击事件*/
    	minggeEquip.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View view) {
				// Each of the four handlers opens the same kind of child window: a PageCard of
				// type 1 with a single tab for the given layout, selected at once. It then posts
				// -316 with the displayed general so the new window has something to load.
				PageCard pageCard=new PageCard(GameMain.getInstance().getActivity());
				pageCard.setMarginTop();
				pageCard.setCardHelpGone();
				pageCard.setPageCardType(1);
				pageCard.addCard("装备命格", R.layout.general_equipment_mingge);
				pageCard.selectCard(R.layout.general_equipment_mingge);
				GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-316, gen));
			}
    	});
    	minggeUpgrade.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View view) {
				PageCard pageCard=new PageCard(GameMain.getInstance().getActivity());
				pageCard.setMarginTop();
				pageCard.setCardHelpGone();
				pageCard.setPageCardType(1);
				pageCard.addCard("命格升级", R.layout.general_upgrade_mingge);
				pageCard.selectCard(R.layout.general_upgrade_mingge);
				GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-316, gen));
			}
    	});
    	minggeFirstTalent.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View view) {
			PageCard pageCard=new PageCard(GameMain.getInstance().getActivity());
			pageCard.setMarginTop();
			pageCard.setCardHelpGone();
			pageCard.setPageCardType(1);
			pageCard.addCard("第一天赋", R.layout.general_talent);
			pageCard.selectCard(R.layout.general_talent);
			GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
			// The extra argument 1 or 2 tells which talent slot was tapped; the equip and upgrade
			// buttons send the general alone.
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-316,1,gen));
			}
    	});
    	minggeSecondTalent.setOnClickListener(new Button.OnClickListener()
    	{
			public void onClick(View view) {
				PageCard pageCard=new PageCard(GameMain.getInstance().getActivity());
				pageCard.setMarginTop();
				pageCard.setCardHelpGone();
				pageCard.setPageCardType(1);
				pageCard.addCard("第二天赋", R.layout.general_talent);
				pageCard.selectCard(R.layout.general_talent);
				GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-316,2,gen));
			}
    	});
    	//设置对应控制器
    	this.setController(new MingGeViewController(this));
		//进入页面的新手指引触发
		NewBieGuideManager.getIncetance().triggerGuideEvent(4, 12);
    }
    
	public void showGeneralList()
	{
		// With no generals, the old buttons stay in place and no panel is filled.
		if(genlist.size()==0)return;
		
		int min_width=0;
		int min_height=0;
		int size=0;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		// The list is rebuilt from scratch on every call, so this can be re-run whenever genlist
		// or the selection changes.
		minggeGeneralList.removeAllViews();
		
		// Button size in pixels depends on the screen class: 140x55 for 800x480 with a virtual
		// board, 163x60 above 800x480, and 98x40 otherwise. High-definition mode above 800x480
		// uses 110x40 dip instead.
		if(ClientConfig._800X480WithVirtualBoard())
		{
			min_width = 140;
			min_height = 55;
			size = ClientConfig.getTextSize(22);
		}
		else
		{
			if(ClientConfig.isOver800x480())
			{
				min_width = 163;
				min_height = 60;
				size = ClientConfig.getTextSize(22);
				
				if(ClientConfig.isHighDefinitionMode())
				{
					min_width = ClientConfig.dip2px(110);
					min_height = ClientConfig.dip2px(40);
				}
			}
			else
			{
				min_width = 98;
				min_height = 40;
				size = ClientConfig.getTextSize(22);
			}			
		}
		// High-definition mode replaces the text size with getTextSize(14), and further down
		// applies it in sp instead of px.
		if(ClientConfig.isHighDefinitionMode())
		{
			size = ClientConfig.getTextSize(14);
		}
		
		
		// A single LayoutParams object is shared by every button, with 3 dip margins on the left,
		// top and right and none at the bottom.
		lp.width = min_width;lp.height = min_height;
		int padding = ClientConfig.dip2px(3);
		lp.setMargins(padding, padding, padding, 0);
		
		for(final General gen:genlist)
		{
			Button btn=new Button(getContext(),null, R.style.btn_1);
			// The tag "general_<rawId>" marks which button stays highlighted across rebuilds and
			// carries the id back to the click handler.
			btn.setTag("general_"+gen.getRawId());
			btn.setLayoutParams(lp);
			if(Log.enable)Log.i("trainFixing", "lp.width="+lp.width
					+"，lp.height="+lp.height);
			
			btn.setGravity(Gravity.CENTER);
			// The colored name arrives as HTML markup, so it is parsed rather than set as plain
			// text.
			btn.setText(Html.fromHtml(gen.getGeneralRaw().getColorName()));
			
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			
			if(ClientConfig.isHighDefinitionMode())
			{
				btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
			btn.setTextColor(getContext().getResources().getColor(R.drawable.yellowT2 ));
			btn.setShadowLayer(3,0,0,getContext().getResources().getColor(R.drawable.black));
			// Only the button matching selectGenId refreshes the info panels during a rebuild; if
			// none matches, the panels keep showing what they showed before.
			if(gen.getRawId()==selectGenId)
			{
				lastGen=btn;
				//设置武将id（用來选中或引导）
				selectGenId=gen.getRawId();
				showGeneralInfo(gen.getRawId());
			}
			// lastGen may still point to a button from the previous build, already dropped by
			// removeAllViews. Matching tags moves both the highlight and the reference onto the
			// new button for the same general. Example: general 7 is highlighted, the list is
			// rebuilt, and the new "general_7" button gets btn_1_down.
			if(lastGen!=null && lastGen.getTag().equals(btn.getTag())){
				lastGen=btn;	
				btn.setBackgroundResource(R.drawable.btn_1_down);
			}else{
				btn.setBackgroundResource(R.drawable.btn_1);
			}

			btn.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View view) {
					// Strips the prefix back off the tag, e.g. "general_12" becomes 12.
					int id=Integer.parseInt(view.getTag().toString().replace("general_", ""));
					selectGenId=id;
					showGeneralInfo(id);
					// Only the previous button is reset, which keeps at most one button in the
					// pressed state.
					if(lastGen!=null && !lastGen.getTag().equals(view.getTag())){
						lastGen.setBackgroundResource(R.drawable.btn_1);	
					}
					lastGen=(Button)view;
					lastGen.setBackgroundResource(R.drawable.btn_1_down);
				}
			});
			minggeGeneralList.addView(btn);
		}
	}
	
	public void showGeneralInfo(int id)
	{
		// Looks the id up in genlist; an unknown id leaves gen null and the panels untouched.
		gen=getGen(id);
		if(gen==null)return;
		/*武将基本信息*/
		generalHead.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(gen.getGeneralRaw().getHeadId()));
		// A final copy, so tapping the head keeps sending this general even after gen changes.
		final General tipsGen = gen;
		generalHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-707, tipsGen));
			}
		});
		generalName.setText(Html.fromHtml(gen.getGeneralRaw().getColorName()));
     	generalLevel.setText(String.valueOf(gen.getLevel()));
    	generalSoldierType.setText(gen.getGeneralRaw().getSoldierRaw().getName());
    	generalSkillName.setText(gen.getGeneralRaw().getSkillName());
    	// Leadership, courage and intelligence show the raw value plus the bonus at indices 0, 1
    	// and 2 of getTotalAddAttribute. For example, raw leadership 80 with attrs[0]=5 displays
    	// 85.
    	short[] attrs = gen.getTotalAddAttribute();	
		generalLeadership.setText(String.valueOf(gen.getGeneralRaw().getLeadership()+attrs[0]));
		generalCourage.setText(String.valueOf(gen.getGeneralRaw().getCourage()+attrs[1]));
		generalIntelligence.setText(String.valueOf(gen.getGeneralRaw().getIntelligence()+attrs[2]));
		// Shown as current/max, e.g. "300/500".
		generalSoldierNum.setText(String.valueOf(gen.getSoldierNum())+"/"+gen.getSoldierNumMax());
    	generalArmy.setText(gen.getSoldierLevelName());
    	
		/*命格信息*/
    	showMinggeInfo(gen);
	}
	
	private void showMinggeInfo(General gen)
	{
		// -1 means no fate is equipped; fateLevel then stays 0, so showTalentInfo draws both
		// talents locked.
		int fateId = gen.getUsingFateId();
		int fateLevel = 0;
		//没有命格
		if(fateId == -1)
		{
			// The attribute block and the no-equipment label are toggled as a pair, and the else
			// branch reverses both.
			minggeAttrsParent.setVisibility(View.GONE);
			minggeNoEquipment.setVisibility(View.VISIBLE);
		}
		else
		{
			// fateId indexes the level table row, whose first column is the level, and also
			// MingGeUtil's image, name, color and basic-attribute arrays, so it must lie within
			// all of them.
			fateLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[fateId][0];
			
			minggeAttrsParent.setVisibility(View.VISIBLE);
			minggeNoEquipment.setVisibility(View.GONE);
			//命格图像
			minggeHead.setBackgroundResource(MingGeUtil.minggeImages[fateId]);
			//命格名称
			minggeName.setText(String.format("%1$d级%2$s命格", fateLevel, MingGeUtil.minggeNames[fateId]));
			// The name reads level first, then fate name: level 120 gives "120级" followed by the
			// name and "命格". The name and the basic attribute share the fate's color.
			minggeName.setTextColor(Color.parseColor(MingGeUtil.minggeColors[fateId]));
			//基础属性
			minggeBasicAttr.setText(MingGeUtil.minggeBasicAttr[fateId]);
			minggeBasicAttr.setTextColor(Color.parseColor(MingGeUtil.minggeColors[fateId]));
			//普攻
			minggeNormalAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">普攻</font><font color=\"#fbe9be\">+"+MingGeUtil.getTotalAttrValue(0,fateLevel)+"</font>"));
			//普防
			minggeNormalDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">普防</font><font color=\"#fbe9be\">+"+MingGeUtil.getTotalAttrValue(1,fateLevel)+"</font>"));
			//战攻
			minggeWarAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">战攻</font><font color=\"#fbe9be\">+"+MingGeUtil.getTotalAttrValue(2,fateLevel)+"</font>"));
			//战防
			minggeWarDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">战防</font><font color=\"#fbe9be\">+"+MingGeUtil.getTotalAttrValue(3,fateLevel)+"</font>"));
			//策攻
			minggePolicyAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">策攻</font><font color=\"#fbe9be\">+"+MingGeUtil.getTotalAttrValue(4,fateLevel)+"</font>"));
			//策防
			minggePolicyDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">策防</font><font color=\"#fbe9be\">+"+MingGeUtil.getTotalAttrValue(5,fateLevel)+"</font>"));
		}
		// Called in both branches so the talent slots always match the current fate level.
		showTalentInfo(gen,fateLevel);
	}
	
	/**
	 * Talent slots unlock by fate level: below 100 both are locked, from 100 to 199 the first is
	 * open and the second locked, and from 200 up both are open. An open first slot shows the
	 * suit's image and name when suitId is not -1, otherwise the unlock icon with "可激活". An open
	 * second slot shows suit 46's name when isSecondSuitActive, otherwise the unlock icon.
	 * Example: fateLevel 150 enters the >=100 block, then falls into the else of the >=200 check.
	 */
	private void showTalentInfo(General gen,int fateLevel)
	{
		int suitId=gen.getSuitId();
		//第一天赋
		if(fateLevel<100)
		{
			minggeFirstTalent.setBackgroundResource(R.drawable.mingge_talent_lock);
			minggeFirstOpenTips.setText("未开启");
			minggeFirstOpenTips.setTextColor(Color.parseColor("#fbe9be"));
			minggeFirstOpenCondition.setText("装备100级的命格开启");
			minggeFirstOpenCondition.setTextColor(Color.parseColor("#252222"));
			//第二天赋
			minggeSecondTalent.setBackgroundResource(R.drawable.mingge_talent_lock);
			minggeSecondOpenTips.setText("未开启");
			minggeSecondOpenTips.setTextColor(Color.parseColor("#fbe9be"));
			minggeSecondOpenCondition.setText("装备200级的命格开启");
			minggeSecondOpenCondition.setTextColor(Color.parseColor("#252222"));
		}
		if(fateLevel>=100)
		{
			//第一天赋
			if(suitId==-1)
			{
				// Only the texts change here; their colors stay as they were last set.
				minggeFirstTalent.setBackgroundResource(R.drawable.mingge_talent_unlock);
				minggeFirstOpenCondition.setText("已开启");
				minggeFirstOpenTips.setText("可激活");
			}else
			{
				// The suit's position in the skill's first suit list picks the talent image, so
				// that list and generalTalentImages must line up.
				int index=getSuidIdIndex(gen.getGeneralRaw().getSkillId(),suitId);
				minggeFirstTalent.setBackgroundResource(MingGeUtil.generalTalentImages[index]);
				minggeFirstOpenCondition.setText("");
				minggeFirstOpenTips.setText(SuitDescriptRawDataMgr.getInstance().getData(suitId).getSuitName());
				minggeFirstOpenTips.setTextColor(Color.parseColor("#dc56f9"));
			}
		}
		if(fateLevel>=200)
		{
			//第二天赋
			if(gen.isSecondSuitActive())
			{
				minggeSecondTalent.setBackgroundResource(R.drawable.general_second_talent1);
				minggeSecondOpenCondition.setText("");
				// The second slot always names suit 46 rather than a suit stored on the general.
				minggeSecondOpenTips.setText(SuitDescriptRawDataMgr.getInstance().getData(46).getSuitName());
				minggeSecondOpenTips.setTextColor(Color.parseColor("#dc56f9"));
			}else
			{
				minggeSecondTalent.setBackgroundResource(R.drawable.mingge_talent_unlock);
				minggeSecondOpenCondition.setText("已开启");
				minggeSecondOpenTips.setText("可激活");
			}
		}else
		{
			// Also reached for levels 100 to 199, which the <100 block does not cover.
			minggeSecondTalent.setBackgroundResource(R.drawable.mingge_talent_lock);
			minggeSecondOpenTips.setText("未开启");
			minggeSecondOpenTips.setTextColor(Color.parseColor("#fbe9be"));
			minggeSecondOpenCondition.setText("装备200级的命格开启");
			minggeSecondOpenCondition.setTextColor(Color.parseColor("#252222"));
		}
	}
	
	private General getGen(int id)
	{
		// Linear search that returns the first general with this raw id, or null if none has it.
		for (General l:genlist)
		{
			if(id==l.getRawId())
			{
				return l;
			}
		}
		return null;
	}
	// 套装在技能主套装列表中的位置，找不到时为0
	private int getSuidIdIndex(int skillId,int suidId)
	{
		int index=0;
        // Only row 0 of the skill's suit table is searched. For example, suit[0]={5,9,14} with
        // suidId 14 gives 2.
        int[][] suit=SkillRawDataMgr.getInstance().getData(skillId).getSuit();
        int[] s=suit[0];
    	for(int t=0;t<s.length;t++)
    	{
    		if(suidId==s[t])
    		{
    			index=t;
    			break;
    		}
    	}
		return index;
	}

	@Override
	public void setSelectGenId(int id) {
		if(id==0){
			// genlist must not be empty here, or get(0) throws IndexOutOfBoundsException.
			selectGenId=genlist.get(0).getRawId();
		}else{
			selectGenId=id;
		}
	}
	
	/**
	 * The button currently drawn pressed. It survives rebuilds of the list and is matched by tag
	 * in showGeneralList.
	 */
	Button lastGen=null;
}
