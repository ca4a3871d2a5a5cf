/*
 * Drives the kingdom-fight summary panel. Once inflated, it binds its child views and creates a
 * KindomFightPanelViewController with itself, and the set...OnClickListener methods are the hooks
 * for attaching button handlers. While attached to a window, the view is a GameMain time-tick
 * listener. On each tick it re-reads the king detail data from GameModel and refreshes the
 * portrait, king name, kingdom, occupy time and title. When that data exists, setDescription
 * rewrites the two schedule lines and setButtonVisibility shows or hides the action buttons; both
 * compare the server time with fixed clock boundaries and a season value.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.Date;

/**
 * The panel holds no state of its own between ticks beyond the last model reference, so every
 * visible field is rebuilt from GameModel on each tick.
 */
public class KindomFightPanelView extends GameViewBase<IKindomFightPanelView> implements IKindomFightPanelView, TimeTickTask.TimeTickListener
{
	private ImageView _ivIcon = null;

	private ImageView _ivApplyList = null;
	private ImageView _ivReward = null;
	private ImageView _ivKingHistory = null;

	private ImageView _ivWatch = null;
	private ImageView _ivJoin = null;

	private ImageView _ivKingTitle = null;
	private ImageView _ivExam = null;

	private TextView _tvKingName = null;
	private TextView _tvKindomName = null;
	private TextView _tvOccupyTime = null;
	private TextView _tvKingTitle = null;

	/**
	 * Refreshed at the start of every update; setDescription and setButtonVisibility read it
	 * without a null check, so they may only run after update has confirmed it is non-null.
	 */
	private KingDetailModelData _kingDetailModelData = null;

	/**
	 * Indexed directly by the occupy kingdom id in update, so only ids 0, 1 and 2 map to a colour
	 * here.
	 */
	private String[] kindomColor = { "#4e5dd7", "#61a83c", "#d55439" };

	public KindomFightPanelView(Context context)
	{
		super(context);
	}

