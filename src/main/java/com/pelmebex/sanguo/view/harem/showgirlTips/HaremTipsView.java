/*
 * Renders a harem formation tip panel: a grid of slot icons with lock overlays, a three-column
 * table of non-zero attribute bonuses, and a three-column list of active combinations whose
 * entries open a detail dialog. showHaremInfo is the entry point; it stores the player level, the
 * encoded id for each slot and the bonus array, and then showFormationList paints each slot,
 * builds the bonus rows and computes the active combinations. getActiveGroup fills rawIdFormation
 * with raw ids sorted in ascending order. Both isActive and the click handler showCombineInfo
 * search that array with binary search, so the panel must be shown before any combination is
 * clicked. A touch-down outside the background layout closes the game's popup window.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 后宫tips内容界面
 * @Title: HaremTipsView.java
 */
public class HaremTipsView extends GameViewBase<IHaremTipsView> {

	/**
	 * 后宫阵型布局
	 */
	private TableLayout conferArea = null;

	/**
	 * 阵型加成布局
	 */
	private LinearLayout conferProperties = null;

	/**
	 * 阵型激活效果展示布局
	 */
	private LinearLayout conferActiveGroup = null;

	/**
	 * 后宫阵型tips内容界面
	 */
	private RelativeLayout haremBackground = null;

	// 阵型
	private int[] showGirlFormation;

	/**
	 * Bonus values indexed by attribute type. getAllAttrContent skips the last six entries, so an
	 * array of six or fewer elements produces no bonus rows.
	 */
	private int[] showGirlAdded;

	/**
	 * Static, so every instance shares one list. getActiveGroup clears and refills it on each call
	 * and returns this same list, not a copy.
	 */
	private static List<ActiveGroup> activeGroups = new ArrayList<ActiveGroup>();

	/**
	 * Raw ids of the five slots (each encoded id divided by 1000), sorted ascending, with empty
	 * slots as leading zeros. It is kept after getActiveGroup so that showCombineInfo can
	 * binary-search it when a combination is clicked.
	 */
	private int[] rawIdFormation;

	/**
	 * Player level that decides which empty slots are unlocked in changeShowgirlBackground.
	 */
	private int level = 0;

	/* 越南版文字描述字号 start*/
	private TextView whTv = null;
	private TextView gfTv = null;
	private TextView gbTv = null;
	private TextView crTv = null;
	private TextView grTv = null;
	/* 越南版文字描述字号 end*/

	public HaremTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HaremTipsView(Context context) {
		super(context);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		requestFocus();

		// These layouts are looked up only after inflation and are null before it, so
		// showHaremInfo must not run earlier.
		this.conferArea = (TableLayout) findViewById(R.id.harem_tlArea_tips);
		this.conferProperties = (LinearLayout) findViewById(R.id.harem_llConferProperties_tips);
		this.conferActiveGroup = (LinearLayout) findViewById(R.id.harem_llConferActiveGroup_tips);
		this.haremBackground = (RelativeLayout) findViewById(R.id.haremTips_rlBackground);
		/* 越南版文字描述字号 start*/
		if (UnionSet.isVietnamVersion) {
			whTv = (TextView) findViewById(R.id.harem_showgirl_info_wanghou);
			gfTv = (TextView) findViewById(R.id.harem_showgirl_info_guifei);
			gbTv = (TextView) findViewById(R.id.harem_showgirl_info_guibin);
			crTv = (TextView) findViewById(R.id.harem_showgirl_info_cairen);
			grTv = (TextView) findViewById(R.id.harem_showgirl_info_gongren);
			// High definition mode uses 6 scaled sp. Other modes use a fixed 8 raw pixels, which
			// do not depend on screen density.
			if (ClientConfig.isHighDefinitionMode()) {
				whTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				gfTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				gbTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				crTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				grTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
			} else {
				whTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				gfTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				gbTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				crTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				grTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			}
		}
		/* 越南版文字描述字号 end*/
	}

