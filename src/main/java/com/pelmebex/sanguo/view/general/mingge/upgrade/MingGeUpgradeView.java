/*
 * Shows the upgrade screen for one fate slot. It reads the slot's level and equipped general id
 * from the shared fate model data, and draws six lights whose state follows the level modulo 6. It
 * also compares the owned blue and purple souls with the cost of the current level. The previous
 * and next buttons call showUpgradeInfo with a neighbouring index, and the buttons hide at index 0
 * and 4. The upgrade button checks the cached counts and the level cap before sending request 828.
 * After a success, upgradeSuccess plays a one-off animation and redraws the slot 1.5 seconds
 * later.
 */
package com.pelmebex.sanguo.view.general.mingge.upgrade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.sevenStarHuntingLife.SevenStarHuntingLifeModelData;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.mingge.MingGeUtil;

/**
 * Holds the selected slot, its level and the soul counts as fields shared by the click handlers,
 * showUpgradeInfo, refreshLifeSoul and upgradeSuccess; the handlers act on these cached values
 * rather than reading the model again.
 */
public class MingGeUpgradeView extends GameViewBase<IMingGeUpgradeView> implements IMingGeUpgradeView
{	
	// 命格名
	private TextView minggeUpgradeName = null;
	// 装备的武将
	private TextView minggeUpgradeGeneralName = null;
	// 上一个
	private ImageButton minggeUpgradePrevious = null;
	// 下一个
	private ImageButton minggeUpgradeNext = null;
	// 命格头
	private ImageView minggeUpgradeHead = null;
	// 光点1~6
	private ImageView minggeUpgradeLight1 = null;
	private ImageView minggeUpgradeLight2 = null;
	private ImageView minggeUpgradeLight3 = null;
	private ImageView minggeUpgradeLight4 = null;
	private ImageView minggeUpgradeLight5 = null;
	private ImageView minggeUpgradeLight6 = null;
	// 属性增量1~6
	private TextView minggeUpgradeAttr1 = null;
	private TextView minggeUpgradeAttr2 = null;
	private TextView minggeUpgradeAttr3 = null;
	private TextView minggeUpgradeAttr4 = null;
	private TextView minggeUpgradeAttr5 = null;
	private TextView minggeUpgradeAttr6 = null;
	// 蓝色命魂
	private TextView minggeUpgradeBlueLifeSoul = null;
	// 紫色命魂
	private TextView minggeUpgradePurpleLifeSoul = null;
	// 查看命格
	private Button minggeUpgradeView = null;
	// 升级按钮
	private Button minggeUpgrade = null;
	
	// 当前武将
	private General general = null;
	// 光点数组
	private ImageView[] upgradeLights = new ImageView[6];
	// 属性文字组
	private TextView[] upgradeAttrs = new TextView[6];
	// 当前查看命格编号
	private int fateId = 0;
	// 当前命格等级
	private int minggeLevel = 0;
	// 蓝色命魂拥有数
	private int blueSoul = 0;
	// 紫色命魂拥有数
	private int purpleSoul = 0;
	// 需要蓝命魂
	private int needBlueSoul = 0;
	// 需要紫命魂
	private int needPurpleSoul = 0;
	// 命魂
	private SevenStarHuntingLifeModelData sevenStarHuntingLifeModelData = null;
	/**
	 * Bound to the looper of the thread that constructs the view, and used only to post the
	 * delayed redraw after an upgrade.
	 */
	private Handler handler = new Handler();

	public MingGeUpgradeView(Context context)
	{
		super(context);
	}

