/*
 * Shows one plot on a map page: the owner's flag and name, an optional arrow, and a protection
 * icon. setDetail reads the plot from a bundle and the current player from GameModel. It colours
 * the name by enmity when the plot belongs to another kingdom, and animates the flag for the
 * player's own plot. While attached, the view listens to time ticks and toggles the protection
 * icon against the protection end time; detaching stops listening and tears down the children and
 * the controller.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewBase;

public class LocalInfoView extends GameViewBase<ILocalInfoView> 
							implements ILocalInfoView, TimeTickTask.TimeTickListener {
	
	private int _pageId;
	private int _cityId;
	private int _playerId; // PlayerId in the Infoview instance
	private int _currentPlayerId; // PlayerId in the Client, from Model
	
	/**
	 * When the plot's kingdom differs from the current player's, the name gets an enmity colour
	 * and the protection icon is updated on each tick; otherwise neither happens.
	 */
	private byte _currentPlayerKindomId;
	private byte _kindomId;

	private int _gridId;
	/**
	 * Compared with the server time in onTimeTick; the protection icon shows while this value is
	 * later than that time.
	 */
	private long _protectedCD;
	
	
	private AnimationDrawable _animFlag = null;
	
	private ImageView _ivFlag = null;
	private ImageView _ivPhoto = null;
	private ImageView _ivProtected = null;
	
	private TextView _tvFlagName1 = null;
	private TextView _tvFlagName2 = null;
	private TextView _tvPhotoName1 = null;
	private TextView _tvPhotoName2 = null;
	private ImageView _ivArrow = null;

	public LocalInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        setupViews();
        setController(new LocalInfoViewController(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the add in onAttachedToWindow, so ticks stop reaching the detached view. After
        // this the child views are removed and the controller is cleared, while the view fields
        // still point at the removed children.
        GameMain.getInstance().removeTimeTickListener(this);
        removeAllViews();
        setController(null);
        setOnClickListener(null);
    }

    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	GameMain.getInstance().addTimeTickListener(this);
    }

    @Override
	public void setDetail(Bundle detail) {
    	// The current player's id and kingdom come from the model, not the bundle; they are
    	// captured here and used later by updateFlagName and onTimeTick.
    	PlayerInfoData currentPlayerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
    	_currentPlayerId = currentPlayerInfoData.getPlayerId();
    	_currentPlayerKindomId = currentPlayerInfoData.getKindomId();
    	
    	_pageId = detail.getInt("pageId");
    	_cityId = detail.getInt("cityId");
    	this._playerId = detail.getInt("playerId");
    	// The grid id is stored under the key "localtionId", so the bundle must use that spelling.
    	_gridId = detail.getInt("localtionId");
    	_kindomId = detail.getByte("kindomId");
    	
    	int _enmity = detail.getInt("enmity");
    	// This local shadows the field but reads the same key, so the check below gives the same
    	// answer as comparing the field.
    	int _playerId = detail.getInt("playerId");
    	String flagName = detail.getString("flagName");
    	String photoName = detail.getString("photoName");
    	_protectedCD = detail.getLong("protectCD");
    	
    	if (_currentPlayerKindomId != _kindomId) {
    		// Only _tvPhotoName2 is recoloured; _tvPhotoName1 keeps its layout colour.
    		int color = LocalConstant.getEnmityColor(_enmity);
    		_tvPhotoName2.setTextColor(color);
    	}
    	
    	// For the player's own plot the flag text comes from the model, so the bundle's flagName
    	// is ignored there.
    	if (_playerId == this._currentPlayerId) {
    		flagName = currentPlayerInfoData.getFlag();
    		_ivFlag.setBackgroundResource(R.drawable.local_flag);
    		// The animation starts in a posted Runnable, after the background set above is in
    		// place; stopping first restarts it, since AnimationDrawable.start has no effect while
    		// the animation is already running.
    		_ivFlag.post(new Runnable() {
    			@Override
    			public void run() {
    				_animFlag = (AnimationDrawable) _ivFlag.getBackground();
    		    	if (_animFlag.isRunning())
    		    		_animFlag.stop();
    		    	_animFlag.start();
    			}
    		});
    	} else
    		_ivFlag.setBackgroundResource(R.drawable.local_flag1);
    	
    	// Both copies of each name get the same text; the "1" copies are drawn with the 3-pixel
    	// fill-and-stroke bold paint set in setupViews.
    	_tvFlagName1.setText(flagName);
    	_tvFlagName2.setText(flagName);
    	_tvPhotoName1.setText(photoName);
    	_tvPhotoName2.setText(photoName);
	}
    
    @Override
	public int getPageId() {
		return _pageId;
	}

	@Override
	public int getCityId() {
		return _cityId;
	}
	
	@Override
	public int getGridId() {
		return _gridId;
	}
	
	@Override
	public int getPlayerId() {
		return _playerId;
	}

	@Override
	public long getProctedCD() {
		return _protectedCD;
	}
	
	@Override
	public void setLocalNameVisibility(boolean bool) {
		_tvPhotoName1.setVisibility(bool ? VISIBLE : INVISIBLE);
		_tvPhotoName2.setVisibility(bool ? VISIBLE : INVISIBLE);
	}
	
	@Override
	public void setLocalInfoViewOnClickListener(OnClickListener listener) {
		setOnClickListener(listener);
	}
	
	@Override
	public void updateFlagName() {
		// As in setDetail, only the player's own plot shows the model's flag; for any other plot
		// this does nothing.
		if (_playerId == _currentPlayerId) {
			String flag = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getFlag();
			_tvFlagName1.setText(flag);
			_tvFlagName2.setText(flag);
		}
	}

	@Override
	public void onTimeTick(long curServerTime) {
		if (_currentPlayerKindomId != _kindomId) {
			// The icon is visible only while _protectedCD is later than the server time: with
			// _protectedCD at 1000, a tick at 999 shows it and a tick at 1000 hides it.
			_ivProtected.setVisibility(_protectedCD <= curServerTime ? INVISIBLE : VISIBLE);
		}
    }
	
	@Override
	public void setArrowVisibility(boolean bool) {
		if (bool) {
			_ivArrow.setVisibility(VISIBLE);
			// The arrow's background must be an AnimationDrawable for this cast. Hiding uses GONE,
			// unlike setLocalNameVisibility, which keeps the names' space by using INVISIBLE.
			AnimationDrawable arrowAnim = (AnimationDrawable) _ivArrow.getBackground();
			arrowAnim.start();
		} else 
			_ivArrow.setVisibility(GONE);
	}
    
    private void setupViews() {
    	_ivFlag = (ImageView) findViewById(R.id.localInfo_ivFlag);
    	_ivPhoto = (ImageView) findViewById(R.id.localInfo_ivPhoto);
    	_ivProtected = (ImageView) findViewById(R.id.li_ivProtedted);
    	
    	_tvFlagName1 = (TextView) findViewById(R.id.localInfo_tvFlagName1);
    	_tvFlagName2 = (TextView) findViewById(R.id.localInfo_tvFlagName2);
    	_tvPhotoName1 = (TextView) findViewById(R.id.localInfo_tvPhotoName1);
    	_tvPhotoName2 = (TextView) findViewById(R.id.localInfo_tvPhotoName2);
    	_ivArrow = (ImageView) findViewById(R.id.li_ivArrow);
    	
    	_tvFlagName1.getPaint().setStrokeWidth(3);
    	_tvFlagName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    	_tvFlagName1.getPaint().setFakeBoldText(true);
    	
    	_tvPhotoName1.getPaint().setStrokeWidth(3);
    	_tvPhotoName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    	_tvPhotoName1.getPaint().setFakeBoldText(true);
    	
    	// When ClientConfig.isOver854x480() is true, the photo is resized from a 102x76 base by
    	// the screen scales; for example, a scale of 1.5 on both axes gives 153x114.
    	if (ClientConfig.isOver854x480()) {
    		RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams) _ivPhoto.getLayoutParams();
    		ipParams.width = (int) (102 * ClientConfig.getScreenScaleW());
    		ipParams.height = (int) (76 * ClientConfig.getScreenScaleH());
    		_ivPhoto.setLayoutParams(ipParams);
    	}
    }
    
}
