/*
 * Builds the castle store screen: each update() clears the strip and inflates one card per store
 * item from the model, filling in the name, image, price and amount by item type and wiring the
 * image and buy clicks. A buy click checks the duel score in the model and opens a confirm dialog.
 * On confirm it checks general ownership and the level gate for equipment types 6, 7 and 8, then
 * records the type and parameter in CastleConstant and sends request 5815 with the item's index.
 * The arrow buttons scroll the strip one group of four cards at a time, using groupIndex and the
 * totalGroupCount that update() computes. The controller set in onFinishInflate calls update()
 * when server replies arrive.
 */
package com.pelmebex.sanguo.view.castle.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.StoreItem;
import com.pelmebex.sanguo.rawdata.CastleStoreItemRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.List;

public class StoreView extends GameViewBase<IStoreView> implements IStoreView
{
	/**
	 * Holds the item cards inside _scReward. It is emptied and refilled on every update().
	 */
	LinearLayout _layReward = null;
	ImageButton _btnPre = null;
	ImageButton _btnNext = null;
	HorizontalScrollView _scReward = null;

	/**
	 * groupIndex is the 1-based page the strip is scrolled to. totalGroupCount is the page count,
	 * recomputed by update().
	 */
	int groupIndex = 1;
	int totalGroupCount = 0;

	public StoreView(Context context)
	{
		super(context);
	}

	public StoreView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StoreView(Context context, AttributeSet attrs, int defStyle)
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
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		_layReward = (LinearLayout) findViewById(R.id.castleStore_layReward);
		_btnPre = (ImageButton) findViewById(R.id.castleStore_btnPre);
		_btnPre.setOnClickListener(pageButtonClickListener);
		// Hidden at start because the strip starts on page 1.
		_btnPre.setVisibility(View.INVISIBLE);
		_btnNext = (ImageButton) findViewById(R.id.castleStore_btnNext);
		_btnNext.setOnClickListener(pageButtonClickListener);
		_scReward = (HorizontalScrollView) findViewById(R.id.castleStore_scReward);

