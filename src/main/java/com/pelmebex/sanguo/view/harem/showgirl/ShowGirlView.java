/*
 * Displays one showgirl card: a quality background with stars, level and experience bar, portrait,
 * type icon, outlined name, lock, recall marker, attribute lines, clickable combination links and
 * a description. onFinishInflate binds the child views and attaches a ShowGirlViewController, so
 * it must run before any fill method. setShowGirlInfo draws an owned showgirl and keeps it as a
 * snapshot. showOriginalShowGirlInfo draws raw data at base level, and clearShowgirlInfo blanks
 * the card. refreshExperienceUp later compares that snapshot with the model's current copy to play
 * a level-up animation, build the showContent message and redraw level and progress through
 * refreshProgress.
 */
package com.pelmebex.sanguo.view.harem.showgirl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

/**
 * 美人库中的美人信息展示
 */
public class ShowGirlView extends GameViewBase<IShowGirlView> implements IShowGirlView {

	private static final String TAG = ShowGirlView.class.getName();

	private RelativeLayout showgirlBackground = null;

	private LinearLayout showgirlStar = null;

	private TextView showgirlLevel = null;

	private TextView showgirlSublimate = null;

	private ImageView showgirlImage = null;

	private ImageView showgirlType = null;

	private ImageView showgirlLock = null;

	/**
	 * Its background is replaced by the level-up frame animation that refreshExperienceUp starts.
	 */
	private ImageView showgirlExperienceUp = null;
	
	/**
	 * Hidden at inflation; only setShowGirlInfo shows it, when the showgirl's recall flag is true.
	 */
	private ImageView showgirlRecallImage = null;

	/** 美人名字 */
	private TextView showgirlName = null;

	/** 描边显示的美人名字 */
	private TextView showgirlNameAfter = null;

	private LinearLayout showgirlAttribute = null;

	private LinearLayout showgirlCombine = null;

	/**
	 * Shows experience gained within the current level over experience the level needs, as
	 * "gained/needed".
	 */
	private TextView showgirlExperience = null;

	private TextView showgirlDescription = null;

	private ProgressBar showgirlProgressBar = null;

	/** 美人信息 */
	private ShowGirl showGirl = null;

	/** 美人升级提示信息 */
	public String showContent = "";

	/** 美人特征图片 */
	private int[] typeImages = { R.drawable.showgirl_type1, R.drawable.showgirl_type2, R.drawable.showgirl_type3, R.drawable.showgirl_type4 };

	/** 美人背景图片 */
	private int[] qualityImages = { R.drawable.showgirl_bg_blue, R.drawable.showgirl_bg_gree, R.drawable.showgirl_bg_yellow, R.drawable.showgirl_bg_red,
			R.drawable.showgirl_bg_purple };
	/** ImageView的长和宽 */
	private int width = 160;

	/**
	 * @param context
	 * @param attrs
	 */
	public ShowGirlView(Context context, AttributeSet attrs) {
		// Inflation constructor; the child view fields stay null until onFinishInflate binds them.
		super(context, attrs);
	}

