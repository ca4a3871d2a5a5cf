/*
 * Shows a five-slot award board: slot 0 belongs to the king and slots 1 to 4 to rewarded players,
 * each with a head image, and slots 1 to 4 also with a name label. init fills the slots from
 * server award records and sets isKing. Clicks on a head or label record the slot in type, then
 * send a protocol request, open a dialog or show a toast. When a claim succeeds, the controller
 * calls showGettedShowgirlImage, which plays a one-second animation on slot |type| and then runs
 * showGotSuccessInfo. A click must therefore set type before that reply arrives.
 */
package com.pelmebex.sanguo.view.meritoriousStatesman;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.award.AwardModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

public class MeritoriousStatesmanView extends GameViewBase<IMeritoriousStatesmanView> implements IMeritoriousStatesmanView {
	private ImageView meritorious_statesman_head, meritorious_statesman_head1, meritorious_statesman_head2,
			meritorious_statesman_head3, meritorious_statesman_head4;
	private TextView meritorious_statesman_give1, meritorious_statesman_give2, meritorious_statesman_give3,
			meritorious_statesman_give4;
	/**
	 * Set by init from slot 0: true only when slot 0's player id matches the local player's id.
	 */
	private boolean isKing = false;
	/**
	 * Slot of the last click: 1 to 4 for the name labels, 0 to -4 for the heads. Math.abs(type)
	 * gives the slot index, so -3 and 3 both mean slot 3.
	 */
	private int type =-1;
	/**
	 * Award records from the last init, in slot order. Index 0 is the king's slot.
	 */
	private AwardModelData[] awards =  null;
	/**
	 * Five parallel slots. The head array covers indices 0 to 4, while the name array leaves index
	 * 0 null because slot 0 has no label.
	 */
	private ImageView[] meritoriousStatesmanHeads = new ImageView[5];
	private TextView[] meritoriousStatesmanNames= new TextView[5];
	/**
	 * Holds the last started animation, so that showGettedShowgirlImage can stop the waiting loop
	 * before it plays the reveal.
	 */
	private AnimationDrawable animationDrawable = null;
	/**
	 * Bound to the thread that creates the view, so the delayed reveal runs on the UI thread.
	 */
	private Handler handler = new Handler();
	
	public MeritoriousStatesmanView(Context context) {
		super(context);
	}

	public MeritoriousStatesmanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeritoriousStatesmanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
		meritorious_statesman_head =  (ImageView) findViewById(R.id.meritorious_statesman_head);
		meritorious_statesman_head1 = (ImageView) findViewById(R.id.meritorious_statesman_head1);
		meritorious_statesman_head2 = (ImageView) findViewById(R.id.meritorious_statesman_head2);
		meritorious_statesman_head3 = (ImageView) findViewById(R.id.meritorious_statesman_head3);
		meritorious_statesman_head4 = (ImageView) findViewById(R.id.meritorious_statesman_head4);
		meritorious_statesman_give1 = (TextView) findViewById(R.id.meritorious_statesman_give1);
		meritorious_statesman_give2 = (TextView) findViewById(R.id.meritorious_statesman_give2);
		meritorious_statesman_give3 = (TextView) findViewById(R.id.meritorious_statesman_give3);
		meritorious_statesman_give4 = (TextView) findViewById(R.id.meritorious_statesman_give4);
		
		// Index 0 has no label; init only touches name labels when i is greater than 0.
		meritoriousStatesmanNames[0] = null;
		meritoriousStatesmanNames[1] = meritorious_statesman_give1;
		meritoriousStatesmanNames[2] = meritorious_statesman_give2;
		meritoriousStatesmanNames[3] = meritorious_statesman_give3;
		meritoriousStatesmanNames[4] = meritorious_statesman_give4;
		
		meritoriousStatesmanHeads[0] = meritorious_statesman_head;
		meritoriousStatesmanHeads[1] = meritorious_statesman_head1;
		meritoriousStatesmanHeads[2] = meritorious_statesman_head2;
		meritoriousStatesmanHeads[3] = meritorious_statesman_head3;
		meritoriousStatesmanHeads[4] = meritorious_statesman_head4;
		
