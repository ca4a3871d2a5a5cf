/*
 * Shows the joined legion's details and lets the player edit the declaration and upgrade the logo.
 * onFinishInflate wires both buttons, attaches a CorpsInfoController and fills the fields at once
 * from the cached model. getInitData runs again whenever the controller relays a legion data
 * update. A declaration edit is validated and filtered, then kept in newDeclaration and sent with
 * protocol 1718. When the success reply arrives, changeDeclaration copies that kept text into the
 * view.
 */
package com.pelmebex.sanguo.view.corps.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.LegionInfo;
import com.pelmebex.sanguo.model.legion.MemberInfo;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class CorpsInfoView extends GameViewBase<ICorpsInfoView> implements ICorpsInfoView {

	/**
	 * Holds -1 when no application is pending; any other value makes getInitData stop before
	 * filling fields.
	 */
	private int applyingLegionId = -1;
	private LegionInfo joinedLegionInfo = null;
	private MemberInfo selfMemberInfo = null;
	private Button upgradeLogo = null;
	/**
	 * Must hold the text that was sent until the 11718 reply arrives, because changeDeclaration
	 * shows this field rather than anything from the reply.
	 */
	private String newDeclaration = "";
	private TextView corpsDeclaration = null;
	private Button corpsMass = null;
	public CorpsInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		corpsDeclaration = (TextView)findViewById(R.id.corps_tv_declaration);
		corpsMass = (Button)findViewById(R.id.corps_btn_editdeclaration);
		corpsMass.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				final MsgDialog edDialog = MsgDialog.getInstance();
				edDialog.setMessage("修改军团宣言：");
				edDialog.setEditText(corpsDeclaration.getText().toString(), 3);
				edDialog.setConfirm("保存").setOnClickListener(
						new OnClickListener()
						{

							@Override
							public void onClick(View arg0) {
								String ediText = edDialog.getEditString();
								// A null edit string becomes empty, so it fails the length check
								// below and shows the toast instead of throwing.
								if(ediText==null){
									ediText="";
								}
								// The pattern [\s\S]{1,40} accepts any characters, newlines
								// included, as long as there are 1 to 40 of them. A 41-character
								// entry shows the toast and leaves the dialog open for another
								// try.
								if(!Common.chkStr(ediText, "^[\\s\\S]{1,40}$")){
									ToastMgr.getInstance().showToast("军团宣言限1-40字，请重新输入！");
								}else{
									// The filtered text is both sent and stored, so the server and
									// the later display both get the filtered version.
									newDeclaration = ChatViewController.filterSensitiveWords(ediText);
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
											1718, newDeclaration),
											11718);
									edDialog.close();
								}
							}
						}
				);
				
				edDialog.setCancel("");
				edDialog.showAuto();
			}

			
		}
		);
		
		upgradeLogo = (Button)findViewById(R.id.corps_btn_upgradelogo);
		upgradeLogo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				
				if(joinedLegionInfo == null){
					return;
				}
				final MsgDialog upDialog = MsgDialog.getInstance();
				
				// Does nothing until getInitData has loaded the legion data; for logo level 3 the
				// prompt names level 4.
				upDialog.setMessage(String.format("升级军团军徽到%1$s级需消耗%2$s金币，确认升级么？", joinedLegionInfo.getLogoLevel() + 1, joinedLegionInfo.getLogoNextPrice()));
				
				upDialog.setConfirm("").setOnClickListener(
						new OnClickListener()
						{

							@Override
							public void onClick(View arg0) {
								// The price the player confirms is the one read when the dialog
								// opened; reloading the data does not change an open prompt.
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(1709),
										11709);
								upDialog.close();
							}
						}
				);
				upDialog.showAuto();
			}

			
		});
		// The controller is attached before getInitData, and the cached model data is shown right
		// away without waiting for the 11700 reply.
		setController(new CorpsInfoController(this));
		
		getInitData();
		
	}

	@Override
	public void changeDeclaration(){
		corpsDeclaration.setText(newDeclaration);
	}
	@Override
	public void getInitData() {
		applyingLegionId = GameModel.getInstance().getModelDataRoot().getLegionModelData().getApplyingLegionId();
		joinedLegionInfo = GameModel.getInstance().getModelDataRoot().getLegionModelData().getJoinLegionInfo();
		selfMemberInfo = GameModel.getInstance().getModelDataRoot().getLegionModelData().getSelfMemberInfo();
		
		if(Log.enable)Log.i("TIGER", "getLegionModelData.appId="+applyingLegionId+"/joinedLegionInfo="+(joinedLegionInfo != null)+"/selfMemberInfo="+(selfMemberInfo != null));
		//显示军团信息
		if(applyingLegionId != -1 || joinedLegionInfo == null || selfMemberInfo == null){
			return;
		}
		
		byte myOffice =  selfMemberInfo.getLegionOffice();
		
		// Offices numbered 2 or lower see the edit button; office 3, for example, hides it.
		// INVISIBLE still keeps the button's layout space.
		corpsMass.setVisibility(myOffice <= 2 ? View.VISIBLE:View.INVISIBLE);
		
		// Looks up the same view id as the corpsDeclaration field, so both references point at one
		// TextView.
		TextView Declaration = (TextView)findViewById(R.id.corps_tv_declaration);
		TextView founderName = (TextView)findViewById(R.id.corps_tv_foundername);
		TextView leaderName = (TextView)findViewById(R.id.corps_tv_leadername);
		TextView foundTime = (TextView)findViewById(R.id.corps_tv_foundtime);
		TextView memberNum = (TextView)findViewById(R.id.corps_tv_membernum);
		TextView memberMax = (TextView)findViewById(R.id.corps_tv_membermax);
		
		TextView corpsLevel = (TextView)findViewById(R.id.corps_tv_level);
		TextView logoLevel = (TextView)findViewById(R.id.corps_tv_logolevel);
		TextView corpsKimdom = (TextView)findViewById(R.id.corps_tv_kimdom);
		LinearLayout logoLayout = (LinearLayout)findViewById(R.id.corps_ly_logo); 
		TextView nextLogoLevel = (TextView)findViewById(R.id.corps_tv_nextlogolevel);
		TextView nextLogoPrice = (TextView)findViewById(R.id.corps_tv_nextlogoprice);
		TextView nextLogoMember = (TextView)findViewById(R.id.corps_tv_nextlogomember);
		
		Declaration.setText(this.joinedLegionInfo.getDeclaration());
		founderName.setText(this.joinedLegionInfo.getFounderName());
		leaderName.setText(this.joinedLegionInfo.getLeaderName());
		foundTime.setText(Common.getGameYearName(this.joinedLegionInfo.getFoundTime()));
		memberNum.setText(this.joinedLegionInfo.getMemberNum()+"");
		memberMax.setText(this.joinedLegionInfo.getMaxMemberNum()+"");
		corpsLevel.setText(this.joinedLegionInfo.getLevel()+"");
		logoLevel.setText(this.joinedLegionInfo.getLogoLevel()+"");
		corpsKimdom.setText(KindomDefine.getName(this.joinedLegionInfo.getKimdomId()));
		
		// Below level 10 the next-level row is filled in; for example, level 9 shows level 10 with
		// its price and member bonus. At 10 or above the row is removed with GONE.
		if(joinedLegionInfo.getLogoLevel() < 10){
			logoLayout.setVisibility(View.VISIBLE);
			nextLogoLevel.setText((this.joinedLegionInfo.getLogoLevel() + 1)+"");
			nextLogoPrice.setText(this.joinedLegionInfo.getLogoNextPrice()+"");
			nextLogoMember.setText(this.joinedLegionInfo.getLogoNextAddMember()+"");
		}else{
			logoLayout.setVisibility(View.GONE);
		}
		
	}
	
}
