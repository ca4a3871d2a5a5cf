/*
 * Keeps a map from widget id to that widget's on-screen box so guide steps can point at controls,
 * and advances the guide once the control the next step waits for is measured. recordLocation
 * hooks a view's layout pass and feeds its box into add, which stores it and, via getExist on the
 * shared GuideCommonParameters.stepId, calls NewBieGuideManager.finishStepGuide when the stored id
 * is the one needed. getInstance lazily creates one instance and returns it on every later call.
 */
package com.pelmebex.sanguo.view.newbieGuide;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.StepGuideRawMgr;
import com.pelmebex.sanguo.rawdata.common.StepGuideRaw;

import java.util.HashMap;

public class GuideWidgetManager {
	private static GuideWidgetManager _instance;
	//key是控件id
	private HashMap<Integer, GuideWidgetData> guideWidgetDatas = null;
	
	public GuideWidgetManager() {
		guideWidgetDatas = new HashMap<Integer,GuideWidgetData>();
	}

	public static GuideWidgetManager getInstance(){
		if (_instance == null) {
			_instance = new GuideWidgetManager();
		}
		return _instance;
	}
	
	public void add(int key,GuideWidgetData data ){	
		guideWidgetDatas.put(key, data);
	}
	
	public void add(int key,int x,int y,int wdith,int height){
		// A box is dropped when its position is (0,0) or its size is 0 by 0; each check needs both
		// values zero, so (0,40) sized 0 by 20 is still stored.
		if(x==0&&y==0){//拒绝存储s=0
			return;
		}
		if(wdith==0&&height==0){//拒绝存储w=0
			return;
		}
		GuideWidgetData guideWidgetData = new GuideWidgetData(x,y,wdith,height);
		guideWidgetDatas.put(key, guideWidgetData);
		//这里是记录新手引导动画步骤完成的检测.记录要检测的步骤
		int cntId = getExist(GuideCommonParameters.stepId);
		Log.i("location", "动画检测完成需要的控件id:" + cntId);
		// The step finishes only when this id matches the one getExist names at this moment; an id
		// stored earlier never triggers it.
		if(key==cntId&&GuideCommonParameters.stepId!=-1){//控件生成完成,检测位置完成了
			NewBieGuideManager.getIncetance().finishStepGuide(GuideCommonParameters.stepId, null);
			Log.i("location", "启动动画：" + GuideCommonParameters.stepId);
		}
		Log.i("location", "key:" + key + "  val:" + guideWidgetData);
	}
	
	//取出下一步骤动画块需要等待的控件id，没有则返回-1
	public int getExist(int stepId){
		int cntId = -1;
		// Returns -1 when there is no current step or the current step's next step is 0.
		if(stepId == -1){
			return -1;
		}else{
			Log.i("location", "动画停止检测动画进度" + stepId);
			//取出当前步骤
			StepGuideRaw stepRaw = StepGuideRawMgr.getInstance().getData(stepId);
			if(stepRaw.getNextStep() != 0){
			
				StepGuideRaw nextRaw = StepGuideRawMgr.getInstance().getData(stepRaw.getNextStep());
				// Blocks are scanned in order; the first with a known type decides and unknown
				// types are skipped. A bare id is read for types 3, 4, 6 to 9 and 15 to 18, the
				// first ';' field for 14, the second ',' field for 2, 11 and 13, the third for 1
				// and the fifth for 19, e.g. "a,b,c,d,42" yields 42; a non-numeric field makes
				// parseInt throw NumberFormatException.
				for(int i=0;i<nextRaw.getAnimate().length;i++){
					StepGuideRaw.Animate animateBlock = nextRaw.getAnimate()[i];
					switch(animateBlock.getType()){
					case 6:
					case 7:
					case 8:
						cntId = Integer.parseInt(animateBlock.getParam());
						return cntId;
					case 9:
						cntId = Integer.parseInt(animateBlock.getParam());
						return cntId;
					case 14:
						String[] m = animateBlock.getParam().split(";");
						cntId = Integer.parseInt(m[0]);
						return cntId;
					case 16:
					case 4:
						cntId = Integer.parseInt(animateBlock.getParam());
						return cntId;
					case 15:
						cntId = Integer.parseInt(animateBlock.getParam());
						return cntId;
					case 12:
						// Types 5, 10, 12 and -1 end the scan with -1, meaning no widget to wait
						// for.
						return -1;
					case 13:
						String[] areas = animateBlock.getParam().split(",");
						cntId = Integer.parseInt(areas[1]);
						return cntId;
					case 19:
						String[] drags = animateBlock.getParam().split(",");
						cntId = Integer.parseInt(drags[4]);
						return cntId;
					case 17:
						cntId = Integer.parseInt(animateBlock.getParam());
						return cntId;
					case 18:
						cntId = Integer.parseInt(animateBlock.getParam());
						return cntId;
					case 5:
						return -1;
					case -1:
						return -1;
					case 10:
						return -1;
					case 11:
						String[] move = animateBlock.getParam().split(",");
						cntId = Integer.parseInt(move[1]);
						return cntId;
					case 1:
						//有打开页面的时候control表示的是页面
						String[] drag = animateBlock.getParam().split(",");
						cntId = Integer.parseInt(drag[2]);
						return cntId;
					case 2:
						//【裁剪页面在目标页面对应位置】
						String[] cut = animateBlock.getParam().split(",");
						cntId = Integer.parseInt(cut[1]);
						return cntId;
					case 3:
						//【在ID为ControlID的控件点上一个亮点】
						cntId = Integer.parseInt(animateBlock.getParam());
						return cntId;
					default:
						break;
					}
				}
			}
		}
		return cntId;
	}

	public void remove(int key){
		guideWidgetDatas.remove(key);
	}
	
	public GuideWidgetData getData(int key){
		return guideWidgetDatas.get(key);
	}
	
	public Boolean isExist(int key){
		return guideWidgetDatas.containsKey(key);
	}

	//布局完成后记录控件在屏幕上的位置，已记录后移除监听
	public void recordLocation(final int widgetId , final View widget){
		widget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int[] location = new int[2];
				// The listener is removed only on a layout pass after a box was already kept, and
				// that pass still re-records it; while add rejects the box, the listener runs on
				// every layout.
				if(isExist(widgetId)){
					widget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				widget.getLocationOnScreen(location);
				add(widgetId, location[0], location[1], widget.getWidth(), widget.getHeight());
			}
		});
		
	}
	
	
	public boolean getLocation(View v){
		int [] location = new int[2];
		v.getLocationOnScreen(location);
		// Same non-empty rule as add, returned instead of stored.
		if(location[0]!=0||location[1]!=0){
			if(v.getWidth()!=0||v.getHeight()!=0){
				return true;
			}
		}
		return false;
	}
	
	//是否已记录该控件的位置
	private boolean hasRecord(int widgetId){
		return guideWidgetDatas.containsKey(widgetId);
	}
}
