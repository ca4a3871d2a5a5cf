/*
 * Shows a newbie guide step as a layer of animations. init finds the main guide entry for the step
 * and inflates one animation view per configured animation into an inner layout; when an animation
 * reports its end, the layer clears itself and tells the guide manager the step is finished. The
 * view also listens to the shared second tick: once the time set while adding animations has
 * passed it shows a skip hint, and holding the screen until the deadline recorded on touch-down
 * sends a message to the server and finishes the guide at the entry's last step. The controller
 * set in onFinishInflate calls init when a step-show message arrives.
 */
package com.pelmebex.sanguo.view.newbieGuide.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.common.MainGuideRaw;
import com.pelmebex.sanguo.rawdata.common.StepGuideRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;
import com.pelmebex.sanguo.view.newbieGuide.animate.AnimateView;

public class MainGuideView extends GameViewFrameLayoutBase<IMainGuideView> implements GuideTimeTickTask.GuideTimeTickListener, IMainGuideView, AnimateListener {

	/** 动画关联的配置表 */
	private StepGuideRaw stepGuideRaw = null;
	private MainGuideRaw[] allMainGuideRawDatas = null;
	private MainGuideRaw guideRaw = null;
	private int endGuide = 0;
	private RelativeLayout relativeLayout = null;
	/**
	 * Server time after which the skip hint appears; set to 0 when an animation ends, which makes
	 * every later tick show the hint.
	 */
	private long startAnimTime = 0;
	private TextView guideEnd = null;
	/**
	 * Step reported to the server and the manager when the guide is skipped by holding the screen.
	 */
	private int lastStep;
	
	
	public MainGuideView(Context context) {
		super(context);
	}

	public MainGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Paired with the removal in onDetachedFromWindow; the tick list holds only a weak
		// reference, so registration alone does not keep this view alive.
		GuideTimeTickTask.addTimeTickListener(this);
		allMainGuideRawDatas = AssetsFileLoader.getInstance().loadFromJsonFile(MainGuideRaw[].class, "common/mainguild/main/main.json");
		guideEnd = (TextView)findViewById(R.id.guide_end_tit);
		relativeLayout = (RelativeLayout)findViewById(R.id.mainguiderl);

