/*
 * Shows a panel about one map player: an underlined title, level, leave word, three label and
 * value rows, an info tile and a row of action buttons. setDetail reads the shown player from a
 * Bundle and the current player from GameModel, and compares their ids and kingdom ids to choose
 * the row texts and the buttons. onFinishInflate must run first, because it looks up the child
 * views, builds the buttons and attaches a LocalDialogViewController. While the view is attached
 * to a window it gets time ticks, and onTimeTick writes a protection countdown into the second
 * value for players of another kingdom. The setter methods attach click listeners to the buttons
 * and the title, and the getters return data kept from the last setDetail.
 */
package com.pelmebex.sanguo.view.local;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewBase;

public class LocalDialogView extends GameViewBase<ILocalDialogView> implements ILocalDialogView, TimeTickTask.TimeTickListener {

	private final static String TAG = LocalDialogView.class.getSimpleName();
	
	private TextView _tvMessage = null;
	private TextView _tvTitle = null;
	private TextView _tvLevel = null;
	private TextView _tvFirstLabel = null;
	private TextView _tvFirstValue = null;
	private TextView _tvSecondLabel = null;
	private TextView _tvSecondValue = null;
	private TextView _tvThirdLabel = null;
	private TextView _tvThirdValue = null;
	/**
	 * The first value's colours as inflated from the layout; the same-kingdom branch of setDetail
	 * restores them after the enmity branch has given the view a plain colour.
	 */
	private ColorStateList _firstValueColors = null;
	
	/**
	 * The buttons are created in code, not in the layout, and each instance is reused; setDetail
	 * puts a subset of them into _layBtn on each call.
	 */
	private ImageView _btnAttack = null;
	private ImageView _btnEnter = null;
	private ImageView _btnFlag = null;
	private ImageView _btnMessage = null;
	private ImageView _btnVip = null;
	private ImageView _btnMail = null;
	private ImageView _btnCompare = null;
	
	private RelativeLayout _layLocalInfo = null;
	private LinearLayout _layBtn = null;
	private LocalInfoView _localInfoView = null;
	
	/**
	 * Values kept from the last setDetail for onTimeTick and the getters; a kingdom id of -1 gets
	 * the same rows as the current player's own kingdom and no countdown.
	 */
	private int _playerId;
	private byte _kindomId;
	private byte _currentPlayerKindomId;
	/**
	 * Same time unit as the currentServerTime given to onTimeTick, since the two are compared
	 * directly; zero means no countdown.
	 */
	private long _protectedCD; // 保护CD
	private String _title; // 原始tips文本
	private String _photoName; // 头像名
	
