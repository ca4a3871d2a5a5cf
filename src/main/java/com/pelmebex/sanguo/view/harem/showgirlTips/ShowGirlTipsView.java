/*
 * Fills a popup tip panel about one showgirl from one of two sources: an owned ShowGirl, with its
 * level, experience, bind state and level-scaled bonuses, or raw data looked up by id, shown with
 * starting values. After inflation, onFinishInflate caches the child views and attaches the
 * controller. One of the two populate methods is then called. Each clears and rebuilds the star,
 * attribute and combination rows, so calling it again does not stack rows. A touch-down outside
 * the background panel closes the popup through the game stage.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

/**
 * 美人tips
 */
public class ShowGirlTipsView extends GameViewBase<IShowGirlTipsView> implements IShowGirlTipsView{
	
	/**
	 * Tag for the Log calls in the populate methods.
	 */
	private static final String TAG = ShowGirlTipsView.class.getName();

	//背景
	private RelativeLayout showgirlBackground = null;
	//星级
	private LinearLayout showgirlStar = null;
	//等级
	private TextView showgirlLevel = null;
	//升华
	private TextView showgirlSublimate = null;
	//图片显示
	private ImageView showgirlImage = null;
	//分类显示
	private ImageView showgirlType = null;
	//绑定显示
	private ImageView showgirlLock = null;
	//名称
	private TextView showgirlName = null;
	//名称描边
	private TextView showgirlNameAfter = null;
	//属性加成
	private LinearLayout showgirlAttribute = null;
	//组合加成
	private LinearLayout showgirlCombine = null;
	//经验进度
	private RelativeLayout showgirlProgressParent = null;
	/**
	 * Inner bar whose pixel width is set from the fraction of the current level already earned;
	 * the parent layout is looked up but never resized here.
	 */
	private RelativeLayout showgirlProgress = null;
	/**
	 * Shows experience as "earned within this level/needed for this level", or "0/25" for raw
	 * data.
	 */
	private TextView showgirlExperience = null;
	//描述
	private TextView showgirlDescription = null;
	
	/**
	 * Indexed directly by the raw type, so the type must be 0 to 3.
	 */
	private int[] typeImages = {R.drawable.showgirl_type1,R.drawable.showgirl_type2,R.drawable.showgirl_type3,R.drawable.showgirl_type4};
	
	/**
	 * Indexed by quality minus one, so quality must be 1 to 5; quality also sets how many stars
	 * are drawn.
	 */
	private int[] qualityImages = {R.drawable.showgirl_bg_blue,R.drawable.showgirl_bg_gree,R.drawable.showgirl_bg_yellow,R.drawable.showgirl_bg_red,R.drawable.showgirl_bg_purple};
	
	/**
	 * Full progress bar width in pixels: at progress 0.5 the inner bar is set to 80, and at 1.0 to
	 * 160.
	 */
	private int width = 160;
	
	public ShowGirlTipsView(Context context){

		super(context);
	}

	public ShowGirlTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		
		// Takes focus as soon as the layout is inflated.
		requestFocus();
		
		showgirlBackground = (RelativeLayout)findViewById(R.id.showgirlTips_rlBackground);
		showgirlStar = (LinearLayout)findViewById(R.id.showgirlTips_llStar);
		showgirlLevel = (TextView)findViewById(R.id.showgirlTips_tvLevel);
		// The sublimate label is hidden right after lookup; setShowGirlInfo still writes its text,
		// and setOriginalShowGirlInfo sets it INVISIBLE, which reserves its space in the layout
		// instead of collapsing it.
		showgirlSublimate = (TextView)findViewById(R.id.showgirlTips_tvSublimate);
		//屏蔽升华
		showgirlSublimate.setVisibility(View.GONE);
		showgirlImage = (ImageView)findViewById(R.id.showgirlTips_ivImage);
		showgirlType = (ImageView)findViewById(R.id.showgirlTips_ivType);
		showgirlLock = (ImageView)findViewById(R.id.showgirlTips_ivLock);
		showgirlName = (TextView)findViewById(R.id.showgirlTips_tvName);
		showgirlNameAfter = (TextView)findViewById(R.id.showgirlTips_tvName_after);	
		
