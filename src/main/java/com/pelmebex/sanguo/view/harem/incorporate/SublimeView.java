/*
 * Screen for raising a chosen "boss" show girl's sublimate level by consuming another show girl of
 * the same quality. The controller hands over the boss girl with message -5204, then calls
 * setBossGirl, showBossInfo and showHeadList in that order, and every later method reads bossGirl.
 * Tapping a candidate head records it in lastSelectImageView and selectedShowGirl. The button
 * checks the caps and the level, then walks the shared MsgDialog through one or more confirm steps
 * before sending request 4606 with the boss id and the helper id. The reply comes back as 14606 to
 * the controller, which redraws this view.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.List;

public class SublimeView extends GameViewBase<ISublimeView> implements ISublimeView {
	//控件声明
	private ImageView bossHead = null;
	private TextView  bossSublimeTimes = null;
	private TextView  bossSublimtDeclare = null;
	private LinearLayout showGirlHeadListLayout = null;
	private Button sublimeBtn = null;
	
	private ShowGirl bossGirl = null;
	private ShowGirl selectedShowGirl = null;	
	/**
	 * Shows the info of the tapped candidate, and of the boss again after a successful
	 * sublimation.
	 */
	private ShowGirlView showGirlTipsView = null;//页面级tips提示组件
	
	/**
	 * Ids taken from the model's formation; showHeadList leaves these girls out of the candidate
	 * list.
	 */
	ArrayList<Integer> hasConferGirlsId = new ArrayList<Integer>(); 
	private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();
	private OnClickListener onClickListener = null;
	/**
	 * The highlighted head of the current pick; null means nothing is picked, which the button
	 * checks first.
	 */
	private ImageView lastSelectImageView = null;
	public SublimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Posted to the main thread each time the view leaves the window.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5207));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		initParams();
		initShowGirlParams();
		setController(new SublimeViewController(this));
	}

	public void initView() {
		bossHead = (ImageView)findViewById(R.id.harem_sublime_bossHead);
		bossSublimeTimes = (TextView)findViewById(R.id.harem_sublime_sublimeTimes);
		bossSublimtDeclare = (TextView)findViewById(R.id.harem_sublime_sublimtDeclare);
		sublimeBtn = (Button)findViewById(R.id.harem_sublime_sublimeBtn);
		showGirlHeadListLayout = (LinearLayout)findViewById(R.id.harem_sublime_showGirlHeadListLayout);
		showGirlTipsView = (ShowGirlView)findViewById(R.id.harem_sublime_showgirl);
	}
	@Override
	public void setBossGirl(ShowGirl showgirl) {
		bossGirl = showgirl;
	}
	@Override
	public void initParams() {	
		// One listener is shared by every candidate head. The head's tag holds the girl id, so a
		// tap can find the girl in the model.
		onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the frame drawn on the earlier pick, so that only one head shows the
				// active frame at a time.
				if(lastSelectImageView != null)
					lastSelectImageView.setImageDrawable(null);
				ImageView selectView = (ImageView) v;
				selectView.setImageResource(R.drawable.showgirl_frame_active);				
				selectedShowGirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl((Integer)selectView.getTag());
				showGirlTipsView.setShowGirlInfo(selectedShowGirl);
				lastSelectImageView = selectView;
				
			}
		};
		
		sublimeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order, and the first one that fails shows a toast and stops. The
				// order is: something picked, 4-star cap of +3, 5-star cap of +10, then the level
				// requirement.
				if(lastSelectImageView == null){
					ToastMgr.getInstance().showToast("请选择辅助升华的秀女");
					return;
				}else if(bossGirl.getShowGirlRaw().getQuanlity() == 4 && bossGirl.getSublimate() == 3){
					ToastMgr.getInstance().showToast("4星秀女升华上限为+3，该秀女已达升华上限");
					return;
				} 
				else if(bossGirl.getShowGirlRaw().getQuanlity() == 5 && bossGirl.getSublimate() == 10){
					ToastMgr.getInstance().showToast("5星秀女升华上限为+10，该秀女已达升华上限");
					return;
				}
				else if(bossGirl.getLevel() < (100+bossGirl.getSublimate()*10)){
					ToastMgr.getInstance().showToast(String.format("第%1$d次升华需要秀女达到%2$d级", bossGirl.getSublimate()+1, (100+bossGirl.getSublimate()*10)));
					return; 
				}else{
					// One shared dialog instance; the nested handlers below reset its text and
					// buttons in place instead of opening new dialogs.
					final MsgDialog msg = MsgDialog.getInstance();
					// A helper that has sublimated before gets one extra confirm step. Its handler
					// then sets up the normal confirmation on the same dialog.
					if(selectedShowGirl.getSublimate() > 0){
						msg.setMessage("当前选定的秀女已进行过升华，确定要将其用于辅助升华吗？");
						msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								msg.setMessage(String.format("本次升华会将%s的等级上限提升10级，但是辅助升华秀女会消失，确定要进行升华吗？", bossGirl.getShowGirlRaw().getColorName()));
								// This tests the helper's quality, while the confirm handler below
								// tests the boss's. showHeadList only offers girls of the boss's
								// quality, so the two checks agree.
								if(selectedShowGirl.getShowGirlRaw().getQuanlity() == 5){
									msg.setMessage("有5星秀女将被用于辅助升华并消失，请输入<font color=\"#FFFF00\">OK</font>确认升华");
									msg.setEditText("");
								}
								msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if(bossGirl.getShowGirlRaw().getQuanlity() == 5){
											// The typed text is lowercased and trimmed, so " Ok "
											// is accepted. Any other text leaves the dialog open
											// and shows a toast.
											String text = msg.getEditString().toLowerCase();
											text = text.trim();
											if("ok".equals(text)){
												// The reply code 14606 is the message the
												// controller's response handler is bound to.
												GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4606, bossGirl.getId(),(Integer)lastSelectImageView.getTag()), 14606);
												msg.close();
											}else{

												ToastMgr.getInstance().showToast("输入错误，请重新输入");

											}
										}else{
											GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4606, bossGirl.getId(),(Integer)lastSelectImageView.getTag()), 14606);
											msg.close();
										}
									}
								}
								);
								msg.setCancel("取消").setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										msg.close();
									}
								});
							}
						});	
					}else{
						// Usual path for a helper that has never sublimated.
						msg.setMessage(String.format("本次升华会将%s的等级上限提升10级，但是辅助升华秀女会消失，确定要进行升华吗？",bossGirl.getShowGirlRaw().getColorName()));
						if(bossGirl.getShowGirlRaw().getQuanlity() == 5){
							msg.setMessage("有5星秀女将被用于辅助升华并消失，请输入<font color=\"#FFFF00\">OK</font>确认升华");
							msg.setEditText("");
						}
						msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// For 5-star girls, typing OK does not send the request yet. It
								// turns the dialog back into the plain warning with a confirm
								// button labelled 升华, and the request goes out only on that second
								// press.
								if(bossGirl.getShowGirlRaw().getQuanlity() == 5){
									String text = msg.getEditString().toLowerCase();
									text = text.trim();
									if("ok".equals(text)){
										msg.setMessage(String.format("本次升华会将%s的等级上限提升10级，但是辅助升华秀女会消失，确定要进行升华吗？",bossGirl.getShowGirlRaw().getColorName()));
										msg.setEditText(null);
										msg.setConfirm("升华").setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4606, bossGirl.getId(),(Integer)lastSelectImageView.getTag()), 14606);
												msg.close();
											}
										});
									}else{
										ToastMgr.getInstance().showToast("输入错误，请重新输入");
									}
								}else{
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4606, bossGirl.getId(),(Integer)lastSelectImageView.getTag()), 14606);
									msg.close();
								}
							}
						});	
					
					msg.setCancel("").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							msg.close();
						}
					});	
					}
					// Shown once; the later steps of both paths change this open dialog from
					// inside its click handlers.
					msg.show();
				}
			}
		});
	}
	@Override
	public void initShowGirlParams() {
		// Only the clear calls depend on the null checks. The loop and the reassignment below run
		// in every case.
		if(hasConferGirlsId != null)
		hasConferGirlsId.clear();
		if(showGirlList != null)
			showGirlList.clear();
			// Copies each formation id so that showHeadList can filter with contains().
			for (int i = 0; i < GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation().length; i++) {
				hasConferGirlsId.add(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation()[i]);
			}
			// From here on the list is the model's own list object, read directly by showHeadList.
			showGirlList = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList(); 
	}
	@Override
	public void showBossInfo() {
		// Needs bossGirl to be set, so setBossGirl must be called first.
		bossHead.setImageDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(bossGirl.getShowGirlRaw().getHeadId())));
		bossSublimeTimes.setText(String.format("升华+%s", bossGirl.getSublimate()));
		bossSublimtDeclare.setText(Html.fromHtml(String.format("%s将进行升华，请选择辅助升华的秀女",bossGirl.getShowGirlRaw().getColorName())));
	}

	@Override
	public void showHeadList() {
		// Throws away the old heads, so the selection that pointed at them is reset too. The
		// button then asks for a new pick.
		showGirlHeadListLayout.removeAllViews();
		lastSelectImageView = null;
		selectedShowGirl = null;
		LinearLayout linearLayoutH = new LinearLayout(getContext());
		linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < showGirlList.size(); i++) {	
			ShowGirl showgirl = showGirlList.get(i);
			int id = showgirl.getId();		
			//剔除上阵的、已绑定的、与boss秀女id相同的、品质不同的以及等级小于100的秀女
			boolean isBind = showgirl.isBind();
			int showGirlLev = showgirl.getLevel();
			int bossGirlQuality = bossGirl.getShowGirlRaw().getQuanlity();
			int showGirlQuality = showgirl.getShowGirlRaw().getQuanlity();
			// A girl is a candidate only if all of these hold: not in the formation, not bound,
			// not the boss herself, the same quality as the boss, and level 100 or higher.
			if(!hasConferGirlsId.contains(id) && !isBind && bossGirl.getId() != id && (bossGirlQuality == showGirlQuality) && showGirlLev >= 100){
				LinearLayout linearLayoutSingle = new LinearLayout(getContext());
				linearLayoutSingle.setOrientation(LinearLayout.VERTICAL);
				ImageView head = new ImageView(getContext());
				// The head is 74 px by default. It is 50 dip in high-definition mode, and 50 px
				// when Common.getTypes() is 1. The name, level and margin sizes below follow the
				// same three cases.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(74,74);
				if(ClientConfig.isHighDefinitionMode()) {		
					params.width = ClientConfig.dip2px(50);
					params.height = ClientConfig.dip2px(50);
			    }
				else if(Common.getTypes() == 1){
					params.width = 50;
					params.height = 50;
				}
				head.setLayoutParams(params);
				head.setScaleType(ImageView.ScaleType.FIT_CENTER);
				head.setTag(id);
				head.setOnClickListener(onClickListener);
							
				TextView name = new TextView(getContext());
				TextView level = new TextView(getContext());
				// The portrait goes in the background, so setImageResource in the tap handler can
				// lay the active frame over it.
				head.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(showgirl.getShowGirlRaw().getHeadId())));
		
								
				name.setText(Html.fromHtml(showgirl.getShowGirlRaw().getColorName()));
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				if(ClientConfig.isHighDefinitionMode()){
					name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(12));
				}
				else if(Common.getTypes() == 1){
					name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				}

				name.setGravity(Gravity.CENTER);
	
				level.setText(showgirl.getLevel()+"");
				level.setTextColor(Color.parseColor("#fffbcc"));
				level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
				if(ClientConfig.isHighDefinitionMode()){
					level.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(12));
				}
				else if(Common.getTypes() == 1){
					level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				}

				level.setGravity(Gravity.CENTER);
				
				linearLayoutSingle.addView(head);
				linearLayoutSingle.addView(name);
				linearLayoutSingle.addView(level);
				linearLayoutSingle.setGravity(Gravity.CENTER);
				
				linearLayoutH.addView(linearLayoutSingle);
				// Read after addView, so it holds the LinearLayout params that the row created for
				// the cell.
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) linearLayoutSingle.getLayoutParams();
				ll.setMargins(0, 0, 10, 5);
				if(ClientConfig.isHighDefinitionMode()){
					ll.setMargins(0, 0, ClientConfig.dip2px(7), ClientConfig.dip2px(3));
				}
				else if(Common.getTypes() == 1){
					ll.setMargins(0, 0, 7, 3);
				}
				
				if(Log.enable)
					Log.i("SublimeView_addView", "加一个人,linearLayoutH.getChildCount()="+linearLayoutH.getChildCount());
				// Rows hold 5 heads. A full row is added to the list, and a new row is started for
				// the next head.
				if(linearLayoutH.getChildCount() == 5){
					if(Log.enable)
						Log.i("SublimeView_addView", "一行够5个人了，总布局加上当前这一行");
					showGirlHeadListLayout.addView(linearLayoutH);
					linearLayoutH = new LinearLayout(getContext());
					linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
				}
				if(Log.enable)
					Log.i("SublimeView_showHeadList", "列表第"+(i+1)+"个人："+showgirl.getShowGirlRaw().getName());
				}

		}		

		// The last row is always added. With 7 candidates there are rows of 5 and 2; with 10 there
		// are two full rows and one empty row.
		showGirlHeadListLayout.addView(linearLayoutH);
	}	
	@Override
	public void showSublimeSuccessMsg() {
		String successMsg = String.format("升华成功，%s等级上限提升10级！", bossGirl.getShowGirlRaw().getColorName());
		MsgDialog.getInstance().OpenMessage(successMsg);
	}
	@Override
	public int getBossId() {
		// Throws NullPointerException until setBossGirl has supplied a girl.
		return bossGirl.getId();
	}
	@Override
	public void refreshShowGirlTips() {
		// Reads the boss again from the model by id, so the tips show the data after the update,
		// not the copy held in bossGirl.
		showGirlTipsView.setShowGirlInfo(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(getBossId()));		
	}
}
