/*
 * Shows the gift-box exchange screen and sends exchange requests. showViewWidthData rebuilds the
 * box grid from the exchange model and the player's exchange record, then lists the player's
 * material counts. Selecting a box calls showGiftInfo, which fills the recipe and reward panels
 * and records whether any material is short. By default the first box is selected; after a
 * rebuild, the box at the previously selected index is. The exchange button reads that state, the
 * per-box remaining counts and the broadcast toggle, then sends message 5908 with the activity
 * edit time and box index. showGetRewardMsg builds its text from whatever gift name and reward
 * names the panels hold when it runs.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.exchangeRewards;

import android.content.Context;
import android.graphics.Color;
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

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.ChangeableGiftUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

//兑换奖励界面
public class ExchangeRewardView extends GameViewBase<IExchangeRewardView> implements IExchangeRewardView {

	private LinearLayout boxListLayout=null;  //宝箱列表的layout
	private TextView giftNameTV=null;		//礼包名称
	private TextView giftDecTV=null;		//礼包描述
	private LinearLayout giftRecipeInfosLayout=null;	//显示礼包合成所需要素材的个数和名字
	private LinearLayout giftRewardsInfosLayout=null;  //显示礼包包含奖励的名字
	/**
	 * Currently highlighted box. Its tag is the Integer box index that keys remainTimesList,
	 * maxTimesList and the model arrays, and showGiftList uses it to restore the selection after a
	 * rebuild.
	 */
	private BoxViewItem lastSelectView=null; //上次选择的宝箱
	private LinearLayout hasMaterialLayout=null; //显示玩家拥有材料的layout
	private ImageView showBroadcastCheckBox=null;	//是否显示广播的选择
    private RelativeLayout buttonLayout=null;
    private TextView  goldNum=null;
    /**
     * Flipped by the checkbox listener and kept when another box is selected; it is sent only
     * while the checkbox is visible.
     */
    boolean broadcastIsChecked=false; //是否全局广播
    private Button exchangeBtn=null;
    /**
     * Comma-joined raw reward names built by showGiftInfo and read by showGetRewardMsg.
     */
    String curGiftRewardNames;        //当前礼包的奖励名字
    /**
     * Set by showGiftInfo when any recipe item is short; the exchange button then shows a toast
     * instead of sending a request.
     */
    private boolean canNotExchange=false; //是否不能兑换
    /**
     * Comma-joined names of every short material, e.g. "A,B" when two items fall short.
     */
    String curGiftUnEnoughMaterialName;   //如果不够兑换，不够的材料的名字
    private TextView showBroadcastTv=null;
    
    /**
     * Both lists are rebuilt by showGiftList, with position i holding the value for box i.
     */
    private List<Integer> remainTimesList=new ArrayList<Integer>();  //每一个宝箱的剩余可兑换次数
    private List<Integer> maxTimesList=new ArrayList<Integer>();     //每一个宝箱的最大可兑换次数
    

	public ExchangeRewardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Views and listeners are set up before the controller is created, so every field exists
		// before the controller can call back into the view.
		initView();
		
		setController(new ExchangeRewardViewController(this));
	}
	public void initView(){
		boxListLayout=(LinearLayout)findViewById(R.id.cgbExchange_boxListLayout);
		giftNameTV=(TextView)findViewById(R.id.cgbExchange_giftNameTV);
		giftDecTV=(TextView)findViewById(R.id.cgbExchange_giftDecTV);
		giftRecipeInfosLayout=(LinearLayout)findViewById(R.id.cgbExchange_giftRecipeInfosLayout);
		giftRewardsInfosLayout=(LinearLayout)findViewById(R.id.cgbExchange_giftRewardsInfosLayout);
		hasMaterialLayout=(LinearLayout)findViewById(R.id.cgbExchange_hasMaterialLayout);
		showBroadcastCheckBox=(ImageView)findViewById(R.id.cfgExchange_showBroadcastCheckBox);
		goldNum=(TextView)findViewById(R.id.cgbExchange_goldNum);
		showBroadcastCheckBox=(ImageView)findViewById(R.id.cfgExchange_showBroadcastCheckBox);
		exchangeBtn=(Button)findViewById(R.id.cgbExchange_exchangeBtn);
		buttonLayout=(RelativeLayout)findViewById(R.id.cgbExchange_buttonLayout);
		showBroadcastTv=(TextView)findViewById(R.id.cgbExchange_showBroadcastTv);
		
		//兑换按钮单击监听
		exchangeBtn.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
                // Checks run in this order: activity closed, materials short, box sold out,
                // life-soul restriction. The first check that applies shows a message, and then
                // nothing is sent.
                if(GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().ifActivityIsClose()){ //活动结束
                	ChangeableGiftUtil.showActivityCloseMsg();
                }else if(canNotExchange){ //当前选择的宝箱的材料不足，不能合成
                	ToastMgr.getInstance().showToast(String.format("%s数量不足",curGiftUnEnoughMaterialName));
                }else{
                //判断玩家是否达到如果奖励包含命魂
            	if(lastSelectView!=null){
            		int giftIndex = (Integer) lastSelectView.getTag(); //礼包的下标
            		// A box whose remaining count is 0 is refused here, even if its materials are
            		// sufficient.
            		if(remainTimesList.get(giftIndex)==0){  
            			String rewardName = GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardNameList()[giftIndex];
            			ToastMgr.getInstance().showToast(String.format("%s已经被兑换光了",rewardName));
                 		return ;
            		}	
            	    boolean isIncludeLifeSoul=false;
            	    int[][]currentGiftReward = GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardInfoList()[giftIndex];
					// A reward entry whose first value is 14 or 15 marks the box as containing
					// life souls. Such a box is refused while the player's game step is below
					// 16000.
					for(int i=0;i<currentGiftReward.length;i++){
						int index=currentGiftReward[i][0];
						if(index==14||index==15){
							isIncludeLifeSoul=true;
							break;
						}
					}
					if(isIncludeLifeSoul && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep()<16000){
						ToastMgr.getInstance().showToast("需通过山越势力才能兑换或购买命魂");
						return;
					}    
            	}
            	long timeStamp=GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getActivityEditTime();
            	// Nothing is sent when no box is selected.
            	if(lastSelectView==null){
            		return;
            	}
            	// Same index as giftIndex above. When the checkbox is hidden, false is sent
            	// instead of broadcastIsChecked, so a choice made on another box is not carried
            	// over. The reply 15908 is handled by the controller.
            	int rewardIndex=(Integer)lastSelectView.getTag();
            	if(showBroadcastCheckBox.getVisibility()==View.VISIBLE){
            		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5908, new Object[]{timeStamp,rewardIndex,broadcastIsChecked}), 15908);
            	}else{
            		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5908, new Object[]{timeStamp,rewardIndex,false}), 15908);
            	}
                }
			}			
		});
		//是否全局广播选择单击的监听
		showBroadcastCheckBox.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The background drawable is the only visual sign of the toggle.
				broadcastIsChecked=!broadcastIsChecked;
				if(broadcastIsChecked){
					showBroadcastCheckBox.setBackgroundResource(R.drawable.checkbox_checked);
				}else{
					showBroadcastCheckBox.setBackgroundResource(R.drawable.checkbox_normal);
				}		
			}
		});	
	}
	/**
	 * 最大兑换次数小于10才显示是否需要广播
	 */
	public void showCheckBox(){
		// remainTime only acts as a flag, set to 1 when the selected box's max count is below 10.
		// E.g. max 5 shows the label and checkbox, while max 10 hides them with INVISIBLE, which
		// keeps their space. Needs lastSelectView set and maxTimesList filled, which both callers
		// do first.
		int remainTime=0;
		int giftIndex = (Integer) lastSelectView.getTag(); //礼包的下标
		int maxTime=maxTimesList.get(giftIndex);
		if(maxTime<10){
			remainTime=1;
		}
		showBroadcastTv.setVisibility(remainTime==1?View.VISIBLE:View.INVISIBLE);
		showBroadcastCheckBox.setVisibility(remainTime==1?View.VISIBLE:View.INVISIBLE);
	}
	
	/**
	 * 显示礼包列表
	 */
	@SuppressWarnings("deprecation")
	public void showGiftList(){
		boxListLayout.removeAllViews();
		boxListLayout.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
		// Cleared so that add(i, ...) in the loop appends at position i instead of shifting old
		// entries.
		remainTimesList.clear();
		maxTimesList.clear();
	
		int[] imageIdArray=GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardPictureIdList();
		int[] canGetRewardsMaxArray=GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardNumberLimitList();
		int[] GotRewardArray=GameModel.getInstance().getModelDataRoot().getCgbPlayerExchangeModel().getPlayerGotRewardNumList();
		
		LinearLayout rowLayout=new LinearLayout(getContext());
		for(int i=0;i<imageIdArray.length;i++){
		    BoxViewItem boxView=(BoxViewItem)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.cgb_exchange_box_item,null);
		    int imageId=imageIdArray[i];
            int remainExchangeTime=0;
            // Without a player record, every box shows its full limit. E.g. a limit of 5 with 2
            // already got gives remaining 3 and the label "剩余3个".
            if(GotRewardArray!=null&&GotRewardArray.length!=0){
            	remainExchangeTime=canGetRewardsMaxArray[i]-GotRewardArray[i];
            }else{
            	remainExchangeTime=canGetRewardsMaxArray[i];
            }
            String remainExchangeTimes=String.format("剩余%s个", remainExchangeTime);
            remainTimesList.add(i, remainExchangeTime); //添加剩余兑换次数
            maxTimesList.add(i,canGetRewardsMaxArray[i]);
			boxView.setTag(i); //设置宝箱下标
		    boxView.showView(imageId, remainExchangeTimes);
		    // On a rebuild, the new box at the old selected index replaces the stale view and is
		    // re-checked. With no earlier selection, box 0 is chosen.
		    if(lastSelectView!=null){
		    	int lastViewIndex=(Integer)lastSelectView.getTag();
		    	if(lastViewIndex==i){
		    		lastSelectView=boxView;
					lastSelectView.showChecked(true);	
		    		showGiftInfo(i);                //显示礼包详细信息
		    	}
		    }else{
		    	if(i==0){
		    		lastSelectView=boxView;
					lastSelectView.showChecked(true);	
		    		showGiftInfo(i);                //显示第一个礼包的详细信息
		    	}
		    }	
			boxView.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// Unchecks the previous box, checks this one and redraws the detail panels for
					// its tag index.
					BoxViewItem curView=(BoxViewItem)v;	
					if(lastSelectView!=null){
						lastSelectView.showChecked(false);
					}
					curView.showChecked(true);
					lastSelectView=curView;
					showGiftInfo((Integer)curView.getTag());
				}
			});
			
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.addView(boxView);
			// Read after addView. The item was inflated without a parent, so it only has
			// LinearLayout params once it has been added to the row.
			LinearLayout.LayoutParams ll=(LinearLayout.LayoutParams)boxView.getLayoutParams();
			ll.setMargins(ClientConfig.getFixingPx(15), ClientConfig.getFixingPx(3),
					ClientConfig.getFixingPx(15), ClientConfig.getFixingPx(9));
			// Two boxes per row. E.g. 5 boxes give rows {0,1}, {2,3} and {4}; the addView after
			// the loop adds the last row, which is empty when the count is even.
			if(rowLayout.getChildCount()==2){
			    boxListLayout.addView(rowLayout);
			    rowLayout=new LinearLayout(getContext());
			}
		}
		boxListLayout.addView(rowLayout);
	}
	
	/**
	 * 显示选中礼包的信息
	 * @param giftIndex  礼包的下标
	 */
	public void showGiftInfo(int giftIndex){
		// showCheckBox reads lastSelectView, not giftIndex, so callers must point lastSelectView
		// at the box being shown first.
		showCheckBox();
		// Reset so that the comma join starts empty for this box.
		curGiftUnEnoughMaterialName="";
		//显示礼包的名字
		String [] materialNameArray=GameModel.getInstance().getModelDataRoot().getChangeableGiftTreasureModelData().getMaterialNameList();
		String [] giftNameArray=GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardNameList();
		String [] giftDec=GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardDescriptList();
		giftNameTV.setText(giftNameArray[giftIndex]);
      	giftDecTV.setText(giftDec[giftIndex]);
		int recipeInfosLayoutWidth=ClientConfig.getFixingPx(420);
       	
    	giftRecipeInfosLayout.removeAllViews();
       	int[][] currentGiftRecipe =  GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardRecipeList()[giftIndex];	
		int[]hasMaterialList=GameModel.getInstance().getModelDataRoot().getCgbPlayerExchangeModel().getPlayerMatrialNumberList();
		LinearLayout recipeRowLayout=new LinearLayout(getContext());
		canNotExchange=false;
		for(int i=0;i<currentGiftRecipe.length;i++){
			int[]recipeItemMaterial=currentGiftRecipe[i];
			TextView textTv=new TextView(getContext());
			textTv.setLayoutParams(new RelativeLayout.LayoutParams( recipeInfosLayoutWidth/3,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			// Later calls override earlier ones: 15px by default, 10sp in high-definition mode,
			// and 10px when Common.getTypes() is 1, whatever the mode.
			textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if(ClientConfig.isHighDefinitionMode()){
				textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);	
			} 
			if(Common.getTypes()==1){
				textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);	
			}
			//每一种素材的 hasNum(拥有的个数)和  needNum（需要的个数）
			int hasNum=0;
			int needNum=recipeItemMaterial [1];
			String materialName;
			// An id of 1000 or more is a material index offset by 1000, e.g. 1003 reads name and
			// count at index 3. hasNum stays 0 when there is no player record.
			if(recipeItemMaterial[0]>=1000){ //素材
				int index=recipeItemMaterial[0]-1000;
				materialName=materialNameArray[index];
			    if(hasMaterialList!=null&&hasMaterialList.length>0){
			    	hasNum=hasMaterialList[index];
			    }
			}
			else{ //金币
				materialName="金币";
				hasNum=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();	
				// A gold requirement of 0 gets no cell and cannot set canNotExchange.
				if(needNum==0){
					continue;
				}
			}
			String tvString=String.format("%1$s (%2$s/%3$s)", materialName,hasNum,needNum);
			textTv.setTextColor(Color.parseColor("#fffbcc"));
			// Default colour first, switched to green only when the requirement is met.
			if(hasNum>=needNum){  //拥有的数量大于等于需要的数量，可以合成		
				textTv.setTextColor(Color.parseColor("#83f760"));
			}else{  //拥有的数量小于需要的数量，不能合成
				//记录不足的材料名
				if(!"".equals(curGiftUnEnoughMaterialName)){
					curGiftUnEnoughMaterialName+=",";
				}
				curGiftUnEnoughMaterialName+=materialName;
				canNotExchange=true;
			}
			textTv.setText(tvString);
			recipeRowLayout.addView(textTv);
			// Three cells per row, each a third of the 420 fixed-px width. A trailing partial or
			// empty row is added after the loop.
			if(recipeRowLayout.getChildCount()==3){
				giftRecipeInfosLayout.addView(recipeRowLayout);
				recipeRowLayout=new LinearLayout(getContext());
			}
		}
		giftRecipeInfosLayout.addView(recipeRowLayout);
			
		//显示礼包奖励的信息
		giftRewardsInfosLayout.removeAllViews();
		curGiftRewardNames="";//当前礼包的奖励名字
		int rewardInfosLayoutWidth=ClientConfig.getFixingPx(420);
    	int[][] currentGiftReward = GameModel.getInstance().getModelDataRoot().getChangeableGiftExchangeModelData().getRewardInfoList()[giftIndex];
		LinearLayout rewardsRowLayout=new LinearLayout(getContext());        //奖励列表每一行的layout
		for(int i=0;i<currentGiftReward.length;i++){
			int[]rewardArray=currentGiftReward[i];
			TextView textTv=new TextView(getContext());
			textTv.setLayoutParams(new RelativeLayout.LayoutParams( rewardInfosLayoutWidth/3,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			// The name may carry HTML markup. It is rendered through Html.fromHtml, but the raw
			// string is what gets joined into curGiftRewardNames.
			String rewardName=ChangeableGiftUtil.getRewardName(rewardArray);			
			textTv.setTextColor(Color.parseColor("#fffbcc"));	//颜色
			textTv.setText(Html.fromHtml(rewardName)); //设置自定义颜色
			textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if(ClientConfig.isHighDefinitionMode()){
				textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);	
			} 
			if(Common.getTypes()==1){
				textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);	
			}
			rewardsRowLayout.addView(textTv);
			//奖励名字
			if(!("".equals(curGiftRewardNames))){
				curGiftRewardNames+= ",";
			}
			curGiftRewardNames+=rewardName;
			
			if(rewardsRowLayout.getChildCount()==3){     //每行显示三个
				giftRewardsInfosLayout.addView(rewardsRowLayout);
				rewardsRowLayout=new LinearLayout(getContext());
			}
		}
		giftRewardsInfosLayout.addView(rewardsRowLayout);
	} 
	
	//显示玩家的拥有的材料
	public void showPlayerMaterials(){
		//金币
		int goldCount=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
		goldNum.setText(String.format("金币:%s", goldCount));	
		hasMaterialLayout.removeAllViews();
		int hasMaterialLayoutWidth=ClientConfig.getFixingPx(420);
		String[] materialNameArray=GameModel.getInstance().getModelDataRoot()
				.getChangeableGiftTreasureModelData().getMaterialNameList();
		int[]hasMaterialList=GameModel.getInstance().getModelDataRoot().getCgbPlayerExchangeModel().getPlayerMatrialNumberList();
		LinearLayout recipeRowLayout=new LinearLayout(getContext());
		// Counts are read at the same index as names. Cells are a quarter of the width, four per
		// row, and all counts are 0 without a player record.
		for(int i=0;i<materialNameArray.length;i++){
			int hasNum=0;
			if(hasMaterialList!=null&&hasMaterialList.length!=0){
				hasNum=hasMaterialList[i];
			}
			TextView textTv=new TextView(getContext());
			textTv.setLayoutParams(new RelativeLayout.LayoutParams( hasMaterialLayoutWidth/4,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
			if(ClientConfig.isHighDefinitionMode()){
				textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);	
			} 
			if(Common.getTypes()==1){
				textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);	
			}
			textTv.setTextColor(Color.parseColor("#fffbcc"));		
			String materialName=materialNameArray[i];
			textTv.setText(String.format("%1$s:%2$s", materialName,hasNum));
			recipeRowLayout.addView(textTv);
			if(recipeRowLayout.getChildCount()==4){
				hasMaterialLayout.addView(recipeRowLayout);
				recipeRowLayout=new LinearLayout(getContext());
			}
		}
		hasMaterialLayout.addView(recipeRowLayout);
	}
	
	// 显示界面数据
	@Override   
	public void showViewWidthData() {
		// Rebuilding the list also refreshes the selected box's detail panels through
		// showGiftInfo.
		showGiftList();
		showPlayerMaterials();	
	}
	
    //显示获得奖励消息
	@Override
	public void showGetRewardMsg() { 
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		//"恭喜你成功兑换  孙子兵法X1获得了X100,体力X100!"
		String giftName=giftNameTV.getText().toString();
		String tips=String.format("恭喜你成功兑换%1$s获得了%2$s!", giftName,curGiftRewardNames);
		msg.setMessage(tips);
		// Cancel is cleared and the close icon hidden; the confirm button closes the dialog.
		msg.setConfirm("")
		.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();		
			}
		});
		msg.show();
		
		
	}
	

}
