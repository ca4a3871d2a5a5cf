/*
 * Popup for choosing a box. It shows the gold price from GamePriceMgr, and each button sends
 * protocol 4612 with a choice argument, expecting reply 14612, then closes the popup. updateView
 * decides which button layouts are visible.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GamePriceMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class BeautyShowChooseBoxView extends GameViewBase<IBeautyShowChooseBoxView>
							  implements IBeautyShowChooseBoxView{
	
	private Button silverBoxBtn=null;
	private Button goldBoxBtn=null;
	private Button tongBoxBtn=null;
	private TextView goldCostTv=null;
	
	public BeautyShowChooseBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		silverBoxBtn=(Button)findViewById(R.id.beautyShowChooseBoxView_silverBtn);
		goldBoxBtn=(Button)findViewById(R.id.beautyShowChooseBoxView_goldBtn);
		tongBoxBtn=(Button)findViewById(R.id.beautyShowChooseBoxView_tongBtn);
		goldCostTv=(TextView)findViewById(R.id.beautyShowChooseBoxView_goldCost);
		
		// The text is set once at inflation, while the gold button reads the price again on each
		// click.
		goldCostTv.setText(String.format("%s金币获得大量奖励", GamePriceMgr.getInstance().getGamePriceRaw().getGb()));
		silverBoxBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(4612, new Object[]{0}), 14612);
				// The popup closes right after sending, without waiting for the reply.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				
			}
		});
		goldBoxBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check is strict less-than, so gold equal to the price passes: 100 gold
				// against a price of 100 sends the request. A failed check shows a toast and
				// leaves the popup open.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()<
						GamePriceMgr.getInstance().getGamePriceRaw().getGb()){
					ToastMgr.getInstance().showToast("金币不足");
				}
				else{
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4612, new Object[]{1}), 14612);
					GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				}				
			}
		});
		tongBoxBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button sends the same argument, 0, as the silver button.
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(4612, new Object[]{0}), 14612);
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);				
			}
		});
	}

	@Override
	public void updateView(int ifCanGetBox) {
		// A value of 0 shows the silver and gold layouts and hides the Coprum one; any other value
		// shows only the Coprum layout.
		if(ifCanGetBox==0){
			findViewById(R.id.beautyshow_chooseBoxCoprumLayout).setVisibility(View.GONE);
			findViewById(R.id.beautyshow_chooseBoxSilverLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.beautyshow_chooseBoxGoldLayout).setVisibility(View.VISIBLE);			
		}
		else{
			findViewById(R.id.beautyshow_chooseBoxCoprumLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.beautyshow_chooseBoxSilverLayout).setVisibility(View.GONE);
			findViewById(R.id.beautyshow_chooseBoxGoldLayout).setVisibility(View.GONE);
		}
	}	
}
