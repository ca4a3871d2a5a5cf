/*
 * Shows one army tile on the warpath map from a string map of army fields, and opens that army's
 * boss screen or dialog. onFinishInflate finds the child views and attaches an ArmyViewController,
 * which handles clicks. The owner then calls setWarpathView and update. update draws the type
 * image, the leader's head, the name, the stars and the guide animation, and it plays a timed
 * first-appearance intro for a new army. Two pieces of shared state drive this: the static
 * WarpathView._armyImgs array and the WARPATH_ISNEW preference, which remembers the last army
 * whose intro finished.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceKeys;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.boss.BossView;
import com.pelmebex.sanguo.view.warpath.dialog.WarpathDialogView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ArmyView extends GameViewBase<IArmyView> implements IArmyView
{
	private ImageView _ivBg;
	private ImageView _ivFront;
	private LinearLayout _layStar;
	private TextView _tvName1;
	private TextView _tvName2;

	/**
	 * Holds the map given to the latest update call, and getData returns it. openWarpathDialog and
	 * the controller's click listener read "mapId", "id" and "type" from it, so it is null until
	 * update has run.
	 */
	private HashMap<String, String> _data = null;//引用兵团信息

	/**
	 * Set by setWarpathView. openWarpathDialog records the clicked army's id and defeat state on
	 * this warpath view.
	 */
	private WarpathView _v = null;

	public ArmyView(Context context)
	{
		super(context);
	}

	public ArmyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ArmyView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// The child views are looked up once here so that every later update call can use them.
		// The controller is attached afterwards and installs the click handling.
		setupViews();

		setController(new ArmyViewController(this));
	}


	private void setupViews()
	{
		_ivBg = (ImageView) findViewById(R.id.army_ivBg);
		_ivFront = (ImageView) findViewById(R.id.army_ivFront);
		_layStar = (LinearLayout) findViewById(R.id.army_layStar);
		_tvName1 = (TextView) findViewById(R.id.army_tvName1);
		_tvName2 = (TextView) findViewById(R.id.army_tvName2);

        // _tvName1 is painted with a 3px fill-and-stroke and fake bold. update gives both labels
        // the same text, dark in _tvName1 and light in _tvName2.
        _tvName1.getPaint().setStrokeWidth(3);
        _tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvName1.getPaint().setFakeBoldText(true);
		
		// In the Vietnam build the names shrink to 8sp in high-definition mode, and to a fixed
		// 10px otherwise.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				_tvName1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvName2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				_tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}

	//参数必须有"name", "defeated", "type", "startLevel", "isLastAttackable", "leaderGeneralRawId", "id", "isNew", ...
	//"name"=兵团名字, "defeated"=是否已被消灭, "type"=类型, "startLevel"=显示星数
	//"isLastAttackable"=是否可亮指引, "leaderGeneralRawId"=主将Id, "id"=兵团Id, "isNew"=是否是新成员
	@Override
	public void update(HashMap<String, String> data)
	{
		_data = data;

		String name = data.get("name");
		// Boolean.valueOf gives false for a missing key. The parseByte and parseInt calls throw
		// NumberFormatException when their key is absent or not numeric.
		boolean defeated = Boolean.valueOf(data.get("defeated"));
		byte type = Byte.parseByte(data.get("type"));
		byte startLevel = Byte.parseByte(data.get("startLevel"));//显示的星数
		boolean isLastAttackable = Boolean.valueOf(data.get("isLastAttackable"));//是否高亮再打一次的兵团
		int leaderGeneralRawId = Integer.parseInt(data.get("leaderGeneralRawId"));
		int armyId = Integer.parseInt(data.get("id"));//主键
		// This is the id of the last army whose intro finished. It is -1 when no intro has
		// finished, so any new army with a non-negative id qualifies the first time.
		int _newArmyId = PreferenceManager.getInstance().getInt(PreferenceKeys.WARPATH_ISNEW, -1);//新兵团id
		boolean isNew = Boolean.valueOf(data.get("isNew"));//是否为新兵团
		
		//前景
		if (isNew && armyId > _newArmyId)//新兵团前景不显示兵团份类
		{
			_ivFront.setImageResource(android.R.color.transparent);
		}
		else
		{
			// type indexes WarpathView._armyImgs directly, so it must lie within that array's
			// bounds.
			Drawable _imgArmy = WarpathView._armyImgs[type];
			_ivFront.setBackgroundDrawable(_imgArmy);

			switch (type)
			{
				case 1:

				case 2:

				case 3://普通兵和主将兵前景显示主将头

					int headId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();//武将头像Id
					_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));

					break;
				case 4://Boss兵前景显示Boss头像

					int bossHeadId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
					_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(bossHeadId));

					break;
			}
		}

		//名字
		_tvName1.setText(name);
		_tvName2.setText(name);   
		// Type 3 gets the red-brown and peach name colors and the group background; every other
		// type gets brown and cream with the plain selector.
		_tvName1.setTextColor(Color.parseColor(type == 3 ? "#880b02" : "#47260e"));//主母兵
		_tvName2.setTextColor(Color.parseColor(type == 3 ? "#ffb981" : "#fff5c6"));

		//背景
		_ivBg.setBackgroundResource(type == 3 ? R.drawable.army_pad_group_selector : R.drawable.army_pad_selector);

		//星级
		if (!defeated){ startLevel = 0; }
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ClientConfig.dip2px(17), ClientConfig.dip2px(17));
		if(startLevel != 0){
			_layStar.removeAllViews();

			for(int j = 0; j < startLevel; j++){
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(R.drawable.army_star_fore);

				_layStar.addView(iv);
				iv.setLayoutParams(ll);
			}
		} else {
			// With zero stars, one invisible star is still added. INVISIBLE keeps its layout
			// space, so the row keeps its height.
			_layStar.removeAllViews();
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(R.drawable.army_star_fore);
			iv.setVisibility(View.INVISIBLE);
			_layStar.addView(iv);
			iv.setLayoutParams(ll);
		}

		//指引
		setOnTouchListener(null);
		// The highlight applies only to types below 3 that are flagged last attackable. A type 3
		// army matches neither this branch nor the boss branch.
		if (isLastAttackable && type < 3)//普通兵和精英兵使用简单指引动画
		{
			final AnimationDrawable ad = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.army_pad_highlight);
			_ivBg.setBackgroundDrawable(ad);
			// Start is posted to the view's queue instead of being called here. Stopping a running
			// instance first makes it restart from frame one.
			_ivBg.post(new Runnable() {
				public void run() {
					if (ad.isRunning()) {
						ad.stop();
					}
					ad.start();
				}
			});
			//按下时暂停指引动画，放开时继续指引动画
			setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Down and move show the static selector. Up and any other action, such as
					// cancel, put the looping highlight back and restart it.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						_ivBg.setBackgroundResource(R.drawable.army_pad_selector);
						break;
					case MotionEvent.ACTION_MOVE:
						_ivBg.setBackgroundResource(R.drawable.army_pad_selector);
						break;
					case MotionEvent.ACTION_UP:
						_ivBg.setBackgroundDrawable(ad);
						_ivBg.post(new Runnable() {
							public void run() {
								if (ad.isRunning()) {
									ad.stop();
								}
								ad.start();
							}
						});
						break;
					default:
						_ivBg.setBackgroundDrawable(ad);
						_ivBg.post(new Runnable() {
							public void run() {
								if (ad.isRunning()) {
									ad.stop();
								}
								ad.start();
							}
						});
						break;
					}
					// Returning false leaves the event unconsumed, so the view's own touch
					// handling still runs and the click listener set by the controller still
					// fires.
					return false;
				}
			});
		}
		else if (type == 4)//Boss兵使用boss指引动画
		{
			final AnimationDrawable bossAnim = (AnimationDrawable) getContext().getResources().getDrawable(R.anim.boss_first_appear_anim);
			// A boss tile always gets the static frame boss_first_appear_5. Only a last-attackable
			// boss has it replaced by the looping animation.
			_ivBg.setBackgroundResource(R.drawable.boss_first_appear_5);
			if (isLastAttackable)
			{
				_ivBg.setBackgroundDrawable(bossAnim);
				_ivBg.post(new Runnable() {
					public void run() {
						if (bossAnim.isRunning()) {
							bossAnim.stop();
						}
						bossAnim.start();
					}
				});
			}
		}

		//新兵团动画
		if (isNew && armyId > _newArmyId)//新兵团战役面有兵团首次出场动画
		{
			_ivBg.setBackgroundResource(android.R.color.transparent);//背景暂时不显示
			_ivFront.setBackgroundResource(android.R.color.transparent);//前景份类暂时不显示
			_tvName1.setText("");//名字全部为空
			_tvName2.setText("");
			// The locals are copied into finals so that the anonymous Handler and TimerTask can
			// capture them. index is a one-element array because the captured counter must change
			// between timer ticks.
			final int finalType = type;
			final int finalLeaderGeneralRawId = leaderGeneralRawId;
			final String finalName = name;
			final int finalArmyId = armyId;
			// The Timer runs its tasks on a background thread, so those tasks only build messages.
			// The Handler is created on the thread that runs update and applies every view change.
			final Timer timer = new Timer();
			final int[] index = new int[1];
			index[0] = 0;
			final Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
					case 0://显示份类与主将头
						// Every type draws its type image; types 1-4 also draw the leader's head.
						_ivFront.setBackgroundDrawable(WarpathView._armyImgs[msg.arg1]);
						if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 3 || msg.arg1 == 4)
						{
							int headId = GeneralRawDataMgr.getInstance().getData(msg.arg2).getHeadId();//武将头像Id
							_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
						}
						// The front image zooms in, and when that animation ends it zooms out.
						Animation zoomin = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_army_zoomin);
						zoomin.setAnimationListener(new Animation.AnimationListener()
						{
							@Override
							public void onAnimationStart(Animation arg0)
							{

							}

							@Override
							public void onAnimationEnd(Animation arg0)
							{
								Animation zoomout = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_army_zoomout);
								_ivFront.startAnimation(zoomout);
							}

							@Override
							public void onAnimationRepeat(Animation arg0)
							{

							}
						});
						_ivFront.startAnimation(zoomin);
						break;
					case 1://逐字显示名字
						_tvName1.setText(msg.obj.toString());
						_tvName2.setText(msg.obj.toString());
						// The name is complete once the prefix equals it. The timer is then
						// cancelled and this army's id is saved, so later updates skip its intro.
						if (msg.obj.toString().equals(finalName))//名字显示完成
						{
							timer.cancel();
							SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
							editor.putInt(PreferenceKeys.WARPATH_ISNEW, finalArmyId);
							editor.commit();
						}
						break;
					}
				}
			};
			final AnimationDrawable bgAnim = (AnimationDrawable) GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.army_pad);
			_ivBg.setBackgroundDrawable(bgAnim);
			_ivBg.post(new Runnable() {
				public void run() {
					if (bgAnim.isRunning()) {
						bgAnim.stop();
					}
					bgAnim.start();
				}
			});
			// Both tasks wait for the sum of all frame durations of the army_pad animation; four
			// frames of 100ms give a 400ms delay.
			int duration = 0;
			for (int j = 0; j < bgAnim.getNumberOfFrames(); j++)
			{
				duration += bgAnim.getDuration(j);
			}
			timer.schedule(new TimerTask()//倒计时背景动画完毕后显示份类与主将头
				{
					@Override
					public void run()
					{
						Message msg = handler.obtainMessage();
						msg.what = 0;
						msg.arg1 = finalType;
						msg.arg2 = finalLeaderGeneralRawId;
						msg.sendToTarget();
					}

				}, duration);
			// After that delay this task ticks every 200ms, sending the prefix of length index and
			// then growing index. For "ABC" the ticks show "", "A", "AB" and "ABC", and the last
			// tick ends the timer. An empty name matches on the first tick.
			timer.schedule(new TimerTask()//倒计时背景动画完毕后开始逐字显示
				{
					@Override
					public void run()
					{
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = finalName.substring(0, index[0]);//逐字显示军团名字
						// Capping index at the name length keeps substring in range for any tick
						// that runs before the cancel takes effect.
						if (index[0] < finalName.length())
						{
							index[0]++;
						}
						msg.sendToTarget();
					}
				}, duration, 200);
		}
	}

	@Override
	public HashMap<String, String> getData()
	{
		return _data;
	}

	@Override
	public void setArmyOnClickListener(OnClickListener l)
	{
		setOnClickListener(l);
	}

	@Override
	public void setWarpathView(WarpathView v){
		_v = v;
	}

	@Override
	public WarpathView getWarpathView(){
		return _v;
	}

	/**
	 * Runs the same steps as the click listener in ArmyViewController. update and setWarpathView
	 * must have run first. Type 4 opens a BossView as the main window. Any other type opens a
	 * WarpathDialogView whose close button clears the main window.
	 */
	public void openWarpathDialog()
	{
		HashMap<String, String> army = getData();//兵团信息
		int mapId = Integer.parseInt(army.get("mapId"));//章节Id
		// The army id, and whether it appears in this map's defeated list, are stored on the
		// warpath view before any window opens.
		getWarpathView().setDefeatedArmyId(Integer.parseInt(army.get("id")));
		getWarpathView().setIsDefeated(WarpathUtils.isDefeated(Integer.parseInt(army.get("id")),
				GameModel.getInstance().getModelDataRoot().getWarpathModelData().getProgressDataList().getProgressData(mapId)));
		Log.e("DEBUG ArmyViewController", "id:" + getWarpathView().getDefeatedArmyId());
		if (Integer.parseInt(army.get("type")) == 4)//Boss兵
		{
	        BossView bossview = (BossView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_boss_view, null);
	        bossview.initUi(army);
	        bossview.initMapId(mapId);
	        GameMain.getInstance().getGameStage().setMainWindow(bossview, true);
		}
		else
		{
	        WarpathDialogView warpathDialogView = (WarpathDialogView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_dialog, null);
			warpathDialogView.setDetail(army);
			GameMain.getInstance().getGameStage().setMainWindow(warpathDialogView, true);
			warpathDialogView.setCloseButtonOnClickListener(new OnClickListener(){
	
				@Override
				public void onClick(View v)
				{
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
				}
				
			});	
		}
	}
}