	public MingGeUpgradeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MingGeUpgradeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Runs after the superclass detach; unlike the -314 message from the view button, this
		// message carries no payload.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-315));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Binds every widget field before the controller is created on the next line, so the
		// fields are non-null by the time the controller is attached.
		initViews();
		setController(new MingGeUpgradeController(this));
	}
	
	// 初始化所有控件
	private void initViews()
	{
		// 命格名
		minggeUpgradeName = (TextView) findViewById(R.id.mingge_upgrade_name);
		// 装备的武将
		minggeUpgradeGeneralName = (TextView) findViewById(R.id.mingge_upgrade_generalName);
		// 上一个
		minggeUpgradePrevious = (ImageButton) findViewById(R.id.mingge_upgrade_previous);
		// 下一个
		minggeUpgradeNext = (ImageButton) findViewById(R.id.mingge_upgrade_next);
		// 命格头
		minggeUpgradeHead = (ImageView) findViewById(R.id.mingge_upgrade_head);
		// 光点1~6
		minggeUpgradeLight1 = (ImageView) findViewById(R.id.mingge_upgrade_light1);		
		minggeUpgradeLight2 = (ImageView) findViewById(R.id.mingge_upgrade_light2);		
		minggeUpgradeLight3 = (ImageView) findViewById(R.id.mingge_upgrade_light3);		
		minggeUpgradeLight4 = (ImageView) findViewById(R.id.mingge_upgrade_light4);		
		minggeUpgradeLight5 = (ImageView) findViewById(R.id.mingge_upgrade_light5);		
		minggeUpgradeLight6 = (ImageView) findViewById(R.id.mingge_upgrade_light6);
		// 光点数组
		upgradeLights[0] = minggeUpgradeLight1;
		// The arrays let showUpgradeInfo and upgradeSuccess address a light or attribute line by
		// the level remainder instead of by field name.
		upgradeLights[1] = minggeUpgradeLight2;
		upgradeLights[2] = minggeUpgradeLight3;
		upgradeLights[3] = minggeUpgradeLight4;
		upgradeLights[4] = minggeUpgradeLight5;
		upgradeLights[5] = minggeUpgradeLight6;
		// 属性增量1~6
		minggeUpgradeAttr1 = (TextView) findViewById(R.id.mingge_upgrade_attr1);
		minggeUpgradeAttr2 = (TextView) findViewById(R.id.mingge_upgrade_attr2);
		minggeUpgradeAttr3 = (TextView) findViewById(R.id.mingge_upgrade_attr3);
		minggeUpgradeAttr4 = (TextView) findViewById(R.id.mingge_upgrade_attr4);
		minggeUpgradeAttr5 = (TextView) findViewById(R.id.mingge_upgrade_attr5);
		minggeUpgradeAttr6 = (TextView) findViewById(R.id.mingge_upgrade_attr6);
		// 属性文字组
		upgradeAttrs[0] = minggeUpgradeAttr1;
		upgradeAttrs[1] = minggeUpgradeAttr2;
		upgradeAttrs[2] = minggeUpgradeAttr3;
		upgradeAttrs[3] = minggeUpgradeAttr4;
		upgradeAttrs[4] = minggeUpgradeAttr5;
		upgradeAttrs[5] = minggeUpgradeAttr6;
		// 蓝色命魂
		minggeUpgradeBlueLifeSoul = (TextView) findViewById(R.id.mingge_upgrade_blue_lifesoul);
		// 紫色命魂
		minggeUpgradePurpleLifeSoul = (TextView) findViewById(R.id.mingge_upgrade_purple_lifesoul);
		// 查看命格
		minggeUpgradeView = (Button) findViewById(R.id.mingge_upgrade_view);
		// 升级
		minggeUpgrade = (Button) findViewById(R.id.mingge_upgrade);
		
		// 查看命格点击事件
		minggeUpgradeView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends the index of the slot currently shown.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-314, fateId));
			}
		});
		
		// 升级点击事件
		minggeUpgrade.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Uses the counts cached by the last refreshLifeSoul; if it has never run, all
				// four are 0 and the test passes. Example: needing 30 blue while owning 25 shows
				// the shortage toast without contacting the server.
				if (needBlueSoul <= blueSoul && needPurpleSoul <= purpleSoul)
				{
					// The soul test comes first, so a capped slot with too few souls shows the
					// shortage toast rather than this one.
					if (minggeLevel >= 240)
					{
						ToastMgr.getInstance().showToast("此命格已满级，无需再提升");
					}
					else
					{
						// The request carries only the slot index, and nothing local changes here;
						// the shown level changes only through upgradeSuccess or another
						// showUpgradeInfo call.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(828, new Object[] { fateId }), 10834);
					}
				}
				else
				{
					ToastMgr.getInstance().showToast("升级所需命魂不足");
				}
			}
		});
		
		// 上一个命格点击事件
		minggeUpgradePrevious.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// showUpgradeInfo stores the new index before this test runs, so stepping from 1
				// to 0 hides this button, and any other step makes next visible again.
				showUpgradeInfo(fateId - 1);
				// 当号码减为0时，隐藏按钮
				if (fateId == 0)
				{
					minggeUpgradePrevious.setVisibility(View.INVISIBLE);
				}
				else
				{
					minggeUpgradeNext.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// 下一个命格点击事件
		minggeUpgradeNext.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// Same pattern: stepping from 3 to 4 hides this button, and other steps re-show
				// previous.
				showUpgradeInfo(fateId + 1);
				// 当号码增为4时，隐藏按钮
				if (fateId == 4)
				{
					minggeUpgradeNext.setVisibility(View.INVISIBLE);
				}
				else
				{
					minggeUpgradePrevious.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void setCurrentGeneral(General general)
	{
		this.general = general;
	}
	
	@Override
	public void showUpgradeInfo(int fateId)
	{
		// Stored before the -1 check, so the field always ends up holding the normalized index.
		this.fateId = fateId;
		// -1 时默认第0个命格
		if (this.fateId == -1)
		{
			// Both the parameter and the field are reset, because the rest of the method indexes
			// with the parameter.
			fateId = 0;
			this.fateId = 0;
		}
		
		// Only hides a button here; making it visible again is left to the click handlers.
		if (fateId == 0)
		{
			minggeUpgradePrevious.setVisibility(View.INVISIBLE);
		}
		else if (fateId == 4)
		{
			minggeUpgradeNext.setVisibility(View.INVISIBLE);
		}
		
		
		// 获得命格等级
		minggeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[fateId][0];
		// Row fateId of the level array holds the level in column 0 and the equipped general id in
		// column 1, where -1 means no general.
		minggeUpgradeName.setText(String.format("%1$d级%2$s命格", minggeLevel, MingGeUtil.minggeNames[fateId]));
		int generalId = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[fateId][1];
		// 装备武将
		if (generalId != -1)
		{
			// The colored name returned is parsed as HTML, so its markup styles the text.
			minggeUpgradeGeneralName.setText(Html.fromHtml("装备武将：" + GeneralRawDataMgr.getInstance().getData(generalId).getColorName()));
		}
		else
		{
			minggeUpgradeGeneralName.setText("装备武将：无");
		}		
		minggeUpgradeName.setTextColor(Color.parseColor(MingGeUtil.minggeColors[fateId]));
		// 命格头
		minggeUpgradeHead.setBackgroundResource(MingGeUtil.minggeImages[fateId]);
		
		// 光点和属性增量
		for (int i = 0; i < 6; i++)
		{
			// Every attribute line is cleared first; at most one is refilled below.
			upgradeAttrs[i].setText("");
			// 当前等级大于i的，设置已亮的状态
			if (minggeLevel % 6 > i)
			{
				// Lights below level % 6 are lit. Example: level 15 gives 3, so lights 0 to 2 are
				// lit, light 3 gets the star and text, and lights 4 and 5 stay dark.
				upgradeLights[i].setBackgroundResource(R.anim.mingge_upgrade_light_anim);
			}
			else
			{
				// 没亮的状态
				// 最后一个是大的
				if (i == 5)
				{
					// At 240 the remainder is 0, so the test above lights nothing; this branch and
					// the one below light all six instead.
					if (minggeLevel == 240)
					{
						upgradeLights[i].setBackgroundResource(R.anim.mingge_upgrade_big_light_anim);
					}
					else
					{
						upgradeLights[i].setBackgroundResource(R.anim.mingge_upgrade_big_dark_anim);
					}
				}
				else
				{
					if (minggeLevel == 240)
					{
						upgradeLights[i].setBackgroundResource(R.anim.mingge_upgrade_light_anim);
					}
					else
					{
						upgradeLights[i].setBackgroundResource(R.anim.mingge_upgrade_dark_anim);
					}
				}
				// 没亮的星级上写词条, 满级的命格不会提升星级
				if (minggeLevel != 240 && (minggeLevel % 6) == i)
				{
					// Only the light that the next upgrade fills gets the text and star. A level
					// that is a multiple of 6 below 240 puts it on light 0, e.g. level 12.
					upgradeAttrs[i].setText(MingGeUtil.getAttrContent(minggeLevel));
					if (i == 5)
					{
						upgradeLights[i].setBackgroundResource(R.anim.mingge_upgrade_big_star_anim);
					}
					else
					{
						upgradeLights[i].setBackgroundResource(R.anim.mingge_upgrade_star_anim);
					}
				}
			}
			// Every background set above is an animation resource, so the cast is expected to
			// hold; stopping a running animation first means each redraw restarts it.
			AnimationDrawable anim = (AnimationDrawable) upgradeLights[i].getBackground();
			if (anim.isRunning())
			{
				anim.stop();
			}
		    anim.start();
		}
		
		// Costs depend on the level just read, so the cached soul data is reapplied on every slot
		// change; before the first refreshLifeSoul call the soul texts are not updated.
		if (sevenStarHuntingLifeModelData != null)
		{
			refreshLifeSoul(sevenStarHuntingLifeModelData);
		}
	}

	@Override
	public void refreshLifeSoul(SevenStarHuntingLifeModelData modeldata)
	{
		// Kept so that later showUpgradeInfo calls can recompute the costs for a new level.
		sevenStarHuntingLifeModelData = modeldata;
		blueSoul = sevenStarHuntingLifeModelData.getBlueSoul();
		purpleSoul = sevenStarHuntingLifeModelData.getPurpleSoul();
		
		// Costs follow whatever minggeLevel holds, so showUpgradeInfo must set it first; otherwise
		// the previous level, or the initial 0, is priced.
		needBlueSoul = MingGeUtil.getBlueLifeSoul(minggeLevel);
		needPurpleSoul = MingGeUtil.getPurpleLifeSoul(minggeLevel);
		
		// Shown as needed/owned, e.g. 30/25 in red when short.
		minggeUpgradeBlueLifeSoul.setText(needBlueSoul + "/" + blueSoul);
		if (needBlueSoul > blueSoul)
		{
			minggeUpgradeBlueLifeSoul.setTextColor(Color.RED);
		}
		else
		{
			minggeUpgradeBlueLifeSoul.setTextColor(Color.parseColor("#3b8bfe"));
		}
		
		minggeUpgradePurpleLifeSoul.setText(needPurpleSoul + "/" + purpleSoul);
		if (needPurpleSoul > purpleSoul)
		{
			minggeUpgradePurpleLifeSoul.setTextColor(Color.RED);
		}
		else
		{
			minggeUpgradePurpleLifeSoul.setTextColor(Color.parseColor("#d53cfc"));
		}

	}

	@Override
	public void upgradeSuccess()
	{
		// Read from the model, which is expected to already hold the new level. A remainder of 0
		// means a group of six just completed: level 18 animates the large light 5, while level 17
		// animates light index 4.
		int currentLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[fateId][0];
		AnimationDrawable anim;
		// 升级成功, 播放升级动画
		if (currentLevel % 6 == 0)
		{
			// 大点播放动画
			upgradeLights[5].setBackgroundResource(R.anim.mingge_upgrade_big_change_anim);
			anim = (AnimationDrawable) upgradeLights[5].getBackground();
		}
		else
		{
			// 刚点亮的光点
			upgradeLights[(currentLevel % 6) - 1].setBackgroundResource(R.anim.mingge_upgrade_change_anim);
			anim = (AnimationDrawable) upgradeLights[(currentLevel % 6) - 1].getBackground();
		}

	    // Plays once on the light just filled; the full redraw comes later, so this animation is
	    // not replaced right away.
	    anim.start();
	    // 1.5秒后刷新升级信息
	    handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Reads fateId when the delay expires, so if the slot is switched within 1.5
				// seconds, the newly chosen slot is redrawn.
				showUpgradeInfo(fateId);
			}
		}, 1500);
	}
}