	/**
	 * showGirlIds holds one encoded id per slot: zero means empty, and the value divided by 1000
	 * gives the raw data id. It may have at most five entries, because getActiveGroup copies them
	 * into a five-element array.
	 */
	public void showHaremInfo(int level, int[] showGirlIds, int[] added) {
		this.level = level;
		this.showGirlFormation = showGirlIds;
		this.showGirlAdded = added;
		showFormationList();
	}

	/**
	 *   显示后宫阵形
	 */
	private void showFormationList() {
		// Counts grid cells row by row, left to right. Cells that are not RelativeLayouts are
		// skipped and get no number.
		int tag = 0;
		ImageView iv;
		RelativeLayout lockFormation;
		RelativeLayout rl;
		ImageView showGirlIcon;

		for (int i = 0; i < conferArea.getChildCount(); i++) {
			TableRow tableRow = (TableRow) conferArea.getChildAt(i);

			for (int j = 0; j < tableRow.getChildCount(); j++) {
				View view = tableRow.getChildAt(j);

				if (view instanceof RelativeLayout) {
					lockFormation = null;
					rl = (RelativeLayout) view;
					iv = (ImageView) rl.getChildAt(0);
					// Overwrites the icon's layout id with the slot index. For example, the second
					// cell of the first row becomes id 1 and reads showGirlFormation[1]. After
					// this, findViewById with the icon's original resource id no longer finds it.
					iv.setId(tag++);

					// A second child, when present, is the lock overlay. Cells without one pass
					// null, and changeShowgirlBackground then skips all lock handling.
					if (rl.getChildCount() > 1) {
						lockFormation = (RelativeLayout) rl.getChildAt(1);
					}
					showGirlIcon = iv;
					changeShowgirlBackground(showGirlIcon, lockFormation);
				}
			}
		}

		// Bonus rows and combination rows are rebuilt on every call, because both show methods
		// clear their containers first.
		List<String> content = getAllAttrContent();
		showAttribute(content);
		// 显示阵型
		List<ActiveGroup> activeGroup = getActiveGroup(showGirlFormation);
		showActiveGroup(activeGroup);
	}


	/**
	 *   显示属性
	 * @param content
	 */
	private void showAttribute(final List<String> content) {
		// Places labels three per row, each with weight 1 of a weight sum of 3. A row is added
		// once its third label is placed. If the last label leaves a row short, an invisible copy
		// of that label is appended before the row is added. With five items, row one holds items
		// 1 to 3, and row two holds items 4 and 5 plus a hidden copy of item 5. An empty list adds
		// no rows.
		this.conferProperties.removeAllViews();
		LinearLayout ll = new LinearLayout(this.getContext());
		ll.setWeightSum(3);
		ll.setGravity(android.view.Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		TextView label;

		for (int i = 1; i <= content.size(); i++) {
			label = new TextView(this.getContext());
			label.setText(content.get(i - 1));

			// Size precedence: 14 px by default. High definition mode replaces it with 9 dp, or 10
			// dp above 1920x1080. Outside that mode, 9 px is used when Common.getTypes() returns
			// 1.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			if(ClientConfig.isHighDefinitionMode()){
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(9f));
				if(ClientConfig.isOver1920X1080()) {
					label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
				}
			} else if (Common.getTypes() == 1) {
				// 设备类型为1时，字体缩小
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.0f);
			}
			label.setTextColor(Color.parseColor("#fffbcc"));
			label.setGravity(android.view.Gravity.LEFT);
			label.setLayoutParams(params);

			ll.addView(label);