	public KindomFightPanelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KindomFightPanelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Paired with the registration in onAttachedToWindow so ticks stop reaching a detached
		// view.
		GameMain.getInstance().removeTimeTickListener(this);

	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// From here on, onTimeTick is delivered for as long as the view stays attached, and each
		// tick triggers a full refresh.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Views are bound before the controller is built, so any listener setter the controller
		// calls already finds non-null fields.
		setupViews();
		setController(new KindomFightPanelViewController(this));
	}

	private void setupViews()
	{
		_ivIcon = (ImageView)findViewById(R.id.kindomFightPanel_ivIcon);

		_ivApplyList = (ImageView)findViewById(R.id.kindomFightPanel_ivApplyList);
		_ivReward = (ImageView)findViewById(R.id.kindomFightPanel_ivReward);
		_ivKingHistory = (ImageView)findViewById(R.id.kindomFightPanel_ivKingHistory);

		_ivWatch = (ImageView)findViewById(R.id.kindomFightPanel_ivWatch);
		_ivJoin = (ImageView)findViewById(R.id.kindomFightPanel_ivJoin);

		_ivKingTitle = (ImageView)findViewById(R.id.kindomFightPanel_ivKingTitle);
		_ivExam = (ImageView)findViewById(R.id.kindomFightPanel_ivExam);

		_tvKingName = (TextView)findViewById(R.id.kindomFightPanel_tvKingName);
		_tvKindomName = (TextView)findViewById(R.id.kindomFightPanel_tvKindomName);
		_tvOccupyTime = (TextView)findViewById(R.id.kindomFightPanel_tvOccupyTime);
		_tvKingTitle = (TextView)findViewById(R.id.kindomFightPanel_tvKingTitle);

		_tvFirstLabel = (TextView)findViewById(R.id.kindomFightPanel_tvFirstLabel);
		_tvFirstDescription = (TextView)findViewById(R.id.kindomFightPanel_tvFirstDescription);
		_tvSecondLabel = (TextView)findViewById(R.id.kindomFightPanel_tvSecondLabel);
		_tvSecondDescription = (TextView)findViewById(R.id.kindomFightPanel_tvSecondDescription);

		// The four schedule text views are resized only when this flag is set; otherwise they keep
		// their layout sizes.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				// SP units scale with the device density and the user's font setting, so in
				// high-definition mode the size adapts to the screen.
				_tvFirstLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5f);
				_tvFirstDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5f);
				_tvSecondLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5f);
				_tvSecondDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5f);
			} else {
				// PX is raw pixels, so outside high-definition mode the text is exactly 11 pixels
				// high whatever the density.
				_tvFirstLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f);
				_tvFirstDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f);
				_tvSecondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f);
				_tvSecondDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f);
			}
		}
	}

	private void testViews()
	{
		_ivJoin.setVisibility(View.VISIBLE);
		_ivWatch.setVisibility(View.GONE);

		_ivReward.setVisibility(View.GONE);
		_ivApplyList.setVisibility(View.GONE);
		_ivKingTitle.setVisibility(View.GONE);
		_ivKingHistory.setVisibility(View.GONE);

		_ivJoin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				KindomFightView kindomFightView = (KindomFightView)GameMain.getInstance().getActivity().getLayoutInflater()
						.inflate(R.layout.kindomfight, null);
				GameMain.getInstance().getGameStage().setTeamWindow(kindomFightView, true);
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
	}

	/**
	 * Each setter only forwards the listener to its image view, so it must not be called before
	 * setupViews has run.
	 */
	@Override
	public void setApplyListButtonOnClickListener(OnClickListener l)
	{
		_ivApplyList.setOnClickListener(l);
	}

	@Override
	public void setRewardButtonOnClickListener(OnClickListener l)
	{
		_ivReward.setOnClickListener(l);
	}

	@Override
	public void setKingHistoryButtonOnClickListener(OnClickListener l)
	{
		_ivKingHistory.setOnClickListener(l);
	}

	@Override
	public void setWatchButtonOnClickListener(OnClickListener l)
	{
		_ivWatch.setOnClickListener(l);
	}

	@Override
	public void setJoinButtonOnClickListener(OnClickListener l)
	{
		_ivJoin.setOnClickListener(l);
	}

	@Override
	public void setKingTitleButtonOnClickListener(OnClickListener l)
	{
		_ivKingTitle.setOnClickListener(l);
	}

	@Override
	public void setExamButtonOnClickListener(OnClickListener l)
	{
		_ivExam.setOnClickListener(l);
	}

	@Override
	public void initKing()
	{
		// Fills the king area with the same placeholder texts that update uses when no king data
		// is available.
		_tvKingName.setText("汉献帝");
		_tvKindomName.setText("汉");
		_tvOccupyTime.setText(String.format("%1$s年", new Object[] { 1 }));
	}

	@Override
	public void onTimeTick(long currentServerTime)
	{
		// The server time from the tick is passed through so that both setDescription and
		// setButtonVisibility judge the phase against the same instant.
		update(currentServerTime);
	}

	private void update(long currentServerTime)
	{
		// The model is fetched afresh on every tick, so changes pushed into GameModel show up
		// within one tick without any explicit notification.
		_kingDetailModelData = GameModel.getInstance().getModelDataRoot().getKingDetailModelData();

		if (_kingDetailModelData != null)
		{
			// A head id of -1 together with an empty king name is treated as "no king yet", and
			// the panel falls back to the placeholder portrait and texts. A non-empty name or any
			// other head id takes the real-data branch.
			if (_kingDetailModelData.getKingHeadId() == -1 && "".equals(_kingDetailModelData.getKingName()))
			{
				_ivIcon.setBackgroundResource(R.drawable.kindomfight_defaultking);
				_tvKingName.setText("汉献帝");
				_tvKindomName.setText("汉");
				_tvOccupyTime.setText(String.format("%1$s年", new Object[] { 1 }));
				_tvKingTitle.setText("汉");
			}
			else
			{
				int headId = _kingDetailModelData.getKingHeadId();
				Bitmap kingHead = GeneralHeadImageMgr.getInstance().getData(headId);
				// The bitmap for the head id comes from GeneralHeadImageMgr and is wrapped as the
				// icon background on every tick.
				_ivIcon.setBackgroundDrawable(new BitmapDrawable(kingHead));
				_tvKingName.setText(_kingDetailModelData.getKingName());
				_tvKindomName.setText(KindomDefine.getName(_kingDetailModelData.getOccupyKindomId()));
				// The kingdom name colour is looked up from kindomColor by the occupy kingdom id,
				// so an id of 1 gives "#61a83c".
				_tvKindomName.setTextColor(Color.parseColor(kindomColor[_kingDetailModelData.getOccupyKindomId()]));
				// The occupy time is shown as the raw number followed by the year suffix, so 3
				// becomes "3年".
				_tvOccupyTime.setText(_kingDetailModelData.getOccupyTime() + "年");
				_tvKingTitle.setText(_kingDetailModelData.getKingTitle());
			}

			// Both helpers run only in this branch, where the model reference is known to be
			// non-null.
			setDescription(currentServerTime);
			setButtonVisibility(currentServerTime);
		}
		else
		{
			// Without model data, the placeholder texts are shown and the schedule text views are
			// left as they were.
			_ivIcon.setBackgroundResource(R.drawable.kindomfight_defaultking);
			_tvKingName.setText("汉献帝");
			_tvKindomName.setText("汉");
			_tvOccupyTime.setText(String.format("%1$s年", new Object[] { 1 }));
			_tvKingTitle.setText("汉");

			// 将按钮设置为隐藏
			_ivJoin.setVisibility(View.GONE);
			// Six buttons are hidden here. The exam button is not touched in this method, so its
			// visibility stays whatever the layout or earlier code set.
			_ivWatch.setVisibility(View.GONE);
			_ivReward.setVisibility(View.GONE);
			_ivKingTitle.setVisibility(View.GONE);
			_ivApplyList.setVisibility(View.GONE);
			_ivKingHistory.setVisibility(View.GONE);
		}
	}

	/**
	 * 按钮的隐藏和显示
	 * 
	 * @param currentServerTime
	 */
	private void setButtonVisibility(long currentServerTime)
	{
		// 时间判断
		byte season = Common.getGameSeason(currentServerTime);
		Date serverTime = Common.getDate(currentServerTime);

		// The fight window requires the season value 1 and a time strictly between 09:00:00 and
		// 21:05:00. Because after/before are strict, the exact boundary instants count as outside
		// the window.
		Date kindomFightStartTime = KindomFightConstant.getDate("09:00:00"); // 攻城战开始时间
		Date kindomFightFinishTime = KindomFightConstant.getDate("21:05:00"); // 攻城战结束时间

		// 采用是否在宫城之战的标识
		boolean inTheTimeOfKindomFight = season == 1 && serverTime.after(kindomFightStartTime)
				&& serverTime.before(kindomFightFinishTime);

		// 用户所属国家
		byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();

		// 进攻方的国家
		byte atkKindomId = _kingDetailModelData.getAtkKindomId();
		// 防守方的国家
		byte defKindomId = _kingDetailModelData.getDefKindomId();

		// 皇冠中心玩家头像
		int kingHeadId = _kingDetailModelData.getKingHeadId();

		// 得到皇位途径
		int howToGet = _kingDetailModelData.getHowToGet();

		// 用户是否是皇帝
		int isKing = _kingDetailModelData.getKing();

		// Inside the window, the reward and title buttons are hidden. The remaining buttons depend
		// on whether the time is before or after the 20:20:00 apply deadline.
		if (inTheTimeOfKindomFight)
		{
			// 攻城战期间奖励领取隐藏
			_ivReward.setVisibility(View.GONE);
			// 攻城战期间皇帝的称号隐藏
			_ivKingTitle.setVisibility(View.GONE);

			// 攻城战从 9:00~21:05 中间按照时间的不同控制状态的显示
			Date applyFinishTime = KindomFightConstant.getDate("20:20:00");

			// 如果在攻城战的开始时间--攻城战的报名的结束时间 报名中状态
			if (serverTime.before(applyFinishTime))
			{
				// Before 20:20:00, only the apply-list button is offered; join and watch stay
				// hidden.
				_ivJoin.setVisibility(View.GONE);
				_ivWatch.setVisibility(View.GONE);
				_ivApplyList.setVisibility(View.VISIBLE);
			}
			else
			{
				// At or after 20:20:00 (exactly 20:20:00 already lands here, since before is
				// strict), the apply list is hidden and either join or watch is shown.
				_ivApplyList.setVisibility(View.GONE);

				// 如果你在名单中,并且是进攻方或防守方，显示入场，反之 显示观战 20:20~21:05之间
				if (_kingDetailModelData.getInList() == 1)
				{
					// Join needs both an in-list flag of 1 and the player's kingdom matching the
					// attacker or the defender. For example, at 20:35 with inList 1 and the player
					// kingdom equal to atkKindomId, join is shown. Any other combination falls
					// back to watch.
					if (kindomId == atkKindomId || kindomId == defKindomId)
					{
						_ivWatch.setVisibility(View.GONE);
						_ivJoin.setVisibility(View.VISIBLE);
					}
					else
					{
						_ivJoin.setVisibility(View.GONE);
						_ivWatch.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					_ivJoin.setVisibility(View.GONE);
					_ivWatch.setVisibility(View.VISIBLE);
				}
			}
		}
		else
		{
			// 非攻城战期间隐藏报名、入场和观战按钮
			_ivApplyList.setVisibility(View.GONE);
			_ivJoin.setVisibility(View.GONE);
			_ivWatch.setVisibility(View.GONE);

			// 有皇帝头像时显示领取奖励
			if (kingHeadId == -1)
			{
				// Outside the window, a king head id of -1 hides the reward button and any other
				// id shows it.
				_ivReward.setVisibility(View.GONE);
			}
			else
			{
				_ivReward.setVisibility(View.VISIBLE);
			}

			// 仅当自己是皇帝且 howToGet 为 0 时显示皇帝的称号
			if (isKing == 1 && howToGet == 0)
			{
				// The title button requires both isKing == 1 and howToGet == 0; isKing == 1 with
				// howToGet == 2, for instance, keeps it hidden.
				_ivKingTitle.setVisibility(View.VISIBLE);
			}
			else
			{
				_ivKingTitle.setVisibility(View.GONE);
			}
		}

		// 查看皇帝历史控制按钮
		_ivKingHistory.setVisibility(View.VISIBLE);
	}

	// 攻城战时间的描述面板
	private TextView _tvFirstLabel = null; // 攻城战报名
	/**
	 * These four text views are bound in setupViews and rewritten by setDescription on each tick
	 * while model data exists.
	 */
	private TextView _tvFirstDescription = null;
	private TextView _tvSecondLabel = null; // 攻城战入场
	private TextView _tvSecondDescription = null;

	/**
	 * Recomputes the same fight-window test as setButtonVisibility, then picks one of five phases
	 * by comparing the server time with 20:20, 20:30, 20:45 and 20:50.
	 */
	private void setDescription(long currentServerTime)
	{
		// ---根据时间设置描述 update开始----

		// 时间判断
		byte season = Common.getGameSeason(currentServerTime);
		Date serverTime = Common.getDate(currentServerTime);

		Date kindomFightStartTime = KindomFightConstant.getDate("09:00:00"); // 攻城战开始时间
		Date kindomFightFinishTime = KindomFightConstant.getDate("21:05:00"); // 攻城战结束时间

		// 采用是否在宫城之战的标识
		boolean inTheTimeOfKindomFight = season == 1 && serverTime.after(kindomFightStartTime)
				&& serverTime.before(kindomFightFinishTime);

		// 第一场的获胜国
		byte winKindomId = _kingDetailModelData.getWinKindomId();
		// 第一场的失败国
		byte failKindomId = _kingDetailModelData.getFailKindomId();

		// 进攻方的国家
		byte atkKindomId = _kingDetailModelData.getAtkKindomId();
		// 防守方的国家
		byte defKindomId = _kingDetailModelData.getDefKindomId();

		if (inTheTimeOfKindomFight)
		{
			// 根据时间设置面板内容
			Date applyFinishTime_show = KindomFightConstant.getDate("20:20:00");
			// Each phase after the first is selected with strict after/before tests. At an exact
			// boundary such as 20:30:00, no branch matches, and the labels keep the text from the
			// previous tick.
			Date firstBattleStartTime_show = KindomFightConstant.getDate("20:30:00");
			Date firstBattleFinishTime_show = KindomFightConstant.getDate("20:45:00");
			Date secondBattleStartTime_show = KindomFightConstant.getDate("20:50:00");

			// The registration phase shows the same fixed schedule text as outside the window.
			if (serverTime.before(applyFinishTime_show))
			{
				_tvFirstLabel.setText("争霸战报名: ");
				_tvFirstDescription.setText("夏季9:00-20:20");
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战战斗: ");
				_tvSecondDescription.setText("夏季20:30-21:05");
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));

				_tvFirstLabel.setVisibility(View.VISIBLE);
				_tvFirstDescription.setVisibility(View.VISIBLE);
				_tvSecondLabel.setVisibility(View.VISIBLE);
				_tvSecondDescription.setVisibility(View.VISIBLE);
			}
			// 20:20 - 20:30
			else if (serverTime.after(applyFinishTime_show) && serverTime.before(firstBattleStartTime_show))
			{
				// Between 20:20 and 20:30, the first line names the attacking and defending
				// kingdoms of the first round, and the second line says round two has not started.
				_tvFirstLabel.setText("争霸战进场: ");
				_tvFirstDescription.setText(String.format("第一场  %1$s战%2$s  20:30-20:45",
						new Object[] { KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId) }));
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战进场: ");
				_tvSecondDescription.setText("第二场  未开始  20:50-21:05");
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));

				_tvFirstLabel.setVisibility(View.VISIBLE);
				_tvFirstDescription.setVisibility(View.VISIBLE);
				// INVISIBLE, unlike GONE, keeps the label's space in the layout, so the second
				// description stays aligned under the first while its label is not shown.
				_tvSecondLabel.setVisibility(View.INVISIBLE);
				_tvSecondDescription.setVisibility(View.VISIBLE);
			}
			// 20:30 - 20:45
			else if (serverTime.after(firstBattleStartTime_show) && serverTime.before(firstBattleFinishTime_show))
			{
				_tvFirstLabel.setText("争霸战进场: ");
				// The countdown end is passed in seconds: Date.getTime gives milliseconds, so a
				// value of 1,500,000,000,000 becomes 1,500,000,000. For example, at 20:40 this
				// branch runs and counts down to 20:45.
				_tvFirstDescription.setText(String.format("第一场  %1$s战%2$s入场中  倒计时：%3$s",
						new Object[] { KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId),
								KindomFightConstant.getDateStr(currentServerTime, firstBattleFinishTime_show.getTime() / 1000) }));// 换算为秒数
				// Red marks the round that is currently admitting players; the other line stays in
				// the "#fffbcc" colour.
				_tvFirstDescription.setTextColor(Color.RED);
				_tvSecondLabel.setText("争霸战进场: ");
				_tvSecondDescription.setText("第二场  未开始  20:50-21:05");
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));

				_tvFirstLabel.setVisibility(View.VISIBLE);
				_tvFirstDescription.setVisibility(View.VISIBLE);
				_tvSecondLabel.setVisibility(View.INVISIBLE);
				_tvSecondDescription.setVisibility(View.VISIBLE);
			}
			// 20:45 - 20:50
			else if (serverTime.after(firstBattleFinishTime_show) && serverTime.before(secondBattleStartTime_show))
			{
				_tvFirstLabel.setText("争霸战进场: ");
				// After round one, the first line reports the winner and loser using winKindomId
				// and failKindomId, while the second line announces round two with the attacker
				// and defender ids.
				_tvFirstDescription.setText(String.format("第一场  已结束  %1$s国打败了%2$s国",
						new Object[] { KindomDefine.getName(winKindomId), KindomDefine.getName(failKindomId) }));
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战进场: ");
				_tvSecondDescription.setText(String.format("第二场  %1$s战%2$s  20:50-21:05",
						new Object[] { KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId) }));
				_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));

				_tvFirstLabel.setVisibility(View.VISIBLE);
				_tvFirstDescription.setVisibility(View.VISIBLE);
				_tvSecondLabel.setVisibility(View.INVISIBLE);
				_tvSecondDescription.setVisibility(View.VISIBLE);
			}
			// 20:50 - 21:05
			else if (serverTime.after(secondBattleStartTime_show) && serverTime.before(kindomFightFinishTime))
			{
				_tvFirstLabel.setText("争霸战进场: ");
				_tvFirstDescription.setText(String.format("第一场  已结束  %1$s国打败了%2$s国",
						new Object[] { KindomDefine.getName(winKindomId), KindomDefine.getName(failKindomId) }));
				_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
				_tvSecondLabel.setText("争霸战进场: ");
				// During round two, the countdown runs to the 21:05:00 end of the whole window,
				// converted from milliseconds to seconds in the same way as in round one.
				_tvSecondDescription.setText(String.format("第二场  %1$s战%2$s入场中  倒计时：%3$s",
						new Object[] { KindomDefine.getName(atkKindomId), KindomDefine.getName(defKindomId),
								KindomFightConstant.getDateStr(currentServerTime, kindomFightFinishTime.getTime() / 1000) }));// 换算为秒数
				_tvSecondDescription.setTextColor(Color.RED);

				_tvFirstLabel.setVisibility(View.VISIBLE);
				_tvFirstDescription.setVisibility(View.VISIBLE);
				_tvSecondLabel.setVisibility(View.INVISIBLE);
				_tvSecondDescription.setVisibility(View.VISIBLE);
			}

		}
		else
		{
			// 一直显示固定
			_tvFirstLabel.setText("争霸战报名: ");
			// Outside the window, the fixed registration and battle schedule is shown with both
			// labels visible.
			_tvFirstDescription.setText("夏季9:00-20:20");
			_tvFirstDescription.setTextColor(Color.parseColor("#fffbcc"));
			_tvSecondLabel.setText("争霸战战斗: ");
			_tvSecondDescription.setText("夏季20:30-21:05");
			_tvSecondDescription.setTextColor(Color.parseColor("#fffbcc"));

			_tvFirstLabel.setVisibility(View.VISIBLE);
			_tvFirstDescription.setVisibility(View.VISIBLE);
			_tvSecondLabel.setVisibility(View.VISIBLE);
			_tvSecondDescription.setVisibility(View.VISIBLE);
		}
		// ---根据时间设置描述 update结束----
	}
}
