/*
 * Shows a popup card with another player's profile and action links. onFinishInflate binds the
 * child views and hides the friend and block links when the local player's level is below 41.
 * updateTips must run after that: it fills every field from a SimplePlayerInfo, combining it with
 * the local player's model, and installs click listeners that post messages to the main thread or
 * the server and then close windows through the game stage. The fields myGameStep,
 * playerCityMaxLevel and the data bundle are written by updateTips and read by canEnter and the
 * whisper listener. A touch outside the card closes the popup.
 */
package com.pelmebex.sanguo.view.playerInfo.playerTips;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.friends.FriendListDataMgr;
import com.pelmebex.sanguo.model.friends.SimpleFriendInfo;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;
import com.pelmebex.sanguo.view.mineFight.MineFightConstant;

import java.util.Arrays;

public class PlayerTipsView extends GameViewBase<IPlayerTipsView> implements IPlayerTipsView
{
	private ImageView playerPhoto = null;
	private TextView playerName = null;
	private TextView playerLevel = null;
	private TextView playerCountry = null;
	private TextView playerOfficialPosition = null;
	private TextView playerOfficialLevel = null;
	private TextView playerCrops = null;
	private TextView playerFightingPower = null;
	private TextView playerRank = null;

    private TextView playerLoginTime = null;
    private TextView playerLocal = null;
	private TextView playerWhisper = null;
	private TextView playerToEmail = null;
	private TextView playerCopyName = null;
	private TextView playerIsFriend = null;
	private TextView playerSheield = null;
	
	private GeneralHeadImageMgr headImage = null;
	private OfficeRaw.OfficeLevelData officeRaw = null;
	LinearLayout tipsLayout = null;
	RelativeLayout  tipsRela = null;
	
	/**
	 * Holds the local player's data, read once when the view is constructed.
	 */
	PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
	/**
	 * The local player's game step, refreshed on each updateTips call and passed to canEnter.
	 */
	private int myGameStep; 
	/**
	 * Level limit of the city the viewed player is in, compared against checkCityLevel's result in
	 * canEnter.
	 */
	private int playerCityMaxLevel; 
	
	/**
	 * updateTips writes the viewed player's nickname into this bundle, and the whisper listener
	 * sends it with message -202. Reusing one bundle means it always carries the nickname from the
	 * latest call.
	 */
	Bundle data = new Bundle();
	
	public PlayerTipsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		playerPhoto = (ImageView)findViewById(R.id.tips_playerPhoto);
		playerName = (TextView)findViewById(R.id.tips_playerName);
		playerLevel = (TextView)findViewById(R.id.tips_playerLevel);
		playerCountry = (TextView)findViewById(R.id.tips_playerCountry);
		playerOfficialPosition = (TextView)findViewById(R.id.tips_playerOfficialPosition);
		playerCrops = (TextView)findViewById(R.id.tips_playerCrops);
		playerFightingPower = (TextView)findViewById(R.id.tips_playerFightingPower);
		playerRank = (TextView)findViewById(R.id.tips_playerRanking);
		playerLoginTime = (TextView)findViewById(R.id.tips_lastTimeLogin);
		playerLocal = (TextView)findViewById(R.id.tips_Local);		
		playerWhisper = (TextView)findViewById(R.id.tips_whisper);
		playerToEmail = (TextView)findViewById(R.id.tips_toEmail);
		playerCopyName = (TextView)findViewById(R.id.tips_copyName);
		tipsLayout = (LinearLayout)findViewById(R.id.tips_linear);
		tipsRela = (RelativeLayout)findViewById(R.id.tips_relative);
		
		playerIsFriend = (TextView)findViewById(R.id.tips_isFriend);
		playerSheield = (TextView)findViewById(R.id.tips_shield);
		
		
	
