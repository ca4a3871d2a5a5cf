/*
 * A custom view that draws an eight-team, three-round bracket and opens a result popup when one of
 * its magnifying-glass buttons is tapped. update() copies the bracket data into the view's arrays
 * and schedules a redraw. onDraw then runs round one, round two and round three in that order.
 * Each round reads the button rectangles stored by the round before it and stores its own. It also
 * rewrites the shared curRoundWinReslut list that decides which lines are drawn in the highlight
 * colour. onTouchEvent hit-tests the rectangles from the last frame and uses getServerIds to
 * choose the two teams for the popup.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamFixtureListModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.battleNet.ImageUtil;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 赛程列表界面中自己绘画的进度图
 */
public class FixtureListProgress extends View{
	private static final String TAG = FixtureListProgress.class.getSimpleName();
	/**
	 * The one Paint shared by every drawing step. Each step sets its colour before it draws.
	 * drawChampion changes the text size, stroke and alpha, so any new step must reset the
	 * attributes it depends on.
	 */
	private Paint mPaint = null;
	/*以下是后台返回值*/
	
	
	/**
	 * 赛季编号
	 */
	int seasonNum = 0;
	
	/**
	 * 战队Id
	 */
	int[] serverIds = {};
	/**
	 * 战队队长名字
	 */
	String[] captainNames = {"","","","","","","",""};
	
	/**
	 * 服务器名字
	 */
	String[] serverNames = {"","","","","","","",""};
	
	/**
	 * 队长
	 */
	String captainStr = "";
	
	/**
	 * 战队结果，决定进度条划线
	 */
	int[] result = {8,8,8,8,8,8,8,8};
	
	int curStage;
	
	
	/**
	 * 冠军头像Id
	 */
	int winHeadId = 0;
	
	/**
	 * 冠军队长的名字
	 */
	String winnnerCaptainName = "";
	
	/**
	 * 冠军服务器的名字
	 */
	String winnnerServerName = "";
	
	/**
	 * 16进4,8进4，或者4进2赛事的队伍结果值
	 */
	List<Integer> curRoundWinReslut = new ArrayList<Integer>();
	
	/*以下是获取玩家点击按钮时需要使用到的变量值*/
	
	/**
	 * 玩家点击按钮
	 */
	Bitmap magnifyingGlass;
	
	/**
	 * 用于记录点击按钮正方形的x,y坐标 left,top,right,bottom
	 */
	List<float[]> roundOneClickXYs = new ArrayList<float[]>();
	/**
	 * Filled by drawRoundTwo on each frame with two rectangles, the left half first and then the
	 * right half. drawRoundThree and onTouchEvent read these.
	 */
	List<float[]> roundTwoClickXYs = new ArrayList<float[]>();
	/**
	 * Filled by drawRoundThree with one rectangle, the final glass between the two halves.
	 * drawChampion positions the head image from it.
	 */
	List<float[]> roundThreeClickXYs = new ArrayList<float[]>();
	
	/*以下是各种宽高边距值*/
	
	/**
	 * 战队盒子图片
	 */
	Bitmap roundBitmap;
	
	/**
	 * 每轮进度线的长度
	 */
	int lineWidth = ClientConfig.getFixingPx(48);
	
	/**
	 * 放大镜宽度
	 */
	int glassWidth = ClientConfig.getFixingPx(42);
	/**
	 * The glass bitmap is scaled to glassWidth in both directions, so the stored hit rectangles
	 * match the image only while this height stays equal to the width.
	 */
	int glassHeight = ClientConfig.getFixingPx(42);
	
	/**
	 * 放大镜里面的圈的宽度
	 * 按钮的活动区域
	 */
	int glassSightWidth = ClientConfig.getFixingPx(30);
	/**
	 * Progress lines stop at the edge of this inner ring, which lies half this size from the glass
	 * centre.
	 */
	int glassSightHeight = ClientConfig.getFixingPx(30);
	
	
	/**
	 * 冠军头像
	 */
	Bitmap championImage;
	
