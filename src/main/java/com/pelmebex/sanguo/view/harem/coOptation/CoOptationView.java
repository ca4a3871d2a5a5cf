/*
 * Drives the screen where the player picks show girls to be absorbed into one chosen show girl
 * (bossGirl), which gains experience at a silver cost. After inflation it binds its widgets, wires
 * click handlers and sets a CoOptationViewController, and the ICoOptationView methods below are
 * the view's interface to that controller. The head grid and the checkedGirlId map are the shared
 * state: head clicks and the auto-select button change the map, getCostSilverAndExp sums it, and
 * the confirm chain ends in sendMssageToServer posting it. bossGirl must be set through
 * showBossShowGirlData or updateBossShowGirlData before the grid is built, a button is pressed or
 * the view is detached, since all of these read it.
 */
package com.pelmebex.sanguo.view.harem.coOptation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 收编界面
 */
public class CoOptationView extends GameViewBase<ICoOptationView> implements ICoOptationView
{

	private ImageView							bossShowGirlHead				= null;									// 中间头
	private ImageView							bossShowGirlHeadAnim			= null;									// 收编动画精灵头像
	private TextView							bossShowGirlLevel				= null;									// 中间精灵等级
	private RelativeLayout						bossShowGirlLevelBarBack		= null;									// 经验条底版
	private RelativeLayout						showGirlLevelProgress			= null;									// 经验条
	private TextView							bossShowGirlExperienceTV		= null;									// 经验数值
	private TextView							showGirlDeclareTv				= null;									// 说明文字
	private LinearLayout						showGirlHeadListLayout			= null;									// 下面精灵的头像列表
	private Button								selectAutomaticallyBtn			= null;									// 自动选定/清除按钮
	private Button								coOptationBtn					= null;									// 收编按钮
	private ShowGirlView						showgirlTips					= null;									// 精灵属性控件
	/**
	 * Experience total set by setGetExt and shown in the success dialog after the animation; it is
	 * not the value computed locally by getCostSilverAndExp.
	 */
	private int									getExp;
	ArrayList<Integer>							hasConferGirlsId				= new ArrayList<Integer>();				// 上阵精灵id
	List<ShowGirl>								showGirlList					= new ArrayList<ShowGirl>();				// 拥有的精灵列表
	/**
	 * Key and value are always the same id, so containsValue in the head click handler behaves
	 * like containsKey; key order follows HashMap, not the grid.
	 */
	HashMap<Integer, Integer>					checkedGirlId					= new HashMap<Integer, Integer>();			// 面板上选中的精灵id
	private ShowGirl							bossGirl						= null;									// 收编精灵
	private View.OnClickListener				headImgOnClickListener			= null;									// 头像点击事件
	private AnimationDrawable					anim							= null;									// 收编动画
	private AnimationDrawable					headAnim						= null;									// 收编动画
	/**
	 * Reused by every getCostSilverAndExp call, so an array returned earlier is overwritten by the
	 * next call.
	 */
	private int[]								costSilverAndExp				= new int[2];								// 消耗银币和获得经验信息
	private ImageView							coOptationAnim					= null;									// 收编动画精灵图
	/**
	 * True after showHeadList when at least one listed girl is quality 3 or lower and below level
	 * 11; the auto-select button refuses to act while it is false.
	 */
	boolean										hasIncorporateShowgirl			= false;
	TextView									costSilver						= null;
	TextView									getExpTv						= null;
	/**
	 * hasFourGirl and hasFiveGirl are reset and recomputed from the selection on each confirm
	 * click, then read by the nested dialog listeners.
	 */
	boolean										hasFourGirl						= false;
	boolean										hasFiveGirl						= false;
	/**
	 * Bound to the thread that constructs the view; used to delay the success dialog until the
	 * animation frames have played.
	 */
	private Handler								handler							= new Handler();

	/**
	 * Player level read once in onFinishInflate; while it is below 100 it also caps the boss level
	 * and the overflow check in the confirm handler.
	 */
	private int									mainCityLevel					= 0;

