/*
 * Shows a panel where the player picks a new reclaim type for a resource plot and pays gold to
 * apply it. After inflation the type buttons are built from the player's kingdom, game step and
 * level, and setInit supplies a Bundle describing the plot. Tapping a button rebuilds the button
 * grid with that entry highlighted, then fills the output, type and cost fields from the Bundle
 * and ResDefine. The change button checks the selection and the gold balance, then asks for
 * confirmation in a MsgDialog before sending message 1208.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.resource.ResDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.util.ArrayList;
import java.util.List;

public class ResReclaimView extends GameViewBase<IResReclaimView> implements IResReclaimView{
	private static final String TAG = ResReclaimView.class.getSimpleName(); 
	private LinearLayout reclaimTypeCollections=null;
	private TextView _tvNewOutputValue=null;
	private TextView _tvBaseOutputValue=null;
	private TextView _tvSecletTypeValue=null;
	private TextView _tvExpandGoldValue=null;
	private TextView _tvNewOutputLabel=null;
	private TextView _tvBaseOutputLabel=null;
	private TextView _tvSecletTypeLabel=null;
	private TextView _tvExpandGoldLabel=null;
	/**
	 * Set to zero saturation in setupViews to build colorMatrixFilter, a grayscale filter.
	 */
	private ColorMatrix colorMatrix = new ColorMatrix(); 
	private ColorMatrixColorFilter colorMatrixFilter = null;
	/**
	 * Cost shown to the player: gold, doubled when the Bundle flag "co" is true.
	 */
	private int goldnum=0;
	/**
	 * Plot data from setInit; setReclaimInfo and the confirm click read it, so setInit must run
	 * before any type button is tapped.
	 */
	private Bundle bundle=null;
	/**
	 * Reclaim type ids in button order; a button's tag is its index here.
	 */
	private List<Integer>reclaimCollections=null;
	/**
	 * Selected type id; stays 0 until setReclaimInfo runs, which the change button treats as
	 * "nothing selected".
	 */
	private int types;
	/**
	 * Button size used above 800x480; overwritten with the scaled size in high-definition mode,
	 * and the new value is kept for later rebuilds.
	 */
	private int b_x=80;
	private int b_y=80;
	private int SelectId=-1;
	/**
	 * Base cost from ResDefine.getReclaimExpendGold before any doubling.
	 */
	private int gold=0;
	public ResReclaimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the child views so a later attach starts from an empty panel.
		removeAllViews();
	}

	@Override
	public void onAttachedToWindow() {
	
		super.onAttachedToWindow();


	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list must exist before refreshSpace fills it, and setupViews must find the text
		// views before setInit writes to them.
		reclaimCollections=new ArrayList<Integer>();
		setupViews();
		refreshSpace(-1);
	}
	public void setInit(Bundle values){
		bundle=values;
		
		_tvNewOutputValue.setText(values.getString("typeName"));
	}
	/**
	 * Rebuilds the whole button grid each call; -1 highlights nothing.
	 */
	private void refreshSpace(int selectedIndex){
		if(selectedIndex<-1){
			selectedIndex=-1;
		}
		reclaimTypeCollections = (LinearLayout)findViewById(R.id.res_reclaimtype_list);
		reclaimTypeCollections.removeAllViews();
		// Cleared with the layout so that indices and tags match the new buttons.
		reclaimCollections.clear();
		//添加资源类型
		reclaimCollections.add(3);
		reclaimCollections.add(5);
		// Ids after 3 and 5 are added only when their condition holds, in this order, so a type's
		// index depends on which earlier conditions passed.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1) {
			reclaimCollections.add(7);
		}
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 13000) {
			reclaimCollections.add(8);
		}
		if ( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 105) {
			reclaimCollections.add(12);
		}
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 120) {
			reclaimCollections.add(17);
		}
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 31) {
			reclaimCollections.add(11);
		}
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 16000) {
			reclaimCollections.add(15);
		}

		LinearLayout  ResouceTypeLayout = null;///资源类型
		//在这里添加资源
		for(int i=0;i<reclaimCollections.size();i++){
			// A new row starts on each even index; the odd index after it joins the same row,
			// giving two buttons per row.
			if (i % 2 == 0) {
				ResouceTypeLayout= new LinearLayout(getContext());//新创建一个Layout 
				ResouceTypeLayout.setGravity(Gravity.CENTER_VERTICAL);
			}
			ImageView button = new ImageView(getContext());
			// The index is used on click both to highlight this button and to look up its type id.
			button.setTag(i);
			int w=60;
			int h=60; 
			// Default 60x60. Above 800x480 the size is b_x by b_y, for example 80*1.5=120 with a
			// scale of 1.5. If isOver480x320 is true, it runs afterwards and forces 25x25.
			if(ClientConfig.isOver800x480()){
				if(ClientConfig.isHighDefinitionMode()&&!ClientConfig.isHighDpiPad()){
					b_x=(int)(80*ClientConfig.getScreenScaleW());
					b_y=(int)(80*ClientConfig.getScreenScaleH());
					Log.i("suzhen", "sHighDefinitionMod");
				}
				w=b_x;
				h=b_y;
				Log.i("suzhen", "veer800x480");
			}
			if(ClientConfig.isOver480x320()){
				Log.i("suzhen", "ver480x320"); 
				 w=25;
				 h=25;
			}
			
			if(selectedIndex==i){
				button.setBackgroundResource(R.drawable.castle_token_lock);
			}
			Log.i("suzhen", w+"__ver480x320___"+h);
			button.setPadding(10, 10, 10, 10);
			LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(w, h); 
			layoutP.setMargins(1, 1, 1, 1); 
			button.setLayoutParams(layoutP); 
			button.setImageResource(RewardType.getReclaimRewardResId(reclaimCollections.get(i)));
			ResouceTypeLayout.addView(button);
			if ((i % 2 == 0) || (i == reclaimCollections.size())) {
				// The row is added when it is created; the button at the next odd index goes into
				// the row already attached.
				reclaimTypeCollections.addView(ResouceTypeLayout);
			}
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Rebuilds the grid with the tapped index highlighted, then shows that type's
					// details.
					refreshSpace((Integer)v.getTag());
					setReclaimInfo(reclaimCollections.get((Integer)v.getTag()));
				}
			});
		}
		
	}

	/**
	 * Type ids map to ResDefine entries at id-1. Output is farmCf * coefficient * (leverlId/24 +
	 * 4) * 6, where leverlId/24 is integer division.
	 */
	private void setReclaimInfo(int id) {

		_tvSecletTypeValue.setText(RewardType.getRewardInfoByTypeAnd(id));
		_tvNewOutputValue.setText(bundle.getString("typeName"));
		Double ii=ResDefine.getReclaimFarmCf(id-1);
		int i=0;
		// When the coefficient is 0, i stays 0.
		if(ii!=0)
			i=(int)(bundle.getDouble("farmCf")*ResDefine.getReclaimFarmCf(id-1)*((bundle.getInt("leverlId")/24)+4)*6);
		// The cost is looked up by scene, city, page, grid and type index. The request sent later
		// uses the Bundle's "type" and "area" instead.
		gold=ResDefine.getReclaimExpendGold(bundle.getInt("CurrentSceneId"), bundle.getInt("_cityId"),bundle.getInt("page"), bundle.getInt("grid"),id-1);
		types=id;
		Log.i("suzhen", "产出"+i+"_____farmCf___"+bundle.getDouble("farmCf")+"_______type___"+ResDefine.getReclaimFarmCf(id-1)+"______leverlId___"+bundle.getInt("leverlId"));
		// Example: farmCf 1.0, coefficient 2.0, leverlId 48 gives 1*2*(2+4)*6=72, which is at most
		// 16000, so it is recomputed times 6 and shown as "432/6小时". Values above 16000 are shown
		// per hour.
		if(i<=16000){
			 i=(int)(bundle.getDouble("farmCf")*ResDefine.getReclaimFarmCf(id-1)*((bundle.getInt("leverlId")/24)+4)*6*6);
			_tvBaseOutputValue.setText(String.format("%d/6小时", i));////6个小时的产量
		}
		else{
			_tvBaseOutputValue.setText(String.format("%d/小时", i));
		}
		
		goldnum = bundle.getBoolean("co") ? gold * 2 : gold;
		Log.e("suzhen", bundle.getInt("CurrentSceneId")+"_city__"+bundle.getInt("_cityId")+"____page____"+bundle.getInt("page")+"____grid__"+bundle.getInt("grid")+"____type__"+(id-1));
		_tvExpandGoldValue.setText(goldnum+"");
		
	}
	
	private void setupViews() {
		//变更
		findViewById(R.id.resReclaim_changeType).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// types is 0 until a type button has been tapped.
				if(types==0){
					ToastMgr.getInstance().showToast("没有选择要开垦的类型");
				}else {
					// The balance is compared with goldnum, the amount the dialog shows, which
					// may be the doubled amount.
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()< goldnum){
						ToastMgr.getInstance().showToast("金币不足");
					}else{
						final MsgDialog dialog=MsgDialog.getInstance();
		                // The dialog states the same goldnum that was checked against the balance.
		                dialog.setMessage(String.format("需要消耗<font color=\"#fdab59\">%d金币</font>，您确定要改变吗？（占领农田10分钟后无法开垦）", goldnum));
		                dialog.setConfirm("").setOnClickListener(new OnClickListener() {
		                	public void onClick(View v)
		                    {
		                    	// Sends the plot's type, area, page and grid and the chosen type
		                    	// id, passing 11207 as the second argument, then closes the
		                    	// dialog.
		                    	GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg( 1208,
		                    			bundle.getInt("type"), bundle.getInt("area"),bundle.getInt("page"),  bundle.getInt("grid"),types),
		                    			11207);
		    					dialog.close();
		                    }
		                });
		                dialog.show();
					}
				}
			}
		});
		_tvNewOutputValue = (TextView)findViewById(R.id.resReclaim_tvNewOutpuValue);
		_tvNewOutputLabel = (TextView)findViewById(R.id.resReclaim_tvNewOutputLabel);
		_tvBaseOutputLabel = (TextView)findViewById(R.id.resReclaim_tvBaseOutputLabel);
		_tvBaseOutputValue = (TextView)findViewById(R.id.resReclaim_tvBaseOutputValue);

		_tvSecletTypeLabel = (TextView)findViewById(R.id.resReclaim_tvSelectTypeLabel);
		_tvSecletTypeValue = (TextView)findViewById(R.id.resReclaim_tvSelectTypeValue);
		_tvExpandGoldLabel = (TextView)findViewById(R.id.resReclaim_tvExpendGoldLabel);
		_tvExpandGoldValue = (TextView)findViewById(R.id.resReclaim_tvExpendGoldValue);
		
		ImageView ivClose = (ImageView)findViewById(R.id.res_building_iv_close);
		ivClose.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clearing the main window closes this panel.
				GameMain.getInstance().getGameStage().setMainWindow(null,true);				
			}});
		
		findViewById(R.id.res_building_iv_help).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Log.enable){
					Log.e("help", "help");
				}

				// A local Bundle that shadows the field; it only carries the help type for message
				// -3900.
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_RES_REAIM_DIALOG);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));			
			}					
		});
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		// With isVietnamVersion set, all eight labels and values are set to 12sp in
		// high-definition mode and to 16px otherwise.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				_tvNewOutputValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				_tvNewOutputLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				_tvBaseOutputLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				_tvBaseOutputValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				_tvSecletTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				_tvSecletTypeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				_tvExpandGoldLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				_tvExpandGoldValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			}
			else{
				_tvNewOutputValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
				_tvNewOutputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
				_tvBaseOutputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
				_tvBaseOutputValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
				_tvSecletTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
				_tvSecletTypeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
				_tvExpandGoldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
				_tvExpandGoldValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);
			}
		}
	}


}