		// This second name view draws its text with fill plus a 3-pixel stroke and fake bold, and
		// both populate methods give it the same text as showgirlName.
		TextPaint tp = showgirlNameAfter.getPaint();   
		tp.setStrokeWidth(3); 
		tp.setStyle(Paint.Style.FILL_AND_STROKE);  
		tp.setFakeBoldText(true); // 粗体

		
		showgirlAttribute = (LinearLayout)findViewById(R.id.showgirlTips_llAttribute);
		showgirlCombine = (LinearLayout)findViewById(R.id.showgirlTips_llCombine);
		showgirlProgressParent = (RelativeLayout)findViewById(R.id.showgirlTips_rlProgressParent);
		showgirlProgress = (RelativeLayout)findViewById(R.id.showgirlTips_rlProgress);	
		showgirlExperience = (TextView)findViewById(R.id.showgirlTips_tvExperience);
		showgirlDescription = (TextView)findViewById(R.id.showgirlTips_tvDescription);
		
		// The controller is created only after every child reference is set.
		setController(new ShowGirlTipsViewController(this));	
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
	 * Requires a ShowGirl whose raw data has quality 1 to 5 and type 0 to 3, since both index the
	 * drawable arrays unchecked.
	 */
	public void setShowGirlInfo(ShowGirl showGirl){
		
		//背景
		ShowGirlRaw raw = showGirl.getShowGirlRaw();
		// Quality 3, for example, selects qualityImages[2].
		showgirlBackground.setBackgroundResource(qualityImages[raw.getQuanlity() - 1]);
		//星级
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This single LayoutParams object, with a 5-pixel left margin, is shared by every star and
        // every attribute row.
        lp.leftMargin = 5;
        // Clearing first keeps repeated calls from stacking old stars; the loop adds one star per
        // quality point.
        showgirlStar.removeAllViews();
        for (int i=0; i<raw.getQuanlity(); i++) {      		
        	ImageView img = new ImageView(getContext());
			img.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(img);
			img.setLayoutParams(lp);
		}
		
        Log.i(TAG,"升华+"+showGirl.getSublimate());
        Log.i(TAG,"level:"+showGirl.getLevel());
        Log.i(TAG,"type:"+raw.getType());
        Log.i(TAG,"name:"+raw.getName());
        
		//等级
		showgirlLevel.setText(showGirl.getLevel() + "");
		// Default size of 16 sp; it is only changed for levels of 100 or more.
		showgirlLevel.setTextSize(16); //初始大小

		// Three-digit levels shrink to 8 dp in high-definition mode, or 8 sp when
		// Common.getTypes() is 1; otherwise they keep 16 sp.
		if(showGirl.getLevel() >=100)
		{
			if(ClientConfig.isHighDefinitionMode())
			{
				showgirlLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
			}
			else if(Common.getTypes() == 1)
			{
				showgirlLevel.setTextSize(8);
			}

		}

		
		//经验进度
		int minExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl.getLevel());
		// Both bounds are cumulative totals, so the span of this level is their difference.
		// Example: totals 100 and 250 with experience 175 give dExp 150 and expInLevel 75.
		int maxExp = ShowGirlUtil.getCurrentLevelTotalExp(showGirl.getLevel()+1);
		int dExp = maxExp - minExp;
		// Clamps a negative span to zero.
		if(dExp < 0)
			dExp = 0;
		float expInLevel = showGirl.getExperience() - minExp;
		// Experience below this level's start counts as zero progress.
		if(expInLevel < 0)
			expInLevel = 0;
		float progress = expInLevel/dExp;			
		RelativeLayout.LayoutParams lpp = (RelativeLayout.LayoutParams)showgirlProgress.getLayoutParams();
		// Continuing the example, 75/150 gives progress 0.5 and a bar width of 80 pixels.
		lpp.width = (int)(width * progress);
		showgirlProgress.setLayoutParams(lpp);
		
		// The fraction is truncated to whole experience, so the example shows "75/150".
		showgirlExperience.setText((int)expInLevel+"/"+dExp);		
		
		//升华
		showgirlSublimate.setText("升华+" + showGirl.getSublimate());
		
		//头像
		Bitmap bitmap = ShowGirlWholeBodyImageMgr.getInstance().getData(raw.getHeadId());
		// The image comes from the whole-body image manager, keyed by the raw head id.
		showgirlImage.setImageDrawable(new BitmapDrawable(this.getResources(), bitmap));
		