	/**
	 * 战队宽高
	 */
	int player_width = ClientConfig.getFixingPx(180);
	int player_height = ClientConfig.getFixingPx(69);
	
	/**
	 * 两个战队纵向间隔
	 */
	int heightBetweenTwoPlayer = ClientConfig.getFixingPx(93);
	
	/**
	 * 第一个战队顶部距离上边缘的距离
	 */
	int paddingTop = ClientConfig.getFixingPx(93);
	
	/**
	 * 左右两边内边距。相关于屏幕。
	 */
	int paddingLeft = ClientConfig.getFixingPx(15);
	int paddingRight = ClientConfig.getFixingPx(15);
	
	/**
	 * 战队String颜色
	 */
	int playerNameTextColor = Color.parseColor("#ed6f0b");
	
	/**
	 * 服务器名称颜色
	 */
	int serverNameTextColor = Color.parseColor("#e6bf9c");
	
	/**
	 * 默认进度条颜色
	 */
	int lineBackgroundColor = Color.parseColor("#6a491e");
	
	/**
	 * 获胜战队进度条颜色
	 */
	int lineForegroundColor = Color.parseColor("#ffa007");
	
	
	public FixtureListProgress(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		this.setupViews();
	}
	
	public FixtureListProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setupViews();
	}
	
	public FixtureListProgress(Context context) {
		super(context);
		this.setupViews();
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews already ran in the constructor, so an inflated view rebuilds its paint and
		// bitmaps a second time here.
		this.setupViews();
	}
	
	void setupViews() {
		mPaint = new Paint();
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true); // 消除锯齿
		mPaint.setTextSize(ClientConfig.getFixingPx(15));
		mPaint.setStrokeWidth(ClientConfig.dip2px(1.0f));
		Drawable drawable = GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.seige_box);
		// The box image is scaled once to player_width by player_height, so every team box is
		// drawn at its final size without any per-frame scaling.
		roundBitmap = BattleNetConstant.drawable2Bitmap(drawable, player_width, player_height);
		/*加载放大镜*/
		Bitmap magnifyingGlassBmp = TypeConvert.Drawable2Bitmap(GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.battle_net_team_glass_normal));
		magnifyingGlass = ImageUtil.zoomBitmap(magnifyingGlassBmp, glassWidth, glassWidth);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each round depends on the rectangles and the rewritten curRoundWinReslut left by the
		// previous call, so these three calls must keep this order.
		drawRoundOne(canvas);
		drawRoundTwo(canvas);
		drawRoundThree(canvas);
	}

	/**
	 * 第一轮赛程图形绘画
	 * @param canvas
	 */
	public void drawRoundOne(Canvas canvas) {
		/*左右两边“盒子”左上X值*/
		int leftX = paddingLeft;
		/*第一个盒子的Y值*/
		int topY = paddingTop;
		
		// Both lists are rebuilt on every frame, so the hit areas and the per-pair results always
		// follow the current data.
		roundOneClickXYs.clear();
		curRoundWinReslut.clear();
		for (int i = 0; i < captainNames.length; i++) {
			/*画到第五个盒子时，重置Y值,换到右边*/
			if (i == 4) {
				topY = paddingTop;
			}
			/*服务器/城市*/
			String curName = serverNames[i];
			/*服务器描述的X、Y值*/
			float xServerName = leftX+player_width/9;
			float yServerName = topY+player_height/3;
			/*队长文本的X、Y值*/
			float xCaptain = leftX+player_width/9;
			float yCaptain = topY+player_height/4*3;
			/*进度条第一段横线左侧X值、Y值*/
			float lineStartX = leftX+player_width;
			float lineStartY = topY + player_height / 2;
			/*进度条第一段横线右侧X值、Y值*/
			float lineEndX = lineStartX+lineWidth;
			float lineEndY = lineStartY;
			/*进度条第二段竖线上侧X值、Y值*/
			float line2StartX = lineEndX;
			float line2StartY = lineEndY;
			/*进度条第二段竖线下侧X值、Y值*/
			float line2StopX = line2StartX;
			// Boxes 2k and 2k+1 share one glass, centred midway between their lines. The even
			// box's line drops and the odd box's line rises, and each stops at the ring edge. With
			// 93 and 30 the drop is 46 - 15 = 31, which is the top of the ring around a centre 46
			// below.
			float line2StopY = i % 2 == 0 ?
					line2StartY+(heightBetweenTwoPlayer / 2 - glassSightWidth / 2) :
					line2StartY-(heightBetweenTwoPlayer / 2 - glassSightHeight / 2);
			/*如果该画右边进度条才更改进度条开始X值，*/
			if (i >= captainNames.length / 2) {
				leftX = ClientConfig.getScreenWidth() - paddingRight - player_width;
				xServerName = leftX + player_width / 9;
				xCaptain = leftX + player_width / 9;
				/*辅助需要，共享变量值*/
				lineStartX =leftX;
				lineEndX = lineStartX-lineWidth;
				line2StartX = lineEndX;
				line2StopX = line2StartX; 
			}
			
			// Only even boxes draw and store a glass. This gives four rectangles in the order
			// left-top, left-bottom, right-top, right-bottom, and entry k stands for boxes 2k and
			// 2k+1.
			if (i % 2 == 0) {
				float cu_glass_left = line2StartX - (glassWidth / 2);
				float cu_glass_top = line2StartY+(heightBetweenTwoPlayer / 2 - glassHeight / 2);
				canvas.drawBitmap(magnifyingGlass, 
						cu_glass_left, 
						cu_glass_top, 
						mPaint);
				roundOneClickXYs.add(new float[]{cu_glass_left,cu_glass_top,cu_glass_left+glassWidth,cu_glass_top+glassHeight});
			}
			
			canvas.drawBitmap(roundBitmap, leftX, topY, mPaint);
			mPaint.setColor(serverNameTextColor);
			canvas.drawText(curName, xServerName, yServerName, mPaint);
			mPaint.setColor(playerNameTextColor);
			if (!"".equals(captainNames[i])) {
				canvas.drawText(captainStr+"    "+captainNames[i], xCaptain, yCaptain, mPaint);
			}else {
				canvas.drawText("", xCaptain, yCaptain, mPaint);
			}
			mPaint.setColor(lineBackgroundColor);
			// The list is appended once per box, so before the check it holds i+1 entries.
			curRoundWinReslut.add(result[i]);
			if (result[i] > 8) {
				mPaint.setColor(lineForegroundColor);
				// remove(int) removes by index, so this takes out the value just appended and
				// reinserts it at the pair index i/2. For results [8,9,8,10] the list goes [8]
				// then [9,8] then [9,8,8] then [9,10,8,8]. Index k then holds the value of the
				// pair-k team above 8.
				curRoundWinReslut.remove(i);
				curRoundWinReslut.add(i/2, result[i]);
			}
			
			canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, mPaint);
			canvas.drawLine(line2StartX, line2StartY, line2StopX, line2StopY, mPaint);
			topY += heightBetweenTwoPlayer;
		}
	}
	
	/**
	 * 4进2赛程绘制
	 * @param canvas
	 */
	public void drawRoundTwo(Canvas canvas) {
		roundTwoClickXYs.clear();
		// The vertical spacing between the two left-side glasses. It needs at least two rectangles
		// from drawRoundOne.
		float heightBetweenTwoGlass = roundOneClickXYs.get(1)[1] - roundOneClickXYs.get(0)[1];
		for (int i = 0; i < roundOneClickXYs.size(); i++) {
			float[] xys = roundOneClickXYs.get(i);
			// The line starts at the ring's right edge. With a 42 glass and a 30 ring, the right
			// edge minus 6 is the centre plus 15.
			float second_lineStartX = xys[2] - (glassWidth - glassSightWidth) / 2;
			float second_lineStartY = xys[1] + (glassHeight / 2);
			float second_lineEndX = second_lineStartX + lineWidth;
			float second_lineEndY = second_lineStartY;
			float second_line2StartX = second_lineEndX;
			float second_line2StartY = second_lineEndY;
			float second_line2StopX = second_line2StartX;
			float second_line2StopY = i % 2 == 0 ? 
					second_line2StartY + (heightBetweenTwoGlass/2 - glassSightWidth / 2)
					:second_line2StartY - (heightBetweenTwoGlass/2 - glassSightHeight / 2);
			
			
			if (i >= roundOneClickXYs.size() / 2) {
				second_lineStartX = xys[0] + (glassWidth - glassSightWidth) / 2;
				second_lineEndX = second_lineStartX - lineWidth;
				second_line2StartX = second_lineEndX;
				second_line2StopX = second_line2StartX; 
			}
			mPaint.setColor(lineBackgroundColor);
			/*如果当前赛程结果值大于9，显示彩色进度条*/
			if (curRoundWinReslut.size() > 0 && curRoundWinReslut.size() > i && curRoundWinReslut.get(i) > 9) {
				mPaint.setColor(lineForegroundColor);
				int key = i / 2;
				int value = curRoundWinReslut.get(i);
				curRoundWinReslut.remove(key);
				curRoundWinReslut.add(key, value);
			}
			
			canvas.drawLine(second_lineStartX, second_lineStartY, second_lineEndX, second_lineEndY, mPaint);
			canvas.drawLine(second_line2StartX, second_line2StartY, second_line2StopX, second_line2StopY, mPaint);
			
			// Glasses 0 and 2 each start a half, so they store the left and then the right
			// round-two rectangle.
			if (i % 2 == 0) {
				float second_glass_startX = second_line2StartX - glassWidth / 2;
				float second_glass_startY = second_line2StartY + (heightBetweenTwoGlass/2 - glassHeight/ 2);
				canvas.drawBitmap(magnifyingGlass, 
						second_glass_startX,
						second_glass_startY,
						mPaint);
				roundTwoClickXYs.add(new float[]{second_glass_startX,second_glass_startY,second_glass_startX+glassWidth,second_glass_startY+glassHeight});
			}
		}
	}
	
	/**
	 * 决冠军赛程绘制
	 * @param canvas
	 */
	public void drawRoundThree(Canvas canvas) {
		roundThreeClickXYs.clear();
		// The horizontal distance D between the left and right round-two glasses. The final glass
		// is centred at D/2.
		float widthBetweenTwoGlass = roundTwoClickXYs.get(1)[0] - roundTwoClickXYs.get(0)[0];
		for (int i = 0; i < roundTwoClickXYs.size(); i++) {
			float[] xys = roundTwoClickXYs.get(i);
			float third_lineStartX = xys[2] - (glassWidth - glassSightWidth) / 2;
			float third_lineStartY = xys[1] + (glassHeight / 2);
			// The line runs from the ring's right edge (centre + 15) for D/2 - 30, ending at the
			// midpoint minus 15, the left edge of the final ring. The right side mirrors this and
			// ends at the midpoint plus 15.
			float third_lineEndX = third_lineStartX +widthBetweenTwoGlass/2 - glassSightWidth;
			float third_lineEndY = third_lineStartY;
			if (i >= roundTwoClickXYs.size() / 2) {
				third_lineStartX = xys[0] + (glassWidth/2 - glassSightWidth / 2);
				third_lineEndX = third_lineStartX - widthBetweenTwoGlass/2 + glassSightWidth;
			}
			mPaint.setColor(lineBackgroundColor);
			
			/*如果当前赛程结果值大于11，显示彩色进度条*/
			if (curRoundWinReslut.size() > 0 && curRoundWinReslut.size() > i && curRoundWinReslut.get(i) > 11) {
				mPaint.setColor(lineForegroundColor);
				int key = i / 2;
				int value = curRoundWinReslut.get(i);
				curRoundWinReslut.remove(key);
				curRoundWinReslut.add(key, value);
			}
			canvas.drawLine(third_lineStartX, third_lineStartY, third_lineEndX, third_lineEndY, mPaint);
			
			if (i % 2 == 0) {
				// Only i = 0 stores the final glass. Its left edge is the line end minus 6, which
				// centres the 42 glass on the midpoint.
				float third_glass_startX = third_lineEndX - (glassWidth/2 - glassSightWidth / 2);
				float third_glass_startY = third_lineEndY  - glassWidth/2;
				canvas.drawBitmap(magnifyingGlass, 
						third_glass_startX,
						third_glass_startY,
						mPaint);
				roundThreeClickXYs.add(new float[]{third_glass_startX,third_glass_startY,third_glass_startX+glassWidth,third_glass_startY+glassHeight});
			}
		}
		// Runs after the loop because it reads the final glass rectangle stored above.
		drawChampion(canvas);
	}
	
	/**
	 * 绘制冠军
	 * @param canvas
	 */
	public void drawChampion(Canvas canvas) {
		// Nothing is drawn while winHeadId is 0 or less.
		if (winHeadId > 0) {
			float[] finalRountGlasssXY = roundThreeClickXYs.get(0);
			int headWidth = ClientConfig.getFixingPx(75);
			// The head is centred over the final glass, with its bottom edge on the glass top.
			float championLeft = finalRountGlasssXY[0]+glassWidth/2 - headWidth/2;
			float championTop = finalRountGlasssXY[1]-headWidth;
			Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(winHeadId);
			// The head bitmap is fetched and scaled again on every frame.
			championImage = ImageUtil.zoomBitmap(bitmap, headWidth, headWidth);
			canvas.drawBitmap(championImage, championLeft, championTop, mPaint);
			
			// The panel reaches 35 left and 39 right of the head, and from 60 down to 10 above its
			// top, with 3 more added in drawRect. The server name sits 20 below the panel top and
			// the captain line sits on rectBottom.
			int rectLeft = (int)(championLeft-ClientConfig.getFixingPx(35));
			int rectTop = (int)(championTop-ClientConfig.getFixingPx(60));
			int rectRight = (int)(championLeft+headWidth+ClientConfig.getFixingPx(39));
			int rectBottom = (int)(championTop-ClientConfig.getFixingPx(10));
			mPaint.setStrokeWidth(ClientConfig.dip2px(1.0f));
			mPaint.setColor(Color.parseColor("#000000"));
			// An alpha of 153 out of 255 makes the black panel about 60 percent opaque. The alpha
			// is reset to 255 before the text is drawn.
			mPaint.setAlpha(153);
			canvas.drawRect(rectLeft, rectTop,
					rectRight, rectBottom+ClientConfig.getFixingPx(3), mPaint);
			mPaint.setColor(Color.parseColor("#3ddecd"));
			mPaint.setAlpha(255);
			mPaint.setTextSize(ClientConfig.getFixingPx(18));
			canvas.drawText(winnnerServerName,rectLeft, rectTop+ClientConfig.getFixingPx(20), mPaint);
			canvas.drawText("队长 "+winnnerCaptainName,rectLeft, rectBottom, mPaint);
			// The text size goes back to the value set in setupViews, so the next frame's team
			// text is not drawn at 18.
			mPaint.setTextSize(ClientConfig.getFixingPx(15));
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked. All three lists are tested with inclusive bounds on the
		// whole glass bitmap, not just the ring.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("onTouchEvent", "有多少个按钮？"+roundOneClickXYs.size());
			float clickX = event.getX();
			float clickY = event.getY();
			for (int i = 0; i < roundOneClickXYs.size(); i++) {
				if (clickX >= roundOneClickXYs.get(i)[0] &&
						clickX <= roundOneClickXYs.get(i)[2] &&
						clickY >= roundOneClickXYs.get(i)[1] &&
						clickY <= roundOneClickXYs.get(i)[3]) {
					// A toast appears if no team has advanced yet. Otherwise the popup opens only
					// when the pair has at least one positive server id.
					if (isEnterEight2Four()) {
						int[] twoServerId = getServerIds(8,i);
						boolean show = false;
						for (int j = 0; j < twoServerId.length; j++) {
							if (twoServerId[j] > 0) {
								show = true;
								break;
							}
						}
						if (show) {
							showResultTips((int)clickX,(int)clickY,8,twoServerId);
						}
					}else {
						ToastMgr.getInstance().showToast("四强尚未决出");
					}
				}
			}
			
			for (int i = 0; i < roundTwoClickXYs.size(); i++) {
				if (clickX >= roundTwoClickXYs.get(i)[0] &&
						clickX <= roundTwoClickXYs.get(i)[2] &&
						clickY >= roundTwoClickXYs.get(i)[1] &&
						clickY <= roundTwoClickXYs.get(i)[3]) {
					if (isEnterSemiFinals()) {
						// Here i is 0 for the left half and 1 for the right half, which matches
						// getServerIds stage 10.
						int[] twoServerId = getServerIds(10,i);
						boolean show = false;
						for (int j = 0; j < twoServerId.length; j++) {
							if (twoServerId[j] > 0) {
								show = true;
								break;
							}
						}
						if (show) {
							showResultTips((int)clickX,(int)clickY,10,twoServerId);
						}
					}else {
						ToastMgr.getInstance().showToast("冠亚军尚未决出");
					}
				}
			}
			
			for (int i = 0; i < roundThreeClickXYs.size(); i++) {
				if (clickX >= roundThreeClickXYs.get(i)[0] &&
						clickX <= roundThreeClickXYs.get(i)[2] &&
						clickY >= roundThreeClickXYs.get(i)[1] &&
						clickY <= roundThreeClickXYs.get(i)[3]) {
					if (hasChampion()) {
						// The popup opens without checking for positive ids.
						showResultTips((int)clickX,(int)clickY,12,getServerIds(12,i));
					}else {
						ToastMgr.getInstance().showToast("冠军尚未决出");
					}
				}
			}
		}
		// The returned value comes from View's default handling.
		return super.onTouchEvent(event);
	}
	
	/**
	 * 显示结果提示框
	 * @param stage
	 * @param two
	 */
	public void showResultTips(int x,int y,int stage,int[] two) {
		// A new popup is inflated on each tap and handed to the game stage. It then receives the
		// tap point, season, stage code and the two ids.
		FixtureListResultTipsView tipsView = (FixtureListResultTipsView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_resultips, null);
		GameMain.getInstance().getGameStage().setPopupWindow(tipsView,false);
		tipsView.updateView(x,y,seasonNum, stage, two);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is always the screen width, whatever the measure spec says.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//高度为顶部内边距加上四个战队高度和两个战队间隔
		setMeasuredDimension(ClientConfig.getScreenWidth(), paddingTop+4*player_height+2*heightBetweenTwoPlayer);
	}
	
	/**
	 * 更新视图
	 * @param data				赛程列表数据
	 */
	public void update(BattleNetTeamFixtureListModelData data) {
		winHeadId = data.getWinHeadId();
		captainStr = "队长";
		winnnerServerName = data.getWinServerName();
		seasonNum = data.getSeasonNumber();
		
		// drawRoundOne indexes serverNames and result by position in captainNames, so these lists
		// need matching lengths.
		serverIds = data.getServerIdList();
		captainNames = data.getCaptainNameList();
		serverNames = data.getServerNameList();
		result = data.getResultStatusList();
		
		// This must run after serverIds and captainNames are replaced, because the lookup searches
		// the new arrays.
		winnnerCaptainName = getCaptain(data.getWinServerId());
		// postInvalidate schedules onDraw and can be called from a thread other than the UI
		// thread.
		postInvalidate();
	}
	
	/**
	 * 获取对应的队长名字
	 * 如果服务器Id为0代表该赛程还没有决出
	 * @param serverId
	 * @return
	 */
	public String getCaptain(int serverId) {
		// An id of 0 or less means the match is undecided and gives an empty name.
		if (serverId > 0) {
			int position = 0;
			for (int i = 0; i < serverIds.length; i++) {
				if (serverId == serverIds[i]) {
					position = i;
					break;
				}
			}
			return captainNames[position];
		}
		return "";
	}
	
	/**
	 * 获取对应赛程两个服务器id
	 * 未决出的位置为-1
	 * @param stage
	 * @param position
	 * @return
	 */
	public int[] getServerIds(int stage,int position) {
		// A slot that stays -1 is unfilled, and onTouchEvent counts only positive ids as present.
		int[] two = new int[]{-1,-1};
		Log.i("FixtureListResultTipsView", "result="+Arrays.toString(result));
		Log.i("FixtureListResultTipsView", "serverIds="+Arrays.toString(serverIds));
		switch (stage) {
		case 8:
			// Position is the round-one glass index, so position 1 returns the ids of boxes 2 and
			// 3.
			two[0] = serverIds[2*position];
			two[1] = serverIds[2*position+1];
			break;
		case 10:
			for (int i = 4*position; i <= 4*(position+1)-1; i++) {
				/*取出四强赛战队结果，如果大于8，那么该战队才入围*/
				if (result[i] > 8) {
					// For position 0 the divisor is 2, so indexes 0 and 1 go to slot 0 and indexes
					// 2 and 3 to slot 1. For position 1 the divisor is 6, so 4 and 5 give 0 and 6
					// and 7 give 1. If both teams of a pair exceed 8, the later one fills the
					// slot.
					two[i / (2 + 4 * position)] = serverIds[i];
				}
			}
			break;
		case 12:
			for (int i = 0; i < 8; i++) {
				/*取出战队结果，如果大于9，那么该战队才入围*/
				if (result[i] > 9) {
					// Position is ignored here. Teams 0 to 3 fill slot 0 and teams 4 to 7 fill
					// slot 1.
					two[i / 4] = serverIds[i];
				}
			}
			break;

		// Any other stage code returns {-1, -1}.
		default:
			break;
		}
		return two;
	}
	
	/**
	 * 是否进行到八进四赛事
	 * 返回进度数组值是否有大于8的数值
	 * @return
	 */
	public boolean isEnterEight2Four() {
		/*默认值8*/
		boolean isEnter = false;
		// Every team starts at 8, so a value above 8 means at least one first-round match has a
		// winner.
		for (int i : result) {
			if (i > 8) {
				isEnter = true;
				break;
			}
		}
		return isEnter;
	}
	
	/**
	 * 是否进行到半决赛
	 * 返回进度数组值是否有大于9的数字
	 * @return
	 */
	public boolean isEnterSemiFinals() {
		/*默认值8*/
		boolean isEnter = false;
		for (int i : result) {
			// A value above 9 means some team has won its semi-final pairing.
			if (i > 9) {
				isEnter = true;
				break;
			}
		}
		return isEnter;
	}
	
	/**
	 * 是否有冠军产生
	 * 返回进度数组值是否有大于11的数字
	 * @return
	 */
	public boolean hasChampion() {
		/*默认值8*/
		boolean hasChampion = false;
		for (int i : result) {
			// A value above 11 means a team has won the final.
			if (i > 11) {
				hasChampion = true;
				break;
			}
		}
		return hasChampion;
	}
}
