/*
 * Popup that lists the outcome of a consecutive beauty-show purchase. After inflation, both the
 * close icon and the confirm button dismiss it through setPopupWindow(null, false). One showInfo
 * overload shows a fixed title and a caller-supplied HTML string. The other builds one text row
 * per girl id, adds random fragment notes and totals the experience gained into getExpTv.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class ChooseContinuationSucessView extends GameViewBase<IChooseContinuationSucessView>{
	
	private LinearLayout ChooseContinuationSucessView_textLayout = null;
	private Button ChooseContinuationSucessView_confirmBtn = null;
	private TextView title = null;
	String [] showTypeArr = new String []{ 
			"购买10次行动力",
			"购买10次仕女图碎片"
	};
	String [] buyTypeArr = new String []{ 
			"行动力",
			"仕女图碎片"
	};
	private ImageView close = null;
	private TextView getExpTv = null;

	public ChooseContinuationSucessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ChooseContinuationSucessView_textLayout = (LinearLayout)findViewById(R.id.ChooseContinuationSucessView_textLayout);
		title = (TextView) findViewById(R.id.ChooseContinuationSucessView_title);
		ChooseContinuationSucessView_confirmBtn = (Button)findViewById(R.id.ChooseContinuationSucessView_confirmBtn);
		close = (ImageView)findViewById(R.id.ChooseContinuationSucessView_close);
        getExpTv = (TextView)findViewById(R.id.chooseSuccess_getExp);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
		ChooseContinuationSucessView_confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}
	
	public void showInfo(String infoHtml){
		
		String htmlInfo = "<font color='#ffff00'>连续微服选秀</font><br>";
		title.setTextColor(Color.parseColor("#fffbcc"));
		// The size falls through in order: 21px by default, 14sp in high-definition mode,
		// otherwise 18px when Common.getTypes() is 1.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,21);
		if(ClientConfig.isHighDefinitionMode()){
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		}else{
			if(Common.getTypes() == 1){
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,18);
			}
		}
		title.setText(Html.fromHtml(htmlInfo));
		
		// Old rows are cleared first, so repeated calls replace the text instead of appending to
		// it.
		ChooseContinuationSucessView_textLayout.removeAllViews();
		ChooseContinuationSucessView_textLayout.setGravity(android.view.Gravity.CENTER);
		
		TextView info = new TextView(this.getContext());
		info.setTextColor(Color.parseColor("#ffffff"));
		info.setTextSize(TypedValue.COMPLEX_UNIT_PX,21);
		if(ClientConfig.isHighDefinitionMode()){
			info.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		}else{
			if(Common.getTypes() == 1){
				info.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);
			}
		}
		info.setText(Html.fromHtml(infoHtml));
		ChooseContinuationSucessView_textLayout.addView(info);
	}

	/**
	 * selectType indexes both showTypeArr and buyTypeArr, so only 0 and 1 are valid.
	 */
	public void showInfo(int  selectType, int sceneNumOfShowGirls,int[] girlIds) {
        // 选秀的类型，每个类型分别是多少次，星级秀女的id数组
        final int[] ids = girlIds;
		this.title.setTextColor(Color.parseColor("#fffbcc"));
		this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,18);
		if(ClientConfig.isHighDefinitionMode()){
			this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		}else{
			if(Common.getTypes() == 1){
				this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,15);
			}
		}
		// Checked last, so the Vietnam sizes override the ones chosen above.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
			}else{
				this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
			}
		}
		this.title.setText(showTypeArr[selectType]);
		
		ChooseContinuationSucessView_textLayout.removeAllViews();
		ChooseContinuationSucessView_textLayout.setGravity(android.view.Gravity.CENTER);

        int getExpNumber = 0;
        //随机几次
        ArrayList<Integer> arr = new ArrayList<Integer>();
        int k = 0 ;
        // Collects sceneNumOfShowGirls distinct values from 0 to 9, drawing again whenever a value
        // repeats; k only counts draws for the log. The count must stay at most 10 for the loop to
        // end.
        while(arr.size() < sceneNumOfShowGirls){
			k++;
        	Random rand = new Random();
        	int RandomNum = rand.nextInt(10);
        	if(!arr.contains(RandomNum)){
        		arr.add(RandomNum);
        	}
            if (Log.enable)
        	    Log.i("ChooseView_showInfo", "循环次数：i"+k+"，随机数："+RandomNum);
        }

        if (Log.enable)
		    Log.i("ChooseView_showInfo", "随机次数：arr"+Arrays.toString(arr.toArray()));
        // Experience sums each girl's own value plus 20000 for each 5-star girl, whose quality
        // comes from raw data looked up with ids[i]/1000; e.g. girls worth 500 and 800, the second
        // 5-star, total 21300.
        for(int i=0;i<ids.length;i++){
            //获得的经验
            getExpNumber += GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(ids[i]).getExperience();
        	// 如果是5星秀女，就加两万经验。
            if(ShowGirlRawDataMgr.getInstance().getData(ids[i]/1000).getQuanlity() == 5){
                getExpNumber += 20000;
            }
			// Per-row size uses the same fall-through: 20px, 13.3sp in high definition, or 14px
			// when Common.getTypes() is 1.
			final TextView info = new TextView(this.getContext());
			info.setTextColor(Color.parseColor("#fffbcc"));
			info.setTextSize(TypedValue.COMPLEX_UNIT_PX,20);
			if(ClientConfig.isHighDefinitionMode()){
				info.setTextSize(TypedValue.COMPLEX_UNIT_SP,13.3f);
			}else{
				if(Common.getTypes() == 1){
					info.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);
				}
			}
			String str = null;
			int time = i+1;
			int quality = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(ids[i]).getShowGirlRaw().getQuanlity();
			String name = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(ids[i]).getShowGirlRaw().getColorName();
			// 判断 i 在随机产生的数中，若在，则需要增加仕女图碎片信息
			if(arr.contains(i)){
				if(selectType == 0){
					str = String.format("第%1$s次购买%2$s，赠送%3$s星秀女%4$s%5$s", time,buyTypeArr[selectType],quality,name,"  仕女图碎片一张");
				}else{
					str = String.format("第%1$s次购买%2$s，赠送%3$s星秀女%4$s%5$s", time,buyTypeArr[selectType],quality,name,"");
				}
			}else{
				str = String.format("第%1$s次购买%2$s，赠送%3$s星秀女%4$s%5$s", time,buyTypeArr[selectType],quality,name,"");
			}
			info.setText(Html.fromHtml(str));
			ChooseContinuationSucessView_textLayout.addView(info);
		}
        // The total is written only after every row has been added, with a font tag colouring the
        // number.
        this.getExpTv.setText(Html.fromHtml(String.format("收编以上秀女可获得<font color = '#ff4a19'>%s</font>经验", getExpNumber)));
	}
}