		//分类
		showgirlType.setImageResource(typeImages[raw.getType()]);
		
		//名称
		showgirlName.setText(raw.getName());
		showgirlNameAfter.setText(raw.getName());
       
		//绑定
		if (showGirl.isBind()){
			showgirlLock.setVisibility(View.VISIBLE);
		}
		else {
			showgirlLock.setVisibility(View.GONE);
		}
		
		//属性加成
		showgirlAttribute.removeAllViews();
		// One text row per attribute id. ShowGirlUtil builds the wording from the attribute type,
		// the quality and the current level.
		for(int i =0;i<raw.getAttrArray().length;i++){
			int attr_type = raw.getAttrArray()[i];

			int quality = raw.getQuanlity();
			String content = ShowGirlUtil.getAttrContent(attr_type, quality, showGirl.getLevel());
			
			TextView tv = new TextView(getContext());	
			tv.setLayoutParams(lp);
		    tv.setText(content);
		    Log.i(TAG, content);

			// Size rule used by every row: 15 px by default, 10 dp converted to pixels in
			// high-definition mode, otherwise 10 px when Common.getTypes() is 1.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if(ClientConfig.isHighDefinitionMode())
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
			else if(Common.getTypes() == 1)
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
	        tv.setTextColor(Color.parseColor("#fffbcc"));
	        showgirlAttribute.addView(tv);    

		}

