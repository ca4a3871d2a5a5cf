/*
 * Shows a small tip box with three underlined round links for one fixture, centred on a given
 * point, and opens a battle report when a link is clicked. updateView relabels the links and
 * builds one report URL per round from the connected server's base URL, season, stage, round and a
 * server id. It then attaches the click handlers and positions the box through setPosition. A
 * press outside the box closes the popup through the game stage.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.Arrays;

public class FixtureListResultTipsView extends GameViewBase<IFixtureListResultTipsView> implements IFixtureListResultTipsView
{
	private LinearLayout resultTipsLaout = null;
	private AbsoluteLayout resultTipsLayoutParent = null;
	private TextView round1Report = null;
	private TextView round2Report = null;
	private TextView round3Report = null;
	
	public FixtureListResultTipsView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs here because the child views only exist once inflation has finished;
        // updateView and setPosition rely on these fields being set.
        initViews();
    }
	
	public void initViews()
	{
		resultTipsLaout = (LinearLayout)findViewById(R.id.battleNetTeam_resultTipsLayout);
		resultTipsLayoutParent = (AbsoluteLayout)findViewById(R.id.battleNetTeam_resultTipsLayoutParent);
		round1Report = (TextView)findViewById(R.id.battleNetTeam_resultTipsRound1Report);
		round2Report = (TextView)findViewById(R.id.battleNetTeam_resultTipsRound2Report);
		round3Report = (TextView)findViewById(R.id.battleNetTeam_resultTipsRound3Report);
	}
	
	/**
	 * 更新视图，x，y分别代表tips中心点的坐标
	 * 
	 * 模拟布局左上角是（0，0）
	 */
	public void updateView(int x, int y, int seasonNum, int stage, final int[] twoServerId) 
	{
		Log.i("FixtureListResultTipsView", "twoServerId=" + Arrays.toString(twoServerId));
		//<u>》u标签是显示下划线
		round1Report.setText(Html.fromHtml("【<u>第一场</u>】"));
		round2Report.setText(Html.fromHtml("【<u>第二场</u>】"));
		round3Report.setText(Html.fromHtml("【<u>第三场</u>】"));
		
		// If one side is -1, both ids fall back to the other side, e.g. {-1, 12} gives atkerId 12
		// and deferId 12; twoServerId needs at least two entries.
		int atkerId = twoServerId[0] == -1 ? twoServerId[1] : twoServerId[0];
		int deferId = twoServerId[1] == -1 ? twoServerId[0] : twoServerId[1];
		// Rounds 1 and 3 use the attacker id and round 2 the defender id, e.g. season 5, stage 2
		// and ids 7 and 9 give brUrl_5_2_1_7, brUrl_5_2_2_9 and brUrl_5_2_3_7.
		final String url1 = ServerInfo.connectedServerInfo.getBrUrl() + "_" + seasonNum + "_" + stage + "_" + 1 + "_" + atkerId;
		final String url2 = ServerInfo.connectedServerInfo.getBrUrl() + "_" + seasonNum + "_" + stage + "_" + 2 + "_" + deferId;
		final String url3 = ServerInfo.connectedServerInfo.getBrUrl() + "_" + seasonNum + "_" + stage + "_" + 3 + "_" + atkerId;
		
		// All three handlers run the same steps in the same order: clear the popup, send -6204,
		// clear the battle view, then send -550 with that round's URL, captured as a final local.
		round1Report.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				//模拟GameStage中关闭弹出式窗口
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				//关闭fixlist
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-6204) );
				//之前开的战报如果还在的话需要关闭掉
				GameMain.getInstance().getGameStage().setBattleView(null);
				//给MainActivity发送消息 展示战报
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-550,url1));
				Log.i("FixtureListResultTipsView", "url1=" + url1);
			}
		});
		
		round2Report.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				//关闭fixlist
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-6204) );
				//之前开的战报如果还在的话需要关闭掉
				GameMain.getInstance().getGameStage().setBattleView(null);
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-550,url2));
				Log.i("FixtureListResultTipsView", "url2=" + url2);
			}
		});
		
		round3Report.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				//关闭fixlist
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-6204) );
				//之前开的战报如果还在的话需要关闭掉
				GameMain.getInstance().getGameStage().setBattleView(null);
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-550,url3));
				Log.i("FixtureListResultTipsView", "url3=" + url3);
			}
		});
		
		// Positioning runs last, so the box moves to the new centre each time updateView is
		// called.
		setPosition(x,y);
	}

	/**
	 * 设定tips位置，tips位置指的是模块中心点
	 * 所以这里要除以2减去w或者h
	 * @param x
	 * @param y
	 */
	public void setPosition(int x, int y)
	{
		// The box's params must be AbsoluteLayout.LayoutParams or the cast throws; x and y are the
		// centre, e.g. width 200, height 100 and centre (300, 250) give top-left (200, 200).
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) resultTipsLaout.getLayoutParams();
	    int w = params.width;
	    int h = params.height;
	    params.x = x - w / 2;
	    params.y = y - h / 2;
	    resultTipsLaout.setLayoutParams(params);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Only the press is checked, against the box's last laid-out bounds, so a press exactly on
		// an edge counts as inside.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			//点击在模块区域之外时关闭tips
			if(event.getX() < resultTipsLaout.getLeft() || event.getX() > resultTipsLaout.getRight() 
					|| event.getY() < resultTipsLaout.getTop() || event.getY() > resultTipsLaout.getBottom() )
			{	
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		}
		// The event is always passed on to the base class, whether or not the popup was closed.
		return super.onTouchEvent(event);
	}
}
