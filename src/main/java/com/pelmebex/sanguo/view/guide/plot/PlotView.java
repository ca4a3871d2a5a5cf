/*
 * Plays a scripted two-sided dialogue for an army id. initPlot loads a SimplePlot whose parallel
 * arrays (turn, name, head photo id, words) are indexed by plotProgress, and each line appears on
 * the left or right panel. A line is shown through a chain of callbacks: a frame animation (for
 * the first line, or when that panel is not visible), then a head animation, then a runnable that
 * types the line one character every 40 ms on a shared Handler. Taps either complete the line
 * being typed or, once it is done, call dealSpeakingEnd to start the next line or close the plot.
 * When a conflict plot's view is detached, a boss reward message is built from asset JSON and
 * shown.
 */
package com.pelmebex.sanguo.view.guide.plot;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GuidePlotDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.SimplePlot;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 剧情显示模块
 */
public class PlotView extends GameViewBase<IPlot> implements IPlot
{
	private LinearLayout	plot_left_layout			= null;															//左边人物外框
	private ImageView		plot_left_person			= null;															//左边人物头像
	private TextView		plot_left_words				= null;															//左边人物话语
	private TextView		plot_left_person_name		= null;															//左边人物名字
	private LinearLayout	plot_right_layout			= null;															//右边人物外框
	private ImageView		plot_right_person			= null;															//右边人物头像
	private TextView		plot_right_words			= null;															//右边人物话语
	private TextView		plot_right_person_name		= null;															//右边人物名字
	private Animation		leftLayoutAnimation			= null;															//左边人物框动画
	private Animation		leftPersonAnimation			= null;
	private Animation		rightLayoutAnimation		= null;															//右边人物框动画
	private Animation		rightPersonAnimation		= null;															//右边人物动画

	String					curWords;																					//当前说的是哪句话
	String					playerName;																					//玩家的名字

	private boolean			leftPersonSpeaking			= false;														//左边的人在说话
	private boolean			rightPersonSpeaking			= false;														//右边的人在说话

	private boolean			isConflict					= false;														//是不是冲突
	/**
	 * Army id passed to initPlot; showReward derives the map index and the reward entry from it.
	 */
	private int				currentArmyID				= 0;

	// 用来过滤html
	private final String	regxpForHtml				= "<([^>]*)>";													// 过滤所有以<开头以>结尾的标签

	private int				timeToSpeak					= 0;																								// 该谁说话了

	private Handler			handler						= null;

	private Runnable		leftRunnable				= null;
	private Runnable		rightRunnable				= null;
	/**
	 * Raw character index into curWords up to which that side's text is shown; tags count as
	 * characters, so it runs ahead of the visible length.
	 */
	private int				leftWordIndex				= 0;
	private int				rightWordIndex				= 0;
	private SimplePlot		simplePlot					= null;

	/**
	 * Index of the current line in the plot arrays; it is incremented when a line finishes typing
	 * or is skipped by a tap, and maxPlotProgress (the photo-id count) bounds it.
	 */
	private int				plotProgress				= 0;
	private int				maxPlotProgress				= 0;
	/**
	 * touchTag is true while a line is typing, so a tap completes it at once; after a line
	 * finishes, touchTag is false and timeToNext true, so the next tap advances.
	 */
	private boolean			touchTag					= true;
	private boolean			timeToNext					= false;
	int						bigScreenSize				= 11;