		//组合加成
		showgirlCombine.removeAllViews();
		// With no combinations, a single "无" row is shown and there are no click handlers.
		if(raw.getComineNameArray().length == 0){
			//无
			TextView tv = new TextView(getContext());	
		    tv.setText("无");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if(ClientConfig.isHighDefinitionMode())
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
			else if(Common.getTypes() == 1)
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
	        tv.setTextColor(Color.parseColor("#ffe700"));
	        showgirlCombine.addView(tv); 
		}
		else{
			for(int i =0;i<raw.getComineNameArray().length;i++){
				// The loop index is copied into a final local so the click handler gets this row's
				// position.
				final int index = i;
				//下划线提示
				TextView tv = new TextView(getContext());	
				tv.setLayoutParams(lp);
			    tv.setText(raw.getComineNameArray()[i]);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				if(ClientConfig.isHighDefinitionMode())
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
				else if(Common.getTypes() == 1)
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tv.setTextColor(Color.parseColor("#ffe700"));
			    TextPaint tp = tv.getPaint();
			    tp.setUnderlineText(true); //下划线
			    tv.getPaint().setAntiAlias(true);
			    // Tapping an underlined combination name passes its text, the raw data and its
			    // index to ShowGirlUtil.showCombineInfo.
			    tv.setOnClickListener(new OnClickListener(){
		        	@Override
					public void onClick(View view) {
		        		ShowGirlUtil.showCombineInfo(tv.getText().toString(),raw, index);
					}		        	
		        });
			    Log.i(TAG, raw.getComineNameArray()[i]);
		        showgirlCombine.addView(tv);    
			}
		}
		//描述
		showgirlDescription.setText(raw.getDescription());	
		showgirlDescription.setTextColor(Color.parseColor("#60dcff"));
	}

	/**
	 * Shows the base data for a raw showgirl id, with no owned progress. Level 1, "0/25" and an
	 * empty bar are hard-set here, and attributes use the level-free getOriginalAttrContent.
	 */
	public void setOriginalShowGirlInfo(int id){
		
		final ShowGirlRaw raw = ShowGirlRawDataMgr.getInstance().getData(id);

	    //背景
		showgirlBackground.setBackgroundResource(qualityImages[raw.getQuanlity() - 1]);
		
		//星级
		showgirlStar.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		// High-definition mode replaces the 5-pixel star margin with 3 dp.
		if(ClientConfig.isHighDefinitionMode())
			lp.leftMargin = ClientConfig.dip2px(3);

        for (int i=0; i<raw.getQuanlity(); i++) {
        	ImageView img = new ImageView(getContext());
			// In high-definition mode every star is sized to 20 dp square; because lp is shared,
			// setting it inside the loop gives all stars the same size.
			if(ClientConfig.isHighDefinitionMode())
			{
				lp.width = ClientConfig.dip2px(20);
				lp.height = ClientConfig.dip2px(20);

			}
			img.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(img);
			img.setLayoutParams(lp);
		}
		
		//等级初始1
		showgirlLevel.setText("1");
		
		//经验进度初始值
		showgirlExperience.setText("0/25");
		
		//升华
		showgirlSublimate.setVisibility(View.INVISIBLE);
		
		//使经验长度重置
		RelativeLayout.LayoutParams lpp = (RelativeLayout.LayoutParams)showgirlProgress.getLayoutParams();
		// Width zero empties the bar, because this view shows no experience.
		lpp.width = 0;
		showgirlProgress.setLayoutParams(lpp);
		
		//头像
		Bitmap bitmap = ShowGirlWholeBodyImageMgr.getInstance().getData(raw.getHeadId());
		showgirlImage.setImageDrawable(new BitmapDrawable(this.getResources(), bitmap));
		
		//分类
		showgirlType.setImageResource(typeImages[raw.getType()]);
		
		//名称
		showgirlName.setText(raw.getName());
		showgirlNameAfter.setText(raw.getName());
		
		//组合加成-控件"无"
		showgirlCombine.removeAllViews();
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = 5;
		if(ClientConfig.isHighDefinitionMode())
		{
			lp2.leftMargin = ClientConfig.dip2px(3);

		}

		// Same "无" fallback as setShowGirlInfo, but here the row also gets the lp2 margin.
		if(raw.getComineNameArray().length == 0){
			TextView tv = new TextView(getContext());	
		    tv.setText("无");
			tv.setLayoutParams(lp2);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if(ClientConfig.isHighDefinitionMode())
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
			else if(Common.getTypes() == 1)
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
	        tv.setTextColor(Color.parseColor("#ffe700"));
	        showgirlCombine.addView(tv);
		}
		else{
			for(int i =0;i<raw.getComineNameArray().length;i++){
				final int index = i;

				//下划线提示
				final TextView tv = new TextView(getContext());	
				tv.setLayoutParams(lp2);
			    tv.setText(raw.getComineNameArray()[i]);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				if(ClientConfig.isHighDefinitionMode())
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
				else if(Common.getTypes() == 1)
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tv.setTextColor(Color.parseColor("#ffe700"));
				TextPaint tp = tv.getPaint();
			    tp.setUnderlineText(true); //下划线
			    tv.getPaint().setAntiAlias(true);
		        tv.setOnClickListener(new OnClickListener(){
		        	@Override
					public void onClick(View view) {
		        		// Uses the same click path as setShowGirlInfo, but with raw data fetched
		        		// by id.
		        		ShowGirlUtil.showCombineInfo(tv.getText().toString(), raw, index);
					}		        	
		        });
			    Log.i(TAG, raw.getComineNameArray()[i]);
			    showgirlCombine.addView(tv);	
			}
		}
		
		//属性加成
		showgirlAttribute.removeAllViews();
		// Attribute rows use lp2, so they follow its high-definition margin rather than the star
		// params.
		for(int i =0;i<raw.getAttrArray().length;i++){
			int attr_type = raw.getAttrArray()[i];

			int quality = raw.getQuanlity();
			String content = ShowGirlUtil.getOriginalAttrContent(attr_type, quality);
			
			TextView tv = new TextView(getContext());	
			tv.setLayoutParams(lp2);
		    tv.setText(content);
		    Log.i(TAG, content);

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if(ClientConfig.isHighDefinitionMode())
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
			else if(Common.getTypes() == 1)
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);

	        tv.setTextColor(Color.parseColor("#fffbcc"));
	        showgirlAttribute.addView(tv);    
		}
		
		//描述
		showgirlDescription.setText(raw.getDescription());	
		showgirlDescription.setTextColor(Color.parseColor("#60dcff"));
	}
	
    /**
     * Outside-tap dismissal: on a touch-down, the touch coordinates are compared with the
     * background panel's left, right, top and bottom edges. Any touch beyond them clears the game
     * stage popup.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_DOWN){
    		Log.i("ShowGirl", "down...");
    		// 点击背景区域之外时关闭
			if (event.getX() < showgirlBackground.getLeft() || event.getX() > showgirlBackground.getRight() || event.getY() < showgirlBackground.getTop() || event.getY() > showgirlBackground.getBottom())
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
    	}

        // The super result is returned whether or not the popup was closed.
        return super.onTouchEvent(event);
    }


}