			if (i % 3 == 0) {
				this.conferProperties.addView(ll);
				ll = new LinearLayout(this.getContext());
				ll.setWeightSum(3);
				ll.setGravity(android.view.Gravity.CENTER_VERTICAL);
			} else if (i == content.size()) {
				// Filler label with the same text and size as the last label but invisible; it
				// only takes up space in the row.
				label = new TextView(this.getContext());
				label.setText(content.get(i - 1));

				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
				if(ClientConfig.isHighDefinitionMode()){
					label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(9f));
					if(ClientConfig.isOver1920X1080()) {
						label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
					}
				} else {
					// 设备类型为1时，字体缩小
					if (Common.getTypes() == 1) {
						label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.0f);
					}
				}
				label.setGravity(android.view.Gravity.LEFT);
				label.setLayoutParams(params);
				label.setVisibility(View.INVISIBLE);

				ll.addView(label);
				this.conferProperties.addView(ll);
			}
		}
	}


	/**
	 *   显示阵法
	 * @param activeGroup
	 */
	private void showActiveGroup(final List<ActiveGroup> activeGroup) {
		// Uses the same three-per-row layout as showAttribute. Each label's text is the entry at
		// the group's index in the owning raw's combination name array.
		this.conferActiveGroup.removeAllViews();
		LinearLayout ll = new LinearLayout(this.getContext());
		ll.setWeightSum(3);
		ll.setGravity(android.view.Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		TextView label;
		int i = 0;

		for (i = 0; i < activeGroup.size(); i++) {
			final ActiveGroup ag = activeGroup.get(i);
			label = new TextView(this.getContext());
			label.setText(ag.showGirlRaw.getComineNameArray()[ag.id]);

			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			if(ClientConfig.isHighDefinitionMode()){
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(9f));
				if(ClientConfig.isOver1920X1080()) {
					label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
				}
			} else {
				// 设备类型为1时，字体缩小
				if (Common.getTypes() == 1) {
					label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.0f);
				}
			}


			label.setTextColor(Color.parseColor("#fef047"));
			label.getPaint().setUnderlineText(true);
			label.setGravity(android.view.Gravity.LEFT);
			label.setLayoutParams(params);
			final TextView textView = label;
			// The listener captures both the group and this label. The dialog therefore gets the
			// label's text as its title, plus the group's raw and index to look up members and
			// bonuses.
			label.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCombineInfo(textView.getText().toString(), ag.showGirlRaw, ag.id);
				}
			});
			ll.addView(label);

			if ((i + 1) % 3 == 0) {
				this.conferActiveGroup.addView(ll);
				ll = new LinearLayout(this.getContext());
				ll.setWeightSum(3);
				ll.setGravity(android.view.Gravity.CENTER_VERTICAL);
			} else if (i + 1 == activeGroup.size()) {
				// Filler for a short last row. It gets no click listener and stays invisible.
				label = new TextView(this.getContext());
				label.setText(ag.showGirlRaw.getComineNameArray()[ag.id]);

				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
				if(ClientConfig.isHighDefinitionMode()){
					label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(9f));
					if(ClientConfig.isOver1920X1080()) {
						label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
					}
				} else {
					// 设备类型为1时，字体缩小
					if (Common.getTypes() == 1) {
						label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.0f);
					}

				}
				label.setGravity(android.view.Gravity.LEFT);
				label.setLayoutParams(params);
				label.setVisibility(View.INVISIBLE);

				ll.addView(label);
				this.conferActiveGroup.addView(ll);
			}
		}
	}

	/**
	 * 更换形象
	 * @param showGirlIcon 图标
	 * @param lockFormation 锁状态
	 */
	private void changeShowgirlBackground(ImageView showGirlIcon, RelativeLayout lockFormation) {
		// The icon id is the slot index assigned in showFormationList.
		int index = showGirlIcon.getId();
		int id = showGirlFormation[index];
		ShowGirlRaw raw = null;

		// Example: an encoded id of 12005 gives raw id 12.
		int rawId = id / 1000;

		if (showGirlFormation[index] == 0) {
			// Unlock thresholds for empty slots: slot 1 opens at level 41, slot 0 at 61 and slot 2
			// at 81. Any other empty slot index always shows the lock, so at level 60 only slot 1
			// is unlocked.
			if ((index == 1 && level >= 41) || (index == 0 && level >= 61)
						|| (index == 2 && level >= 81)) {
				if (lockFormation != null) {
					lockFormation.setVisibility(View.GONE);
				}

				showGirlIcon.setBackgroundResource(R.drawable.formation_grid_normal);
			} else {
				if (lockFormation != null) {
					// Locked slot: the overlay is shown, and its first child's text is drawn
					// filled and stroked at width 2 with fake bold. The icon background is left
					// unchanged.
					lockFormation.setVisibility(View.VISIBLE);
					TextView tv = (TextView) lockFormation.getChildAt(0);
					TextPaint tp = tv.getPaint();
					tp.setStrokeWidth(2);
					tp.setStyle(Paint.Style.FILL_AND_STROKE);
					tp.setFakeBoldText(true);
				}
			}

		} else {
			if (lockFormation != null) {
				lockFormation.setVisibility(View.GONE);
			}
			// The tag carries the full encoded id, not the raw id.
			showGirlIcon.setTag("showgirl_" + id);
			// 女郎头像
			raw = ShowGirlRawDataMgr.getInstance().getData(rawId);
			showGirlIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(raw.getHeadId())));
		}

	}

	/**
	 *   获取所有属性
	 */
	private List<String> getAllAttrContent() {
		// Each non-zero bonus produces one entry, using its array index as the attribute type.
		// Entries keep index order.
		List<String> contents = new ArrayList<String>();
		for (int i = 0; i < showGirlAdded.length - 6; i++) {

			// 属性不为0
			if (showGirlAdded[i] != 0) {
				contents.add(ShowGirlUtil.getAttrContent(i, showGirlAdded[i]));
			}
		}
		return contents;
	}

	/**
	 *   获取阵型
	 */
	private List<ActiveGroup> getActiveGroup(int[] showGirlFormation) {

		// The size is fixed at five. A longer formation throws ArrayIndexOutOfBoundsException. A
		// shorter one leaves trailing zeros, which the sort moves to the front.
		rawIdFormation = new int[5];
		for (int i = 0; i < showGirlFormation.length; i++) {

			rawIdFormation[i] = showGirlFormation[i] / 1000;
		}
		// The sort is required because isActive and showCombineInfo use Arrays.binarySearch on
		// this array.
		Arrays.sort(rawIdFormation);
		// Clearing the shared static list also empties any list returned by an earlier call.
		activeGroups.clear();
		for (int i = 0; i < rawIdFormation.length; i++) {

			// Zeros are empty slots.
			if (rawIdFormation[i] == 0) {
				continue;
			}

			ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(rawIdFormation[i]);
			Log.i("ShowgirlUtil", "name:" + showGirlRaw.getName());
			// Index j of the combination name array pairs with row j of getCombineGirlId. A group
			// counts only when this raw and all of its listed partners are in the formation.
			for (int j = 0; j < showGirlRaw.getComineNameArray().length; j++) {
				// 属于当前的激活组合
				int[] showgirlIds = showGirlRaw.getCombineGirlId()[j];
				if (isActive(rawIdFormation, showgirlIds, showGirlRaw.getId())) {
					Log.i("ShowgirlUtil", "c");
					ActiveGroup ag = new ActiveGroup(j, showGirlRaw);
					activeGroups.add(ag);
				}
			}
		}
		return activeGroups;
	}

	/**
	 * Pairs a combination index with the raw that owns it. The index selects the name, partner
	 * ids, bonus types and values from the raw's parallel arrays.
	 */
	class ActiveGroup {
		public int id;
		public ShowGirlRaw showGirlRaw;

		public ActiveGroup(int id, ShowGirlRaw showGirlRaw) {
			this.id = id;
			this.showGirlRaw = showGirlRaw;
		}
	}

	/**
	 *   判断组合是否激活
	 */
	private static boolean isActive(int[] tempFormation, int[] showGirlIds, int showgirlId) {
		// Requires tempFormation sorted ascending. Returns true only when showgirlId and every id
		// in showGirlIds are found; with an empty showGirlIds, only showgirlId is needed. Example:
		// formation [0,0,3,7,9] with owner 7 and partners {3,9} gives true, while partners {3,5}
		// gives false.
		Log.i("ShowgirlUtil", "showgirlids:" + Arrays.toString(showGirlIds));
		Log.i("ShowgirlUtil", "showgirlId:" + showgirlId);
		Log.i("ShowgirlUtil", Arrays.toString(tempFormation));
		//特殊判断某组合是否有必须女郎
		if (Arrays.binarySearch(tempFormation, showgirlId) >= 0) {
			for (int i = 0; i < showGirlIds.length; i++) {
				int id = showGirlIds[i];
				if (Arrays.binarySearch(tempFormation, id) < 0) {
					Log.i("ShowgirlUtil", "b");
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 *   所有属性加成的信息
	 */

	private void showCombineInfo(String title, final ShowGirlRaw showGirlRaw, int groupId) {
		// Builds the dialog text with HTML-like font tags. Members in the formation get a
		// highlight colour and absent ones grey, joined by tab-plus-tab. active starts true only
		// when the owner is present, and any absent partner resets it to false. It ends true only
		// when the whole combination is placed.
		final MsgDialog msgDialog = MsgDialog.getInstance();
		int[] showgirls = showGirlRaw.getCombineGirlId()[groupId];
		String name = showGirlRaw.getName();
		String showgirlNames = "";
		boolean active = false;
		Object[] objects;
		// Keeps rawIdFormation ascending, which the binary searches below require.
		Arrays.sort(rawIdFormation);
		// 主角
		if (Arrays.binarySearch(rawIdFormation, showGirlRaw.getId()) >= 0) {
			showgirlNames += "<font color='#ffbe0e'>" + showGirlRaw.getName() + "</font>" + "\t+\t";
			active = true;
		} else {
			showgirlNames += "<font color='#908e8e'>" + showGirlRaw.getName() + "</font>" + "\t+\t";
		}
		// 判断其他女郎
		for (int i = 0; i < showgirls.length; i++) {
			if (Arrays.binarySearch(rawIdFormation, showgirls[i]) >= 0) {
				showgirlNames += "<font color='#ffbe0e'>" + ShowGirlRawDataMgr.getInstance().getData(showgirls[i]).getName() + "</font>";
			} else {
				active = false;
				showgirlNames += "<font color='#908e8e'>" + ShowGirlRawDataMgr.getInstance().getData(showgirls[i]).getName() + "</font>";
			}
			if (i != showgirls.length - 1) {
				showgirlNames += "\t+\t";
			}
		}

		// 属性类型
		int[] types = showGirlRaw.getComineValueTypeArray()[groupId];
		// 属性值
		float[] add = showGirlRaw.getCombineArray()[groupId];
		// Bonus type i pairs with value i, and each formatted part is followed by a tab. When the
		// combination is incomplete, the whole bonus text is wrapped in grey.
		String showAttr = "";
		for (int i = 0; i < types.length; i++) {
			int type = types[i];
			float value = add[i];
			showAttr += ShowGirlUtil.getCombineAttrContent(type, value) + "\t";
		}
		if (!active) {
			showAttr = "<font color='#908e8e'>" + showAttr + "</font>";
		}
		msgDialog.setDialogTitle(title);
		objects = new Object[2];
		objects[0] = showgirlNames;
		objects[1] = showAttr;
		// %1$s takes the member names and %2$s the bonus text from objects.
		msgDialog.setMessage(String.format(
				"<font color='#fbcf4b'>后宫册封秀女：</font>" + "\n %1$s " + "\n<font color='#fbcf4b'>" + "\n提供属性：</font>" + "\n %2$s", objects));
		// The confirm button only closes the dialog, and null is passed for the cancel button.
		msgDialog.setConfirm("返回").setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				msgDialog.close();
			}
		});
		msgDialog.setCancel(null);
		msgDialog.show();

	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("ShowGirl", "down...");
			// getX and getY are relative to this view, while getLeft and the related bounds are
			// relative to haremBackground's parent. A touch outside those bounds closes the popup,
			// and the event is still passed to the superclass.
			if (motionEvent.getX() < this.haremBackground.getLeft() || motionEvent.getX() > this.haremBackground.getRight()
					|| motionEvent.getY() < this.haremBackground.getTop() || motionEvent.getY() > this.haremBackground.getBottom()) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}

		}
		return super.onTouchEvent(motionEvent);
	}
}
