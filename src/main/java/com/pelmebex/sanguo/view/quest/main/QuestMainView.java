/*
 * Shows the main-quest screen: a vertical list of quest rows and a detail panel with name,
 * description, explanation, reward text and a reward button. updateList turns string maps into one
 * Bundle per row. setDetail fills the panel from a Bundle and remembers its quest id for getId.
 * selectedByIndex moves the single selected highlight between rows. When no quests are given,
 * clearAll replaces list and detail with a fixed message beside an image, sized in pixels or, in
 * high definition mode, from the screen width.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.HashMap;
import java.util.List;

public class QuestMainView extends GameViewBase<IQuestMainView> implements IQuestMainView {
	private final static String TAG = QuestMainView.class.getSimpleName();

	/**
	 * Bundle keys shared with the row view and both controllers; the trailing comment gives the
	 * type stored under each. In the maps passed to updateList every value is a string, numbers
	 * and booleans included.
	 */
	public final static String KEY_QUEST_ID = "questId";// int
	public final static String KEY_QUEST_NAME = "questName";// String
	public final static String KEY_QUEST_DESCRIPTION = "questDescription";// String
	public final static String KEY_QUEST_EXPLAIN = "questExplain";// String
	public final static String KEY_QUEST_TYPE = "questType";// int
	public final static String KEY_QUEST_PRECONDITION = "questPreCondition";// int
	public final static String KEY_QUEST_CONDITION1 = "questCondition1";// int
	public final static String KEY_QUEST_CONDITION2 = "questCondition2";// int
	public final static String KEY_QUEST_REWARD_SILVER = "questRewardSilver";// int
	public final static String KEY_QUEST_REWARD_GOLD = "questRewardGold";// int
	public final static String KEY_IS_COMPLETE = "isComplete";// boolean
	public final static String KEY_INDEX = "index";// int
	public final static String KEY_IS_SELECTED = "isSelected";// boolean
	/**
	 * Quest id of the detail currently shown; getId returns it for the reward claim.
	 */
	private int _id;

	private TextView _tvName = null;
	private TextView _tvDescription = null;
	private TextView _tvExplain = null;
	private TextView _tvReward = null;
	private Button _btnReward = null;
	private RelativeLayout _layDetail = null;
	private TextView _tvNameLabel = null;
	private TextView _tvDescriptionLabel = null;
	private TextView _tvExplainLabel = null;
	private TextView _tvRewardLabel = null;
	private LinearLayout _layList = null;

	// RelativeLayout containers
	private RelativeLayout main_right_parent = null;
	private RelativeLayout mq_layDetail = null;

	public QuestMainView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setupViews();

		setController(new QuestMainViewController(this));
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
	public void updateList(List<HashMap<String, String>> lvData) {

		// Rows are rebuilt from scratch on every call, so each call replaces the whole list; an
		// empty list leaves it empty.
		_layList.removeAllViews();

		Bundle bundle = null;
		for (int i = 0; i < lvData.size(); i++) {

			// With a null root the inflated layout's own root view is returned and cast, so that
			// root must be a QuestMainItemView.
			QuestMainItemView item = (QuestMainItemView) inflate(getContext(), R.layout.quest_main_list_item,
					null);

			HashMap<String, String> data = lvData.get(i);

			bundle = new Bundle();
			// The row's position is stored so a click can select this row again by index. Numeric
			// fields go through Integer.parseInt, which throws NumberFormatException on a missing
			// or non-numeric value. KEY_IS_SELECTED is not copied, so it reads false and the row
			// is drawn unselected.
			bundle.putInt(KEY_INDEX, i);
			bundle.putInt(KEY_QUEST_ID, Integer.parseInt(data.get(KEY_QUEST_ID)));
			bundle.putString(KEY_QUEST_NAME, data.get(KEY_QUEST_NAME));
			bundle.putString(KEY_QUEST_DESCRIPTION, data.get(KEY_QUEST_DESCRIPTION));
			bundle.putString(KEY_QUEST_EXPLAIN, data.get(KEY_QUEST_EXPLAIN));
			bundle.putInt(KEY_QUEST_TYPE, Integer.parseInt(data.get(KEY_QUEST_TYPE)));
			bundle.putInt(KEY_QUEST_PRECONDITION, Integer.parseInt(data.get(KEY_QUEST_PRECONDITION)));
			bundle.putInt(KEY_QUEST_CONDITION1, Integer.parseInt(data.get(KEY_QUEST_CONDITION1)));
			bundle.putInt(KEY_QUEST_CONDITION2, Integer.parseInt(data.get(KEY_QUEST_CONDITION2)));
			bundle.putInt(KEY_QUEST_REWARD_SILVER, Integer.parseInt(data.get(KEY_QUEST_REWARD_SILVER)));
			bundle.putInt(KEY_QUEST_REWARD_GOLD, Integer.parseInt(data.get(KEY_QUEST_REWARD_GOLD)));
			// Boolean.valueOf gives true only for the text "true", ignoring case; anything else,
			// null included, gives false.
			bundle.putBoolean(KEY_IS_COMPLETE, Boolean.valueOf(data.get(KEY_IS_COMPLETE)));

			// The back reference must be set before the row can be clicked, because its controller
			// calls selectedByIndex and setDetail on it.
			item.setQuestMainView(this);
			item.setDetail(bundle);

			_layList.addView(item);
		}
	}

	@Override
	public void setDetail(Bundle bundle) {

		String questName = bundle.getString(KEY_QUEST_NAME);
		String questDescription = bundle.getString(KEY_QUEST_DESCRIPTION);
		String questExplain = bundle.getString(KEY_QUEST_EXPLAIN);
		int questRewardSilver = bundle.getInt(KEY_QUEST_REWARD_SILVER);
		int questRewardGold = bundle.getInt(KEY_QUEST_REWARD_GOLD);
		boolean isComplete = bundle.getBoolean(KEY_IS_COMPLETE);

		_id = bundle.getInt(KEY_QUEST_ID);

		_tvName.setText(questName);
		_tvDescription.setText(questDescription);
		_tvExplain.setText(questExplain);

		// With 500 silver and 0 gold, only the silver amount and its suffix are shown. With 500
		// and 20, a space, 20 and the gold suffix are appended.
		String text = String.format("%s银币", questRewardSilver);
		if (questRewardGold != 0) {
			text += String.format(" %s金币", questRewardGold);
		}

		_tvReward.setText(text);
		_btnReward.setBackgroundResource(isComplete ? R.drawable.btn_3 : R.drawable.btn_3_disable);
		_btnReward.setTextColor(getResources().getColor(isComplete ? R.drawable.bt3_font_style : R.drawable.color_over));

		// The completion flag is stored as the button's tag. The controller's click handler turns
		// it back into a boolean to choose between sending a claim and showing a hint toast.
		_btnReward.setTag(isComplete);
	}

	@Override
	public void selectedByIndex(int index) {

		// 取消所有选中项
		for (int i = 0; i < _layList.getChildCount(); i++) {
			QuestMainItemView item = (QuestMainItemView) _layList.getChildAt(i);
			Bundle bundle = item.getDetail();
			boolean isSelected = bundle.getBoolean(KEY_IS_SELECTED);
			if (isSelected) {
				bundle.putBoolean(KEY_IS_SELECTED, false);
				item.setDetail(bundle);
			}
		}

		// 选中相应list item
		QuestMainItemView item = (QuestMainItemView) _layList.getChildAt(index);
		Bundle bundle = item.getDetail();
		bundle.putBoolean(KEY_IS_SELECTED, true);
		item.setDetail(bundle);
	}

	@Override
	public void setRewardButtonOnClickListener(View.OnClickListener l) {

		_btnReward.setOnClickListener(l);
	}

	@Override
	public int getId() {
		return _id;
	}

	private void setupViews() {

		_layDetail = (RelativeLayout) findViewById(R.id.mq_layDetail);
		_tvNameLabel = (TextView) findViewById(R.id.mq_tvNameLabel);
		_tvDescriptionLabel = (TextView) findViewById(R.id.mq_tvDescriptionLabel);
		_tvExplainLabel = (TextView) findViewById(R.id.mq_tvExplainLabel);
		_tvRewardLabel = (TextView) findViewById(R.id.mq_tvRewardLabel);
		_tvName = (TextView) findViewById(R.id.mq_tvQuestName);
		_tvDescription = (TextView) findViewById(R.id.mq_tvDescriptionValue);
		_tvExplain = (TextView) findViewById(R.id.mq_tvExplainValue);
		_tvReward = (TextView) findViewById(R.id.mq_tvRewardValue);
		_btnReward = (Button) findViewById(R.id.mq_btnReward);
		_layList = (LinearLayout) findViewById(R.id.questMain_layList);
		main_right_parent = (RelativeLayout) findViewById(R.id.main_right_parent);
		mq_layDetail = (RelativeLayout) findViewById(R.id.mq_layDetail);
	}

	@Override
	public void clearAll() {
		_layList.removeAllViews();
		findViewById(R.id.questMain_layListScroll).setVisibility(View.GONE);
		findViewById(R.id.questMain_line_vertical).setVisibility(View.GONE);
		mq_layDetail.removeAllViews();

		// Both containers are emptied and then rebuilt below. mq_layDetail is re-added to
		// main_right_parent holding only the message, and the image is placed against the parent's
		// right edge.
		main_right_parent.removeAllViews();
		// Default sizes are raw pixels: a 500 by 290 panel pinned to the bottom centre, inside a
		// parent 323 pixels high with a 10 pixel right margin. In addRule, -1 equals
		// RelativeLayout.TRUE.
		RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(500,290);
		detailParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM ,-1);
		detailParams.addRule(RelativeLayout.CENTER_HORIZONTAL ,-1);
		LinearLayout.LayoutParams rightParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 323);
		rightParentParams.setMargins(0, 0, 10, 0);
		mq_layDetail.setBackgroundResource(R.drawable.union_edittext);
		mq_layDetail.setLayoutParams(detailParams);

		TextView tv = new TextView(getContext());
		tv.setText("恭喜主公，您已完成了目前所有主线任务。更多主线任务请期待游戏版本更新哟。");
		// This size is in pixels; the high definition branch switches it to 14 sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
		tv.setTextColor(Color.rgb(0xfd, 0xc5, 0x81));

		ImageView beautyGirl = new ImageView(getContext());
		beautyGirl.setBackgroundResource(R.drawable.main_target_max_girl);
		// 左侧text
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(339, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 右侧img
		RelativeLayout.LayoutParams girlParams = new RelativeLayout.LayoutParams(171, 323);

		// In high definition mode the sizes follow the screen. The panel is the screen width less
		// dip2px(30), the image takes dip2px(114), and the text gets the remainder. For example,
		// with a 1280 pixel screen and dip2px giving 60 and 228, the panel is 1220 wide and the
		// text 992.
		if (ClientConfig.isHighDefinitionMode()) {
		    detailParams.width = ClientConfig.getScreenWidth() - ClientConfig.dip2px(30);
            detailParams.height = ClientConfig.dip2px(193);
		    rightParentParams.height = ClientConfig.dip2px(215);
            rightParentParams.setMargins(0, ClientConfig.dip2px(6), 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textParams.width = detailParams.width - ClientConfig.dip2px(114);
            girlParams.width = ClientConfig.dip2px(114);
            girlParams.height = ClientConfig.dip2px(215);
		}
		// 右侧
		girlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT ,-1);
		// 左侧
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT ,-1);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL ,-1);
		tv.setLayoutParams(textParams);
		// tv already has textParams from the line before; addView applies it again.
		mq_layDetail.addView(tv, textParams);
		main_right_parent.setLayoutParams(rightParentParams);
		main_right_parent.addView(mq_layDetail);
		main_right_parent.addView(beautyGirl, girlParams);
	}
}