	public CoOptationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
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
		// Sends message -5207 with the boss id to the main thread; bossGirl must be non-null here
		// or getId throws.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-5207, bossGirl.getId()));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setController(new CoOptationViewController(this));
		initViews();
		// Listeners are attached to buttons bound by initViews, so this call must come after it.
		initOnClickListener();
		// Read only here, so later level changes are not seen until the view is inflated again.
		mainCityLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
	}

	/** 初始化界面控件 */
	public void initViews()
	{
		bossShowGirlHead = (ImageView) findViewById(R.id.haremCoOptation_showGirlHead);
		bossShowGirlHeadAnim = (ImageView) findViewById(R.id.haremCoOptation_showGirlHeadAnim);
		bossShowGirlLevel = (TextView) findViewById(R.id.haremCoOptation_showGirlLevel);
		bossShowGirlLevelBarBack = (RelativeLayout) findViewById(R.id.haremCoOptation_showGirlLevelBarBack);
		showGirlLevelProgress = (RelativeLayout) findViewById(R.id.haremCoOptation_showGirlLevelProgress);
		bossShowGirlExperienceTV = (TextView) findViewById(R.id.haremCoOptation_showGirlLExperienceTV);
		showGirlDeclareTv = (TextView) findViewById(R.id.haremCoOptation_showGirlDeclareTv);
		showGirlHeadListLayout = (LinearLayout) findViewById(R.id.haremCoOptation_showGirlHeadListLayout);
		selectAutomaticallyBtn = (Button) findViewById(R.id.haremCoOptation_selectAutomaticallyBtn);
		coOptationBtn = (Button) findViewById(R.id.haremCoOptation_coOptationBtn);
		showgirlTips = (ShowGirlView) findViewById(R.id.haremCoOptation_showgirl);
		coOptationAnim = (ImageView) findViewById(R.id.haremCoOptation_anim);
		costSilver = (TextView) findViewById(R.id.coOptation_costSilver);
		getExpTv = (TextView) findViewById(R.id.coOptation_getExp);
		// Only under UnionSet.isVietnamVersion is the auto-select text resized: 7sp in high
		// definition mode, else 10px; the clear branch of the click handler and resetBtn use 8sp
		// instead of 7sp.
		if (UnionSet.isVietnamVersion)
		{
			if (ClientConfig.isHighDefinitionMode())
				selectAutomaticallyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			else
				selectAutomaticallyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
		}
	}

	/**
	 * 显示界面中当前精灵的收编信息
	 */
	public void showCostSilverAndGetExp()
	{
		// Each call to getCostSilverAndExp recomputes the sum over checkedGirlId; both labels show
		// the same number, since that method stores one total in both slots.
		getExpTv.setText(Html.fromHtml(String.format("获得经验：<font color='#fffbcc'>%s</font>", getCostSilverAndExp()[1])));
		costSilver.setText(Html.fromHtml(String.format("消耗银币：<font color='#fffbcc'>%s</font>", getCostSilverAndExp()[0])));
	}

	/** 初始化点击事件 */
	public void initOnClickListener()
	{
		// 头像点击事件
		headImgOnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each head's tag holds its show girl id, set as an Integer in showHeadList, so
				// the string round trip yields that id again.
				ImageView tempV = (ImageView) v;
				if (Log.enable) Log.i("coOptationView_onClick", "点击之前：checkedGirlId=" + checkedGirlId.toString());
				// 点击时候是否已选中
				if (checkedGirlId.containsValue(Integer.parseInt(tempV.getTag().toString())))
				{
					// Clicking a selected head clears its frame overlay and removes its id; an
					// unselected head gets the active frame, is added to the map, and its details
					// are shown in showgirlTips.
					tempV.setImageDrawable(null);
					// 从表中删除点击的元素
					checkedGirlId.remove(Integer.valueOf(Integer.parseInt((tempV.getTag().toString()))));
				}
				else
				{
					showgirlTips.setShowGirlInfo(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(Integer.parseInt((tempV.getTag().toString()))));
					tempV.setImageDrawable(getResources().getDrawable(R.drawable.showgirl_frame_active));
					checkedGirlId.put(Integer.parseInt((tempV.getTag().toString())), Integer.parseInt((tempV.getTag().toString())));
				}
				// The cost and experience labels are refreshed after every toggle.
				showCostSilverAndGetExp();
				if (Log.enable) Log.i("coOptationView_onClick", "点击之后：checkedGirlId=" + checkedGirlId.toString());
			}
		};
		// 确定收编点击事件
		coOptationBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Flags are reset before scanning so a previous confirm attempt cannot leave them
				// set.
				hasFourGirl = false;
				hasFiveGirl = false;
				final Integer[] checkedGirlIdArr = new Integer[checkedGirlId.keySet().size()];
				Set<Integer> keySet = checkedGirlId.keySet();
				keySet.toArray(checkedGirlIdArr);
				for (int i = 0; i < checkedGirlIdArr.length; i++)
				{
					// The show girl id divided by 1000 is the key passed to ShowGirlRawDataMgr;
					// the quality found there decides the extra warnings.
					int quality = ShowGirlRawDataMgr.getInstance().getData(checkedGirlIdArr[i] / 1000).getQuanlity();
					if (quality == 4) hasFourGirl = true;
					if (quality == 5) hasFiveGirl = true;
				}
				// A boss already at ShowGirlUtil.getFullLev for its sublimate value cannot take
				// experience, so only a toast is shown.
				if (bossGirl.getLevel() == ShowGirlUtil.getFullLev(bossGirl.getSublimate()))
				{
					ToastMgr.getInstance().showToast("收编秀女已达当前等级上限，无法收编");
				}
				else
				{
					final MsgDialog msg = MsgDialog.getInstance();
					int currentPlayerLevel = ShowGirlUtil.getFullLev(bossGirl.getSublimate());
					// While mainCityLevel is below 100, the boss level must stay below it, and it
					// replaces the full level as the cap for the overflow check; from 100 on, the
					// full level is the cap. Example: main city 40 and boss 39 pass with cap 40,
					// while boss 40 is refused.
					if (mainCityLevel < 100)
					{
						if (bossGirl.getLevel() >= mainCityLevel)
						{
							ToastMgr.getInstance().showToast("秀女等级不能超过主城等级");
							return;
						}
						currentPlayerLevel = mainCityLevel;
					}
					// If current experience plus gained experience exceeds the total for the cap
					// level, the player is first warned that some experience is wasted; otherwise
					// the quality checks run directly. Example: a cap total of 5000, boss 4800 and
					// gain 300 give 5100, so the warning is shown.
					if (bossGirl.getExperience() + getCostSilverAndExp()[1] > ShowGirlUtil.getCurrentLevelTotalExp(currentPlayerLevel))
					{
						String message = "该秀女即将达到当前等级上限且有部分经验值会浪费，确定要继续收编吗？";
						msg.setMessage(message);
						msg.setConfirm("继续").setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								// Once the overflow warning is accepted, the selection is scanned
								// again, now also comparing each quality with the boss quality.
								Integer[] checkedGirlIdArr = new Integer[checkedGirlId.keySet().size()];
								Set<Integer> keySet = checkedGirlId.keySet();
								checkedGirlIdArr = keySet.toArray(checkedGirlIdArr);
								int bossQuality = bossGirl.getShowGirlRaw().getQuanlity();
								boolean hasHigherGirl = false;
								for (int i = 0; i < checkedGirlIdArr.length; i++)
								{
									int quality = ShowGirlRawDataMgr.getInstance().getData(checkedGirlIdArr[i] / 1000).getQuanlity();
									if (quality == 4) hasFourGirl = true;
									if (quality == 5) hasFiveGirl = true;
									// For each selected girl above the boss quality, the same msg
									// is reconfigured with a higher-quality warning whose confirm
									// leads to the five-star or four-star step.
									if (quality > bossQuality)
									{
										hasHigherGirl = true;
										String message = "有较高品质秀女将被较低品质秀女收编，确定要继续吗？";
										msg.setMessage(message);
										msg.setConfirm("继续").setOnClickListener(new View.OnClickListener()
										{

											@Override
											public void onClick(View v)
											{
												// Five-star selections turn the dialog into a typed
												// confirmation, and four-star ones close it and open
												// the summary; showCoOptationMsg is then also called
												// after either branch.
												if (hasFiveGirl)
												{
													msg.setMessage("有5星秀女将被收编并消失，请输入<font color=\"#FFFF00\">OK</font>确认收编");
													msg.setEditText("");
													msg.setConfirm("继续").setOnClickListener(new View.OnClickListener()
													{

														@Override
														public void onClick(View v)
														{
															// Input is lower-cased and trimmed, so "OK", "ok"
															// and " Ok " all pass; anything else only shows a
															// toast and leaves the dialog open.
															String OKString = msg.getEditString().toLowerCase();
															OKString = OKString.trim();
															if ("ok".equals(OKString))
															{
																showCoOptationMsg();
															}
															else
															{
																ToastMgr.getInstance().showToast("输入错误，请重新输入");
															}

														}
													});
												}
												else
												{
													if (hasFourGirl)
													{
														msg.close();
														showCoOptationMsg();
													}
												}
												showCoOptationMsg();
											}
										});
										msg.setCancel("取消").setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												msg.close();
											}
										});
										msg.show();
									}
								}
								// These branches run after the loop and set the message and
								// confirm on the same msg object the loop used.
								if (hasFiveGirl)
								{
									msg.setMessage("有5星秀女将被收编并消失，请输入<font color=\"#FFFF00\">OK</font>确认收编");
									msg.setEditText("");
									msg.setConfirm("继续").setOnClickListener(new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											String OKString = msg.getEditString().toLowerCase();
											OKString = OKString.trim();
											if ("ok".equals(OKString))
											{
												showCoOptationMsg();
											}
											else
											{
												ToastMgr.getInstance().showToast("输入错误，请重新输入");
											}
										}
									});
								}
								else
								{
									if (hasFourGirl)
									{

										msg.setMessage("有四星的秀女将被收编，确定要继续吗？");
										msg.setConfirm("继续").setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												msg.close();
												showCoOptationMsg();
											}
										});
									}
									else if (!hasHigherGirl)
									{
										// With no five-star, four-star or higher-quality girl
										// selected, the summary dialog opens at once.
										showCoOptationMsg();
									}
								}
							}
						});
						msg.setCancel("取消").setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								msg.close();
							}
						});
						// Shows the overflow warning; the quality checks above run only when its
						// confirm is pressed.
						msg.show();
					}
					else
					{
						// Without an overflow warning, the typed five-star check comes first, then
						// the four-star confirmation, and plain selections go straight to the
						// summary.
						if (hasFiveGirl)
						{
							msg.setMessage("有5星秀女将被收编并消失，请输入<font color=\"#FFFF00\">OK</font>确认收编");
							msg.setEditText("");
							msg.setConfirm("继续").setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									String OKString = msg.getEditString().toLowerCase();
									OKString = OKString.trim();
									if ("ok".equals(OKString))
									{
										showCoOptationMsg();
									}
									else
									{
										ToastMgr.getInstance().showToast("输入错误，请重新输入");
									}
								}
							});
							msg.show();
						}
						else
						{
							if (hasFourGirl)
							{
								msg.setMessage("有四星的秀女将被收编，确定要继续吗？");
								msg.setConfirm("继续").setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										msg.close();
										showCoOptationMsg();
									}
								});
								msg.show();
							}
							else
							{
								showCoOptationMsg();
							}
						}
					}
				}
			}
		});

		// 自动选定按钮
		selectAutomaticallyBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (Log.enable) Log.i("hasIncorporateShowgirl", "hasIncorporateShowgirl1=" + hasIncorporateShowgirl);
				// The button's own label holds the toggle state: "自动选定" rebuilds the grid with
				// automatic selection and switches the label to "清除", and "清除" rebuilds it with
				// nothing selected and switches the label back.
				if (hasIncorporateShowgirl)
				{
					if (selectAutomaticallyBtn.getText().toString().equals("自动选定"))
					{
						showHeadList(true);
						selectAutomaticallyBtn.setText("清除");

					}
					else if (selectAutomaticallyBtn.getText().toString().equals("清除"))
					{
						showHeadList(false);
						selectAutomaticallyBtn.setText("自动选定");
						if (UnionSet.isVietnamVersion)
						{
							if (ClientConfig.isHighDefinitionMode())
								selectAutomaticallyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
							else
								selectAutomaticallyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
						}
					}
					// showHeadList clears checkedGirlId first, so the labels reflect only the new
					// selection.
					showCostSilverAndGetExp();
				}
				else
				{
					ToastMgr.getInstance().showToast("无符合条件的秀女");
				}
			}
		});
	}

	/**
	 * 显示确认收编的消息界面
	 */
	public void showCoOptationMsg()
	{
		// Every confirm path ends here, so an empty selection is refused with a toast before any
		// request is built.
		if (checkedGirlId.size() <= 0)
		{
			ToastMgr.getInstance().showToast("请选择被收编的秀女");
			return;

		}
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage(String.format("本次收编将消耗%1$s银币并使%2$s获得%3$s经验值，确定要收编吗？\n（被收编的秀女将会消失）", getCostSilverAndExp()[0], bossGirl.getShowGirlRaw().getColorName(), getCostSilverAndExp()[1]));
		msg.setConfirm("收编").setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The request is sent before the dialog closes; checkedGirlId is left unchanged
				// here.
				sendMssageToServer();
				msg.close();
			}
		});
		msg.setCancel("取消").setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				msg.close();
			}
		});
		msg.show();
	}

	/**
	 * 向服务器发送收编消息
	 */
	public void sendMssageToServer()
	{
		// 选中的id表转换为数组
		Integer[] checkedGirlIdArr = new Integer[checkedGirlId.keySet().size()];
		Set<Integer> keySet = checkedGirlId.keySet();
		checkedGirlIdArr = keySet.toArray(checkedGirlIdArr);

		if (Log.enable) Log.i("CoOptationView_setOnClickListener", "选中的id列表checkedGirlIdArr=" + Arrays.toString(checkedGirlIdArr));
		// 转换成json数组
		JSONArray checkedGirlIdJa = null;
		try
		{
			// Arrays.toString yields text such as "[1001, 2003]", which JSONArray parses into the
			// id list sent with the request.
			checkedGirlIdJa = new JSONArray(Arrays.toString(checkedGirlIdArr));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Request 4604 carries the boss id and the id array.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4604, bossGirl.getId(), checkedGirlIdJa), 14604);
	}

	/**
	 * 计算选定精灵所消耗的银币数量和得到的经验值,返回值0位银币数量，1为经验值
	 */
	public int[] getCostSilverAndExp()
	{
		// Sums the experience of each selected girl plus 20000 for each quality 5 girl, and stores
		// that one total as both silver cost and gained experience. Example: girls with 300 and
		// 500 experience, the second of quality 5, give 300 + 500 + 20000 = 20800 in both slots.
		// An empty selection gives 0 and 0.
		int cs = 0;
		Integer[] checkedGirlIdArr = new Integer[checkedGirlId.keySet().size()];
		Set<Integer> keySet = checkedGirlId.keySet();
		checkedGirlIdArr = keySet.toArray(checkedGirlIdArr);
		for (int i = 0; i < checkedGirlIdArr.length; i++)
		{
			cs = cs + GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(checkedGirlIdArr[i]).getExperience();
			int quality = ShowGirlRawDataMgr.getInstance().getData(checkedGirlIdArr[i] / 1000).getQuanlity();
			if (quality == 5) cs += 20000;
		}
		costSilverAndExp[0] = cs;
		costSilverAndExp[1] = cs;
		return costSilverAndExp;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * 
	 * 视图层函数
	 */
	// //////////////////////////////////////////////////////////////////////////////////////////////////

	/** 初始化界面参数 */
	@Override
	public void initParams()
	{
		// Rebuilds both lists from the model: formation ids go to hasConferGirlsId so showHeadList
		// can skip them, and showGirlList takes the order given by ShowGirlUtil.optationSort.
		if (hasConferGirlsId != null) hasConferGirlsId.clear();
		if (showGirlList != null) showGirlList.clear();
		for (int i = 0; i < GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation().length; i++)
		{
			hasConferGirlsId.add(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation()[i]);
		}
		showGirlList = ShowGirlUtil.optationSort();
	}

	/** 更新收编精灵数据并显示在上方 */
	@Override
	public void updateBossShowGirlData(ShowGirl bossShowGirl)
	{
		// showgirlTips is handed the boss held before this call; only then is bossGirl replaced,
		// and the new boss drives refreshExperienceUp and the displayed info. On the first call
		// the previous boss is null.
		showgirlTips.setShowgirl(bossGirl);
		bossGirl = bossShowGirl;
		showGirlInfo(bossGirl);
		showgirlTips.refreshExperienceUp(bossGirl.getId());
		showgirlTips.setShowGirlInfo(bossGirl);
	}

	/**
	 * 显示正在showing的精灵数据
	 */
	@Override
	public void showBossShowGirlData(ShowGirl bossShowGirl)
	{
		// Unlike updateBossShowGirlData, this only replaces the boss and redraws, without the
		// experience refresh on showgirlTips.
		bossGirl = bossShowGirl;
		showGirlInfo(bossGirl);
		showgirlTips.setShowGirlInfo(bossGirl);
	}

	/**
	 * 设置bossGirl的相关数据
	 */
	private void showGirlInfo(ShowGirl bossShowGirl)
	{

		// 头像
		bossShowGirlHead.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(bossShowGirl.getShowGirlRaw().getHeadId())));
		// 等级
		bossShowGirlLevel.setText(Html.fromHtml(String.format("等级：<font color='#e60041'>%s</font>", bossShowGirl.getLevel())));
		// 经验条数据
		int currentLevelExp = ShowGirlUtil.getCurrentLevelTotalExp(bossShowGirl.getLevel());
		// The bar shows progress within the current level: experience above this level's total,
		// over the gap to the next level's total. Example: totals 1000 and 1500 with experience
		// 1200 give 200/500 = 0.4, so a 300px back bar yields a 120px fill and the text "200/500".
		int nextNeedExp = ShowGirlUtil.getCurrentLevelTotalExp(bossShowGirl.getLevel() + 1) - currentLevelExp;
		float currentProgressPercent = (float) (bossShowGirl.getExperience() - currentLevelExp) / (float) nextNeedExp;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) showGirlLevelProgress.getLayoutParams();
		// getWidth is 0 until the back bar has been laid out, which gives a zero-width fill.
		lp.width = (int) ((float) bossShowGirlLevelBarBack.getWidth() * currentProgressPercent);
		showGirlLevelProgress.setLayoutParams(lp);
		bossShowGirlExperienceTV.setText((bossShowGirl.getExperience() - currentLevelExp) + "/" + nextNeedExp);

		ShowGirlUtil.getFullLev(bossShowGirl.getSublimate());
		// getColorName is rendered through Html.fromHtml, so any markup it holds is applied.
		showGirlDeclareTv.setText(Html.fromHtml(String.format("%s将收编秀女，请从下方选择被收编秀女", bossShowGirl.getShowGirlRaw().getColorName())));
	}

	/**
	 * 显示头像列表 isAutoSelect 是否自动选定精灵
	 */
	@Override
	public void showHeadList(boolean isAutoSelect)
	{
		// Every call rebuilds the grid from scratch and drops the current selection, so
		// auto-select and clear both start from nothing.
		showGirlHeadListLayout.removeAllViews();
		checkedGirlId.clear();
		hasIncorporateShowgirl = false;
		if (Log.enable) Log.i("hasIncorporateShowgirl", "hasIncorporateShowgirl3=" + hasIncorporateShowgirl);
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		RelativeLayout.LayoutParams lpHead = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < showGirlList.size(); i++)
		{
			ShowGirl showgirl = showGirlList.get(i);
			int tempID = showgirl.getId();
			boolean state=showgirl.isBind();
			// 列表中除去上阵和绑定的精灵
			if (!(hasConferGirlsId.contains(tempID))&&!state)
			{
				// 列表中除去收编精灵本身
				if (bossGirl.getId() != tempID)
				{

					// Only girls of quality 3 or lower and below level 11 count as auto-select
					// candidates; the others are still listed and can be picked by hand.
					if (!(showgirl.getShowGirlRaw().getQuanlity() > 3 || showgirl.getLevel() >= 11))
					{
						hasIncorporateShowgirl = true;
					}
					LinearLayout linearLayoutSingle = new LinearLayout(getContext());
					linearLayoutSingle.setOrientation(LinearLayout.VERTICAL);
					// 头像显示
					ImageView head = new ImageView(getContext());
					// Head size is 74x74 px by default, 50dp converted to px in high definition
					// mode, or else 50x50 px when Common.getTypes() returns 1; the same rule is
					// applied again further down.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(74, 74);
    				if(ClientConfig.isHighDefinitionMode())
    				{
    					layoutParams.width=ClientConfig.dip2px(50);
    					layoutParams.height=ClientConfig.dip2px(50);
    				}
    				else if(Common.getTypes()==1)
    				{
    					layoutParams.width=50;
    					layoutParams.height=50;
    				}
					head.setLayoutParams(layoutParams);
					head.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// 将头像id放到Tag里
					head.setTag(tempID);
					// Auto-select uses the same quality and level rule as the candidate check
					// above and fills checkedGirlId directly.
					if (isAutoSelect)
					{
						int tempLevel;
						int quality;
						// 只自动选定三星及以下、等级低于11的精灵
						quality = showgirl.getShowGirlRaw().getQuanlity();
						tempLevel = showgirl.getLevel();
						if (!(quality > 3 || tempLevel >= 11))
						{
							head.setImageResource(R.drawable.showgirl_frame_active);
							checkedGirlId.put(tempID, tempID);
						}
					}
					TextView name = new TextView(getContext());
					TextView level = new TextView(getContext());
					// The head picture is the background and the selection frame is the foreground
					// drawable, so the click handler can toggle the frame without losing the head.
					head.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(showgirl.getShowGirlRaw().getHeadId())));
					name.setText(Html.fromHtml(showgirl.getShowGirlRaw().getColorName()));
					name.setTextColor(Color.parseColor("#fffbcc"));
					name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
					if (ClientConfig.isHighDefinitionMode())
					{
						name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(11));
					}
                    else if(Common.getTypes()==1)
                    {
                        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
                    }
					name.setGravity(Gravity.CENTER);
					level.setText(String.format("LV:%s", showgirl.getLevel()));
					level.setTextColor(Color.parseColor("#fffbcc"));
					level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
					if (ClientConfig.isHighDefinitionMode())
					{
						level.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(11));
					}
                    else if(Common.getTypes()==1)
                    {
                        level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
                    }
					level.setGravity(Gravity.CENTER);

					linearLayoutSingle.addView(head);
					linearLayoutSingle.addView(name);
					linearLayoutSingle.addView(level);
					// lpHead is a RelativeLayout.LayoutParams; when addView puts the item into the
					// LinearLayout row, it is converted to LinearLayout.LayoutParams, which is why
					// the cast below succeeds.
					linearLayoutSingle.setLayoutParams(lpHead);
					linearLayoutH.addView(linearLayoutSingle);

					LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) head.getLayoutParams();
					ll.width = 74;
					ll.height = 74;
					if (ClientConfig.isHighDefinitionMode())
					{
						ll.width = ClientConfig.dip2px(50);
						ll.height = ClientConfig.dip2px(50);
					}
					else if(Common.getTypes()==1)
	                {
						ll.width = 50;
						ll.height = 50;
	                }
					linearLayoutSingle.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams lll = (LinearLayout.LayoutParams) linearLayoutSingle.getLayoutParams();
					// Right and bottom gaps are 10 and 5 px, narrowed to 5 and 5 when
					// Common.getTypes() returns 1.
					lll.setMargins(0, 0, 10, 5);
					if(Common.getTypes()==1)
	                {
	                    lll.setMargins(0, 0, 5, 5);
	                }

					if (Log.enable) Log.i("cooptationView_addView", "加一个人,linearLayoutH.getChildCount()=" + linearLayoutH.getChildCount());

					// 每行放5个头像
					if (linearLayoutH.getChildCount() == 5)
					{
						// A row that reaches five items is added and a fresh row begins; the last
						// row is added after the loop. Example: 7 listed girls give rows of 5 and
						// 2.
						if (Log.enable) Log.i("cooptationView_addView", "一行够5个人了，总布局加上当前这一行");
						showGirlHeadListLayout.addView(linearLayoutH);
						linearLayoutH = new LinearLayout(getContext());
						linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
					}
					if (Log.enable) Log.i("cooptationView_showHeadList", "列表第" + (i + 1) + "个人：" + showgirl.getShowGirlRaw().getName());
					// 头像点击事件
					head.setOnClickListener(headImgOnClickListener);
				}
			}

		}
		// Adds the trailing row holding whatever is left after the last full row of five.
		showGirlHeadListLayout.addView(linearLayoutH);
		if (Log.enable) Log.i("hasIncorporateShowgirl", "hasIncorporateShowgirl2=" + hasIncorporateShowgirl);
	}

	/**
	 * 获取收编精灵id
	 */
	@Override
	public int getBossId()
	{
		// Throws if called before a boss is set.
		return bossGirl.getId();
	}

	@Override
	public void startCoOptationAnim()
	{
		// Both ImageViews get animation-list backgrounds, and any previous animation still running
		// is stopped before the new drawable is taken from getBackground.
		coOptationAnim.setBackgroundResource(R.anim.co_optation_anim);
		if (anim != null)
		{
			if (anim.isRunning())
			{
				anim.stop();
			}
		}
		anim = (AnimationDrawable) coOptationAnim.getBackground();
		bossShowGirlHeadAnim.setBackgroundResource(R.anim.co_optation_anim_head);
		if (headAnim != null)
		{
			if (headAnim.isRunning())
			{
				headAnim.stop();
			}
		}
		headAnim = (AnimationDrawable) bossShowGirlHeadAnim.getBackground();
		// The success dialog waits for the sum of the body animation's frame durations, so 10
		// frames of 100 ms give a 1000 ms delay; the head animation's length is not counted.
		int number = anim.getNumberOfFrames();
		long animTime = 0;
		// 动画总时长
		for (int i = 0; i < number; i++)
		{

			animTime += anim.getDuration(i);
		}
		anim.start();
		headAnim.start();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				// Shown with no cancel button; its message uses getExp as set by setGetExt, and
				// confirming opens showgirlTips.showContent as a second message when it is not
				// empty.
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setConfirm("").setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dialog.close();
						if (!showgirlTips.showContent.equals(""))
						{
							MsgDialog.getInstance().OpenMessage(showgirlTips.showContent);
						}
					}
				});
				dialog.setCancel(null);
				dialog.setMessage(String.format("收编成功，%1$s获得经验：%2$s", bossGirl.getShowGirlRaw().getName(), getExp));
				dialog.show();
			}
		}, animTime);
	}

	@Override
	public void setGetExt(int getExt)
	{
		getExp = getExt;
	}

	@Override
	public void resetExpAndSilver()
	{
		// Only the labels are zeroed; checkedGirlId is not cleared here, so the next
		// showCostSilverAndGetExp shows the old sum again unless the grid is rebuilt.
		getExpTv.setText(Html.fromHtml(String.format("获得经验：<font color='#fffbcc'>%s</font>", 0)));
		costSilver.setText(Html.fromHtml(String.format("消耗银币：<font color='#fffbcc'>%s</font>", 0)));
	}

	@Override
	public void resetBtn()
	{
		// Restores the label that the auto-select toggle checks first, so the next click selects
		// rather than clears.
		selectAutomaticallyBtn.setText("自动选定");
		if (UnionSet.isVietnamVersion)
		{
			if (ClientConfig.isHighDefinitionMode())
				selectAutomaticallyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			else
				selectAutomaticallyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
		}
	}
}