	public PlotView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		plot_left_layout = (LinearLayout) findViewById(R.id.plot_left_layout);
		plot_right_layout = (LinearLayout) findViewById(R.id.plot_right_layout);
		// For the Thai build both speech frames get a fixed height: 100 dip converted to pixels in
		// high-definition mode, otherwise a raw 150 pixels.
		if (UnionSet.isThai)
		{
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) plot_left_layout
					.getLayoutParams();
			lps.height = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(100) : 150;
			RelativeLayout.LayoutParams lps_right = (RelativeLayout.LayoutParams) plot_right_layout
					.getLayoutParams();
			lps_right.height = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(100) : 150;
			plot_left_layout.setLayoutParams(lps);
			plot_right_layout.setLayoutParams(lps_right);
		}

		plot_left_person = (ImageView) findViewById(R.id.plot_left_person);
		plot_left_words = (TextView) findViewById(R.id.plot_left_words);
		plot_right_person = (ImageView) findViewById(R.id.plot_right_person);
		plot_right_words = (TextView) findViewById(R.id.plot_right_words);
		plot_left_person_name = (TextView) findViewById(R.id.plot_left_person_name);
		plot_right_person_name = (TextView) findViewById(R.id.plot_right_person_name);

		// Read once at inflation; both runnables substitute it into every line.
		playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();

		if (ClientConfig.isOver854x480())
		{
		}
		if (ClientConfig.isOver960X640())
		{
		}

		// Handler created on the inflating thread; both typing runnables reschedule themselves on
		// it and taps remove them from it.
		handler = new Handler();
		rightRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Each tick reformats the current line, putting the player's name wrapped in an
				// orange font tag into the format placeholder, so curWords normally contains
				// markup.
				curWords = String.format(simplePlot.getPlotWords()[plotProgress],
						new StringBuilder().append("<font color=\"#ff7315\">").append(playerName).append("</font>")// 替换主角的名字
								.toString());

				// The span runs from the first '<' to the last '>'; with no tag both are -1 and
				// the skip test below can never hold. Any text between two separate tagged parts
				// therefore appears in one step.
				int colorStartIndex = curWords.indexOf("<");
				int colorEndIndex = curWords.lastIndexOf(">");
				// The line is finished when the shown text is as long as curWords with its tags
				// removed, since tags occupy characters in curWords that never appear on screen.
				if (plot_right_words.getText().toString().length() < filterHtml(curWords).length())
				{
					rightPersonSpeaking = true;
					touchTag = true;
					timeToNext = false;
					// Traced: for curWords "ab<i>c</i>d" the span is 2..9; indexes 0, 1, 2 show
					// "", "a", "ab"; index 3 falls inside and jumps to 10, so substring(0, 10)
					// shows "abc" with the tag closed; the next tick shows "abcd", and the one
					// after finishes the line.
					if (rightWordIndex > colorStartIndex && rightWordIndex <= colorEndIndex)
					{
						rightWordIndex = colorEndIndex + 1;
					}

					plot_right_words.setText(Html.fromHtml(curWords.substring(0, rightWordIndex)));
					rightWordIndex++;

					handler.postDelayed(this, 40);
					if (Log.enable)
						Log.i("plot", "右边的人在说话");
				}
				else
				{
					// Finished: advance to the next line, let the next tap call dealSpeakingEnd,
					// reset this side's index and stop rescheduling.
					plotProgress++;// 说话进程+1
					rightPersonSpeaking = false;
					touchTag = false;
					timeToNext = true;// 该下一个人说话了
					rightWordIndex = 0;// 右边说话指针
					timeToSpeak = findSpeaker();
					handler.removeCallbacks(this);
					if (Log.enable)
						Log.i("plot", "右边的人不说话了，把runnable去掉了");
				}
			}
		};

		// Same typing loop as the right runnable, for the left panel.
		leftRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				curWords = String.format(simplePlot.getPlotWords()[plotProgress],
						new StringBuilder().append("<font color=\"#ff7315\">").append(playerName).append("</font>")// 替换主角的名字
								.toString());
				int colorStartIndex = curWords.indexOf("<");
				int colorEndIndex = curWords.lastIndexOf(">");
				if (Log.enable)
					Log.i("plot_check", "curWords=" + curWords + " colorStartIndex=" + colorStartIndex
							+ " colorEndIndex=" + colorEndIndex + " curWords.length()=" + curWords.length());
				if (plot_left_words.getText().toString().length() < filterHtml(curWords).length())
				{
					leftPersonSpeaking = true;
					if (leftWordIndex > colorStartIndex && leftWordIndex <= colorEndIndex)
					{
						leftWordIndex = colorEndIndex + 1;
					}
					if (Log.enable)
					{
						Log.i("plot_error", "当前textview长度" + plot_left_words.getText().toString().length());

						Log.i("plot_error", "当前leftWordIndex=" + leftWordIndex + " 当前话:"
								+ curWords.substring(0, leftWordIndex));
					}
					plot_left_words.setText(Html.fromHtml(curWords.substring(0, leftWordIndex)));
					leftWordIndex++;
					touchTag = true;
					timeToNext = false;
					handler.postDelayed(this, 40);
					if (Log.enable)
						Log.i("plot", "左边的人在说话");
				}
				else
				{
					plotProgress++;
					leftPersonSpeaking = false;
					touchTag = false;

					timeToNext = true;
					leftWordIndex = 0;
					timeToSpeak = findSpeaker();
					handler.removeCallbacks(this);
					if (Log.enable)
						Log.i("plot", "左边的人不说话了，把runnable去掉了");
				}
			}
		};
	}

	@Override
	public void onDetachedFromWindow()
	{
		//关闭剧情后，判断是否战胜了boss
		super.onDetachedFromWindow();
		// Only plots started with isConflict true build and show the reward message, and they do
		// so on each detach.
		if (isConflict)
		{
			showReward();
		}
	}

	/**
	 * Called on a tap after a line has finished. At or past the last line it closes the plot by
	 * setting the stage's popup window to null, but only while timeToNext is true. Otherwise it
	 * clears the text of the side that speaks next, then starts in one of three ways: the frame
	 * animation if that panel is not visible, direct typing if the shown name equals the line's
	 * name, or the head animation for a new speaker.
	 */
	public void dealSpeakingEnd()
	{
		if (Log.enable)
			Log.i("plot_toast", "又一个人把话说完了，下面该干什么呢 timeToNext=" + timeToNext + " touchTag=" + touchTag);

		if (plotProgress >= maxPlotProgress)
		{
			if (timeToNext)
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			if (Log.enable)
				Log.i("plot_toast", "没人有话说，把剧情关掉吧");
		}
		else if (timeToNext)
		{
			// A line whose turn is neither side falls to the last branch and starts nothing.
			if (findSpeaker() == 1)// 左边人开始说话
			{
				//开始说话前，将左边说话的文字清空
				plot_left_words.setText("");
				leftWordIndex = 0;

				if (plot_left_layout.getVisibility() != View.VISIBLE)
				{
					LeftLayoutAnimBegin();// 左边人物对话框动画开始
				}
				else

				{
					//两句话连说不用播人物动画
					if (plot_left_person_name.getText().toString().equals(simplePlot.getPlotNames()[plotProgress]))
					{
						handler.post(leftRunnable);// 运行左边人物说话runnable
						if (Log.enable)
							Log.i("plot_toast", "左边还是同一个人，继续说话");
					}
					else
					{
						leftPersonSpeakBegin();
						if (Log.enable)
							Log.i("plot_toast", "左边有一个新人头要说话了，先出动画");
					}
				}
			}
			else if (findSpeaker() == 2)// 右边人开始说话
			{
				//开始说话前，将右边说话的文字清空
				plot_right_words.setText("");
				rightWordIndex = 0;

				if (plot_right_layout.getVisibility() != View.VISIBLE)
				{
					rightLayoutAnimBegin();
				}
				else
				//两句话连说不用播人物动画
				{
					if (plot_right_person_name.getText().toString().equals(simplePlot.getPlotNames()[plotProgress]))
					{
						handler.post(rightRunnable);// 运行右边人物说话runnable
						if (Log.enable)
							Log.i("plot_toast", "右边还是同一个人，继续说话");
					}
					else
					{
						rightPersonSpeakBegin();
						if (Log.enable)
							Log.i("plot_toast", "右边有一个新人头要说话了，先出动画");
					}
				}

			}
			else
			{
				if (Log.enable)
					Log.i("plot_toast", "怎么没人说话呢");
			}
		}

	}

	/*
	 * 判断谁在该在这句台词开始说话 1=leftPerson,2=rightPerson,0=noPerson
	 */
	public int findSpeaker()
	{
		// Past the end of the plot, or for a turn value other than "left" or "right", the result
		// is 0.
		int speaker = 0;
		// plotProgress为 当前说到哪段话了，应该不超过数据最大条数
		if (plotProgress < maxPlotProgress)
		{
			if (simplePlot.getPlotTurn()[plotProgress].equals("left"))
				speaker = 1;
			if (simplePlot.getPlotTurn()[plotProgress].equals("right"))
				speaker = 2;
		}
		return speaker;
	}

	/**
	 * Shows the left frame, sets the head image and name from the current line, then plays the
	 * head animation on both image and name; its listener starts typing 300 ms after it ends.
	 */
	public void leftPersonSpeakBegin()
	{
		plot_left_layout.setVisibility(View.VISIBLE);
		plot_left_person.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(
				simplePlot.getPhotoId()[plotProgress]));// 设置左边人物头像
		plot_left_person_name.setText(simplePlot.getPlotNames()[plotProgress]);// 设置左边人物名字

		leftPersonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_left_person_anim);
		leftPersonAnimation.setFillAfter(false);
		leftPersonAnimation.setAnimationListener(new LeftPersonAnimationListener());
		plot_left_person.startAnimation(leftPersonAnimation);
		plot_left_person_name.startAnimation(leftPersonAnimation);

	}

	/**
	 * Mirrors leftPersonSpeakBegin for the right panel, using the right head animation and
	 * listener.
	 */
	public void rightPersonSpeakBegin()
	{
		plot_right_layout.setVisibility(View.VISIBLE);
		// 设置右边人物头像
		plot_right_person.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(
				simplePlot.getPhotoId()[plotProgress]));
		plot_right_person_name.setText(simplePlot.getPlotNames()[plotProgress]);// 设置右边人物名字

		rightPersonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_right_person_anim);
		rightPersonAnimation.setFillAfter(false);
		rightPersonAnimation.setAnimationListener(new RightPersonAnimationListener());
		plot_right_person.startAnimation(rightPersonAnimation);
		plot_right_person_name.startAnimation(rightPersonAnimation);
	}

	/**
	 * Frame animation that runs before the head appears; its listener calls leftPersonSpeakBegin
	 * on end, so the chain is frame, then head, then typing.
	 */
	public void LeftLayoutAnimBegin()// 在左边头像出来之前的边框
	{
		plot_left_layout.setVisibility(View.VISIBLE);
		leftLayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_left_layout_anim);
		leftLayoutAnimation.setAnimationListener(new LeftLayoutAnimationListener());
		leftLayoutAnimation.setFillAfter(false);
		plot_left_layout.startAnimation(leftLayoutAnimation);
	}

	/**
	 * Mirrors LeftLayoutAnimBegin; its listener calls rightPersonSpeakBegin on end.
	 */
	public void rightLayoutAnimBegin()// 在右边头像出来之前的边框
	{
		plot_right_layout.setVisibility(View.VISIBLE);
		rightLayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.plot_right_layout_anim);
		rightLayoutAnimation.setAnimationListener(new RightLayoutAnimationListener());
		rightLayoutAnimation.setFillAfter(false);
		plot_right_layout.startAnimation(rightLayoutAnimation);
	}

	/**
	 * Requires a finished inflation, since the panels and runnables are created in
	 * onFinishInflate. The other plot arrays are read at the same indexes as the photo ids, so
	 * they must be at least that long.
	 */
	@Override
	public void initPlot(int armyId, boolean isConflict)
	{
		currentArmyID = armyId;
		this.isConflict = isConflict;
		simplePlot = GuidePlotDataMgr.getInstance().loadData(armyId);
		maxPlotProgress = simplePlot.getPhotoId().length;
		// Only the first line's side is started, always through its frame animation. If the first
		// turn is neither "left" nor "right", nothing starts and taps do nothing either.
		if (findSpeaker() == 1)// 左边人开始说话
		{
			LeftLayoutAnimBegin();
		}
		if (findSpeaker() == 2)// 右边人开始说话
		{
			rightLayoutAnimBegin();
		}
	}

	// 过滤html语句
	public String filterHtml(String res)
	{
		// Removes every <...> span: "<font color=\"#ff7315\">X</font>好" becomes "X好". The pattern
		// is compiled on each call.
		Pattern pattern = Pattern.compile(regxpForHtml);
		Matcher matcher = pattern.matcher(res);
		StringBuffer sb = new StringBuffer();
		boolean result = matcher.find();
		while (result)
		{
			matcher.appendReplacement(sb, "");
			result = matcher.find();
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	// 战胜boss后的奖励
	public void showReward()
	{
		// Army ids carry their map in the thousands: army 3005 gives 3005 / 1000 - 1 = map index
		// 2, and the boss is looked up in that map by the full id.
		int mapId = currentArmyID / 1000 - 1;// 战胜的boss所在地图
		String npcName = WarpathMapRawDataMgr.getInstance().getData(mapId)
				.getWarpathArmyRawById(currentArmyID).getName();// 战胜的boss名称
		// 判断是否是最后一张图，不是则挖出下一张图名称
		String nextMapName = mapId < 20 ? WarpathMapRawDataMgr.getInstance().getData(mapId + 1).getName() : "";
		// The reward entry is the "rw" object under the army id's string key in beat_boss.json.
		JSONObject rewardObject = AssetsFileLoader.getInstance()
				.loadJSONFile("common/warpathEffect/beat_boss.json").optJSONObject(String.valueOf(currentArmyID))
				.optJSONObject("rw");

		JSONArray rewardNames = rewardObject.names();
		String rewardsNamesStr = "";
		// If the reward object has no keys, no message is built or shown.
		if (rewardNames != null)
		{
			// Keys are handled in the order names() returns them, and each appends its text
			// directly; only the equipment names are comma-separated among themselves.
			for (int i = 0; i < rewardNames.length(); i++)
			{
				if ("eq".equals(rewardNames.optString(i)))
				{
					JSONArray eqIdArray = rewardObject.optJSONArray("eq");
					for (int j = 0; j < eqIdArray.length(); j++)
					{
						if (j > 0)
						{
							rewardsNamesStr = rewardsNamesStr + ",";
						}

						String eqColor = Integer.toHexString(EquipmentRawDataMgr.getInstance()
								.getData(eqIdArray.optInt(j)).getEquipmentColor());// 装备品质
						// toHexString of a colour such as 0xFFAABBCC gives "ffaabbcc"; dropping
						// the first two characters leaves "aabbcc" for the font tag.
						eqColor = eqColor.substring(2);
						String eqName = EquipmentRawDataMgr.getInstance().getData(eqIdArray.optInt(j)).getName();
						rewardsNamesStr = rewardsNamesStr
								+ String.format("<font color=\"#%1$s\">%2$s</font>", eqColor, eqName);
					}
				}
				if ("gl".equals(rewardNames.optString(i)))
				{
					// Gold is the raw "gl" value followed by the gold label.
					String goldNum = String.format("%s金币", rewardObject.optString("gl"));
					rewardsNamesStr = rewardsNamesStr + goldNum;
				}
				if ("zh".equals(rewardNames.optString(i)))
				{
					// Only the first element of the "zh" array is used, as the level in the yellow
					// fight-soul label.
					JSONArray array = rewardObject.optJSONArray("zh");
					// 战魂等级
					String fightSoul = String.format("<font color='#FFFF00'>%s级战魂</font>", array.optInt(0));
					rewardsNamesStr = rewardsNamesStr + fightSoul;
				}
			}
			String formationDecStr = "";
			// The bosses of map indexes 0, 1 and 5 also add a note that the 3rd, 4th or 5th lineup
			// slot is open; other maps add nothing.
			if (mapId == 0)// 第1张图的boss
				formationDecStr = "第3上阵位已开启，可同时<font color='#ff4115'>上阵3名武将</font>了！";
			else if (mapId == 1)// 第2张图的boss
				formationDecStr = "第4上阵位已开启，可同时<font color='#ff4115'>上阵4名武将</font>了！";

			if (mapId == 5)// 第6张图的boss
				formationDecStr = "第5上阵位已开启，可同时<font color='#ff4115'>上阵5名武将</font>了！";
			// formationDecStr is passed as a fourth argument and appended at the end of the
			// message through the fourth placeholder.
			String beatBossStr = String
					.format("恭喜您击败了%1$s,已获得过图奖励%2$s,现在您可以开始征战下一地图%3$s了！%4$s",
							"<font color=\"#FFFF00\">" + npcName + "</font>", rewardsNamesStr,
							"<font color=\"#FFFF00\">" + nextMapName + "</font>", formationDecStr);
			if (Log.enable)
			{
				Log.i("beatboss", "收到打败NPC消息");
				Log.i("beatboss", "rewardObject==null?" + (rewardObject == null));
				Log.i("beatboss", "rewardNamesja=" + rewardNames.toString());

			}
			// The finished HTML message goes to the shared message dialog.
			MsgDialog.getInstance().OpenMessage(beatBossStr);

		}

	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN is handled, and a tap does at most one of three things; other taps and
		// events go to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (Log.enable)
			{
				Log.i("plot_touch", "当前touchTag=" + touchTag + " 当前timeToNext=" + timeToNext);
				Log.i("plot_touch", "点了一下");
			}

			// Tap while the left line is typing: stop the runnable, show the whole line, and mark
			// it finished as the runnable's own finishing branch would. dealSpeakingEnd resets the
			// index before the next left line.
			if (touchTag && leftPersonSpeaking)
			{
				handler.removeCallbacks(leftRunnable);
				leftPersonSpeaking = false;
				plot_left_words.setText(Html.fromHtml(curWords));
				plotProgress++;
				timeToNext = true;
				touchTag = false;
				return true;
			}
			else if (!touchTag && timeToNext)
			{
				// A second tap after a finished line moves on to the next line or closes the plot.
				dealSpeakingEnd();
				return true;
			}
			else if (touchTag && rightPersonSpeaking)
			{
				// Same as the left case, for the right panel.
				handler.removeCallbacks(rightRunnable);
				rightPersonSpeaking = false;
				plot_right_words.setText(Html.fromHtml(curWords));
				plotProgress++;
				touchTag = false;
				timeToNext = true;
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	// 左边人物动画
	private class LeftPersonAnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画开始");
			// Clearing timeToNext while an animation plays makes taps during it do nothing, since
			// touchTag is already false after a finished line.
			timeToNext = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画重复");
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画结束");
			// Typing begins 300 ms after the head animation ends, on the shared handler.
			handler.postDelayed(leftRunnable, 300);
		}
	}

	// 左边人物框动画
	private class LeftLayoutAnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画开始");
			timeToNext = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画重复");
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "左边黑边框动画结束");
			// The frame is in place; now the head and name appear, which in turn starts typing.
			leftPersonSpeakBegin();
		}
	}

	// 右边人物框动画
	private class RightLayoutAnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画开始");
			timeToNext = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画重复");
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "右边黑边框动画结束");
			// Mirrors the left frame listener, then starts the right head animation.
			plot_right_layout.setVisibility(View.VISIBLE);
			rightPersonSpeakBegin();
		}
	}

	// 右边人物动画
	private class RightPersonAnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画开始");
			timeToNext = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画重复");
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if (Log.enable)
				Log.i("plotAnim", "动画结束");
			// Typing begins 300 ms after the right head animation ends.
			handler.postDelayed(rightRunnable, 300);
		}
	}
}
