/*
 * Detail panel for one city. onFinishInflate looks up the widgets and builds a grayscale filter;
 * init then fills the texts from CityRaw and City. For operable cities, init grays out the move
 * button and records why in moveResult and keepState; callers read this through getMoveResult and
 * setState. While attached, it listens to time ticks to count down the migration cooldown. When
 * the cooldown ends it ungrays the button and stops listening. onFinishInflate and init must run
 * before attach, since onAttachedToWindow reads playerData.
 */
package com.pelmebex.sanguo.view.world.city;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.List;

public class CityChildView extends GameViewBase<ICityChildView> implements ICityChildView, TimeTickTask.TimeTickListener
{
	/**
	 * These four label fields are only looked up when UnionSet.isVietnamVersion is set and stay
	 * null otherwise.
	 */
	private TextView proLabel = null;
	private TextView havLabel = null;
	private TextView chaLabel = null;
	private TextView priLabel = null;
	private TextView proTextView = null;
	private TextView havTextView = null;
	private TextView chaTextView = null;
	private TextView priTextView = null;
	private TextView expTextView = null;
	private TextView stateTextView = null;
	private BorderText cityName = null;
	private ImageButton comeImageView = null;
	private ImageButton investImageView = null;
	private ImageButton moveImageView = null;
	private ImageView areawranImageView = null;
	private City city = null;
	PlayerInfoData playerData = null;
	/**
	 * Value 0 means no block; onTimeTick ungrays the move button only when it is 0 or below.
	 */
	private int moveResult = 0;// 1代表异国；2，自己；3，等级超限；4，迁徙冷却
	/**
	 * Cooldown end in milliseconds, set by CDInfoChange.
	 */
	long finishTime = 0;
	boolean isMigrateCD = false;
	/**
	 * 1 means a cooldown countdown is running, 2 means the move is blocked for good, and 0 means
	 * no move block.
	 */
	int keepState = 0;