		// Set only after the child views are looked up, because controller replies call update(),
		// which uses them.
		setController(new StoreViewController(this));
	}

	@Override
	public void update()
	{
		// Drops the previous cards so that a refresh does not add a second copy of each.
		_layReward.removeAllViews();
		StoreItem[] storeItems = GameModel.getInstance().getModelDataRoot().getCastleStoreModelData().getStoreItems();
		Log.e("StoreView", "LENGTH = " + storeItems.length);

		// items are paged in groups of four
		int length = storeItems.length;
		// Rounds the page count up: 10 items leave 2 over, giving 10/4+1 = 3 pages. 8 items give 2
		// pages, and 0 items give 0.
		int fourResidue = length % 4;
		if (fourResidue == 0)
		{
			totalGroupCount = length / 4;
		}
		else
		{
			totalGroupCount = length / 4 + 1;
		}

		for (int i = 0; i < length; i++)
		{
			View view = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.castle_store_item, null);

			// Card width matches the page step in the pager: four cards of 90, 150 or 100dp make
			// the 360, 600 or 400dp scroll step.
			if (Common.getTypes() == 1)
			{
				view.setLayoutParams(new LinearLayout.LayoutParams(90, 220));
			}
			else
			{
				if (ClientConfig.isHighDefinitionMode())
				{
					view.setLayoutParams(new LinearLayout.LayoutParams(ClientConfig.dip2px(100.0F),
							ClientConfig.dip2px(234.0F)));
				}
				else
				{
					view.setLayoutParams(new LinearLayout.LayoutParams(150, 350));
				}
			}

			// The player level is needed twice: it scales the type 0 amount, and it drives the
			// level-101 gate on equipment.
			int mainLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

			int itemType = storeItems[i].getType();
			boolean hasGeneral = false;
			int itemEquipmentType = 0;
			int paramter = storeItems[i].getParameter();
			// Final copies are captured by the click listeners created below.
			final int price = storeItems[i].getPrice();
			final int itemIndex = i;

			int itemCount = 0;
			Bitmap imageBitmap = null;
			String itemName = "";

			// Type 0 amount is parameter × level, so parameter 50 at level 20 shows 1000. Types
			// 2–4 show the parameter as the amount. Types 1 and 5 use the parameter as an
			// equipment or general id. Any other type keeps an empty name, a null image and amount
			// 0.
			switch (itemType)
			{
				case 0:
				{
					itemName = CastleStoreItemRawDataMgr.getInstance().getData(itemType).getName();
					itemCount = paramter * mainLevel;
					imageBitmap = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
							R.drawable.giftbag_silver));
					break;
				}
				case 1:
				{
					itemName = itemName + EquipmentRawDataMgr.getInstance().getData(paramter).getName();
					itemEquipmentType = EquipmentRawDataMgr.getInstance().getData(paramter).getType();
					imageBitmap = EquipmentImageMgr.getInstance().getData(paramter);
					break;
				}
				case 2:
				{
					itemName = CastleStoreItemRawDataMgr.getInstance().getData(itemType).getName();
					itemCount = paramter;
					imageBitmap = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
							R.drawable.beauty_show_fragment));
					break;
				}
				case 3:
				{
					itemName = CastleStoreItemRawDataMgr.getInstance().getData(itemType).getName();
					itemCount = paramter;
					imageBitmap = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
							R.drawable.consumption_hunshi));
					break;
				}
				case 4:
				{
					itemName = CastleStoreItemRawDataMgr.getInstance().getData(itemType).getName();
					itemCount = paramter;
					imageBitmap = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
							R.drawable.giftbag_gold));
					break;
				}
				case 5:
				{
					itemName = itemName + GeneralRawDataMgr.getInstance().getData(paramter).getName();
					imageBitmap = GeneralHeadImageMgr.getInstance().getData(
							GeneralRawDataMgr.getInstance().getData(paramter).getHeadId());

					List<Integer> canRecruitIdList = GameModel.getInstance().getModelDataRoot().getGeneralModelData()
							.getCanRecruitGeneralRawIdList();

					// Scans the whole list, and an id match sets hasGeneral. Each list element is
					// unboxed for the comparison with the int.
					for (int j = 0; j < canRecruitIdList.size(); j++)
					{
						if (paramter == canRecruitIdList.get(j))
						{
							hasGeneral = true;
						}
					}

					break;
				}
				default:
				{
					break;
				}
			}

			TextView goodsNameTextView = (TextView) view.findViewById(R.id.goods_name);
			goodsNameTextView.setText(itemName);

			TextView goodsPriceTextView = (TextView) view.findViewById(R.id.goods_price);
			// Prices above 10000 are shown in units of ten thousand with the 万 suffix. For
			// example, 25000 shows 2.5万 and 30000 shows 3万. A price of exactly 10000 takes the
			// plain branch and shows 10000.
			if (price > 10000)
			{
				if (price % 10000 != 0)
				{
					goodsPriceTextView.setText(String.format("%1$s战绩值", Float.valueOf(price / 10000.0f) + "万"));
				}
				else
				{
					goodsPriceTextView.setText(String.format("%1$s战绩值", Integer.valueOf(price / 10000) + "万"));
				}
			}
			else
			{
				goodsPriceTextView.setText(String.format("%1$s战绩值", Integer.valueOf(price)));
			}

			TextView goodsQuantityTextView = (TextView) view.findViewById(R.id.goods_quantity);
			goodsQuantityTextView.setText("无限制");

			TextView goodsNumberTextView = (TextView) view.findViewById(R.id.goods_number);
			// Equipment and general cards have no amount, so their number label keeps its layout
			// text.
			if (itemType != 1 && itemType != 5)
			{
				goodsNumberTextView.setText(String.valueOf(itemCount));
			}

			ImageView imageView = (ImageView) view.findViewById(R.id.goods_image);
			imageView.setImageBitmap(imageBitmap);

			// Tapping the image posts a message to the main thread: -708 carries the GeneralRaw
			// for a general, and -309 carries the equipment id.
			if (itemType == 5)
			{
				imageView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						GeneralRaw gen = GeneralRawDataMgr.getInstance().getData(paramter);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-708, gen));
					}
				});
			}
			else if (itemType == 1)
			{
				imageView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-309, paramter));
					}
				});
			}

			RelativeLayout castleStore_layImageBg = (RelativeLayout) view
					.findViewById(R.id.castleStore_layImageBg);
			// Only the amount-based item types get the framed image background.
			if (itemType != 1 && itemType != 5)
			{
				castleStore_layImageBg.setBackgroundResource(R.drawable.union_edittext2);
			}

			Button buyButton = (Button) view.findViewById(R.id.goods_buy);
			// Copies made final so the nested confirm listener can read them.
			final boolean ownsGeneral = hasGeneral;
			final int equipmentType = itemEquipmentType;
			buyButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Reads the score from the model at click time, so it reflects any change
					// since the card was built.
					if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getDuelScore() < price)
					{
						ToastMgr.getInstance().showToast("战绩值不足");
					}
					else
					{
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage(String.format("主公，您确定花费%1$s战绩值兑换该物品吗？", price));
						dialog.setConfirm("确定").setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// The dialog closes first, so it is dismissed on every confirm
								// path, including the refusals below.
								dialog.close();
								// An owned general, or equipment of type 6–8 while the level is
								// below 101, gets a toast and no request is sent.
								if (itemType == 5 && ownsGeneral == true)
								{
									ToastMgr.getInstance().showToast("您已拥有该武将，不可重复兑换");
								}
								else if (itemType == 1 && (equipmentType == 6 || equipmentType == 7 || equipmentType == 8)
										&& mainLevel < 101)
								{
									ToastMgr.getInstance().showToast("主城等级达到101才能兑换");
								}
								else
								{
									// The 15815 reply handler in the controller reads these two
									// statics to build its message. Each confirm overwrites them,
									// so the last purchase sent wins.
									CastleConstant.castleStoreBuyType = itemType;
									CastleConstant.castleStoreBuyParamter = paramter;
									// Sends the card's index in the model array, which matches the
									// server's item order only while the model is unchanged.
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine
													.makeProtocolMsg(5815, itemIndex),
											15815);
								}
							}
						});
						dialog.setCancel("取消");
						dialog.showAuto();
					}
				}
			});

			if (itemType == 5)
			{
				if (hasGeneral)
				{
					buyButton.setBackgroundResource(R.drawable.btn_3_disable);
					buyButton.setTextColor(getResources().getColor(R.drawable.color_over));
				}
				else
				{
					buyButton.setBackgroundResource(R.drawable.btn_3);
					buyButton.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
				}
			}

			if (itemType == 1)
			{
				if ((equipmentType == 6 || equipmentType == 7 || equipmentType == 8) && mainLevel < 101)
				{
					buyButton.setBackgroundResource(R.drawable.btn_3_disable);
					buyButton.setTextColor(getResources().getColor(R.drawable.color_over));
				}
				else
				{
					buyButton.setBackgroundResource(R.drawable.btn_3);
					buyButton.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
				}
			}

			// This runs last, so it overrides the general and equipment styling above. An
			// affordable item is shown with the normal button only if it is not an owned general
			// or gated equipment.
			if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getDuelScore() < price
					|| (itemType == 5 && hasGeneral)
					|| (itemType == 1 && (equipmentType == 6 || equipmentType == 7 || equipmentType == 8) && mainLevel < 101))
			{
				buyButton.setBackgroundResource(R.drawable.btn_3_disable);
				buyButton.setTextColor(getResources().getColor(R.drawable.color_over));
			}
			else
			{
				buyButton.setBackgroundResource(R.drawable.btn_3);
				buyButton.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
			}

			_layReward.addView(view);
		}

		// Read after the loop to fill the header label with the current duel score.
		int duelScore = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getDuelScore();
		TextView activityTimeTV = (TextView) findViewById(R.id.robBuy_activity_time);
		activityTimeTV.setText(String.format("当前战绩值%1$s", duelScore));
	}

	/**
	 * Moves one page in either direction and hides whichever arrow reaches the end. On the pre
	 * arrow groupIndex is changed before any bounds check; on the next arrow it moves only while a
	 * later page exists.
	 */
	OnClickListener pageButtonClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.castleStore_btnPre)
			{
				// Pre steps back before any check. For example, from page 2 of 3 it moves to page
				// 1, scrolls to 0 and hides itself.
				groupIndex--;
				if (groupIndex < totalGroupCount)
				{
					if (_btnNext.getVisibility() == View.INVISIBLE)
					{
						_btnNext.setVisibility(View.VISIBLE);
					}
					// The post defers the scroll to the view's queue. groupIndex is read when the
					// Runnable runs, not when it is posted.
					_scReward.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (Common.getTypes() == 1)
							{
								// The offset is (page − 1) × page width. For example, page 3 on
								// type 1 scrolls to 2 × 360 = 720 px.
								_scReward.smoothScrollTo((groupIndex - 1) * 360, 0);
							}
							else
							{
								if (ClientConfig.isHighDefinitionMode())
								{
									_scReward.smoothScrollTo((groupIndex - 1) * ClientConfig.dip2px(400.0F), 0);
								}
								else
								{
									_scReward.smoothScrollTo((groupIndex - 1) * 600, 0);
								}
							}
						}
					});
					if (groupIndex == 1)
					{
						_btnPre.setVisibility(View.INVISIBLE);
					}
				}
			}
			else if (v.getId() == R.id.castleStore_btnNext)
			{
				// Next moves only while a later page exists. With 3 pages, going from page 2 to 3
				// hides the next arrow.
				if (groupIndex < totalGroupCount)
				{
					groupIndex++;
					if (groupIndex > 1)
					{
						_btnPre.setVisibility(View.VISIBLE);
					}
					_scReward.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (Common.getTypes() == 1)
							{
								_scReward.smoothScrollTo((groupIndex - 1) * 360, 0);
							}
							else
							{
								if (ClientConfig.isHighDefinitionMode())
								{
									_scReward.smoothScrollTo((groupIndex - 1) * ClientConfig.dip2px(400.0F), 0);
								}
								else
								{
									_scReward.smoothScrollTo((groupIndex - 1) * 600, 0);
								}
							}
						}
					});
					if (groupIndex == totalGroupCount)
					{
						_btnNext.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	};

}