		ClickListener clickListener = new ClickListener();
		meritorious_statesman_head.setOnClickListener(clickListener);
		meritorious_statesman_head1.setOnClickListener(clickListener);
		meritorious_statesman_head2.setOnClickListener(clickListener);
		meritorious_statesman_head3.setOnClickListener(clickListener);
		meritorious_statesman_head4.setOnClickListener(clickListener);
		meritorious_statesman_give1.setOnClickListener(clickListener);
		meritorious_statesman_give2.setOnClickListener(clickListener);
		meritorious_statesman_give3.setOnClickListener(clickListener);
		meritorious_statesman_give4.setOnClickListener(clickListener);
		// The controller requests the award list when the view is attached, and the server reply
		// ends in init.
		setController(new MeritoriousStatesmanViewController(this));
	}

	/**
	 * Expects at most five records, one per slot, because the slot arrays have length five.
	 */
	@Override
	public void init(AwardModelData[] awards) {
		this.awards = awards;
		int myId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		for(int i =0; i< awards.length; i++){
			AwardModelData data = awards[i];
			int[] showgirlInfo = data.getGettedWomanInfo();
			// An entry that belongs to the local player and has no showgirl yet gets a looping
			// animation to show that something is waiting to be claimed.
			if(data.getPlayerId() == myId && showgirlInfo.length == 0){				
				meritoriousStatesmanHeads[i].setImageResource(R.anim.co_optation_anim_head);				
				animationDrawable = (AnimationDrawable) meritoriousStatesmanHeads[i].getDrawable();
				animationDrawable.setOneShot(false);
				animationDrawable.start();
			}
			
			// Slot 0 decides whether the local player is king, and the king sees every label set
			// to the reward prompt.
			if(i == 0){
				if(myId == data.getPlayerId()){
					isKing = true;
				}else{
					isKing = false;
				}
				if(showgirlInfo.length != 0){ 
					// Integer division by 1000 gives the raw data id; for example, 12003 / 1000 =
					// 12.
					ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlInfo[0]/1000);
					meritoriousStatesmanHeads[i].setImageBitmap(ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId()));  // 美女的头像id
					// The tag holds the same int array that ClickListener later reads as id,
					// level, experience and sublimate at indices 0 to 3.
					meritoriousStatesmanHeads[i].setTag(showgirlInfo);// 美女id x 1000 + 等级,+ 经验值，+ 资质
				}
				
				if(isKing){					
					meritorious_statesman_give1.setText("点击封赏");
					meritorious_statesman_give2.setText("点击封赏");
					meritorious_statesman_give3.setText("点击封赏");
					meritorious_statesman_give4.setText("点击封赏");
				}
			}else{  
				String name = data.getPlayerName();
				// Empty names leave the label's text and tag as they were, so ClickListener reads
				// the tag set before init.
				if(!name.equals("")){						
					meritoriousStatesmanNames[i].setText(name);
					meritoriousStatesmanNames[i].setTag(showgirlInfo);	
				}
				if(showgirlInfo.length != 0){  
					ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlInfo[0]/1000);
					meritoriousStatesmanHeads[i].setImageBitmap(ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId()));  // 美女的头像id
					meritoriousStatesmanHeads[i].setTag(showgirlInfo);// 美女id x 1000 + 等级,+ 经验值，+ 资质
				}
			}
		}
		
	}

	@Override
	public void showGettedShowgirlImage(final int showgirlId) {
		if(animationDrawable != null && animationDrawable.isRunning()){
			animationDrawable.stop();
		}
		
		meritoriousStatesmanHeads[Math.abs(type)].setBackgroundResource(0);
		meritoriousStatesmanHeads[Math.abs(type)].setImageResource(R.anim.red_veil);
		animationDrawable = (AnimationDrawable) meritoriousStatesmanHeads[Math.abs(type)].getDrawable();
		animationDrawable.start();
		
		// The success dialog and the final head image appear only after the one-second veil
		// animation.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {				
				showGotSuccessInfo(showgirlId);
			}
		}, 1 * 1000);
	}

	@Override
	public void showGotSuccessInfo(int showgirlId) {
		ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlId/1000);
		meritoriousStatesmanHeads[Math.abs(type)].setImageBitmap(ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId()));  // 美女的头像id
		
		String colorName = showGirlRaw.getColorName();
		String info = String.format("领取成功，获得了%1$s", colorName);
		MsgDialog.getInstance().OpenMessage(info);
	}
	
	/**
	 * Starts at index 1 so the king's own slot is never matched; returns true if any rewarded slot
	 * already has this name.
	 */
	private boolean isRepresent(String name){
		for(int i = 1; i< awards.length; i++){
			AwardModelData data = awards[i];
			if(data.getPlayerName().equals(name)){
				return true;
			}
		}
		return false;
	}

	/**
	 * One listener serves all nine views. It first maps the view id to type, then branches on the
	 * sign of type and on the tag data.
	 */
	class ClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {			
			if (v.getId() == R.id.meritorious_statesman_give1) {
				type = 1;
			} else if (v.getId() == R.id.meritorious_statesman_give2) {
				type = 2; 
			} else if (v.getId() == R.id.meritorious_statesman_give3) {
				type = 3;
			} else if (v.getId() == R.id.meritorious_statesman_give4) {
				type = 4;
			}else if(v.getId() == R.id.meritorious_statesman_head){
				type = 0;
			}else if(v.getId() == R.id.meritorious_statesman_head1){
				type = -1;
			}else if(v.getId() == R.id.meritorious_statesman_head2){
				type = -2;
			}else if(v.getId() == R.id.meritorious_statesman_head3){
				type = -3;
			}else if(v.getId() == R.id.meritorious_statesman_head4){
				type = -4;
			}

			// Defaults to {0}, meaning "no showgirl", whenever the tag equals the string "0".
			int[] giveInfo = {0};
			if(!v.getTag().equals("0")){ 
				giveInfo = (int[]) v.getTag();
			}
			// Positive type means a name label was clicked.
			if(type > 0){  
				// A label with an empty array tag or a nonzero id sends request 407 with the label
				// text and waits for reply 10403.
				if(giveInfo.length == 0 || (giveInfo.length !=0 && giveInfo[0] != 0)){
					TextView textView = (TextView) v;
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407,textView.getText().toString()),10403 );
				}else if(isKing){  // 封赏 
					// Only a tag whose id is 0 opens the reward flow. One dialog instance is
					// reused: first for the name input, then for confirmation.
					if(giveInfo.length!=0 && giveInfo[0] == 0){  
						final MsgDialog msgDialog = MsgDialog.getInstance();
						msgDialog.setMessage("请输入您要封赏的本国玩家名：");
						msgDialog.setEditText("");
						msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The name is checked before confirmation: it must not be empty
								// and must not be the king's own nickname.
								final String name = msgDialog.getEditString().trim();
								if(name == null || name.equals("")){
									ToastMgr.getInstance().showToast("请输入您要封赏的玩家名");
									return;
								}
								if(name.equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())){
									ToastMgr.getInstance().showToast("国王不能封赏自己");
									return;
								}
								
								msgDialog.setMessage("封赏成功后将不可更改，您确定封赏吗？");
								msgDialog.setEditText(null);
								msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {										
										// The duplicate check runs against the award list from the
										// last init; the server reply arrives in the controller
										// under 15001.
										if(isRepresent(name)){
											ToastMgr.getInstance().showToast("该玩家已被封赏过了");
										}else{
											msgDialog.close();
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5001, 1, name, type), 15001);
										}																			
									}
								});
							}
						});
						// Cancel only closes the dialog; nothing is sent.
						msgDialog.setCancel("").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								msgDialog.close();
							}
						});
						
						msgDialog.showAuto();
					}
				}else{
					ToastMgr.getInstance().showToast("只有国王才能封赏");
				}
			}else if(type == 0  && !isKing && giveInfo[0] <= 0){
				ToastMgr.getInstance().showToast("只有国王才可领取留牌秀女");
			}else if(giveInfo[0] > 0){  
				ShowGirl showGirl = new ShowGirl();
				showGirl.setId(giveInfo[0]);
				showGirl.setLevel(giveInfo[1]);
				showGirl.setExperience(giveInfo[2]);
				showGirl.setSublimate(giveInfo[3]);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5206, showGirl));
			}else {  
				// Reached for heads with no stored showgirl. A claim needs the slot to be the
				// local player's, a main-city level of at least 31 and fewer than 80 showgirls.
				if(awards.length > 0){					
					if(awards[Math.abs(type)].getPlayerId() ==GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()){
						if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 31){
							ToastMgr.getInstance().showToast("主城等级达到31级才可领取秀女赏赐");
						}else if(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() >= 80){
							final MsgDialog msgDialog = MsgDialog.getInstance();
							msgDialog.setMessage("后宫秀女已满，暂时无法领取秀女，请主公先到后宫收编或者遣散不需要的秀女");
							msgDialog.setConfirm("收编").setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									msgDialog.close();
									HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
								}
							});
							
							msgDialog.showAuto();
						}else{
							// Sends the slot index, and the 15002 reply drives
							// showGettedShowgirlImage for the same slot.
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5002, 1, Math.abs(type)), 15002);
						}
						
					}else if(!isKing && !isRepresent(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())){
						ToastMgr.getInstance().showToast("您还未被封赏，无赏赐可领");

					}
					

				}
				
			}
			
		}
		
	}

}