	/**
	 * @param context
	 */
	public ShowGirlView(Context context) {
		super(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		Log.i("ShowgirlView", "onfinish");
		// Binds each child by id; every fill and refresh method below dereferences these fields,
		// so none can run before inflation finishes.
		showgirlBackground = (RelativeLayout) findViewById(R.id.showgirl_rlBackground);
		showgirlStar = (LinearLayout) findViewById(R.id.showgirl_llStar);
		showgirlLevel = (TextView) findViewById(R.id.showgirl_tvLevel);
		showgirlSublimate = (TextView) findViewById(R.id.showgirl_tvSublimate);
		// Starts hidden; setShowGirlInfo only changes its text, and showOriginalShowGirlInfo sets
		// it to INVISIBLE.
		showgirlSublimate.setVisibility(View.GONE);
		showgirlImage = (ImageView) findViewById(R.id.showgirl_ivImage);
		showgirlType = (ImageView) findViewById(R.id.showgirl_ivType);
		showgirlLock = (ImageView) findViewById(R.id.showgirl_ivLock);
		showgirlExperienceUp = (ImageView) findViewById(R.id.showgirl_ivExpUp);

		showgirlName = (TextView) findViewById(R.id.showgirl_tvName);

		showgirlNameAfter = (TextView) findViewById(R.id.showgirl_tvName_after);
		// The second name view paints with a 3px fill-and-stroke style and fake bold, giving an
		// outlined copy of the same text set on showgirlName.
		TextPaint tp = showgirlNameAfter.getPaint();
		tp.setStrokeWidth(3);
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);

		showgirlAttribute = (LinearLayout) findViewById(R.id.showgirl_llAttribute);
		showgirlCombine = (LinearLayout) findViewById(R.id.showgirl_llCombine);
		showgirlExperience = (TextView) findViewById(R.id.showgirl_tvExperience);
		showgirlDescription = (TextView) findViewById(R.id.showgirl_tvDescription);
		showgirlProgressBar = (ProgressBar) findViewById(R.id.showgirl_pbProgress);
		showgirlRecallImage = (ImageView) findViewById(R.id.showgilr_recallImage);
		// Hidden by default so a card with no recall flag never shows the marker.
		showgirlRecallImage.setVisibility(View.GONE);

		if (ClientConfig.isHighDefinitionMode()) {
			// In high-definition mode width becomes 108dp in pixels instead of the default 160.
			width = ClientConfig.dip2px(108);
		}

		// The controller is created only after all child views are found, so it sees a fully bound
		// view.
		setController(new ShowGirlViewController(this));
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
	 * 显示美人的信息
	 * 
	 * @param showGirl 美人对象
	 * @return void
	 */
	public void setShowGirlInfo(ShowGirl showGirl) {
		// 保存美人信息
		this.showGirl = showGirl;
		ShowGirlRaw showgirlRaw = showGirl.getShowGirlRaw();
		// Quality indexes qualityImages as quality - 1 and also sets the star count, so it must
		// lie in 1..5; e.g. quality 3 picks the yellow background and draws three stars.
		int quality = showgirlRaw.getQuanlity();

		// 显示美人背景
		showgirlBackground.setBackgroundResource(qualityImages[quality - 1]);

		// 显示星级
		LinearLayout.LayoutParams starLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Star spacing is 5px by default, 3dp in pixels in high-definition mode, or 3px when
		// Common.getTypes() is 1; one params object is shared by every star.
		starLayoutParam.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			starLayoutParam.leftMargin = ClientConfig.dip2px(3f);
		}
		else if(Common.getTypes()==1){
			starLayoutParam.leftMargin=3;
		}
		// Old stars are removed first so repeated calls do not pile up stars.
		showgirlStar.removeAllViews();
		for (int i = 0; i < quality; i++) {
			ImageView starImageView = new ImageView(getContext());
			if (ClientConfig.isHighDefinitionMode()) {
				// Reassigned on every pass to the same values; because the params are shared, all
				// stars become 20dp squares in high-definition mode and stay wrap_content
				// otherwise.
				starLayoutParam.width = ClientConfig.dip2px(20f);
				starLayoutParam.height = ClientConfig.dip2px(20f);
			}
			starImageView.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(starImageView);
			starImageView.setLayoutParams(starLayoutParam);
		}

		Log.i(TAG, "id:" + showGirl.getId());
		Log.i(TAG, "升华+" + showGirl.getSublimate());
		Log.i(TAG, "level:" + showGirl.getLevel());
		Log.i(TAG, "type:" + showgirlRaw.getType());
		Log.i(TAG, "name:" + showgirlRaw.getName());
		Log.i(TAG, "quanlity:" + showgirlRaw.getQuanlity());       
		Log.i(TAG, "recall:" + showGirl.getRecall());
		
		// 显示美人等级、进度、升华、经验
		showgirlLevel.setText(showGirl.getLevel() + "");
		// Base size is 16px. For levels of 100 and up the high-definition and types == 1 branches
		// shrink it to 8dp in pixels or 8; below 100 they use 11dp in pixels or 12. The types == 1
		// branches call the one-argument setTextSize, which takes sp, not px.
		showgirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		if (showGirl.getLevel() >= 100) {
			if (ClientConfig.isHighDefinitionMode()) {
				showgirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8f));
			}
			else if(Common.getTypes()==1){
				showgirlLevel.setTextSize(8);
			}
		}
		else {
			if (ClientConfig.isHighDefinitionMode()) {
				showgirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(11f));
			}
			else if(Common.getTypes()==1){
				showgirlLevel.setTextSize(12);
			}			
		}
		// Level totals are cumulative, so the need for this level is the total for level + 1 minus
		// the total for level, clamped to at least 0. E.g. totals 100 and 160 with experience 130
		// give the text "30/60".
		int currentTotoalExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl.getLevel());
		int nextTotoalExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl.getLevel() + 1);
		int levelExp = nextTotoalExp - currentTotoalExp;
		if (levelExp < 0) {
			levelExp = 0;
		}
		float progress = (showGirl.getExperience() - currentTotoalExp) / levelExp;
		showgirlProgressBar.setProgress((int) (progress * 100));
		showgirlExperience.setText((showGirl.getExperience() - currentTotoalExp) + "/" + levelExp);
		showgirlSublimate.setText("升华+" + showGirl.getSublimate());

		// 显示美人头像
		showgirlImage.setImageDrawable(new BitmapDrawable(this.getResources(),
				ShowGirlWholeBodyImageMgr.getInstance().getData(Integer.valueOf(showgirlRaw.getHeadId()))));

		// 显示美人类型
		showgirlType.setImageResource(typeImages[showgirlRaw.getType()]);

		// 显示名字
		showgirlName.setText(showgirlRaw.getName());
		showgirlNameAfter.setText(showgirlRaw.getName());

		// 显示锁
		if (showGirl.isBind()) {
			// The lock shows only for a bound showgirl; refreshBindState applies the same rule
			// later without a full redraw.
			showgirlLock.setVisibility(View.VISIBLE);
		}
		else {
			showgirlLock.setVisibility(View.GONE);
		}

		// 显示属性，每个属性在LinearLayout中加入一个TextView
		showgirlAttribute.removeAllViews();
		// Attribute spacing is 5px, or 3dp in pixels in high-definition mode; this same params
		// object is reused for the combination labels below.
		LinearLayout.LayoutParams atrLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		atrLayoutParam.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			atrLayoutParam.leftMargin = ClientConfig.dip2px(3f);
		}
		// Each attribute id yields one label from getAttrContent at the current quality and level.
		// Text is 15px, 10dp in pixels in high-definition mode, or 10px when types is 1, in the
		// colour #fffbcc.
		for (int i = 0; i < showgirlRaw.getAttrArray().length; i++) {
			int attrId = showgirlRaw.getAttrArray()[i];
			int quality1 = showgirlRaw.getQuanlity();
			String attrText = ShowGirlUtil.getAttrContent(attrId, quality1, showGirl.getLevel());
			TextView atrTextView = new TextView(getContext());
			atrTextView.setLayoutParams(atrLayoutParam);
			atrTextView.setText(attrText);
			Log.i(TAG, attrText);
			atrTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				atrTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
			}
			else if(Common.getTypes()==1){
				atrTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
			
			atrTextView.setTextColor(Color.parseColor("#fffbcc"));
			showgirlAttribute.addView(atrTextView);
		}

		// 显示组合，每个组合在LinearLayout中加入一个TextView，没有组合时显示"无"
		showgirlCombine.removeAllViews();
		// With no combinations a single non-clickable "无" label is added in the same yellow as the
		// links.
		if (showgirlRaw.getComineNameArray().length == 0) {
			TextView combineTextView = new TextView(getContext());
			combineTextView.setText("无");
			combineTextView.setLayoutParams(atrLayoutParam);
			combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
			}
			else if(Common.getTypes()==1){
				combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}

			combineTextView.setTextColor(Color.parseColor("#ffe700"));
			showgirlCombine.addView(combineTextView);
		}
		else {
			for (int i = 0; i < showgirlRaw.getComineNameArray().length; i++) {
				// The index and the label are captured as finals so each listener sends its own
				// displayed name, the raw data and its position to ShowGirlUtil.showCombineInfo.
				final int view_index = i;
				final TextView combineTextView = new TextView(getContext());
				combineTextView.setLayoutParams(atrLayoutParam);
				combineTextView.setText(showgirlRaw.getComineNameArray()[i]);
				combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				if (ClientConfig.isHighDefinitionMode()) {
					combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
				}
				else if(Common.getTypes()==1){
					combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				}

				combineTextView.setTextColor(Color.parseColor("#ffe700"));
				// Underline and antialiasing on the label's paint mark each combination name as a
				// link.
				combineTextView.getPaint().setUnderlineText(true);
				combineTextView.getPaint().setAntiAlias(true);
				combineTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String showgirlName = combineTextView.getText().toString();
						ShowGirlUtil.showCombineInfo(showgirlName, showgirlRaw, view_index);
					}
				});

				Log.i(TAG, showgirlRaw.getComineNameArray()[i]);
				showgirlCombine.addView(combineTextView);
			}
		}

		// 显示描述
		showgirlDescription.setText(showgirlRaw.getDescription());
		showgirlDescription.setTextColor(Color.parseColor("#60dcff"));
		boolean recall = showGirl.getRecall();
		// Set both ways so a card redrawn for another showgirl does not keep the previous recall
		// marker.
		if(recall){
			showgirlRecallImage.setVisibility(View.VISIBLE);
		}
		else {
			showgirlRecallImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 清空美人信息
	 */
	public void clearShowgirlInfo() {
		// Resets texts and dynamic children to blank defaults. The background, the sublimate
		// label's visibility and the stored showGirl snapshot are left unchanged.
		showgirlLevel.setText("1");
		showgirlExperience.setText("0/0");
		showgirlProgressBar.setProgress(0);
		showgirlSublimate.setText("");
		showgirlStar.removeAllViews();
		showgirlType.setImageDrawable(null);
		showgirlName.setText("");
		showgirlNameAfter.setText("");
		showgirlLock.setVisibility(View.GONE);
		showgirlRecallImage.setVisibility(GONE);
		showgirlImage.setImageDrawable(null);
		showgirlAttribute.removeAllViews();
		showgirlCombine.removeAllViews();
		showgirlDescription.setText("");
	}

	/**
	 * 显示美人原始信息
	 * 
	 * @param showgirlId
	 */
	public void showOriginalShowGirlInfo(int showgirlId) {
		// Draws a card straight from raw data with no owned showgirl: level 1, fixed "0/25"
		// experience, and attributes without a level. The stored snapshot, the lock and the recall
		// marker are not touched.
		ShowGirlRaw showgirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlId);

		// 显示美人背景
		showgirlBackground.setBackgroundResource(qualityImages[showgirlRaw.getQuanlity() - 1]);

		// 显示星级
		showgirlStar.removeAllViews();
		LinearLayout.LayoutParams starLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Unlike setShowGirlInfo, star spacing here has no types == 1 branch, so such devices keep
		// the 5px margin.
		starLayoutParam.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			starLayoutParam.leftMargin = ClientConfig.dip2px(3f);
		}
		for (int i = 0; i < showgirlRaw.getQuanlity(); i++) {
			ImageView starImageView = new ImageView(getContext());
			if (ClientConfig.isHighDefinitionMode()) {
				starLayoutParam.width = ClientConfig.dip2px(20f);
				starLayoutParam.height = ClientConfig.dip2px(20f);
			}
			starImageView.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(starImageView);
			starImageView.setLayoutParams(starLayoutParam);
		}

		showgirlLevel.setText("1");
		showgirlExperience.setText("0/25");
		// INVISIBLE hides the sublimate label but keeps its space in the layout, unlike GONE.
		showgirlSublimate.setVisibility(View.INVISIBLE);
		showgirlProgressBar.setProgress(0);

		showgirlImage.setImageDrawable(new BitmapDrawable(this.getResources(),
				ShowGirlWholeBodyImageMgr.getInstance().getData(Integer.valueOf(showgirlRaw.getHeadId()))));
		// 显示美人类型
		showgirlType.setImageResource(typeImages[showgirlRaw.getType()]);
		// 显示名字
		showgirlName.setText(showgirlRaw.getName());
		showgirlNameAfter.setText(showgirlRaw.getName());

		// 显示组合，每个组合在LinearLayout中加入一个TextView，没有组合时显示"无"
		showgirlCombine.removeAllViews();
		// One params object serves both the combination and attribute labels in this method.
		LinearLayout.LayoutParams cmbLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cmbLayoutParam.leftMargin = 5;
		if (ClientConfig.isHighDefinitionMode()) {
			cmbLayoutParam.leftMargin = ClientConfig.dip2px(3f);
		}
		if (showgirlRaw.getComineNameArray().length == 0) {
			TextView combineTextView = new TextView(getContext());
			combineTextView.setText("无");
			combineTextView.setLayoutParams(cmbLayoutParam);
			combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
			}
			else if(Common.getTypes()==1){
				combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}

			combineTextView.setTextColor(Color.parseColor("#ffe700"));
			showgirlCombine.addView(combineTextView);
		}
		else {
			for (int i = 0; i < showgirlRaw.getComineNameArray().length; i++) {
				final int view_index = i;
				final TextView combineTextView = new TextView(getContext());
				combineTextView.setLayoutParams(cmbLayoutParam);
				combineTextView.setText(showgirlRaw.getComineNameArray()[i]);
				combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				if (ClientConfig.isHighDefinitionMode()) {
					combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
				}
				else if(Common.getTypes()==1){
					combineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				}

				combineTextView.setTextColor(Color.parseColor("#ffe700"));
				combineTextView.getPaint().setUnderlineText(true);
				combineTextView.getPaint().setAntiAlias(true);
				combineTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String showgirlName = combineTextView.getText().toString();
						ShowGirlUtil.showCombineInfo(showgirlName, showgirlRaw, view_index);
					}
				});

				Log.i(TAG, showgirlRaw.getComineNameArray()[i]);
				showgirlCombine.addView(combineTextView);
			}
		}

		// 显示属性，每个属性在LinearLayout中加入一个TextView
		showgirlAttribute.removeAllViews();
		// Attribute text comes from getOriginalAttrContent with only id and quality, so no level
		// affects it.
		for (int i = 0; i < showgirlRaw.getAttrArray().length; i++) {
			int attrId = showgirlRaw.getAttrArray()[i];
			int quanlityId = showgirlRaw.getQuanlity();
			String attrText = ShowGirlUtil.getOriginalAttrContent(attrId, quanlityId);
			TextView atrTextView = new TextView(getContext());
			atrTextView.setLayoutParams(cmbLayoutParam);
			atrTextView.setText(attrText);
			Log.i(TAG, attrText);
			atrTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if (ClientConfig.isHighDefinitionMode()) {
				atrTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10f));
			}
			else if(Common.getTypes()==1){
				atrTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}

			atrTextView.setTextColor(Color.parseColor("#fffbcc"));
			showgirlAttribute.addView(atrTextView);
		}

		// 显示描述
		showgirlDescription.setText(showgirlRaw.getDescription());
		showgirlDescription.setTextColor(Color.parseColor("#60dcff"));
	}
	
	/**
	 * 刷新进度条和经验值文本
	 * @param showGirl
	 * @return void
	 */
	private void refreshProgress(ShowGirl showGirl) {
		// Same cumulative-total arithmetic as setShowGirlInfo, applied to whichever showgirl is
		// passed; refreshExperienceUp passes the model's newer copy.
		int currentTotoalExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl.getLevel());
		int nextTotoalExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl.getLevel() + 1);
		int levelExp = nextTotoalExp - currentTotoalExp;
		if (levelExp < 0) {
			levelExp = 0;
		}
		float progress = (showGirl.getExperience() - currentTotoalExp) / levelExp;
		showgirlProgressBar.setProgress((int) (progress * 100));
		showgirlExperience.setText((showGirl.getExperience() - currentTotoalExp) + "/" + levelExp);
	}

	/**
	 * 刷新美人附加经验获得后美人等级及升级提示
	 * @param showgirlId 美人id
	 * @return void
	 */
	public void refreshExperienceUp(int showgirlId) {
		// Needs the snapshot stored by setShowGirlInfo or setShowgirl; the model's copy for the
		// same id holds the level reached after experience was added.
		ShowGirl lastShowgirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(showgirlId);
		Log.i(TAG, "level:" + showGirl.getLevel() + "  latestLevel:" + lastShowgirl.getLevel());
		if (lastShowgirl.getLevel() > showGirl.getLevel()) {
			showgirlExperienceUp.setBackgroundResource(R.anim.showgirl_level_up);
			// The level-up frames are restarted from the beginning if a previous run is still
			// going.
			AnimationDrawable animationDrawable = (AnimationDrawable) showgirlExperienceUp.getBackground();
			if (animationDrawable != null && animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.start();
			ShowGirlRaw showgirlRaw = showGirl.getShowGirlRaw();
			String attribute1 = "";
			String attribute2 = "";
			// Only the first two attributes feed the message. Each gain is the value at the new
			// level minus the value at the old level, each cast to int first; e.g. 12.7 rising to
			// 15.2 gives 15 - 12 = 3.
			for (int i = 0; i < showgirlRaw.getAttrArray().length; i++) {
				int attrId = showgirlRaw.getAttrArray()[i];
				int quanlityId = showgirlRaw.getQuanlity();
				if (i == 0) {
					Log.i("ShowGirlView", "previous1:" + (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, showGirl.getLevel()));
					Log.i("ShowGirlView", "last1:" + (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, lastShowgirl.getLevel()));
					int addition = (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, lastShowgirl.getLevel())
							- (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, showGirl.getLevel());
					attribute1 = ShowGirlUtil.getAttrName(attrId) + "+" + addition;
				}
				else if (i == 1) {
					Log.i("ShowGirlView", "previous2:" + (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, showGirl.getLevel()));
					Log.i("ShowGirlView", "last2:" + (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, lastShowgirl.getLevel()));
					int addition = (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, lastShowgirl.getLevel())
							- (int) ShowGirlUtil.getAttrValue(attrId, quanlityId, showGirl.getLevel());
					attribute2 = ShowGirlUtil.getAttrName(attrId) + "+" + addition;
				}
			}
			// Drops the first two hex digits of the colour, e.g. 0xFF12AB34 gives "ff12ab34" and
			// then "12ab34" for the font colour attribute.
			String hexColor = Integer.toHexString(showGirl.getShowGirlRaw().getShowgirlColor()).substring(2);
			// Fills in the hex colour, name, old level, new level and both attribute gains joined
			// by a space; with a single attribute the second part is empty.
			showContent = String.format("恭喜秀女<font color=\"#%1$s\">%2$s</font>等级由%3$d级提升到%4$d级，属性%5$s!!", hexColor,
					showGirl.getShowGirlRaw().getName(), showGirl.getLevel(), lastShowgirl.getLevel(), attribute1 + " " + attribute2);
			Log.i("showContent", showContent);
		}
		else {
			// Cleared when the level did not rise, so an earlier message is not shown again.
			showContent = "";
		}

		// Level text and progress follow the newer copy, but the snapshot is not replaced; the
		// baseline moves only through setShowgirl or setShowGirlInfo.
		showgirlLevel.setText(lastShowgirl.getLevel() + "");
		refreshProgress(lastShowgirl);
	}

	/**
	 * 刷新绑定
	 * 
	 * @return void
	 */
	public void refreshBindState(ShowGirl showGirl) {
		// 显示锁
		if (showGirl.isBind()) {
			// Updates the lock only; no other part of the card is redrawn.
			showgirlLock.setVisibility(View.VISIBLE);
		}
		else {
			showgirlLock.setVisibility(View.GONE);
		}
	}

	public void setShowgirl(ShowGirl showgirl) {
		// Replaces the snapshot that refreshExperienceUp compares against, without redrawing
		// anything.
		this.showGirl = showgirl;
	}
}
