/*
 * Builds a screen for swapping equipment between two generals, chosen from two dropdowns over the
 * same active-general list. A choice in either dropdown stores that general in leftGen or rightGen
 * and redraws its half of the screen: portrait, level, fate icon, nine equipment slots and six
 * badge slots. The exchange button checks required wear levels in a fixed order. It may block the
 * swap, ask for confirmation, or send the exchange request straight away. After the swap,
 * updataGenList reloads the list, re-selects both saved indices and redraws both sides. Equipment,
 * portrait, fate and badge taps open a popup that compares the same slot on both generals.
 */
package com.pelmebex.sanguo.view.general.eqExchange;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.mingge.MingGeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen that both renders the exchange UI and serves as the IEqExchangeView handed to its
 * EqExchangeController.
 */
public class EqExchangeView extends GameViewBase<IEqExchangeView> implements
		IEqExchangeView {
	protected final String TAG = "EqExchangeView";
	/**
	 * General shown on the left. It is set during inflation to the first active general, so it is
	 * non-null once the view is built.
	 */
	private General leftGen;
	private AutoCompleteTextView dropdown_left;
	private View eq_exchange_dropdown_left;
	private Button equipment_exchange;
	private View eq_exchange_left_area;
	private View eq_exchange_right_area;
	private ImageView eq_ivdrop_left;
	private ImageView eq_ivdrop_right;
	private TextView eq_selectedLeftGen;
	private TextView eq_selectedRightGen;
	private View eq_exchange_select;
	/**
	 * General shown on the right. It stays null until the player picks from the right dropdown,
	 * and the exchange button checks for that.
	 */
	private General rightGen;
	private EquipmentOnClickListener listener;
	private GenArray adapter;
	private AutoCompleteTextView dropdown_right;

	public EqExchangeView(Context context) {
		super(context);
	}

	

	public EqExchangeView(Context context, AttributeSet attrs) {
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
	 * Wires every child view and shows the first active general on the left. The controller is
	 * attached only after all of this is done.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The adapter and all index lookups below read this list. Positions from both dropdowns
		// index into it directly.
		genlist = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList();
		// One adapter instance serves both dropdowns. Its row hiding therefore takes both selected
		// indices into account.
		adapter = new GenArray(getContext(), R.layout.inherit_gen_item, genlist);

		dropdown_left = (AutoCompleteTextView) findViewById(R.id.dropdown_left);
		dropdown_right = (AutoCompleteTextView) findViewById(R.id.dropdown_right);
		eq_exchange_left_area = findViewById(R.id.eq_exchange_left_area);
		eq_exchange_right_area = findViewById(R.id.eq_exchange_right_area);
		eq_exchange_select = findViewById(R.id.eq_exchange_select);
		eq_ivdrop_left = (ImageView) findViewById(R.id.eq_ivdrop_left);
		eq_ivdrop_right = (ImageView) findViewById(R.id.eq_ivdrop_right);
		eq_selectedLeftGen = (TextView) findViewById(R.id.eq_selectedLeftGen);
		eq_selectedRightGen = (TextView) findViewById(R.id.eq_selectedRightGen);
		equipment_exchange = (Button) findViewById(R.id.equipment_exchange);

		eq_selectedLeftGen.setOnClickListener(impLeft);
		eq_selectedRightGen.setOnClickListener(impRight);

		eq_exchange_dropdown_left = findViewById(R.id.eq_exchange_dropdown_left);

		dropdown_left.setAdapter(adapter);
		dropdown_left.setDropDownBackgroundResource(R.drawable.team_in_level);
		dropdown_left
				.setDrawingCacheBackgroundColor(Color.BLACK);

		dropdown_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Draws the left area before storing the index. initGeneralInfo does not read the
				// stored index, so the order has no effect.
				initGeneralInfo(genlist.get(position), eq_exchange_left_area);
				setLeftSelectedIndex(position);
				Log.i("test", "------> " + genlist.get(position).toString());
			}
		});

		dropdown_right.setAdapter(adapter);
		dropdown_right.setDropDownBackgroundResource(R.drawable.team_in_level);
		dropdown_right
				.setDrawingCacheBackgroundColor(Color.BLACK);
		dropdown_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Storing the right index first also hides the placeholder and makes the right
				// area visible before it is filled.
				setRightSelectedIndex(position);
				initGeneralInfo(genlist.get(position), eq_exchange_right_area);
				Log.i("test", "------> " + genlist.get(position).toString());
			}
		});

		eq_ivdrop_left.setOnClickListener(impLeft);
		eq_ivdrop_right.setOnClickListener(impRight);
		eq_exchange_dropdown_left.setOnClickListener(impLeft);

		// Runs up to four level checks in sequence. Any later check runs only when every earlier
		// one found nothing.
		equipment_exchange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a right-hand general there is nothing to swap with, so only a toast is
				// shown.
				if (null == rightGen) {
					ToastMgr.getInstance().showToast("请选择一个互换装备的武将");
				} else {

					//装备
					StringBuilder tips = new StringBuilder();

					// isError stays false until a check hits, and tips is appended to only on a
					// hit. Each check therefore starts with an empty tips buffer.
					boolean isError = false;
					int eqIdsLeft[] = leftGen.getEquipedEquipmentIdList();
					int eqIdsRight[] = rightGen.getEquipedEquipmentIdList();
					Log.i(TAG, "eqIdsLdft"
							+ Arrays.toString(eqIdsLeft) + "     eqIdsRight="
							+ Arrays.toString(eqIdsRight));
					// First check: any item on the right general whose required level is above the
					// left general's level blocks the swap outright. Slot ids of -1 are empty and
					// skipped.
					for (int i = 0; i < eqIdsRight.length; i++) {
						if(-1 != eqIdsRight[i]){
							short requireLevel = GameModel.getInstance()
									.getModelDataRoot().getEquipmentModelData().getEquipment(eqIdsRight[i])
									.getEquipmentRaw().getRequireLevel();
							if (leftGen.getLevel() < requireLevel) {
								isError = true;
								String name = GameModel
										.getInstance()
										.getModelDataRoot().getEquipmentModelData().getEquipment(eqIdsRight[i]).getEquipmentRaw()
										.getName()
										+ "、";
								tips.append(name);

							}
						}
						
					}
					MsgDialog msg = MsgDialog.getInstance();
					if (isError) {
						Log.i(TAG, "武将2装备的AAA、BB…穿戴等级超过武将1的等级，无法互换装备"
								+ " leftGen.getLevel()=" + leftGen.getLevel());
						// Each name is appended with a trailing "、". The substring removes the
						// last one; for example, "A、B、" becomes "A、B".
						msg.setMessage(String
								.format("%1$s装备的%2$s穿戴等级超过%3$s的等级，无法互换装备",
										rightGen.getGeneralRaw().getColorName(),
										tips.substring(0, tips.length() - 1),
										leftGen.getGeneralRaw().getColorName()));
						// Blocking dialogs set only a cancel label and a null confirm, so no send
						// path is attached here.
						msg.setCancel("取消");
						msg.setConfirm(null);
						msg.show();
					} else {
						// Second check, the mirror of the first: the left general's items are
						// compared against the right general's level, and a hit blocks the swap.
						for (int i = 0; i < eqIdsLeft.length; i++) {
							if(-1 != eqIdsLeft[i]){
								short requireLevel = GameModel.getInstance()
										.getModelDataRoot().getEquipmentModelData()
										.getEquipment(eqIdsLeft[i]).getEquipmentRaw()
										.getRequireLevel();
								if (rightGen.getLevel() < requireLevel) {
									isError = true;
									String name = GameModel
											.getInstance()
											.getModelDataRoot().getEquipmentModelData()
											.getEquipment(eqIdsLeft[i])
											.getEquipmentRaw().getName()
											+ "、";
									tips.append(name);
	
								}
							}
							
						}
						if (isError) {
							Log.i(TAG, "武将1装备的AAA、BB…穿戴等级超过武将2的等级，无法互换装备"
									+ " rightGen.getLevel()=" + rightGen.getLevel());
							msg.setMessage(String
									.format("%1$s装备的%2$s穿戴等级超过%3$s的等级，无法互换装备",
											leftGen.getGeneralRaw()
													.getColorName(), tips
													.substring(0, tips.length() - 1),
											rightGen.getGeneralRaw()
													.getColorName()));
							msg.setCancel("取消");
							msg.setConfirm(null);
							msg.show();
						} else {
							// 武将1的等级低于其装备的AAA、BB…的穿戴等级，卸下后暂时无法再穿戴，确定互换吗？
							for (int i = 0; i < eqIdsLeft.length; i++) {
								if(-1 != eqIdsLeft[i]){
									short requireLevel = GameModel.getInstance()
											.getModelDataRoot().getEquipmentModelData()
											.getEquipment(eqIdsLeft[i]).getEquipmentRaw()
											.getRequireLevel();
									if (leftGen.getLevel() < requireLevel) {
										isError = true;
										String name = GameModel
												.getInstance()
												.getModelDataRoot().getEquipmentModelData()
												.getEquipment(eqIdsLeft[i])
												.getEquipmentRaw().getName()
												+ "、";
										tips.append(name);
	
									}
	
								}
							}
							if (isError) {
								Log.i(TAG, "武将1的等级低于其装备的AAA、BB…的穿戴等级，卸下后暂时无法再穿戴，确定互换吗？"
										+ " rightGen.getLevel()=" + leftGen.getLevel());
								msg.setMessage(String
										.format("%1$s的等级低于其装备的%2$s的穿戴等级，卸下后暂时无法再穿戴，确定互换吗？",
												leftGen.getGeneralRaw().getColorName(), tips
														.substring(0, tips.length() - 1)));
								msg.setCancel("取消");
								// On confirm, the request is sent and the shared dialog closed.
								// Cancel leaves both generals unchanged.
								msg.setConfirm("确定").setOnClickListener(
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												//发送协议
												senMassgeToServer();
												msg.close();
											}
										});
								msg.show();
							} else {
								// 武将2的等级低于其装备的AAA、BB…的穿戴等级，卸下后暂时无法再穿戴，确定互换吗？
								for (int i = 0; i < eqIdsRight.length; i++) {
									if(-1 != eqIdsRight[i]){
										short requireLevel = GameModel.getInstance()
												.getModelDataRoot().getEquipmentModelData()
												.getEquipment(eqIdsRight[i]).getEquipmentRaw()
												.getRequireLevel();
										if (rightGen.getLevel() < requireLevel) {
											isError = true;
											String name = GameModel
													.getInstance()
													.getModelDataRoot().getEquipmentModelData()
													.getEquipment(eqIdsRight[i])
													.getEquipmentRaw().getName()
													+ "、";
											tips.append(name);
	
										}
	
									}
								}
								if (isError) {
									Log.i(TAG, "武将2的等级低于其装备的AAA、BB…的穿戴等级，卸下后暂时无法再穿戴，确定互换吗？"
											+ " rightGen.getLevel()=" + rightGen.getLevel());
									msg.setMessage(String
											.format("%1$s的等级低于其装备的%2$s的穿戴等级，卸下后暂时无法再穿戴，确定互换吗？",
													rightGen.getGeneralRaw().getColorName(), tips
															.substring(0, tips.length() - 1)));
									msg.setCancel("取消");
									msg.setConfirm("确定").setOnClickListener(
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													//发送协议
													senMassgeToServer();
													msg.close();
												}
											});
									msg.show();
								} else {
									//发送协议
									senMassgeToServer();
								}
							}
						}
					}
				}
			}
		});

		listener = new EquipmentOnClickListener();
		// Requires at least one active general, since index 0 is read unconditionally.
		initGeneralInfo(genlist.get(0), eq_exchange_left_area);
		setLeftSelectedIndex(0);

		setController(new EqExchangeController(this));
	}

	/**
	 * 发送协议
	 */
	private void senMassgeToServer() {
		// The shared flag is set before the request is sent, so it is already raised while the
		// exchange is pending.
		Common._isExchangeEquipment = true;
		int leftGeneralId = getLeftGeneralId();
		int rightGeneralId = getRightGeneralId();
		// Packs protocol 831 with both generals' raw ids, taken from getGeneralRaw().getId(). It
		// is sent through the waiting-check path together with 10837.
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(
						831,
						leftGeneralId, rightGeneralId),
						10837);
	}

	/**
	 * 左下拉列表选中的武将下标
	 * 
	 * @param positionLeft
	 */
	@Override
	public void setLeftSelectedIndex(int positionLeft) {
		// Also keeps leftGen in step with the index. updataGenList relies on this when it
		// re-selects after reloading genlist.
		leftSelectedIndex = positionLeft;
		leftGen = genlist.get(positionLeft);
	}

	/**
	 * 右下拉列表选中的武将下标
	 * 
	 * @param positionRight
	 */
	@Override
	public void setRightSelectedIndex(int positionRight) {
		// The first call swaps the select placeholder for the right area. Later calls just
		// re-apply the same visibility.
		rightSelectedIndex = positionRight;
		rightGen = genlist.get(positionRight);
		eq_exchange_select.setVisibility(View.GONE);
		eq_exchange_right_area.setVisibility(View.VISIBLE);
	}

	/**
	 * Empty-slot backgrounds, indexed by slot 0 to 8 in the same order as the equipments array in
	 * initGeneralInfo.
	 */
	private int[] imgIds = new int[] { R.drawable.equipment_bg_0,
			R.drawable.equipment_bg_1, R.drawable.equipment_bg_2,
			R.drawable.equipment_bg_3, R.drawable.equipment_bg_4,
			R.drawable.equipment_bg_5, R.drawable.equipment_bg_6,
			R.drawable.equipment_bg_7, R.drawable.equipment_bg_8 };

	/**
	 * eqId -1 marks an empty slot. A filled slot shows the item image and opens the comparison
	 * popup on tap; every empty slot gets no click listener.
	 */
	private void defImage(int eqId, ImageView v, int index) {
		ImageView img = (ImageView) v;
		if (eqId != -1) {
			int eqRawId = GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
					.getEquipment(eqId).getEquipmentRaw().getId();
			img.setImageBitmap(EquipmentImageMgr.getInstance()
					.getData(eqRawId));
			img.setOnClickListener(listener);
		} else {
			// Slots 0 to 5 always show their background. Slots 6 to 8 show it only at player level
			// 101 or above, and a lock image below that.
			if (index < 6) {
				img.setImageResource(imgIds[index]);
				img.setOnClickListener(null);
			} else {
				// 战守器械101级开启
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()
						.shortValue() >= 101) {
					Log.i("test", "战守器械默认图片设置。。。。");
					img.setImageResource(imgIds[index]);
					img.setOnClickListener(null);
				} else {
					Log.i("test", "战守器械未开启默认图片设置。。。。");
					img.setImageResource(R.drawable.eq_exchange_lock);
					img.setOnClickListener(null);
				}
			}
		}
	}

	/**
	 * 初始化武将
	 * 
	 * @param general
	 * @param v
	 */
	public void initGeneralInfo(General general, View v) {
		// Slots are found by tag inside v, so both areas must carry the same tag set. The
		// general's equipped-id array must not be longer than 9.
		ImageView[] equipments = new ImageView[9];
		TextView name = (TextView) v.findViewWithTag("name");
		TextView level = (TextView) v.findViewWithTag("level");

		TextView mingge_text = (TextView) v.findViewWithTag("mingge_text");
		TextView juma_text = (TextView) v.findViewWithTag("juma_text");
		TextView fazhen_text = (TextView) v.findViewWithTag("fazhen_text");
		TextView ludun_text = (TextView) v.findViewWithTag("ludun_text");
		ImageView head = (ImageView) v.findViewWithTag("head");
		ImageView mingge = (ImageView) v.findViewWithTag("mingge");

		equipments[0] = (ImageView) v.findViewWithTag("wuqi");
		equipments[1] = (ImageView) v.findViewWithTag("hujia");
		equipments[2] = (ImageView) v.findViewWithTag("zhanma");
		equipments[3] = (ImageView) v.findViewWithTag("pifeng");
		equipments[4] = (ImageView) v.findViewWithTag("bingshu");
		equipments[5] = (ImageView) v.findViewWithTag("bingfu");
		equipments[6] = (ImageView) v.findViewWithTag("juma");
		equipments[7] = (ImageView) v.findViewWithTag("fazhen");
		equipments[8] = (ImageView) v.findViewWithTag("ludun");

		name.setText(Html.fromHtml(general.getGeneralRaw().getColorName()));
		level.setText(Html.fromHtml(general.getLevel() + "级"));

		// 在下拉框上显示所选武将的名字和等级
		if (v.getId() == R.id.eq_exchange_left_area) {
			String showStr = String.format(
					"%1$sLV%2$s",
					general.getGeneralRaw().getColorName(), general.getLevel());
			eq_selectedLeftGen.setText(Html.fromHtml(showStr));
		} else if (v.getId() == R.id.eq_exchange_right_area) {
			String showStr = String.format(
					"%1$sLV%2$s",
					general.getGeneralRaw().getColorName(), general.getLevel());
			eq_selectedRightGen.setText(Html.fromHtml(showStr));
		}

		head.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(
				general.getGeneralRaw().getHeadId()));

		head.setOnClickListener(listener);
		// A fate id other than -1 indexes MingGeUtil.minggeImages, and its tap shows both
		// generals' fates together.
		if (general.getUsingFateId() != -1) {
			mingge.setImageResource(MingGeUtil.minggeImages[general
					.getUsingFateId()]);
			mingge_text.setVisibility(View.GONE);
			mingge.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showMingGeTips();
				}
			});
		} else {
			// 命格
			boolean isShow = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGameStep() >= 16000;
			if (isShow) {
				mingge.setImageResource(R.drawable.eq_exchange_mingge);
				mingge_text.setVisibility(View.GONE);
				mingge.setOnClickListener(null);
			} else {
				mingge_text.setVisibility(View.VISIBLE);
				mingge.setImageResource(R.drawable.eq_exchange_mingge);
				mingge.setOnClickListener(null);
			}
		}
		for (int i = 0; i < general.getEquipedEquipmentIdList().length; i++) {
			defImage(general.getEquipedEquipmentIdList()[i], equipments[i], i);
		}

		// Shows the three helper texts for slots 6 to 8 below player level 101 and hides them at
		// 101 and above. The loop body does not depend on i, so any length over 6 gives the same
		// result, and a length of 6 or less leaves their visibility untouched.
		int length = 6;
		// 战守器械101级开启
		for (int i = length; i < general.getEquipedEquipmentIdList().length; i++) {
			if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
					.getLevel().shortValue() >= 101) {
				juma_text.setVisibility(View.GONE);
				fazhen_text.setVisibility(View.GONE);
				ludun_text.setVisibility(View.GONE);

			} else {
				juma_text.setVisibility(View.VISIBLE);
				fazhen_text.setVisibility(View.VISIBLE);
				ludun_text.setVisibility(View.VISIBLE);
			}
		}

		// 徽章
		updateWearedBadgeList(general, v);

	}

	/**
	 * Passes -1 for any side that has no general yet, so the popup can tell an empty side apart.
	 */
	private void showMingGeTips() {
		EqEquipmentTips TipsView = (EqEquipmentTips) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.eq_equipment_tips, null);
		GameMain.getInstance().getGameStage()
				.setPopupWindow(TipsView, false);
		int leftId = -1;
		int rightId = -1;
		if( null != leftGen){
			leftId = leftGen.getUsingFateId();
		}
		if( null != rightGen){
			rightId = rightGen.getUsingFateId();
		}
		TipsView.showMingGeTips(leftId, rightId);
	}

	@Override
	public void setChangeOnClickListener(OnClickListener listener) {
	}

	@Override
	public int getLeftGeneralId() {
		// Assumes leftGen is set, which holds after inflation.
		return leftGen.getGeneralRaw().getId();
	}

	/**
	 * 点击武将头像或装备弹出详情
	 */
	private class EquipmentOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			General gen;
			// Only the left portrait id selects leftGen. Every other view falls through to
			// rightGen, which only matters for the "head" branch.
			if (R.id.eq_general_head_left == v.getId()) {
				gen = leftGen;
			} else {
				gen = rightGen;
			}
			String tag = (String) v.getTag();
			if ("head".equals(tag)) {
				// A portrait tap posts message -707 carrying the chosen general to the main
				// thread.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-707,
								gen));
			} else if ("wuqi".equals(tag)) {
				showEquipment(0);
			} else if ("hujia".equals(tag)) {
				showEquipment(1);
			} else if ("zhanma".equals(tag)) {
				showEquipment(2);
			} else if ("pifeng".equals(tag)) {
				showEquipment(3);
			} else if ("bingshu".equals(tag)) {
				showEquipment(4);
			} else if ("bingfu".equals(tag)) {
				showEquipment(5);
			} else if ("juma".equals(tag)) {
				showEquipment(6);
			} else if ("fazhen".equals(tag)) {
				showEquipment(7);
			} else if ("ludun".equals(tag)) {
				showEquipment(8);
			}
		}

		/**
		 * @param index 装备位置
		 */
		private void showEquipment(int index) {
			// These locals shadow the outer fields' names but hold Equipment. The outer generals
			// are reached through EqExchangeView.this.
			Equipment leftGen = null;
			Equipment rightGen = null;
			if (null != EqExchangeView.this.leftGen) {
				int eqId = EqExchangeView.this.leftGen.getEquipedEquipmentIdList()[index];
				leftGen = GameModel.getInstance().getModelDataRoot()
						.getEquipmentModelData().getEquipment(eqId);
				Log.i("test", eqId + " leftGen--->>>" + leftGen);
			}

			if (null != EqExchangeView.this.rightGen) {
				// Reads the same slot index from the right general so the popup compares like with
				// like. A side with no general passes null.
				int eqId = EqExchangeView.this.rightGen.getEquipedEquipmentIdList()[index];
				rightGen = GameModel.getInstance().getModelDataRoot()
						.getEquipmentModelData().getEquipment(eqId);
				Log.i("test", eqId + " RightGen--->>>" + rightGen);
			}

			EqEquipmentTips TipsView = (EqEquipmentTips) GameMain.getInstance()
					.getActivity().getLayoutInflater()
					.inflate(R.layout.eq_equipment_tips, null);
			GameMain.getInstance()
					.getGameStage()
					.setPopupWindow(TipsView, false);
			TipsView.showEquipmentTips(leftGen, rightGen);
		}
	}

	/**
	 * Opens the left dropdown. It is attached to the header label, the arrow and the dropdown
	 * container.
	 */
	OnClickListener impLeft = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i("test", "------> drop down");
			dropdown_left.showDropDown();
		}
	};

	OnClickListener impRight = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i("test", "------> drop down");
			dropdown_right.showDropDown();
		}
	};
	/**
	 * -1 means no pick yet. GenArray compares row positions against both of these.
	 */
	private int rightSelectedIndex = -1;
	private int leftSelectedIndex = -1;
	/**
	 * Replaced during inflation and again after each exchange; the field initializer only stands
	 * until then.
	 */
	List<General> genlist = new ArrayList<General>();

	/**
	 * Renders dropdown rows and collapses the rows for generals already picked on either side, so
	 * the same general is not offered twice.
	 */
	private class GenArray extends ArrayAdapter<General> {
		ArrayList<General> arrayList = null;

		public GenArray(Context context, int layoutId, List<General> list) {
			super(context, layoutId, list);
			// The cast requires an ArrayList; any other List type throws ClassCastException here.
			arrayList = (ArrayList<General>) list;
		}

		public void setGenList(List<General> list) {
			// Changes only the list getView reads names from. getCount still comes from the list
			// given to the constructor.
			arrayList = (ArrayList<General>) list;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflate = LayoutInflater.from(getContext());
			convertView = inflate.inflate(R.layout.inherit_gen_item, null);
			// A picked row is blanked and set to GONE, not removed, so positions stay aligned with
			// genlist.
			if (position == leftSelectedIndex
					|| position == rightSelectedIndex) {
				Log.i("test",
						"过滤--left->"
								+ arrayList.get(position).getGeneralRaw()
										.getColorName());
				TextView levelTV = (TextView) convertView
						.findViewById(R.id.inherit_gen_itemTV);

				levelTV.setText("");

				levelTV.setTextSize(16);
				// Larger screens override the size 16 set just above with 12sp.
				if (ClientConfig.isOver854x480()) {
					levelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				levelTV.setVisibility(View.GONE);
				convertView.setVisibility(View.GONE);
			} else {
				TextView levelTV = (TextView) convertView
						.findViewById(R.id.inherit_gen_itemTV);

				String showText = String.format(
						"%1$sLV%2$s",
						arrayList.get(position).getGeneralRaw()
								.getColorName(),
						arrayList.get(position).getLevel());

				levelTV.setTextColor(Color.parseColor("#fffbcc"));
				levelTV.setTextSize(16);
				if (ClientConfig.isOver854x480()) {
					levelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				levelTV.setText(Html.fromHtml(showText));

				levelTV.setVisibility(View.VISIBLE);
				convertView.setVisibility(View.VISIBLE);
				Log.i("test",
						"选中--left->"
								+ arrayList.get(position).getGeneralRaw()
										.getColorName());
			}
			return convertView;
		}
	}

	/**
	 * Assumes a right general has been picked; the exchange button refuses to send before that.
	 */
	@Override
	public int getRightGeneralId() {
		return rightGen.getGeneralRaw().getId();
	}

	@Override
	public void updataGenList() {
		// Picks one of four result toasts from two unlock conditions: player level at or above
		// 101, and game step at or above 16000. Each condition adds a category to the
		// swapped-items list.
		int level = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		boolean isShow = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep() >= 16000;
		if (isShow && level >= 101) {
			ToastMgr.getInstance().showToast(
					String.format(
							"%1$s与%2$s的装备、战守器械、命格和徽章已互换",
							leftGen.getGeneralRaw().getColorName(), rightGen
									.getGeneralRaw().getColorName()));
		} else if (level >= 101) {
			ToastMgr.getInstance().showToast(
					String.format("%1$s与%2$s的装备、战守器械和徽章已互换",
							leftGen.getGeneralRaw().getColorName(), rightGen
									.getGeneralRaw().getColorName()));
		} else if (isShow) {
			ToastMgr.getInstance().showToast(
					String.format(
							"%1$s与%2$s的装备、命格和徽章已互换",
							leftGen.getGeneralRaw().getColorName(), rightGen
									.getGeneralRaw().getColorName()));
		} else {
			ToastMgr.getInstance().showToast(
					String.format("%1$s与%2$s的装备和徽章已互换",
							leftGen.getGeneralRaw().getColorName(), rightGen
									.getGeneralRaw().getColorName()));
		}

		Log.i("test", "更新前1" + genlist.get(leftSelectedIndex).toString());
		Log.i("test", "更新前2" + genlist.get(rightSelectedIndex).toString());
		// Reloads the list and re-selects by the saved positions. leftGen and rightGen then point
		// at the refreshed objects, which are redrawn below. Both saved indices must be valid in
		// the new list.
		genlist = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList();
		Log.i("test", "更新后1" + genlist.get(leftSelectedIndex).toString());
		Log.i("test", "更新后2" + genlist.get(rightSelectedIndex).toString());
		adapter.setGenList(genlist);

		setLeftSelectedIndex(leftSelectedIndex);
		setRightSelectedIndex(rightSelectedIndex);

		initGeneralInfo(leftGen, eq_exchange_left_area);
		initGeneralInfo(rightGen, eq_exchange_right_area);
		genlist.get(leftSelectedIndex);
	}

	/**
	 * 选中指定武将，为空时选中第一个武将
	 */
	public void showSlectGeneral(General g) {
		// Matches by getRawId and takes the first match. If nothing matches, the current selection
		// and display stay as they were.
		if (null != g) {
			// 选择该武将
			for (int i = 0; i < genlist.size(); i++) {
				General gen = genlist.get(i);
				if (g.getRawId() == gen.getRawId()) {// 是一个类型的武将
					initGeneralInfo(genlist.get(i), eq_exchange_left_area);
					setLeftSelectedIndex(i);
					break;
				}
			}
		} else {
			// 选择第一个将
			initGeneralInfo(genlist.get(0), eq_exchange_left_area);
			setLeftSelectedIndex(0);
		}

	}

	/**
	 * 刷新武将已装备的徽章
	 * 
	 * @param gen
	 * @param v
	 */
	public void updateWearedBadgeList(General gen, View v) {
		// Badge slots are found by tags badge_equip_0 to badge_equip_5. The wear array must not be
		// longer than 6.
		int genId = gen.getRawId();
		Log.i("eq", "eq_exchange_left_area = "
				+ (eq_exchange_left_area.getId() == v.getId())
				+ "  eq_exchange_right_area = "
				+ (eq_exchange_right_area.getId() == v.getId()));
		ImageView badge_equip_ivDrag[] = new ImageView[6];
		// 加载已装备的徽章
		badge_equip_ivDrag[0] = (ImageView) v
				.findViewWithTag("badge_equip_" + 0);
		badge_equip_ivDrag[1] = (ImageView) v
				.findViewWithTag("badge_equip_" + 1);
		badge_equip_ivDrag[2] = (ImageView) v
				.findViewWithTag("badge_equip_" + 2);
		badge_equip_ivDrag[3] = (ImageView) v
				.findViewWithTag("badge_equip_" + 3);
		badge_equip_ivDrag[4] = (ImageView) v
				.findViewWithTag("badge_equip_" + 4);
		badge_equip_ivDrag[5] = (ImageView) v
				.findViewWithTag("badge_equip_" + 5);
		// A null wear array resets all six slots. Otherwise each -1 entry resets that slot and
		// every other entry draws its badge.
		if (null != BadgeUtil.findWearBadgeArrayByGenId(genId)) {
			for (int i = 0; i < BadgeUtil.findWearBadgeArrayByGenId(genId).length; i++) {
				int badgeId = BadgeUtil.findWearBadgeArrayByGenId(genId)[i];
				if (-1 != badgeId) {
					Log.i("badge", "badgeId=" + badgeId + "  "
							+ BadgeUtil.findBadgeById(badgeId).toString());
					Badge badge = BadgeUtil.findBadgeById(badgeId);
					badge_equip_ivDrag[i].setBackgroundDrawable(new BitmapDrawable(
							getResources(),
							BadgeImageMgr.getInstance()
									.getData(
											BadgeRawDataMgr
													.getInstance()
													.getData(badge.getRawId())
													.getPictureId())));
					// The badge object is stored as a keyed tag, so showBadgeTips can read both
					// sides at the same index without a model lookup.
					badge_equip_ivDrag[i]
							.setTag(R.id.badge_equip_ivDrag, badge);
					final int index = i;
					badge_equip_ivDrag[i]
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									showBadgeTips(index);
								}
							});
				} else {
					badge_equip_ivDrag[i].setTag(R.id.badge_equip_ivDrag, null);
					badge_equip_ivDrag[i]
							.setBackgroundResource(R.drawable.badge_normal);
				}
			}
		} else {
			for (int i = 0; i < badge_equip_ivDrag.length; i++) {
				badge_equip_ivDrag[i].setTag(R.id.badge_equip_ivDrag, null);
				badge_equip_ivDrag[i]
						.setBackgroundResource(R.drawable.badge_normal);
				// Only this branch also clears the foreground image. The per-slot reset above
				// changes only the background and tag.
				badge_equip_ivDrag[i].setImageResource(0);
			}
		}
	}

	/**
	 * Reads the tagged badge from the same slot on both sides. A slot reset to empty yields null
	 * for that side.
	 */
	private void showBadgeTips(int imageViewIndex) {
		Object badgeLeft = eq_exchange_left_area.findViewWithTag(
				"badge_equip_" + imageViewIndex).getTag(
				R.id.badge_equip_ivDrag);
		Object badgeRight = eq_exchange_right_area.findViewWithTag(
				"badge_equip_" + imageViewIndex).getTag(
				R.id.badge_equip_ivDrag);

		EqEquipmentTips TipsView = (EqEquipmentTips) GameMain.getInstance()
				.getActivity().getLayoutInflater()
				.inflate(R.layout.eq_equipment_tips, null);
		GameMain.getInstance()
				.getGameStage()
				.setPopupWindow(TipsView, false);
		TipsView.showBadgeTips((Badge) badgeLeft, (Badge) badgeRight);
	}
}