	/**
	 * Gets saturation 0 in onFinishInflate, giving a grayscale filter that all the buttons share.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;

	public CityChildView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void init(CityRaw cityRaw, City city)
	{
		// Indexed by cityRaw.getType(), so the type must be 0 to 5.
		String[] cityType = {"普通", "政治中心", "经济中心", "军事中心", "文化中心", "贸易中心"};

		if (cityRaw != null)
		{
			chaTextView.setText(cityType[cityRaw.getType()]);// 城池特征
			expTextView.setText(cityRaw.getDescription());// 描述
			cityName.setText(cityRaw.getName());// 名字

			proTextView.setText(String.valueOf(city.getProsperityValue()));
			// Shows the rate scaled by 100 with a percent sign appended.
			priTextView.setText(String.valueOf(city.getCommodityPriceRate() * 100) + "%");

			playerData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

			// Value 2 is the full panel and 1 locks every button; other values leave the buttons
			// as inflated.
			if (city.getOperable() == 2)
			{
				// The owning kingdom comes from the raw id by integer division: raw id 305 gives
				// 305/100-1 = 2.
				boolean isKindomEquals = playerData.getKindomId() == (city.getRawId() / 100 - 1);
				boolean isLevelLimit = city.getCityRaw().getLevelLimit() == (((playerData.getLevel() + 9) / 10) * 10);
				boolean isPlayerLocateCity = city.getCityRaw().getId() == playerData.getCurrentCityRawId();

				List<City> visibleCityList = GameModel.getInstance().getModelDataRoot().getWorldModelData().getVisibleCityList();

				// The player's own city, if its raw id is not 1 or 2, keeps the invest button but
				// disables it when it is one of the first two visible cities; every other city
				// hides it. The visible list needs at least two entries here.
				if (isPlayerLocateCity && city.getRawId() != 1 && city.getRawId() != 2)
				{
					if (city.getCityRaw().getId() == visibleCityList.get(0).getRawId() || city.getCityRaw().getId() == visibleCityList.get(1).getRawId())
					{
						// 显示城池状态 --不可投资
						investImageView.setEnabled(false);
						investImageView.getDrawable().setColorFilter(colorMatrixFilter);
					}
				}
				else
				{
					investImageView.setVisibility(View.GONE);
				}

				// 设置迁徙按钮

				int playerlevel = playerData.getLevel();
				// A player with kingdom -1 counts as matching every city's kingdom.
				if (playerData.getKindomId() == -1)
				{
					isKindomEquals = true;
				}

				// Only the first matching check sets moveResult, so a foreign city reports 1 even
				// if the player also stands there.
				if (!isKindomEquals)
				{
					// 异国，国家不一致不可迁徙
					moveResult = 1;
					keepState = 2;
					moveImageView.getDrawable().setColorFilter(colorMatrixFilter);
				}
				else if (isPlayerLocateCity)
				{
					// 自己，已在本城池不能迁徙
					moveResult = 2;
					keepState = 2;
					moveImageView.getDrawable().setColorFilter(colorMatrixFilter);
				}
				else if (playerlevel > city.getCityRaw().getLevelLimit())
				{
					// 等级超限，等级超出城池上限不可迁徙
					moveResult = 3;
					keepState = 2;
					moveImageView.getDrawable().setColorFilter(colorMatrixFilter);
				}
				else if (playerData.getMigrateCD() > GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime())
				{
					// 迁移冷却
					// 锁住按钮，状态为冷却时间未到不可迁徙
					moveResult = 4;
					keepState = 1;
					moveImageView.getDrawable().setColorFilter(colorMatrixFilter);

					isMigrateCD = true;
				}
			}
			else if (city.getOperable() == 1)
			{
				// 隐藏贸易按钮
				investImageView.setVisibility(View.GONE);

				// 锁住迁徙按钮
				moveImageView.setEnabled(false);
				moveImageView.getDrawable().setColorFilter(colorMatrixFilter);

				// 锁住出征按钮
				comeImageView.setEnabled(false);
				// A new filter from the same matrix gives the same grayscale as colorMatrixFilter.
				comeImageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			}

			// Kept for onTimeTick, which reads getOperable on each tick.
			this.city = city;

			// City raw id 2 fires guide event 30002.
			if (city.getCityRaw().getId() == 2)
			{
				GuideManager.getInstance().triggerGuidEvent(30002);
			}

		}
	}

	public void showCity(CityRaw cityRaw, City city)
	{

	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		proTextView = (TextView) findViewById(R.id.world_tvprosperityinfo);// 繁荣
		havTextView = (TextView) findViewById(R.id.world_tvhaveselfinfo);// 自有
		chaTextView = (TextView) findViewById(R.id.world_tvcharacteristicsinfo);// 特点
		priTextView = (TextView) findViewById(R.id.world_tvpricesinfo);// 物价
		expTextView = (TextView) findViewById(R.id.world_tvexplain);// 说明
		cityName = (BorderText) findViewById(R.id.world_tvcity_name);// 城名
		stateTextView = (TextView) findViewById(R.id.world_tvcity_state);// 状态
		comeImageView = (ImageButton) findViewById(R.id.world_ibCome);// 出征
		investImageView = (ImageButton) findViewById(R.id.world_ibInvest);// 贸易
		moveImageView = (ImageButton) findViewById(R.id.world_ibMove);// 迁徙

		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

		// Label font sizes are only adjusted under this flag.
		if (UnionSet.isVietnamVersion)
		{
			proLabel = (TextView) findViewById(R.id.world_tvprosperity);// 繁荣
			havLabel = (TextView) findViewById(R.id.world_tvhaveself);// 自有
			chaLabel = (TextView) findViewById(R.id.world_tvcharacteristics);// 特点
			priLabel = (TextView) findViewById(R.id.world_tvprices);// 物价

			// 字体高清适配
			if (ClientConfig.isHighDefinitionMode())
			{
				// High-definition mode uses 11sp (11.5sp for the description); otherwise fixed
				// pixel sizes of 16 and 16.5 apply.
				proLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				havLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				chaLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				priLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

				proTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				havTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				chaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				priTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				expTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
			}
			else
			{
				proLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				havLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				chaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				priLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);

				proTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				havTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				chaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				priTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
				expTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.5f);
			}

		}
	}

	@Override
	public void setcomeImageViewOnClickListener(OnClickListener onClickListener)
	{
		comeImageView.setOnClickListener(onClickListener);
	}

	@Override
	public void setmoveImageViewOnClickListener(OnClickListener onClickListener)
	{
		moveImageView.setOnClickListener(onClickListener);
	}

	@Override
	public void setinvestImageViewOnClickListener(OnClickListener onClickListener)
	{
		investImageView.setOnClickListener(onClickListener);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// finishTime is set before registering, so the first tick already sees the cooldown end.
		CDInfoChange();
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public int getMoveResult()
	{
		return moveResult;
	}

	@Override
	public void setState(int flag, String intro)
	{
		// The text is made visible for every flag. Flag 4 keeps whatever countdown text onTimeTick
		// wrote, and 0 or any unknown flag falls to the default message.
		stateTextView.setVisibility(View.VISIBLE);
		switch (flag)
		{
			case 1:
				stateTextView.setText("只能迁徙到本国占有的城池");
				break;
			case 2:
				stateTextView.setText("你已迁移到此城池了");
				break;
			case 3:
				stateTextView.setText("您的等级已超出该城池上限");
				break;
			case 4:
				break;
			default:
				stateTextView.setText("未打败通关势力");
				break;
		}
	}

	@Override
	public void setcloseImageViewOnClickListener(OnClickListener onClickListener)
	{
		findViewById(R.id.world_ibclose).setOnClickListener(onClickListener);
	}

	@Override
	public void setHelpImageViewOnClickListener(OnClickListener onClickListener)
	{
		findViewById(R.id.world_ibHelp).setOnClickListener(onClickListener);
	}

	// 迁徙按钮显示cd 时间
	@Override
	public void CDInfoChange()
	{
		// The CD is scaled by 1000 so it shares units with the scaled tick time.
		finishTime = playerData.getMigrateCD() * 1000L;
	}

	@Override
	public void onTimeTick(long serverTime)
	{
		// Scaled like finishTime; a finish of 1000 and a tick of 940 leave 60000 to display.
		serverTime = serverTime * 1000;

		long time = finishTime - serverTime;

		// Only keepState 1 counts down; states 0 and 2 go to the else branch on the first tick.
		if (time > 0 && keepState == 1)
		{
			// 设置状态文本内容
			stateTextView.setText(Html.fromHtml(String.format("迁徙冷却中，离下次迁徙还需<font color='red'>%s</font>", Common.ReciprocalTime(time))));

			if (Common.getTypes() == 1)
			{
				stateTextView.setText(Html.fromHtml(String.format("离下次迁徙还需<font color='red'>%s</font>", Common.ReciprocalTime(time))));
			}

			keepState = 1;
		}
		else
		{
			// 去除Cd 状态
			if (city.getOperable() != 1)
			{
				if (moveResult <= 0)
				{
					moveImageView.getDrawable().clearColorFilter();
				}

			}

			// 以下为通用处理
			if (moveResult == 4)
			{
				moveImageView.getDrawable().clearColorFilter();
				moveResult = 0;
			}
			// Only cooldown cities hide the status text, so reasons for blocks 1 to 3 stay
			// visible.
			if (keepState == 1)
			{
				// 置空状态文本内容
				stateTextView.setVisibility(View.GONE);
			}
			// 去除计时器
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}
}