		setController(new MainGuideViewController(this));
	}
	
	@Override
	public void init(StepGuideRaw stepGuideRaw) {
		this.stepGuideRaw = stepGuideRaw;
		
		Log.i("MainGuideView", "我在！！！！！！");
		
		for (int i = 0; i < allMainGuideRawDatas.length; i++) {
			// Step ids are grouped by hundreds: integer division turns step 1203 into 1200, the id
			// of its main guide entry. If nothing matches, guideRaw keeps its previous value.
			if (allMainGuideRawDatas[i].getGuideId() == stepGuideRaw.getStepId() / 100 * 100) {
				guideRaw = allMainGuideRawDatas[i];
				break;
			}
		}
		
		loadGuideAnimate();		
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GuideTimeTickTask.removeTimeTickListener(this);
		Log.i("MainGuideView", "我不不在在了。。。。。。。。。。。。。");
	}
	
	/**
	 * 向这个view里添加动画
	 */
	private void loadGuideAnimate(){
		// Every configured animation gets its own view in the same layout.
		for(int i=0;i<stepGuideRaw.getAnimate().length;i++){
			dispatchAnimate(i,stepGuideRaw);
		}
	}
	
	
	/**
	 * 将每个动画进行分发
	 */
	private void dispatchAnimate(int index, StepGuideRaw stepGuideRaw){
		StepGuideRaw.Animate animate= stepGuideRaw.getAnimate()[index];
		
		AnimateView animateView = (AnimateView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.guide_animate, null);
	
		animateView.setAnimateListener(this);
		animateView.setGuideStepId(stepGuideRaw.getStepId());
		// Both values are overwritten for each animation, so the last one added wins;
		// startAnimTime lands six server-time units after now.
		lastStep = guideRaw.getLastStep();
		relativeLayout.addView(animateView);
		GameMain.getInstance().getGameStage().setBeginnersWindowClickable(true);
		startAnimTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 6L;
		Log.e("suzhen", "添加定时器。。。");
		// Picks the AnimateView method by type code. Types 6 to 9 share showArrowAnim2, while 15
		// to 18 pass their own code to showArrowAnim. Several types parse the param as an int, and
		// an unlisted type leaves the view added with no animation started.
		switch (animate.getType()) {
		case 2:
			animateView.showFingerCAnim(animate.getParam());
			break;
		case 1:
			animateView.showFingerDragAnim(animate.getParam());
			break;
		case 5:
			animateView.showRewardAnim(Integer.parseInt(animate.getParam()));
			break;
		case 14:
			animateView.showGuideWordsAnim(animate.getParam());
			break;
		case -1:
			animateView.showExitAnim();
			break;
		case 12:
			animateView.showAutoOpenView(Integer.parseInt(animate.getParam()));
			break;
		case 13:
			animateView.showFunctionOpenAnim(animate.getParam());
			break;
		case 10:
			animateView.showSpeakAnim(animate.getParam());
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			animateView.showArrowAnim2(Integer.parseInt(animate.getParam()));
			break;
		case 3:
			animateView.showFlashAnim(Integer.parseInt(animate.getParam()));
			break;
		case 11:
			animateView.showFingerClickAnim(animate.getParam());
			break;
		case 4:
			animateView.showFingerWipeAnim(Integer.parseInt(animate.getParam()));
			break;
		case 19:
			animateView.showAutoFingerDragAnim(animate.getParam());
			break;
		case 15:
			animateView.showArrowAnim(Integer.parseInt(animate.getParam()),15);
			break;
		case 16:
			animateView.showArrowAnim(Integer.parseInt(animate.getParam()),16);
			break;
		case 17:
			animateView.showArrowAnim(Integer.parseInt(animate.getParam()),17);
			break;
		case 18:
			animateView.showArrowAnim(Integer.parseInt(animate.getParam()),18);
			break;			
		}
	}

	@Override
	public void onAnimateEnd(View view) {
		// With the layout emptied, onTouchEvent sees no children and consumes every later
		// touch-down.
		relativeLayout.removeAllViews();
		int stepId = stepGuideRaw.getStepId();
		startAnimTime = 0;
		Log.e("suzhen", "删除定时器。。。");
		NewBieGuideManager.getIncetance().finishStepGuide(stepId, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("suwei", "引导主层触摸————————" + relativeLayout.getChildCount());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hint flag comes from onTimeTick; a press then sets the skip deadline five units
			// after now and marks the screen as held.
			if (TriggerType.ouShowTouch) {
				TriggerType.endAnimTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 5;
				TriggerType.ouTouchSceen = true;
			}
			
			// While animations are shown, AnimateView.downTransmit decides whether the press is
			// consumed; returning false lets it reach views underneath.
			if (relativeLayout.getChildCount() > 0) {
				Log.i("suwei", "引导主层触摸取数据————————" + AnimateView.downTransmit);
				if (AnimateView.downTransmit) {
					return true;
				} else {
					Log.i("suwei", "引导主层触摸ACTION_DOWN————————false");
					return false;
				}
			} else {
				Log.i("suwei", "引导主层触摸ACTION_DOWN————————true");
				return true;
			}
		// Releasing clears the held flag, which stops the countdown in onTimeTick.
		case MotionEvent.ACTION_UP:
			TriggerType.ouTouchSceen = false;
			Log.i("suwei", "引导主层触摸ACTION_UP————————true");
			return true;
		case MotionEvent.ACTION_MOVE:
			Log.i("suwei", "引导主层触摸ACTION_MOVE————————true");
			return true; 	
		}
		Log.i("suwei", "引导主层触摸————————false");
		return super.onTouchEvent(event);
	}

	@Override
	public void onTimeTick(long currentServerTime) {

		// With startAnimTime 106, a tick at 107 shows the hint and a tick at 106 hides it.
		if (startAnimTime < currentServerTime) {
			
			guideEnd.setVisibility(View.VISIBLE);
			guideEnd.setText("长按屏幕5秒跳过引导");
			TriggerType.ouShowTouch = true;
			if (TriggerType.ouTouchSceen) {
				// While the screen is held, the text shows endAnimTime minus now; once that
				// reaches zero or below, message 7701 with lastStep goes to the server and the
				// step at lastStep is finished.
				guideEnd.setText(String.format("结束引导计时:%1s", TriggerType.endAnimTime - currentServerTime));
				if (TriggerType.endAnimTime - currentServerTime <= 0) {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7701, lastStep), 0);
					NewBieGuideManager.getIncetance().finishStepGuide(lastStep, this);
				}
			}
		} else {
			guideEnd.setVisibility(View.GONE);
			TriggerType.ouShowTouch = false;
		}
  }	 

}