		// getLevel returns a boxed number, so shortValue unboxes it before the compare. Levels 40
		// and below hide the friend and block links. updateTips may hide them again for the
		// player's own card, but nothing in this class shows them afterwards.
		if(GameModel.getInstance().getModelDataRoot()
		.getPlayerInfoData().getLevel().shortValue() < 41)
		{
			playerIsFriend.setVisibility(View.GONE);
			playerSheield.setVisibility(View.GONE);
		}
		else
		{
			playerIsFriend.setVisibility(View.VISIBLE);
			playerSheield.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Decides whether the viewed player's city is reachable, which controls the underlined region
	 * link and its click listener. Any step below 250 is refused. Otherwise the step's limit from
	 * checkCityLevel must be at least the city level. Example: step 2500 gives limit 30, so a city
	 * of level 25 passes and one of level 35 fails.
	 */
	public boolean canEnter(int myWarStep, int playerCityLevel)
	{
		boolean isOk = false;
				
		if(myWarStep < 250)
		{
			isOk = false;
		}
		else
		{
			if(checkCityLevel(myWarStep) >= playerCityLevel)
			{
				isOk = true;
			}
			else
			{
				isOk = false;
			}
		}
		return isOk;
	}
	
	/**
	 * 通过关卡ID，确定开放城池的最大限制
	 * @return
	 */
	public int checkCityLevel(int currentGameStep)
	{
		// Ranges are half-open, so step 999 gives 9 and step 1000 gives 20. From 14000 upward the
		// result is 120. Every int falls into one branch, so the initial 0 is never returned.
		int limitLevel = 0;
		
		if(currentGameStep < 1000)
		{
			limitLevel = 9;
		}
		else if(currentGameStep >= 1000 && currentGameStep < 2000)
		{
			limitLevel = 20;			
		}
		else if(currentGameStep >= 2000 && currentGameStep < 3000)
		{
			limitLevel = 30;			
		}
		else if(currentGameStep >= 3000 && currentGameStep < 6000)
		{
			limitLevel = 40;			
		}
		else if(currentGameStep >= 6000 && currentGameStep < 9000)
		{
			limitLevel = 60;			
		}
		else if(currentGameStep >= 9000 && currentGameStep < 11000)
		{
			limitLevel = 80;			
		}
		else if(currentGameStep >= 11000 && currentGameStep < 14000)
		{
			limitLevel = 100;			
		}
		else if(currentGameStep >= 14000)
		{
			limitLevel = 120;			
		}
		
		return limitLevel;
	}
		
	@Override
	public void updateTips(SimplePlayerInfo simplePlayerInfo)
	{
		myGameStep = GameModel.getInstance().getModelDataRoot()
		.getPlayerInfoData().getGameStep();
		
		playerCityMaxLevel = CityRwaDataMgr.getInstance()
		.getData(simplePlayerInfo.getCurrentCityRawId()).getLevelLimit();
		// Final copy that the anonymous click listeners below capture.
		final SimplePlayerInfo tips_simplePlayerInfo = simplePlayerInfo;		
	    headImage = GeneralHeadImageMgr.getInstance();
	    String localName = CityRwaDataMgr.getInstance().getData(simplePlayerInfo.getCurrentCityRawId()).getName();
	    
	    data.putString("nickName", simplePlayerInfo.getNickName());	
	    	    
	    // The official level is used directly as an array index, so it must lie within the table's
	    // bounds.
	    officeRaw = OfficeRaw.getOfficeLevelDatas()[simplePlayerInfo.getOfficialLevel()];  //获得官职对象  
	    int headId = simplePlayerInfo.getHeadId();
	   	Bitmap head = headImage.getData(headId);   
		playerPhoto.setImageBitmap(head);
		playerName.setText(Html.fromHtml(String.format("<b>%s</b>", simplePlayerInfo.getNickName()))); 
		playerLevel.setText(Html.fromHtml("<font color=\"#fdc581\">等级：</font>"+ simplePlayerInfo.getLevel())); 
		// Kingdom id -1 shows "无". Ids 0 and 1 get their own name and colour, and any other id
		// falls through to the third kingdom.
		if(simplePlayerInfo.getKindomId() == -1)
		{
			playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家："+ "</font>" + "<font color=\"#d6a274\">"+"无"+"</font>")); 
		}
		else 
		{
			if(simplePlayerInfo.getKindomId() == 0)
			{
				playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家：" + "</font>" + "<font color=\"#4e5dd7\">" +"魏" + "</font>"));
			}
			else if(simplePlayerInfo.getKindomId() == 1)
			{
				playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家：" + "</font>" + "<font color=\"#61a83c\">" +"蜀" + "</font>"));
			}
			else
			{
				playerCountry.setText(Html.fromHtml("<font color=\"#fdc581\">国家：" + "</font>" + "<font color=\"#d55439\">" +"吴" + "</font>"));
			}
		}
				
		String legionName = simplePlayerInfo.getLegionName();
		// A missing legion can arrive as null, as an empty string or as the literal text "null".
		// All three show "无".
		if(legionName == null || legionName.equals("") || legionName.equals("null"))
		{
			legionName = "无";
		}
		
		
		playerOfficialPosition.setText(Html.fromHtml(String.format("<font color=\"#fdc581\">官职：</font>%1$s(%2$s级)", officeRaw.getName(), officeRaw.getLevel()))); 
		playerCrops.setText(Html.fromHtml("<font color=\"#fdc581\">军团：" + "</font>" + legionName));
		
		String mapName = GameStepDefine.getCompletedMapName(simplePlayerInfo.getGameStep());		
		playerFightingPower.setText(Html.fromHtml("<font color=\"#fdc581\">征战：" + "</font>" + mapName));
		
		// A rank of -1 means unranked.
		if(simplePlayerInfo.getRank() == -1)
		{
			playerRank.setText(Html.fromHtml("<font color=\"#fdc581\">排名：" + "</font>" + "无"));
		}
		else
		{
			playerRank.setText(Html.fromHtml("<font color=\"#fdc581\">排名：" + "</font>" + simplePlayerInfo.getRank()));
		}
		
		// A negative login time marks the player as online. Otherwise formatLoginTime turns it
		// into a relative age.
		if(simplePlayerInfo.getLoginTime() < 0)
		{
			playerLoginTime.setText(Html.fromHtml("<font color=\"#fdc581\">状态：" + "</font>" + "当前在线"));
		}
		else
		{
			playerLoginTime.setText(Html.fromHtml("<font color=\"#fdc581\">状态：" + "</font>" + "最近登录 "+ formatLoginTime(simplePlayerInfo.getLoginTime())));
		}
		if(Log.enable) Log.i("login---Time", simplePlayerInfo.getLoginTime()+"");	
		
		// During a mine fight the region text is never underlined and no tap action is offered.
		// Outside it, the region is underlined only when the player is not teaming and canEnter
		// allows the city.
		if(MineFightConstant.atTheMineFight)
		{
			//地区
			if(GameMain.getInstance()._isTeaming ||!canEnter(myGameStep, playerCityMaxLevel))
			{
				playerLocal.setText(Html.fromHtml("<font color=\"#fdc581\">地区：" + "</font>" + (localName)+ String.format("%s号区域", simplePlayerInfo.getLocatePage()+1)));
			}
			else
			{
				playerLocal.setText(Html.fromHtml("<font color=\"#fdc581\">地区：" + "</font>" + (localName)+ String.format("%s号区域", simplePlayerInfo.getLocatePage()+1)));
				
			}
			
		}
		else
		{
			
			if(!GameMain.getInstance()._isTeaming && canEnter(myGameStep, playerCityMaxLevel))
			{
				playerLocal.setText(Html.fromHtml("<font color=\"#fdc581\">地区：" + "</font><u>" + (localName)+ String.format("%s号区域", simplePlayerInfo.getLocatePage()+1) +"<u>"));
			}
			else
			{
				playerLocal.setText(Html.fromHtml("<font color=\"#fdc581\">地区：" + "</font>" + (localName)+ String.format("%s号区域", simplePlayerInfo.getLocatePage()+1)));
				
			}
			
		}
		
		// The email link is drawn without an underline during a mine fight, and its listener then
		// does nothing.
		if(MineFightConstant.atTheMineFight)
		{
			playerToEmail.setText("邮件");
		}
		else
		{
			playerToEmail.setText(Html.fromHtml("<u>邮件</u>"));
		}
		
		playerWhisper.setText(Html.fromHtml("<u>私聊</u>"));
		playerCopyName.setText(Html.fromHtml("<u>拷名</u>"));

		
		// The displayed name is compared with the local player's nickname. The friend and block
		// links are hidden on the player's own card.
		if(playerName.getText().toString().trim()
				.equals(GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getNickName()))
			{
				playerIsFriend.setVisibility(View.GONE);
				playerSheield.setVisibility(View.GONE);
		    }
		
		String tmpNN = playerName.getText().toString().trim();
		SimpleFriendInfo[] tempList = 
        FriendListDataMgr.getInstance()
        .getFriendListData().getSimpleFriendInfos();
		
		Log.i("007", " tempList.length "+ tempList.length);
		Log.i("007", "Arrays.toString(tempList) "+ Arrays.toString(tempList));
		
		int i;
		for(i = 0; i < tempList.length; i++)
		{
			if(tmpNN.equals(tempList[i].getNickName()))
			{
				playerIsFriend.setText(Html.fromHtml("<u>删除</u>"));
				break;
			}
		}
		
		Log.i("007", " i  "+ i);
		if(i >= tempList.length)
		{
			playerIsFriend.setText(Html.fromHtml("<u>好友</u>"));
		}
		
		playerSheield.setText(Html.fromHtml("<u>屏蔽</u>"));
		/**
		 * 监听事件 
		 */
		final String copyText = simplePlayerInfo.getNickName();
		playerCopyName.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{			   
			    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			    cm.setText(copyText);
			    ToastMgr.getInstance().showToast("该玩家姓名已复制，请使用手机粘贴功能");
			}			
		});
		
		// Setting a listener replaces the one installed by an earlier updateTips call, so each
		// listener acts on the latest player.
		playerToEmail.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{	
				if(!MineFightConstant.atTheMineFight)
				{    
					// Sending email needs level 10 or above. When allowed, message -1101 carries
					// the name, then the popup, main and child windows are all cleared.
					if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() < 10)
					{
						ToastMgr.getInstance().showToast("需要10级以上才可以发送邮件");
					}
					else
					{
						Bundle bundle = new Bundle();
						bundle.putString("name", tips_simplePlayerInfo.getNickName());
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1101, bundle));
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						GameMain.getInstance().getGameStage().setMainWindow(null, false);
						GameMain.getInstance().getGameStage().setChildWindow(null,false);
					}
				}
			}			
		});
		
		
		
		playerWhisper.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				// Whispering to yourself is ignored. Otherwise the shared data bundle is posted
				// with -202, and the popup and main windows are closed.
				if(!tips_simplePlayerInfo.getNickName().equals(GameModel.getInstance()
						.getModelDataRoot().getPlayerInfoData().getNickName()))
				{	
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-202, data));
					
					GameMain.getInstance().getGameStage().setPopupWindow(null, false);
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
				}
			}			
		});

		
		/**
		 * 添加或删除好友
		 */
		
		playerIsFriend.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				// The current label chooses the request. "删除" sends protocol 6304 with the
				// nickname, and any other label sends 6301 through the waiting-check variant. The
				// popup closes in both cases.
				if(playerIsFriend.getText().toString().trim().equals("删除"))
				{
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6304, 
							tips_simplePlayerInfo.getNickName()),
							16304);
				}
				else
				{
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(6301, 
							tips_simplePlayerInfo.getNickName()), 
							16301);
				}
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);	
			}			
		});
		playerSheield.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				final MsgDialog msgDialog = MsgDialog.getInstance();
				
				msgDialog.setMessage(String.format("您确定要将<font color=\"#fdc581\">%1$s</font>加入屏蔽黑名单吗？", playerName.getText().toString().trim()));
				// The block request is sent only after the dialog is confirmed. The popup is
				// cleared first, and the name is the player's own nickname.
				msgDialog.setConfirm("").setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						msgDialog.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8302, 
									 tips_simplePlayerInfo.getNickName()),
									 18302);
					}
				});
				msgDialog.show();
				
			}			
		});
		
		// The region listener is attached only under the same condition that underlines the region
		// text outside a mine fight.
		if(canEnter(myGameStep, playerCityMaxLevel) && !GameMain.getInstance()._isTeaming)			
		{
			playerLocal.setOnClickListener(new OnClickListener(){
				public void onClick(View v)
				{			
					if(Log.enable)Log.i("Local=", tips_simplePlayerInfo.getCurrentCityRawId()+"");	
					if(!MineFightConstant.atTheMineFight)
					{												
						// Message -902 carries the city id, page and grid of the viewed player's
						// location. After it is posted, the popup and main windows close, the team
						// window also closes while the form-team view is active, and -101 is
						// posted last.
						Message msg = MessageFactory.creatMessage(-902);
						Bundle bundle = new Bundle();
						bundle.putInt("cityId", tips_simplePlayerInfo.getCurrentCityRawId());
						bundle.putInt("pageId", tips_simplePlayerInfo.getLocatePage());
						bundle.putInt("localtionId", tips_simplePlayerInfo.getLocateGrid());
						msg.setData(bundle);	
						GameMain.getInstance().sendMsgToMainThread(msg);
						if(Log.enable) Log.i("PAGEid", tips_simplePlayerInfo.getLocatePage()+"");
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);	
						GameMain.getInstance().getGameStage().setMainWindow(null, false);
						
						if(CrossServerTeamUtil.isInFormTeamView)
						{
							GameMain.getInstance().getGameStage().setTeamWindow(null, false);
						}
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-101));
					}
				}			
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only a press is checked. Its coordinates are compared with tipsRela's edges, and a press
		// outside that rectangle closes the popup. The event still goes to the superclass either
		// way.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
			if(event.getX() < tipsRela.getLeft() || event.getX() > tipsRela.getRight() || event.getY() < tipsRela.getTop() || event.getY() > tipsRela.getBottom())
			{
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);				
			}
        }	
		return super.onTouchEvent(event);
	}
	
	private void setShowXY(int X, int Y)
	{
		// Keeps the layout's current size and moves its top-left corner 10 pixels right and 10
		// down from the given point. Example: X=100, Y=50 with a 200x80 layout gives layout(110,
		// 60, 310, 140).
		int Right = tipsLayout.getWidth();
		int Botton = tipsLayout.getHeight();
		int wX = X+10;     
		int wY = Y+10;     
			
		tipsLayout.layout(wX, wY, wX + Right, wY + Botton);       
	}
	
	private String formatLoginTime(long time)
	{
		String endString;		
		long currentTime = GameModel.getInstance()
				.getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime();
		long loginTime = currentTime- time;
		
		if(Log.enable)Log.i("ServerTime", GameModel.getInstance()
				.getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime()+"");		
		if(Log.enable)Log.i("Time",time+"");
		if(Log.enable)Log.i("loginTimeone",loginTime+"");	
		
		loginTime = loginTime/3600;
		if(Log.enable)Log.i("loginTimetwo",loginTime+"");
		
		
		// Hour buckets: 0 gives "1小时内"; 1–23 gives "N小时前"; 24–2159 gives whole days, where 2160
		// hours equals 90 days. Anything else gives "90天前". Example: 90000 seconds is 25 hours,
		// shown as 1天前. Java division truncates toward zero, so a difference from -3599 to -1 also
		// lands in the first bucket. Larger negative differences fall to "90天前".
		if(loginTime<1 && loginTime >= 0)
		{
			endString = "1小时内";
		}
		else if(loginTime >=1 && loginTime <24)
		{
			endString = loginTime + "小时前";
		}
		else if(loginTime >=24 && loginTime <2160)
		{
			endString = (loginTime/24) + "天前";
		}
		else
		{
			endString = "90天前";
		}
		return endString;
	}
}
