package com.pelmebex.sanguo.view.crossServerTeam.fight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.PlayerTipsInfo;

public class FightPlayerInfoTipsView extends GameViewBase<IFightPlayerInfoTipsView> {

	public FightPlayerInfoTipsView(Context context) {
		super(context);
	}
	
	public FightPlayerInfoTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FightPlayerInfoTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private RelativeLayout tipsParent = null;
	
	private ImageView tipsPlayerHead = null;
	
	private TextView tipsPlayerName = null;
	
	private TextView tipsServerName = null;
	
	private TextView tipsWarpathProgress = null;
	
	private TextView tipsAreaRank = null;
	
	private TextView tipsBattleReport = null;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews() {
		tipsParent = (RelativeLayout)findViewById(R.id.fight_player_info_tips_parent);
		tipsPlayerHead = (ImageView)findViewById(R.id.fight_player_info_tips_head);
		tipsPlayerName = (TextView)findViewById(R.id.fight_player_info_tips_name);
		tipsServerName = (TextView)findViewById(R.id.fight_player_info_tips_server_name);
		tipsWarpathProgress = (TextView)findViewById(R.id.fight_player_info_tips_warpath_progress);
		tipsAreaRank = (TextView)findViewById(R.id.fight_player_info_tips_area_rank);
		tipsBattleReport = (TextView)findViewById(R.id.fight_player_info_tips_battle_report);
		
		// Underlines the link text. setFlags replaces all paint flags at once, which is why
		// anti-aliasing is turned on again afterwards.
		TextPaint paint = tipsBattleReport.getPaint();
		paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		paint.setAntiAlias(true);
		
		tipsBattleReport.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds the address set in setPlayerTipsInfo; an empty tag gives a toast
				// instead of a request.
				String battleReportUrl = v.getTag().toString();
				if (battleReportUrl.equals("")) {
					ToastMgr.getInstance().showToast("无法获得战报文件");
				} else {
					GameMain.getInstance().showWaitingPanel(-506);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, "http://" + battleReportUrl));
				}
			}
		});
	}
	/**
	 * 传入对象中取出所需信息
	 */
	public void setPlayerTipsInfo(PlayerTipsInfo playerTipsInfo) {
		tipsPlayerHead.setBackgroundDrawable(new BitmapDrawable(getResources(), GeneralHeadImageMgr.getInstance().getData(playerTipsInfo.getHeadId())));
		tipsPlayerName.setText(playerTipsInfo.getNickName());
		// Each stat line is parsed as HTML so the label keeps the default colour while the value
		// is drawn in a fixed highlight colour.
		tipsServerName.setText(Html.fromHtml(String.format("服务器:<font color='#e0a338'>%s</font>", playerTipsInfo.getServerName())));
		tipsWarpathProgress.setText(Html.fromHtml(String.format("征战进度:<font color='#e0a338'>%s</font>", 
				GameStepDefine.getCompletedMapName(playerTipsInfo.getWarpathProgress()))));
		tipsAreaRank.setText(Html.fromHtml(String.format("群英排名:<font color='#e0a338'>%s</font>", playerTipsInfo.getAreaRank())));
		// An empty address hides the link; otherwise the address becomes the tag that the click
		// handler reads, and the link is shown.
		if (playerTipsInfo.getBattleReportUrl().equals("")) {
			tipsBattleReport.setVisibility(View.GONE);
		} else {
			tipsBattleReport.setTag(playerTipsInfo.getBattleReportUrl());
			tipsBattleReport.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("SS", "down...");
			//确定点击位置是否在tipsParent之外，如果在之外则关闭
			if (event.getX() < tipsParent.getLeft() || event.getX() > tipsParent.getRight()
					|| event.getY() < tipsParent.getTop() || event.getY() > tipsParent.getBottom()) {
				// Hiding happens only on ACTION_DOWN and only if the card is currently visible;
				// touches inside the panel change nothing here.
				if (getVisibility() == View.VISIBLE) {
					setVisibility(View.GONE);
				}
			}	
		}
		// The event is passed to the base class whether or not the card was hidden, and that
		// return value decides whether the rest of the gesture is delivered here.
		return super.onTouchEvent(event);
	}
}