	public LocalDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views and buttons must exist before setDetail or any listener setter runs, because those
		// use the fields without null checks.
		setupViews();
		setController(new LocalDialogViewController(this));
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Paired with the registration in onAttachedToWindow, so ticks reach this view only while
		// it is attached.
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().addTimeTickListener(this);
	}
	
	@Override
	public void setDetail(Bundle data) {
		PlayerInfoData _player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		int _currentPlayerId = _player.getPlayerId();
		_currentPlayerKindomId = _player.getKindomId();
		
		_playerId = data.getInt("playerId");
		_kindomId = data.getByte("kindomId");
		short _level = data.getShort("level");
		int _enmity = data.getInt("enmity");
		int _attackTimes = data.getInt("attackTimes");
		int _beAttackTimes = data.getInt("beAttackTimes");
		int playerId = data.getInt("playerId");
		int _pageId = data.getInt("pageId");
		int _cityId = data.getInt("cityId");
		_protectedCD = data.getLong("protectCD");
		_title = data.getString("title");
		String _flagImg = data.getString("flagImg");
		String _flagName = data.getString("flagName");
		_photoName = data.getString("photoName");
		String _leaveWord = data.getString("leaveWord");
		int _rank = data.getInt("rank");
		
		// On the current player's own panel, the leave word and flag name come from the local
		// player data instead of the bundle.
		if (_currentPlayerId == playerId) {
			_leaveWord = _player.getLeaveWord();
			_flagName = _player.getFlag();
		}
		if(Log.enable) {
			Log.i(TAG, new StringBuilder().append("地区页编号[").append(_pageId).append("],")
					.append("城市编号[").append(_cityId).append("],")
					.append("玩家编号[").append(playerId).append("],")
					.append("当前玩家编号[").append(_currentPlayerId).append("],")
					.append("国家编号[").append(_kindomId).append("],")
					.append("当前玩家国家编号[").append(_currentPlayerKindomId).append("],")
					.append("敌对值[").append(_enmity).append("],")
					.append("旗帜地址[").append(_flagImg).append("],")
					.append("旗帜名称[").append(_flagName).append("],")
					.append("等级[").append(_level).append("],")
					.append("留言[").append(_leaveWord).append("],")
					.append("保护时间[").append(_protectedCD).append("]").toString());
		}
		setLocalInfoView(data);
		// setTipsOnClickListener puts its click handler on this same title view.
		_tvTitle.setText(Html.fromHtml("<u>" + _title + "</u>"));
		// The short level is boxed for %s, so level 5 gives "5级".
		_tvLevel.setText(String.format("%s级", _level));
		
		// A null, empty or literal "null" leave word falls back to the default message string.
		if (!TextUtils.isEmpty(_leaveWord) && !"null".equals(_leaveWord)) {
			_tvMessage.setText(_leaveWord);
		} else {
			_tvMessage.setText(R.string.localForm_DefaultMessage);
		}
		_tvThirdLabel.setText("群英会排名：");
		setMessageVisibility(true);
		// Own kingdom or kingdom -1: the rows show attack counts. Any other kingdom: they show
		// enmity and protection instead.
		if (_kindomId == _currentPlayerKindomId || _kindomId == -1) {
			_tvFirstLabel.setText(getContext().getString(R.string.localPanel_Attacted));
			_tvFirstValue.setTextColor(_firstValueColors);
			_tvFirstValue.setText(String.valueOf(_attackTimes));
			_tvSecondLabel.setText(getContext().getString(R.string.localPanel_GetAttacted));
			_tvSecondValue.setText(String.valueOf(_beAttackTimes));
			// A rank of 3 gives "3名"; zero or a negative rank gives "无排名".
			if(_rank>0){
				_tvThirdValue.setText(String.format("%s名", _rank));
			}else{
				_tvThirdValue.setText("无排名");
			}
		} else {
			// Enmity colour and title are set on this branch; the other branch restores the
			// default colour of the first value.
			int color = LocalConstant.getEnmityColor(_enmity);
			String enmityTitle = LocalConstant.getEnmityTitle(_enmity);
			_tvFirstValue.setTextColor(color);
			_tvFirstLabel.setText("敌对：");
			_tvFirstValue.setText(enmityTitle);
			// This branch sets no second value; onTimeTick fills it, so until the first tick it
			// keeps whatever text it had before.
			_tvSecondLabel.setText("保护：");
			if(_rank>0){
				_tvThirdValue.setText(String.format("%s名", _rank));
			}else{
				_tvThirdValue.setText("无排名");
			}
		}
		
		// The reused buttons must be detached first, since ViewGroup.addView throws
		// IllegalStateException for a child that already has a parent.
		_layBtn.removeAllViews();
		// A left padding of 16 px, given to each button before it is added; addButton replaces it
		// in high definition mode.
		int padding = 16;
		int zero = 0;
		// Own panel: enter, flag and message. Another real kingdom: attack and mail. Same kingdom
		// or kingdom -1: compare and mail.
		if (_currentPlayerId == playerId) {
			_btnEnter.setPadding(padding, zero, zero, zero);
			_btnFlag.setPadding(padding, zero, zero, zero);
			_btnMessage.setPadding(padding, zero, zero, zero);
			_btnVip.setPadding(padding, zero, zero, zero);
			addButton(_btnEnter);
			addButton(_btnFlag);
			addButton(_btnMessage);
		} else if (_currentPlayerKindomId != _kindomId && _kindomId != -1) {
			_btnMail.setPadding(padding, zero, zero, zero);
			// The attack button carries the shown player's id as its tag.
			_btnAttack.setTag(_playerId);
			_btnAttack.setPadding(padding, zero, zero, zero);
			addButton(_btnAttack);
			addButton(_btnMail);
		} else {
			_btnCompare.setPadding(padding, zero, zero, zero);
			_btnMail.setPadding(padding, zero, zero, zero);
			addButton(_btnCompare);
			addButton(_btnMail);
		}
	}

	/**
	 * After addView the child holds the LinearLayout.LayoutParams that addView generated, which
	 * makes the cast valid. In high definition mode the earlier padding is cleared, and the button
	 * gets a 10.6 dp left margin and a 57 dp square size.
	 */
	private void addButton(ImageView button) {
		_layBtn.addView(button);
		if (ClientConfig.isHighDefinitionMode()) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
			button.setPadding(0, 0, 0, 0);
			layoutParams.setMargins(ClientConfig.dip2px(10.6f), 0, 0, 0);
			layoutParams.width = ClientConfig.dip2px(57);
			layoutParams.height = ClientConfig.dip2px(57);
		}
	}
	
	@Override
	public void setMessageVisibility(boolean isVisibility) {
		// GONE also frees the space the message took in the layout.
		_tvMessage.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The info tile is inflated again on each call and disabled. Its size is 66 by 49 px when
	 * Common.getTypes() is 1 and the LocalConstant size otherwise; high definition mode overrides
	 * both with 86 by 66 dp.
	 */
	private void setLocalInfoView(Bundle data) {
		_layLocalInfo.removeAllViews();
		_localInfoView = (LocalInfoView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.local_info, null);
		_localInfoView.setDetail(data);
		_localInfoView.setLocalNameVisibility(false);
		
		ViewGroup.LayoutParams infoParams = null;
		int type = Common.getTypes();
		switch (type) {
		case 1:
			infoParams = new ViewGroup.LayoutParams(66, 49);
			break;
		default:
			infoParams = new ViewGroup.LayoutParams(LocalConstant.LOCAL_INFO_WIDTH, LocalConstant.LOCAL_INFO_HEIGHT);
			break;
		}
		if(ClientConfig.isHighDefinitionMode()){
			infoParams = new ViewGroup.LayoutParams(ClientConfig.dip2px(86), ClientConfig.dip2px(66));
		}
		_localInfoView.setEnabled(false);
		_layLocalInfo.addView(_localInfoView, infoParams);
	}

	@Override
	public void updateLocalInfoFlagName() {
		// Acts on the tile built by the last setDetail; before any setDetail, _localInfoView is
		// null.
		_localInfoView.updateFlagName();
	}

	@Override
	public void updateMessage() {
		// Reads the current player's leave word from the model, so it shows that player's own
		// text.
		_tvMessage.setText(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLeaveWord());
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// The kingdom id is read again on each tick instead of using _currentPlayerKindomId.
		byte currentKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		// No countdown for a zero protection time or when the shown player is in the current
		// player's kingdom or has kingdom id -1. The kingdom is read again on every tick, so a
		// kingdom change after setDetail is picked up here.
		if(_protectedCD ==0 || _kindomId ==currentKindomId || _kindomId == -1){
			return ;
		}
		// Both times are scaled to milliseconds. For example, with _protectedCD 100000 and server
		// time 96339 the gap is 3661 s, so day is 0, hour 1, min 1, sec 1, shown as "01:01:01".
		long time = _protectedCD * 1000 - currentServerTime * 1000;
		// Days are split out only to subtract them from the hours; a gap of 90061 s gives day 1
		// and also shows "01:01:01", because the day is not printed.
		long day = (time / (24 * 60 * 60 * 1000));
		long hour = (time / (60 * 60 * 1000) - day * 24);
		long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long sec = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		// Once protection has run out, the second value is cleared instead of showing a negative
		// time.
		if(_protectedCD<=currentServerTime){
			_tvSecondValue.setText("");
		}else{
			String sb = "";
			// Each part below 10 gets a leading zero, so 9 min becomes ":09".
			if (hour <= 9) {
				sb += "0" + hour;
			} else {
				sb += hour;
			}
			if (min <= 9) {
				sb += (":0" + min);
			} else {
				sb += (":" + min);
			}
			if (sec <= 9) {
				sb += (":0" + sec);
			} else {
				sb += (":" + sec);
			}
			_tvSecondValue.setText(sb);
		}
	};
	
	/**
	 * 攻击按钮点击事件
	 */
	@Override
	public void setAttackButtonOnClickListener(OnClickListener listener) {
		// The listener stays on the shared button instance across later setDetail calls, since the
		// same ImageView is re-added.
		_btnAttack.setOnClickListener(listener);
	}

	/**
	 * 进入面板按钮点击事件
	 */

	@Override
	public void setEnterButtonOnClickListener(OnClickListener listener) {
		_btnEnter.setOnClickListener(listener);
	}

	/**
	 * 旗帜按钮点击事件
	 */

	@Override
	public void setFlagButtonOnClickListener(OnClickListener listener) {
		_btnFlag.setOnClickListener(listener);
	}

	/**
	 * 显示留言按钮点击事件
	 */

	@Override
	public void setMessageButtonOnClickListener(OnClickListener listener) {
		_btnMessage.setOnClickListener(listener);
	}

	/**
	 * VIP按钮点击事件
	 */

	@Override
	public void setVipButtonOnClickListener(OnClickListener listener) {
		_btnVip.setOnClickListener(listener);
	}

	/**
	 * 邮件按钮点击事件
	 */

	@Override
	public void setMailButtonOnClickListener(OnClickListener listener) {
		_btnMail.setOnClickListener(listener);
	}

	/**
	 * 对比按钮点击事件
	 */
	@Override
	public void setCompareButtonOnClickListener(OnClickListener listener) {
		_btnCompare.setOnClickListener(listener);
	}
	
	@Override
	public void setTipsOnClickListener(OnClickListener listener) {
		_tvTitle.setOnClickListener(listener);
	}

	@Override
	public int getPlayerId() {
		// The id from the last setDetail; 0 before any call.
		return _playerId;
	}
	
	@Override
	public String getTitle() {
		return _title;
	}
	
	@Override
	public String getPhotoName() {
		return _photoName;
	}
	
	private void setupViews() {
		_tvMessage = (TextView) findViewById(R.id.localPanel_tvMessage);
		_tvTitle = (TextView) findViewById(R.id.localPanel_tvTitle);
		_tvLevel = (TextView) findViewById(R.id.localPanel_tvLevel);
		this._tvFirstLabel = ((TextView) findViewById(R.id.localPanel_tvFirstLabel));
		this._tvSecondLabel = ((TextView) findViewById(R.id.localPanel_tvSecondLabel));
		this._tvThirdLabel = ((TextView) findViewById(R.id.localPanel_tvThirdLable));
		_tvFirstValue = (TextView) findViewById(R.id.localPanel_tvFirstValue);
		// Read right after lookup, before any setTextColor call, so it holds the layout's colours.
		_firstValueColors = _tvFirstValue.getTextColors();
		_tvSecondValue = (TextView) findViewById(R.id.localPanel_tvSecondValue);
		_tvThirdValue =(TextView) findViewById(R.id.localPanel_tvThirdValue);
		
		_layLocalInfo = (RelativeLayout) findViewById(R.id.localPanel_layLocalInfo);
		_layBtn = (LinearLayout) findViewById(R.id.localPanel_layButtons);
		
		// Each button is built once here and reused for every later setDetail.
		_btnAttack = createButton(LocalConstant.TAG_ATTACK);
		_btnEnter = createButton(LocalConstant.TAG_ENTER);
		_btnFlag = createButton(LocalConstant.TAG_FLAG);
		_btnMessage = createButton(LocalConstant.TAG_MSG);
		_btnVip = createButton(LocalConstant.TAG_VIP);
		_btnMail = createButton(LocalConstant.TAG_MAIL);
		_btnCompare = createButton(LocalConstant.TAG_COMPARE);
	}
	
	/**
	 * Each button gets its type constant as its view id and the matching drawable; a type with no
	 * case gets a bare ImageView with neither.
	 */
	private ImageView createButton(int type) {
		ImageView imageView = new ImageView(getContext());
		switch (type) {
		case LocalConstant.TAG_ENTER: // 进入面板按钮
			imageView.setId(LocalConstant.TAG_ENTER);
			imageView.setImageResource(R.drawable.btn_enter);
			break;
		case LocalConstant.TAG_FLAG: // 旗帜按钮
			imageView.setId(LocalConstant.TAG_FLAG);
			imageView.setImageResource(R.drawable.btn_flag);
			break;
		case LocalConstant.TAG_MSG: // 显示留言按钮
			imageView.setId(LocalConstant.TAG_MSG);
			imageView.setImageResource(R.drawable.btn_msg);
			break;
		case LocalConstant.TAG_MAIL: // 邮件按钮
			imageView.setId(LocalConstant.TAG_MAIL);
			imageView.setImageResource(R.drawable.btn_mail);
			break;
		case LocalConstant.TAG_ATTACK: // 攻击按钮
			imageView.setId(LocalConstant.TAG_ATTACK);
			imageView.setImageResource(R.drawable.btn_attack);
			break;
		case LocalConstant.TAG_COMPARE: // 对比按钮
			imageView.setId(LocalConstant.TAG_COMPARE);
			imageView.setImageResource(R.drawable.btn_compare);
			break;
		default:
			break;
		}
		return imageView;
	}
}
