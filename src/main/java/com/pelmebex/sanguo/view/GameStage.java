/*
 * Hosts the game's stacked UI layers inside one FrameLayout that is inflated from XML.
 * onFinishInflate resizes fixed 800x480 children to the screen, looks up each container by id,
 * records the back-key order, and appends the waiting panel and click-animation layer on top. The
 * rest of the game then swaps views in and out through the set, add and remove methods, which
 * mostly clear a layer, move focus to a fixed view and toggle visibility, background and
 * clickability. Battle and animation views can hide the scene and side panels on screens not over
 * 854x480. onClickBack walks the layers from the top down, and touches are also forwarded into the
 * beginner guide's nested view.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ScienceImageMgr;
import com.pelmebex.sanguo.view.chat.ChatView;
import com.pelmebex.sanguo.view.clickAnim.ClickAnimateLayer;
import com.pelmebex.sanguo.view.friends.FriendCommon;
import com.pelmebex.sanguo.view.newbieGuide.main.MainGuideView;
import com.pelmebex.sanguo.view.waiting.WaitingPanel;

import java.util.ArrayList;
import java.util.Iterator;

public class GameStage extends FrameLayout implements IGameStage {
		
	/**
	 * Most methods that remove views call requestFocus on this view afterwards, so focus moves to
	 * a view that stays in the tree instead of staying with a removed one.
	 */
	private View _viewfetchFocus;				//获取焦点的view
	
    private ViewGroup _sceneContainer;		//场景层（设置各种场景）
    
    private ViewGroup _mainWindowContainer;		//主显示窗口层（显示在场景界面
    											//上层，负责在场景界面上显示各
    											//种逻辑操作界面）
    
    private ViewGroup _childWindowContainer;		//子窗口层
    private ViewGroup _popupWindowContainer;		//弹出窗口层(显示在child window
    												//上层，负责显示主窗口与子窗
    												//口内数据的详细信息)
    
    private ViewGroup _animateWindowContainer;	//动画演示层（显示全屏动画）
    
    /**
     * Holds the beginner guide; setBeginnersWindow replaces its child, and dispatchTouchEvent
     * probes its child at index 0.
     */
    private ViewGroup _beginnersGuide;
    
    private WaitingPanel _waitingPanel;			//网络通信等待界面（防止同时发
    											//送多个重复消息）
    private ViewGroup _topWindowContainer;
    
    private ViewGroup _playerInfoContainer;		//玩家信息界面，在子窗口的下
    										//层，显示于左上角
    
    private ViewGroup _warnInfoContainer;			//警告信息界面，显示于中上部
    
    private ViewGroup _rightBottomButtonsContainer;		//右下角按钮界面
    
    private ViewGroup _battleContainer;		//战斗场面显示
    
    private ViewGroup _teamInfoContainer;	//第一功能界面,队伍层
    
    private ViewGroup _chatContainer;		//聊天窗口显示
    
    //!点击动画显示层
    private ClickAnimateLayer _clickAnimateLayer;
    
    //!按返回键时依次处理的层
    private ArrayList<ViewGroup> _backOrderViewGroups = new ArrayList<ViewGroup>();

    /**
     * Only the XML constructor exists, and every container field stays null until onFinishInflate
     * runs, so no other method should be called before inflation finishes.
     */
    public GameStage(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// The stage's own onTouchEvent sees every event first, and its return value is ignored.
    	onTouchEvent(ev);
    	
    	// Only DOWN, UP and MOVE are forwarded to the guide; other actions such as CANCEL skip it.
    	// The casts expect the guide's first child to be a RelativeLayout whose first child is a
    	// ViewGroup.
    	switch( ev.getAction() ) {
    	case MotionEvent.ACTION_DOWN:
    		// Forwards the event to a view four levels deep in the guide when the first guide child
    		// is a MainGuideView with that exact nesting (the guide's reward box is not).
    		if (_beginnersGuide.getChildAt(0) instanceof MainGuideView && ((ViewGroup)((RelativeLayout)((MainGuideView) _beginnersGuide.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0) != null)
				((ViewGroup)((RelativeLayout)((MainGuideView) _beginnersGuide.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0).onTouchEvent(ev);
    		break;
    	case MotionEvent.ACTION_UP:
    		if (_beginnersGuide.getChildAt(0) instanceof MainGuideView && ((ViewGroup)((RelativeLayout)((MainGuideView) _beginnersGuide.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0) != null)
				((ViewGroup)((RelativeLayout)((MainGuideView) _beginnersGuide.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0).onTouchEvent(ev);
    		break;
    	case MotionEvent.ACTION_MOVE:
    		if (_beginnersGuide.getChildAt(0) instanceof MainGuideView && ((ViewGroup)((RelativeLayout)((MainGuideView) _beginnersGuide.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0) != null)
    			((ViewGroup)((RelativeLayout)((MainGuideView) _beginnersGuide.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0).onTouchEvent(ev);
    		break;
    	}
    	
    	// Forwarding does not consume the event: normal dispatch to the children still runs, and
    	// its result is what gets returned.
    	return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        if (Log.enable)
        	Log.i("TIGER", "isMatch320Dpi=" + ClientConfig.getPixelsType());
        
        int newWidth = ClientConfig.getScreenWidth();
        int newHeight = ClientConfig.getScreenHeight();
        
        // On screens larger than 854x480, a direct child whose XML size is exactly 800 by 480 is
        // stretched to the screen size; a child sized 400x240, for example, keeps its size.
        if( ClientConfig.isOver854x480() )
        {
        	for (int i = 0; i < this.getChildCount(); i++){
        		View view = this.getChildAt(i);
        		LayoutParams flParams = (LayoutParams) view.getLayoutParams();
        		if ((flParams.width == 800 && flParams.height == 480))
        		{
        			flParams.width = newWidth;
        			flParams.height = newHeight;
        			view.setLayoutParams(flParams);
        		}
        	}
        }
        
        // For pixel type 2, every direct child's params are set to the screen size whatever their
        // XML size was; the existing params objects are changed in place.
        if (ClientConfig.getPixelsType() == 2)
        {	//是320*480的适配
        	for (int i = 0; i < this.getChildCount(); i++){
        		View viewTemp = this.getChildAt(i);
        		LayoutParams flParams = (LayoutParams) viewTemp.getLayoutParams();
        		flParams.height = newHeight;
        		flParams.width = newWidth;
        	}
        }
        
        //获取焦点控件
        _viewfetchFocus = findViewById(R.id.gameStage_fetchFocus);
        
        //场景容器
        _sceneContainer = (ViewGroup) findViewById(R.id.gameStage_sceneContainer);
        
        //玩家信息容器
        _playerInfoContainer = (ViewGroup) findViewById(R.id.gameStage_playerInfoContainer);
        
        //警告容器
        _warnInfoContainer = (ViewGroup) findViewById(R.id.gameStage_warnInfoContainer);
        
        //右下角按钮容器
        _rightBottomButtonsContainer = (ViewGroup) findViewById(R.id.gameStage_rightBottomButtonsContainer);
        
        //战场容器
        _battleContainer = (ViewGroup) findViewById(R.id.gameStage_battleContainer);
        
        //队伍信息容器
        _teamInfoContainer = (ViewGroup) findViewById(R.id.gameStage_teamWindowContainer);
        
        //聊天窗口容器
        _chatContainer = (ViewGroup) findViewById(R.id.gameStage_chatContainer);
        
        //主窗口容器
        _mainWindowContainer = (ViewGroup) findViewById(R.id.gameStage_mainWindowContainer);
        
        //子窗口容器
        _childWindowContainer = (ViewGroup) findViewById(R.id.gameStage_childWindowContainer);
        
        //弹出窗口容器
        _popupWindowContainer = (ViewGroup) findViewById(R.id.gameStage_popupWindowContainer);
        
        //动画窗口容器
        _animateWindowContainer = (ViewGroup) findViewById(R.id.gameStage_animateWindowContainer);
        
        //新手指导窗口
        _beginnersGuide = (ViewGroup) findViewById(R.id.gameStage_beginnersGuide);
        
        //顶层
        _topWindowContainer = (ViewGroup) findViewById(R.id.gameStage_topWindowContainer);
        
        //显示战场层
        _battleContainer.setVisibility(View.VISIBLE);
        
        //添加要返回处理的组件
        _backOrderViewGroups.add(_topWindowContainer);
        // Insertion order is the back-key priority that onClickBack uses: top, then popup, child,
        // main and finally scene. The team, battle, animate, warning and guide layers are not in
        // the list.
        _backOrderViewGroups.add(_popupWindowContainer);
        _backOrderViewGroups.add(_childWindowContainer);
        _backOrderViewGroups.add(_mainWindowContainer);
        _backOrderViewGroups.add(_sceneContainer);
        
        // Both dimensions are FILL_PARENT, so the two overlays added below cover the whole stage.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The inflater comes from GameMain's activity, so GameMain must already hold its activity
        // when the stage is inflated.
        LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
        
        //网络通信等待界面（防止同时发送多个重复消息）
        _waitingPanel = (WaitingPanel)(inflater.inflate(R.layout.waiting, null));
        // The panel starts hidden; showWaitingPanel and checkReceivedMsg delegate to it.
        _waitingPanel.setVisibility(View.GONE);
        
        // It is added after all XML children, so in FrameLayout drawing order it sits above every
        // inflated layer, and the click layer added next sits above it.
        addView(_waitingPanel, lp);
        
        _clickAnimateLayer = new ClickAnimateLayer( getContext() );
        addView( _clickAnimateLayer , lp );
        
        // Only when the player-info container is exactly 800x480 are its params resized; that same
        // params object is then set on the button and chat containers too.
        if( ClientConfig.isOver480x320() )
        {
	        //这里是对playerinfo的特殊处理
	        LayoutParams piParams = (LayoutParams) _playerInfoContainer.getLayoutParams();
            if ((piParams.width == 800 && piParams.height == 480))
            {
            	piParams.width = ClientConfig.getScreenWidth();
            	piParams.height = ClientConfig.getScreenHeight();
            	
            	_playerInfoContainer.setLayoutParams(piParams);
            	_rightBottomButtonsContainer.setLayoutParams(piParams);
            	_chatContainer.setLayoutParams(piParams);
            }
        }
    }
    
	@Override
	public void showWaitingPanel(int waitMsgId) {
		// The stage makes no visibility change here; starting the wait is left to the panel.
		_waitingPanel.startWaiting(waitMsgId);
	}
	
	@Override
	public void hideWaitingPanel() {
		// The panel is hidden first, and then GameMain is told the wait is over.
		_waitingPanel.setVisibility(View.GONE);
		GameMain.getInstance().onWaitingPanelClose();
	}
	
	@Override
	public void checkReceivedMsg( int msgId )
	{
		// GameMain is notified only when the panel reports that msgId ended its wait; any other
		// message id leaves everything as it was.
		if( _waitingPanel.checkReceivedMsg( msgId ) ) {
			GameMain.getInstance().onWaitingPanelClose();
		}
	}
	
	@Override
	public void addToPlayerInfoContainer(View view) {
		_playerInfoContainer.addView(view);
	}
	
	@Override
	public void removeFromPlayerInfoContainer(View view) {
		_playerInfoContainer.removeView(view);
		_viewfetchFocus.requestFocus();
	}
	
	@Override
	public void removeAllFromPlayerInfoContainer() {
		_playerInfoContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}
	
    //添加警告信息
	@Override
	public void addToWarnInfoContainer(View view) {
		_warnInfoContainer.addView(view);
		_viewfetchFocus.requestFocus();
	}
	
    //移除警告信息
	@Override
	public void removeFromWarnInfoContainer(View view) {
		_warnInfoContainer.removeView(view);
		_viewfetchFocus.requestFocus();
	}
	
    //移除所有
	@Override
	public void removeAllFromWarnInfoContainer() {
		_warnInfoContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}
	
    //添加到右下角按钮容器
	@Override
	public void addToRightBottomButtonsContainer(View view) {
		// Adding does not move focus, unlike the remove methods of this container.
		_rightBottomButtonsContainer.addView(view);
	}
	
    //从右下角按钮容器移除
	@Override
	public void removeFromRightBottomButtonsContainer(View view) {
		_rightBottomButtonsContainer.removeView(view);
		_viewfetchFocus.requestFocus();
	}
	
    //移除所有容器
	@Override
	public void removeAllFromRightBottomButtonsContainer() {
		_rightBottomButtonsContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}
	
    //添加聊天容器
	public void addToChatContainer(View view) {
		_chatContainer.addView(view);
		_viewfetchFocus.requestFocus();
	}
	
    //移除聊天容器
	public void removeFromChatContainer(View view) {
		_chatContainer.removeView(view);
		_viewfetchFocus.requestFocus();
	}
	
    //移除聊天容器所有
	public void removeAllFromChatContainer() {
		_chatContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}
	
    //切换场景
	@Override
	public void switchScene(View newScene) {
        // The old scene is removed before the three image managers clear their caches, and the new
        // scene is added only after that. A null scene leaves the layer empty.
        _sceneContainer.removeAllViews();
        _viewfetchFocus.requestFocus();
        //切换场景时清空所有bitmap缓冲
        EquipmentImageMgr.getInstance().recycleAndClearAll();
        ScienceImageMgr.getInstance().recycleAndClearAll();
        GeneralHeadImageMgr.getInstance().recycleAndClearAll();
        if (newScene != null) {
        	_sceneContainer.addView(newScene);
        }
	}
	
	@Override
	public void setTeamWindow(View view, boolean isFullScreen) 
	{
		// A null view hides the team layer and clears its background; any other view makes the
		// layer visible and clickable before adding it.
		_teamInfoContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if( view != null )
		{
			_teamInfoContainer.setClickable( true );
			_teamInfoContainer.setVisibility(View.VISIBLE);
			
			if( isFullScreen )
				_teamInfoContainer.addView(view);
			else
			{
				if( ClientConfig.isOver854x480() )
					_teamInfoContainer.addView(view);
				else
					_teamInfoContainer.addView(view);
			}
		}else{
			_teamInfoContainer.setVisibility(View.GONE);
			_teamInfoContainer.setBackgroundColor(0);
		}
	}
	
	@Override
	public void setMainWindow(View view , boolean isMode ) {
		// Only one main window is kept at a time. In modal mode 0xAF000000 gives a translucent
		// black ARGB background, otherwise it is transparent. The container is clickable in both
		// modes, so taps on its empty area are consumed there and do not reach the layers below.
		_mainWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {
			_mainWindowContainer.addView(view);
			_mainWindowContainer.setVisibility(View.VISIBLE);
			view.setClickable( true );
			if( isMode )
			{
				_mainWindowContainer.setBackgroundColor(0xAF000000);
				_mainWindowContainer.setClickable( true );
			}
			else
			{
				_mainWindowContainer.setBackgroundColor( 0x00000000 );
				_mainWindowContainer.setClickable( true );
			}
			
		} else {
			_mainWindowContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setChildWindow(View view , boolean isMode ) {
		// Unlike the main window, a non-modal child window leaves its container unclickable, so
		// taps outside the child view fall through to lower layers; modal mode dims and blocks
		// them.
		_childWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		
		if (view != null) {
			_childWindowContainer.addView(view);
			view.setClickable( true );
			_childWindowContainer.setVisibility(View.VISIBLE);
			if ( isMode )
			{
				_childWindowContainer.setBackgroundColor( 0xAF000000 );
				_childWindowContainer.setClickable( true );
			}
			else
			{
				_childWindowContainer.setBackgroundColor( 0x00000000 );
				_childWindowContainer.setClickable( false );
			}
		} else {
			_childWindowContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setPopupWindow(View view , boolean isMode ) {
		// Replacing clears every popup, including those stacked by addPopupWindow; visibility is
		// set last, after background and clickability.
		_popupWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		
		if (view != null) {
			_popupWindowContainer.addView(view);
			view.setClickable( true );
			
			if( isMode )
			{
				_popupWindowContainer.setBackgroundColor(0xAF000000);
				_popupWindowContainer.setClickable( true );
			}
			else
			{
				_popupWindowContainer.setBackgroundColor( 0x00000000 );
				_popupWindowContainer.setClickable( false );
			}
			_popupWindowContainer.setVisibility(View.VISIBLE);
		} else {
			_popupWindowContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void addPopupWindow(View view) {
		// Stacks a popup without clearing the others and always dims the layer; clickability and
		// focus are left unchanged.
		_popupWindowContainer.setBackgroundColor(0xAF000000);
		_popupWindowContainer.setVisibility(View.VISIBLE);
		_popupWindowContainer.addView(view);
	}
	
	@Override
	public void removePopupWindow(View view) {
		_popupWindowContainer.removeView(view);
		// The layer is hidden only once its last popup is removed; the background colour is kept.
		if (_popupWindowContainer.getChildCount() < 1) {
			_popupWindowContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setAnimateWindow(View view) {
		// Showing an animation hides the main window and, on smaller screens, the side layers.
		// Passing null reverses this and makes the main window visible even if it holds no view.
		_animateWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		
		if (view != null) {
			_animateWindowContainer.addView(view);
			view.setClickable( true );
			_animateWindowContainer.setVisibility(View.VISIBLE);
			_mainWindowContainer.setVisibility(View.GONE);
			hideViewsForPageCard();
		} else {
			_animateWindowContainer.setVisibility(View.GONE);
			_mainWindowContainer.setVisibility(View.VISIBLE);
			showViewsForPageCardClose();
		}
	}
	
	//!显示战场详细信息
	@Override
	public void setBattleView( View view )
	{
		// Showing a battle view also hides the scene and side layers on screens not over 854x480,
		// and clearing it shows them again.
		_battleContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		
		if( view != null )
		{
			_battleContainer.setVisibility( View.VISIBLE );
			_battleContainer.setClickable( true );
			
			//!遮蔽所有层级
			hideViewsForPageCard();
			
			//加入显示
			_battleContainer.addView( view );
		}
		else
		{
			_battleContainer.setVisibility( View.GONE );
			_battleContainer.setClickable( false );
			showViewsForPageCardClose();
		}
	}
	
	@Override
	public void setMineFightBattleView( View view )
	{
		// Same as setBattleView, except that the other layers' visibility is left alone in both
		// cases.
		_battleContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		
		if( view != null )
		{
			_battleContainer.setVisibility( View.VISIBLE );
			_battleContainer.setClickable( true );
			//加入显示
			_battleContainer.addView( view );
		}
		else
		{
			_battleContainer.setVisibility( View.GONE );
			_battleContainer.setClickable( false );
		}
	}
	
	@Override
	public boolean onClickBack() 
	{
		// With chat open, message -101 is posted to the main thread and the key is reported as not
		// handled here. Open friend screens likewise return false without touching any layer.
		if( ChatView.isChatViewShow )
		{
			GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage( -101 ) );
			return false;
		}
		else if( FriendCommon.isFLOpend )
		{
			return false;
		}
		else if( FriendCommon.isALLOpend )
			return false;
		
		// Only the first non-empty layer in back order is handled, and only its child at index 0.
		// An IOnKeyBackDown child decides the result; any other child causes the whole layer to be
		// cleared and hidden, returning false. For example, with only the scene filled by a plain
		// view, the scene is cleared and false is returned. true comes back only when all five
		// layers are empty.
		for( ViewGroup vg : _backOrderViewGroups )
		{
			if( vg.getChildCount() > 0 )
			{
				View childView = vg.getChildAt( 0 );
				
				if( childView instanceof IOnKeyBackDown )
				{
					return ( (IOnKeyBackDown)childView ).onKeyBackDown();
				}
				else
				{
					vg.removeAllViews();
					vg.setVisibility( View.GONE );
					_viewfetchFocus.requestFocus();
					return false;
				}
			}
		}
		return true;
	}
	
	//新手任务窗口处理
	public void setBeginnersWindow(View view) {
		_beginnersGuide.removeAllViews();
		_viewfetchFocus.requestFocus();
		
		if (view != null) {
			_beginnersGuide.addView(view);
		} else {
			// Clearing the guide also makes it unclickable; adding a view does not restore
			// clickability, so setBeginnersWindowClickable must be used for that.
			_beginnersGuide.setClickable(false);
		}
	}
	
	//设置新手窗口点击
	public void setBeginnersWindowClickable( boolean clickable ) {
		_beginnersGuide.setClickable( clickable );
	}
	
	@Override
	public void hideViewsForPageCard()
	{
		// On screens over 854x480 this does nothing, so the scene, player info, warnings, buttons
		// and chat stay visible under battle and animation views.
		if( ClientConfig.isOver854x480() )
			return;
		else{
			_sceneContainer.setVisibility( View.GONE );
			_playerInfoContainer.setVisibility( View.GONE );
			_warnInfoContainer.setVisibility( View.GONE );
			_rightBottomButtonsContainer.setVisibility( View.GONE );
			_chatContainer.setVisibility( View.GONE );
		}
	}
	
	public void showChatViewForPageCard()
	{
		_chatContainer.setVisibility( View.VISIBLE );
	}
	
	public void hideChatViewForPageCard()
	{
		_chatContainer.setVisibility( View.GONE );
	}
	
	@Override
	public void showViewsForPageCardClose()
	{
		// Mirrors hideViewsForPageCard: a no-op over 854x480, and otherwise it shows the same five
		// layers again.
		if( ClientConfig.isOver854x480() )
			return;
		else{
			_sceneContainer.setVisibility( View.VISIBLE );
			_playerInfoContainer.setVisibility( View.VISIBLE );
			_warnInfoContainer.setVisibility( View.VISIBLE );
			_rightBottomButtonsContainer.setVisibility( View.VISIBLE );
			_chatContainer.setVisibility( View.VISIBLE );
		}
	}
	
	public void addTopWindow( View view )
	{
		// Stacks the view without clearing other top windows, leaving the layer's background and
		// clickability as they were.
		_topWindowContainer.setVisibility( View.VISIBLE );
		_topWindowContainer.addView( view );
	}
	
	public void addTopWindow( View view , boolean isMode )
	{
		_topWindowContainer.setVisibility( View.VISIBLE );
		_topWindowContainer.addView( view );
		// Background and clickability apply to the whole top layer, so they also change how
		// earlier top windows are shown.
		if( isMode )
		{
			_topWindowContainer.setBackgroundColor(0xAF000000);
			_topWindowContainer.setClickable( true );
		}
		else
		{
			_topWindowContainer.setBackgroundColor( 0x00000000 );
			_topWindowContainer.setClickable( false );
		}
	}
	
	public void removeTopWindow( View view )
	{
		_topWindowContainer.removeView( view );
		// The layer is hidden only when its last view has been removed.
		if( _topWindowContainer.getChildCount() < 1 )
		{
			_topWindowContainer.setVisibility( View.GONE );
		}
	}
	
	public void removeTopWindow()
	{
		// The null check lets this be called before onFinishInflate, in which case it has no
		// effect.
		if( _topWindowContainer != null )
		{
			_topWindowContainer.removeAllViews();
			_topWindowContainer.setVisibility( View.GONE );
		}
	}
	
}
